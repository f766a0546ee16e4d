/*
 * Screen that lets the user choose which groups are bound for the current app and user, then saves
 * that choice through a web service. On creation it plays an entry animation, shows the loading
 * widget and requests the group list. Both web requests post their replies to the inner handler,
 * which tells them apart by message code. The group reply fills childarr, pre-selects the groups
 * named in the returned bound ids and attaches the grid adapter, and grid taps and the select-all
 * button then flip flags on those same objects. Finish joins the selected ids and sends them, and
 * a successful save closes the screen with result code 1.
 */
package cn.cyrenia.yygy_ass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.OrderGroupChildVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.adapter.ProductGroupAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductGroupSel extends BaseAct implements View.OnClickListener{
	/**
	 * Message codes that route web replies in MyHandler: GET_WHAT for the group list, BIND_WHAT
	 * for the save.
	 */
	private static final int GET_WHAT = 1;
	private static final int BIND_WHAT = 2;
	
	private LinearLayout ll_content;//大层
	private LinearLayout ll_title;//顶部层
	private Button btn_close;//关闭按钮
	private GridView grid;//组列表
	private Button btn_selall;//全选按钮(取消全选)
	private Button btn_finish;//完成
	
	/**
	 * Starts true, so the first press of the select-all button clears every selection and sets the
	 * label to 全选.
	 */
	private boolean mSelAll = true;//全选按钮
	/**
	 * Null until the group list arrives; the adapter is built over this list, so flags changed
	 * here show in the grid after notifyDataSetChanged.
	 */
	private ArrayList<OrderGroupChildVo> childarr;//组信息
	private MyHandler mHandler;
	private ProductGroupAdapter mAdapter;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productgroup);
		mHandler = new MyHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		load=(LoadDataProgress)this.findViewById(R.id.wid_loaddata);
		initWidget();
	}
	
	/**
	 * 初始化数据
	 */
	private void initWidget(){
		ll_content = (LinearLayout)findViewById(R.id.productgroup_ll_content);
		ll_title = (LinearLayout)findViewById(R.id.productgroup_ll_title);
		btn_close = (Button)findViewById(R.id.productgroup_btn_close);
		btn_selall = (Button)findViewById(R.id.productgroup_btn_selall);
		btn_finish = (Button)findViewById(R.id.productgroup_btn_finish);
		
		ll_title.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_selall.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		//设置按钮颜色切换
		ButtonColorFilter.setButtonFocusChanged(btn_close);
		ButtonColorFilter.setButtonFocusChanged(btn_selall);
		ButtonColorFilter.setButtonFocusChanged(btn_finish);
		
		grid = (GridView)findViewById(R.id.productgroup_grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Flips the tapped group's flag in place; the grid has no adapter, and so no items
				// to tap, until childarr has been set.
				childarr.get(position).setSelect(!childarr.get(position).isSelect());//切换状态
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		getAnimaIn(ll_content, 0);
		load.show(R.string.loaddata, true, true, "255");
		getData(GET_WHAT);
	}
	
	/**
	 * 获取进场动画
	 */
	private void getAnimaIn(final View view,int startSpace){
		// Loads bottom_in and delays it by startSpace milliseconds; initWidget passes 0, so it
		// plays at once.
		Animation anima_in = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		anima_in.setStartOffset(startSpace);
		view.setAnimation(anima_in);
		anima_in.start();
	}
	/**
	 * 关闭页面(淡入淡出)
	 */
	private void getAnimaOut(final View view,int startSpace){
		// Both arguments go unused here; the screen just finishes with the platform fade pair.
		finish();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	
	/**
	 * 获取分组
	 */
	private void getData(int msgWhat){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userId", getInfo().getUserId());
		// Posts appId and userId as JSON to the getGroup operation; the reply comes back on
		// mHandler tagged with msgWhat.
		WebServicePool request = new WebServicePool(msgWhat, mHandler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", "http://www.service.example/helper.ws", "getGroup");
		request.doRequest(request);
	}
	
	/**
	 * 设置分组
	 * @param groupIds
	 */
	private void bindGroup(int msgwhat,String groupIds){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("groupIds", groupIds);
		// groupIds is the comma-joined id string built in onClick, e.g. "3,7".
		WebServicePool request = new WebServicePool(msgwhat, mHandler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", "http://www.service.example/helper.ws", "bindGroup");
		request.doRequest(request);
	}
	
	/**
	 * 初始化列表
	 * @param result
	 */
	private void initListData(String result){
		// With bindIds "3,7", the split gives ["3","7"], which become the ids checked against each
		// parsed group.
		String tempIds = JsonParserDyn.parseNodeResult(result,"bindIds");
		String[] tempGroupIds = null;
		ArrayList<String> groupListIds = null;
		if(StringUtil.isNotNull(tempIds)){
			tempGroupIds = tempIds.split(",");
		}
		if(tempGroupIds != null && tempGroupIds.length > 0){
			groupListIds = new ArrayList<String>();
			for (int i = 0; i < tempGroupIds.length; i++) {
				groupListIds.add(tempGroupIds[i]);
			}
		}
		Type type = new TypeToken<ArrayList<OrderGroupChildVo>>() {}.getType();
		childarr = (ArrayList<OrderGroupChildVo>)JsonParserDyn.parseItem2Vo(result, type,"groupList");
		if(childarr != null){
			// Flags are overwritten only when bound ids exist; with none, each group keeps the
			// selected state parsed from the reply.
			if(childarr != null && groupListIds != null && groupListIds.size() > 0){
				for (int i = 0; i < childarr.size(); i++) {
					// With bound ids "3,7", groups 3 and 7 are selected and every other group is
					// deselected.
					if(groupListIds.contains(childarr.get(i).getGroupId())){
						childarr.get(i).setSelect(true);
					}else{
						childarr.get(i).setSelect(false);
					}
				}
			}
			// If the group list fails to parse, no adapter is set and the grid stays empty.
			mAdapter = new ProductGroupAdapter(childarr, mContext);
			grid.setAdapter(mAdapter);
		}
	}
	
	/**
	 * 全选(取消全选)按钮
	 */
	private void setSelectState(){
		if(childarr != null){
			// Toggles before applying, so the flag names the state just set; with childarr still
			// null nothing changes, not even the label.
			mSelAll = !mSelAll;
			for (int i = 0; i < childarr.size(); i++) {
				childarr.get(i).setSelect(mSelAll);
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
			}
			// The label offers the opposite action: after selecting all it reads 取消全选, after
			// clearing all it reads 全选.
			if(mSelAll){
				btn_selall.setText("取消全选");
			}else{
				btn_selall.setText("全选");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productgroup_ll_title:
		case R.id.productgroup_btn_close://返回
			getAnimaOut(ll_content, 10);
			break;
		case R.id.productgroup_btn_selall://全选/取消全选
			setSelectState();
			break;
		case R.id.productgroup_btn_finish://完成
			// Selected groups 3 and 7 give "3,7,"; cutting at the last comma leaves "3,7".
			StringBuilder build = new StringBuilder();
			for (int i = 0; childarr != null && i < childarr.size(); i++) {
				if(childarr.get(i).isSelect()){
					build.append(childarr.get(i).getGroupId()+",");
				}
			}
			String ids="";
			if(StringUtil.isNotNull(build.toString())){
				ids = build.toString().substring(0,build.toString().lastIndexOf(","));
			}
			// With nothing selected no request is sent and a toast asks for at least one group.
			if(StringUtil.isNotNull(ids)){
				loadDialog.show();
				bindGroup(BIND_WHAT, ids);
			}else{
				initToast("请至少选择一个组", 0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen the same way as the close button.
		super.onKeyDown(keyCode, event);
		switch(keyCode)
	    {
		    case KeyEvent.KEYCODE_BACK:
		    	getAnimaOut(ll_content, 10);
	    	 break;
	    }
		return false;
	}
	
	protected class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply text is stored under "soresult" and is compared with the NO_DATA and
			// WEB_ERROR markers before parsing.
			String result = msg.getData().getString("soresult");
			boolean flag = true;
			switch (msg.what) {
			case GET_WHAT:
				if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
					load.showError(R.string.loadfail,true,false,"255");
					// The retry callback shows the loading state again and repeats the same
					// getGroup request.
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata,true,true,"255");
							getData(GET_WHAT);
						}
					});
				}else{
					load.hidden();
					initListData(result);
				}
				break;
			case BIND_WHAT:
				loadDialog.dismiss();
				// Only a true check sets result 1 and finishes; otherwise the screen stays open so
				// the user can save again.
				flag = checkResult(result,"保存失败,请重试");
				if(flag){
					setResult(1);
					finish();
				}
				break;
			}
		}
	}
}
