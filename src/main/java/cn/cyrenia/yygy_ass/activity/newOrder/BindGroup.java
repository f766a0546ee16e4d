/*
 * Shows a grid of binding sources for the intent extra "type" ("2", "3" or "5"). The type selects
 * the title, the remote list method and the JSON list name. On open the screen requests the list,
 * and MyHandler, keyed by msg.what, fills the grid and preselects entries. Grid taps and the
 * select-all button toggle the selection flags on the shared childarr list. Finish joins the
 * selected shop IDs with commas and saves them. On success it stores them in the user info for
 * this type and returns them with result code 2.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.content.Intent;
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
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.OrderSourceVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductGroupAdapter_new;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定信息（酒店，生活服务）
 * 
 */
public class BindGroup extends BaseAct implements View.OnClickListener {
	private GridView grid;
	/**
	 * Read from the intent extra "type". Any value other than "2", "3" or "5" leaves the title
	 * unset and sends no list request.
	 */
	private String type;

	private Button btn_close, btn_selall, btn_finish;
	private TextView tv_tran, tv_title;
	private LinearLayout ll_content, ll_title;

	private MyHandler mHandler;

	/**
	 * Request codes passed to WebServicePool and read back as msg.what, so MyHandler can tell the
	 * list reply from the save reply.
	 */
	private static final int GET_WHAT = 1; // 获取数据
	private static final int BIND_WHAT = 2; // 保存绑定的信息

	private final String METHOD_GET_HOTEL = "getAllHotel";
	private final String METHOD_GET_RESERVE = "getAllLiveReserve";
	private final String METHOD_GET_INFO = "getAllInfoRelease";

	/**
	 * Built when finish is tapped. It is kept in a field because MyHandler reads it again when the
	 * save reply arrives.
	 */
	private String bindIds;// 绑定过的id

	/**
	 * Set in initWidget before the request, so that initListData can find the array in the reply.
	 */
	private String sourceListName;// 一次数据接口返回的列表名称

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productgroup);
		type = getIntent().getStringExtra("type");
		mHandler = new MyHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);

		// This must be assigned before initWidget runs, because initWidget calls load.show.
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

		initWidget();
	}
	
	//获取要绑定的控件类型
	private String getBindType(){
		// Returns the type unchanged for the three known values, and an empty string for anything
		// else, including null.
		if("2".equals(type)){
			return "2";
		}else if("3".equals(type)){
			return "3";
		}else if("5".equals(type)){
			return "5";
		}
		return "";
	}

	private void initWidget() {
		ll_content = (LinearLayout) findViewById(R.id.productgroup_ll_content);
		ll_title = (LinearLayout) findViewById(R.id.productgroup_ll_title);
		btn_close = (Button) findViewById(R.id.productgroup_btn_close);
		btn_selall = (Button) findViewById(R.id.productgroup_btn_selall);
		btn_finish = (Button) findViewById(R.id.productgroup_btn_finish);
		tv_tran = (TextView) findViewById(R.id.productgroup_tv_tran);
		tv_title = (TextView) findViewById(R.id.productgroup_tv_title);

		ll_title.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_selall.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		tv_tran.setOnClickListener(this);

		ButtonColorFilter.setButtonFocusChanged(btn_close);
		ButtonColorFilter.setButtonFocusChanged(btn_selall);
		ButtonColorFilter.setButtonFocusChanged(btn_finish);

		grid = (GridView) findViewById(R.id.productgroup_grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Flips the tapped entry's flag in place, and the grid shows the change after
				// notifyDataSetChanged. The grid has no adapter, and so no items to tap, until
				// childarr is parsed.
				childarr.get(position).setSelect(!childarr.get(position).isSelect());
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		});

		getAnimaIn(ll_content, 0);
		load.show(R.string.loaddata, true, true, "255");
		if ("2".equals(type)) {
			tv_title.setText("酒店");
			sourceListName = "hotelList";
			getData(GET_WHAT, METHOD_GET_HOTEL);
		} else if ("3".equals(type)) {
			tv_title.setText("生活服务商户");
			sourceListName = "liveList";
			getData(GET_WHAT, METHOD_GET_RESERVE);
		} else if ("5".equals(type)) {
			tv_title.setText("信息发布源");
			sourceListName = "infoReleaseList";
			getData(GET_WHAT, METHOD_GET_INFO);
		}
	}

	/**
	 * 进入动画
	 * 
	 */
	private void getAnimaIn(View v, int time) {
		Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		mAnimation.setStartOffset(time);
		v.setAnimation(mAnimation);
		mAnimation.start();
	}

	/**
	 * 关闭界面，淡入淡出
	 * 
	 */
	private void getAnimaOut(View v, int time) {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * dataType comes back as msg.what; callers pass GET_WHAT.
	 */
	private void getData(int dataType, String method) {
		// The list request identifies the caller by the app ID, user ID and user type from
		// getInfo().
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userId", getInfo().getUserId());
		map.put("userType", getInfo().getUserType());

		WebServicePool pool = new WebServicePool(dataType, mHandler, "json", PublicUtil.map2Json(map),//
				"http://ws.service.example", YYGYContants.HELP_WS, method);
		// MyHandler handles the reply under what equal to dataType, with the JSON text in the
		// "soresult" bundle entry.
		pool.doRequest(pool);
	}

	/**
	 * 保存绑定的数据
	 * 
	 * @param groupIds
	 */
	private void bindGroup(int dataType, String groupIds){
		Map<String,Object> map = new HashMap<>();
		map.put("userId", getInfo().getUserId());
		map.put("appId", getInfo().getCurrentAppId());
		map.put("groupIds", groupIds);
		// bindType is the empty string when type is not one of the three known values.
		map.put("bindType",getBindType());//绑定类型
		
		WebServicePool pool = new WebServicePool(dataType, mHandler, "json", PublicUtil.map2Json(map),//
				"http://ws.service.example", YYGYContants.HELP_V2_WS, "saveBindGroup");
		pool.doRequest(pool);
	}

	private ArrayList<OrderSourceVo> childarr;

	private ProductGroupAdapter_new mAdapter;

	/**
	 * 根据返回的结果，显示列表
	 * 
	 */
	private void initListData(String jsonStr) {
		// Parses the array named sourceListName. A null result skips the selection step, and no
		// adapter is set.
		childarr = (ArrayList<OrderSourceVo>) JsonParserDyn.parseItem2Vo(jsonStr, //
				new TypeToken<ArrayList<OrderSourceVo>>() {
				}.getType(),
				sourceListName);
		String bindStr=JsonParserDyn.parseNodeResult(jsonStr, "bindIds");
		
		if (childarr != null) {
			// 区分是否绑定过
			if(StringUtil.isNull(bindStr)){
				for (int i = 0; i < childarr.size(); i++) {
					childarr.get(i).setSelect(true);
				}
			}else{
				// Otherwise an entry starts selected only if its shop ID exactly matches one of
				// the comma-separated parts. For example, bindIds "4,7" with sources 4, 5 and 7
				// selects 4 and 7.
				String[] temp=bindStr.split(",");
				ArrayList<String> list=null;
				if(temp!=null&&temp.length>0){
					list=new ArrayList<>();
					for(int i=0;i<temp.length;i++){
						list.add(temp[i]);
					}
				}
				
				for (int i = 0; i < childarr.size(); i++) {
					if(list.contains(childarr.get(i).getShopID())){
						childarr.get(i).setSelect(true);
					} else{
						childarr.get(i).setSelect(false);
					}
				}
			}
			

			mAdapter = new ProductGroupAdapter_new(childarr, mContext, type);
			grid.setAdapter(mAdapter);
		}

	}

	/**
	 * Records the last select-all action. It starts true, so the first press of the button clears
	 * every entry.
	 */
	private boolean mSelAll = true;

	private void setSelectState() {
		if (childarr == null)
			return;
		mSelAll = !mSelAll;
		for (int i = 0; i < childarr.size(); i++) {
			if (mSelAll) {
				childarr.get(i).setSelect(true);
			} else {
				childarr.get(i).setSelect(false);
			}

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}

		// The label names the next action: after selecting all it offers to cancel, and after
		// clearing it offers to select all.
		if (mSelAll) {
			btn_selall.setText("取消全选");
		} else {
			btn_selall.setText("全选");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productgroup_ll_title:
		case R.id.productgroup_btn_close:
		case R.id.productgroup_tv_tran:
			// The title bar, the close button and tv_tran each close the screen without saving.
			getAnimaOut(ll_content, 10);
			break;
		case R.id.productgroup_btn_selall:
			setSelectState();
			break;
		case R.id.productgroup_btn_finish:
			if (childarr == null)
				break;
			// Appends "id," for each selected entry and then cuts at the last comma. For example,
			// selected 4 and 7 give "4,7,", which is trimmed to "4,7".
			StringBuilder sbuff = new StringBuilder();
			for (int i = 0; i < childarr.size(); i++) {
				if (childarr.get(i).isSelect()) {
					sbuff.append(childarr.get(i).getShopID() + ",");
				}
			}

			bindIds = "";
			if (StringUtil.isNotNull(sbuff.toString())) {
				bindIds = sbuff.toString().substring(0, sbuff.toString().lastIndexOf(","));
			}
			
			// If nothing is selected, bindIds stays empty, so no request is sent and a toast asks
			// for at least one group.
			if (StringUtil.isNotNull(bindIds)) {
				loadDialog.show();
				bindGroup(BIND_WHAT, bindIds);
			} else {
				initToast("请至少选择一个组", 0);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// Back closes the screen with the same fade as the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getAnimaOut(ll_content, 10);
		}

		return false;
	}

	protected class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// The reply text for both request codes is read from the "soresult" bundle entry.
			String jsonResult = msg.getData().getString("soresult");

			switch (msg.what) {
			// 一次获取分类信息
			case GET_WHAT:
				// A no-data or error marker shows the error state with a reload hook. Any other
				// text is parsed as the list JSON.
				if (WebServiceRequest.NO_DATA.equals(jsonResult) || WebServiceRequest.WEB_ERROR.equals(jsonResult)) {
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {

						@Override
						public void reloadData() {
							load.show(R.string.loaddata, true, true, "255");
							// 按当前类型重新请求对应的数据
							String method = METHOD_GET_HOTEL;
							if ("3".equals(type)) {
								method = METHOD_GET_RESERVE;
							} else if ("5".equals(type)) {
								method = METHOD_GET_INFO;
							}
							getData(GET_WHAT, method);
						}
					});
				} else {
					load.hidden();
					initListData(jsonResult);
				}
				break;
			// 绑定分组信息
			case BIND_WHAT:
				// Dismissed before the result is checked, so the dialog also closes when the save
				// fails.
				loadDialog.dismiss();
				if (checkResult(jsonResult, "保存失败,请重试")) {
					// Stores the saved IDs in the user info field that matches this type.
					if ("2".equals(type)) {
						getInfo().setHotelSource(bindIds);
					} else if ("3".equals(type)) {
						getInfo().setReserveSource(bindIds);
					} else if ("5".equals(type)) {
						getInfo().setInfoSource(bindIds);
					}
					Intent intent = new Intent();
					intent.putExtra("sourceId",bindIds);
					// Result code 2 with the extra "sourceId" returns the comma-joined IDs to the
					// calling screen.
					setResult(2, intent);
					
					finish();
				}
				break;
			}
		}
	}
}
