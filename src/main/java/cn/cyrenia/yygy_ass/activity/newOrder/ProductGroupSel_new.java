/*
 * Shows a grid of order sources of one kind (hotel, service merchant or info-release source,
 * picked by the "type" intent extra), lets the user pick some, and returns the picked shop IDs.
 * onCreate reads the type and calls initWidget, which sends the web-service request for that type.
 * MyHandler receives the response and calls initListData, which parses the list, preselects items
 * from the comma-separated IDs stored in getInfo() and attaches the adapter. Grid taps, select-all
 * and finish all work on the shared childarr list. Finish saves the joined IDs back to getInfo()
 * and returns them as result code 2.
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
import android.widget.Toast;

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
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductGroupAdapter_new;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择订单来源（酒店、生活服务商户、信息发布源）的Activity
 */
public class ProductGroupSel_new extends BaseAct implements android.view.View.OnClickListener{
	
	/**
	 * Message what for the list request; MyHandler ignores messages with any other what.
	 */
	private static final int GET_WHAT = 1;					//得到数据
	
	private TextView tv_tran,tv_title;
	private LinearLayout ll_content,ll_title;
	private Button btn_close,btn_selall,btn_finish;
	private GridView grid;
	private ProductGroupAdapter_new mAdapter;
	/**
	 * Stays null until a response is parsed; select-all and finish check for null before using it.
	 */
	private ArrayList<OrderSourceVo>childarr;//组数据集合

	private final String METHOD_GET_HOTEL = "getAllHotel";			//获取酒店接口
	private final String METHOD_GET_RESERVE = "getAllLiveReserve";	//获取生活服务商户接口
	private final String METHOD_GET_INFO = "getAllInfoRelease";		//获取信息发布接口
	private MyHandler mHandler ;

	/**
	 * Read in onCreate before initWidget, because initWidget uses it to choose the title, the list
	 * key and the endpoint.
	 */
	private String type;	//1：酒店，2：预约，3：信息发布
	/**
	 * Key under which JsonParserDyn finds the source array in the response.
	 */
	private String sourceListName;	

	/**
	 * Starts true, so the first select-all press flips it to false and clears every item, whatever
	 * the current selection.
	 */
	private boolean mSelAll = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.productgroup);
		type = this.getIntent().getStringExtra("type");
		mHandler = new MyHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		// Assigned before initWidget, which calls load.show.
		load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);
		initWidget();
	}

	private void initWidget(){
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the tapped item in place; the adapter holds this same list, so
				// notifyDataSetChanged redraws it.
				childarr.get(position).setSelect(!childarr.get(position).isSelect());
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} 

			}
		});
		getAnimaIn(ll_content, 0);
		
		// The loading overlay stays up until MyHandler hides it or replaces it with the error
		// view.
		load.show(R.string.loaddata, true, true, "255");
		
		// If type is not "1", "2" or "3", no request is sent and the title is left unchanged.
		if ("1".equals(type)) {
			tv_title.setText("酒店");
			sourceListName = "hotelList";
			getData(GET_WHAT, METHOD_GET_HOTEL);
		}else if ("2".equals(type)) {
			tv_title.setText("生活服务商户");
			sourceListName = "liveList";
			getData(GET_WHAT, METHOD_GET_RESERVE);
		}else if ("3".equals(type)) {
			tv_title.setText("信息发布源");
			sourceListName = "infoReleaseList";
			getData(GET_WHAT, METHOD_GET_INFO);
		}
	}

	private void getAnimaIn(View v ,int startOffset){
		Animation anima = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
		anima.setStartOffset(startOffset);
		v.setAnimation(anima);
		anima.start();
	}

	/**
	 * Ignores both parameters; it just closes the activity with a fade.
	 */
	private void getAnimaOut(View v ,int startOffset){
		finish();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	/**
	 * Builds a JSON body with the app ID, user ID and user type. MyHandler expects the reply as a
	 * message whose what equals the given value.
	 */
	private void getData(int what, String methodName) {


		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", this.getInfo().getCurrentAppId());
		map.put("userId", this.getInfo().getUserId());
		map.put("userType", this.getInfo().getUserType());
	
		WebServicePool pool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(map),
				"http://ws.namespace.example", "http://cms.service.example/helper.ws", methodName);
		pool.doRequest(pool);
	}

	private void initListData(String result){
		// A null result leaves the grid without an adapter.
		childarr = (ArrayList<OrderSourceVo>) JsonParserDyn.parseItem2Vo( result,new TypeToken<ArrayList<OrderSourceVo>>() {}.getType(), sourceListName);
		if (childarr != null) {
			
			if ("1".equals(type)) {
			
				ArrayList<String>hotelList = null;
				// An empty stored source preselects every item. Otherwise only items whose shop ID
				// is in the stored list are selected; e.g. stored "12,15" selects shops 12 and 15
				// and clears the rest.
				if (StringUtil.isNull(getInfo().getHotelSource())) {
					for (int i = 0; i < childarr.size(); i++) {
						childarr.get(i).setSelect(true);
					}
				}else{
					//根据要选配的组来设置
					String[] sourceArr = getInfo().getHotelSource().split(",");
					if (sourceArr != null && sourceArr.length > 0) {
						hotelList = new ArrayList<String>();
						for (int i = 0; i < sourceArr.length; i++) {
							hotelList.add(sourceArr[i]);
						}
					}

					for (int i = 0; i < childarr.size(); i++) {
						// contains uses exact string equality, so "12" and " 12" do not match.
						if (hotelList.contains(childarr.get(i).getShopID())) {
							childarr.get(i).setSelect(true);
						}else{
							childarr.get(i).setSelect(false);
						}
					}
				}
				
			}else if ("2".equals(type)) {
				// Same preselection as the hotel branch, driven by the stored reserve source.
				ArrayList<String>reserveList = null;
				if (StringUtil.isNull(getInfo().getReserveSource())) {
					for (int i = 0; i < childarr.size(); i++) {
						childarr.get(i).setSelect(true);
					}
				}else{
					//根据要选配的组来设置
					String[] sourceArr = getInfo().getReserveSource().split(",");
					if (sourceArr != null && sourceArr.length > 0) {
						reserveList = new ArrayList<String>();
						for (int i = 0; i < sourceArr.length; i++) {
							reserveList.add(sourceArr[i]);
						}
					}

					for (int i = 0; i < childarr.size(); i++) {
						if (reserveList.contains(childarr.get(i).getShopID())) {
							childarr.get(i).setSelect(true);
						}else{
							childarr.get(i).setSelect(false);
						}
					}
				}
				
			}else if ("3".equals(type)) {
				// Same preselection again, driven by the stored info source.
				ArrayList<String>infoList = null;
				if (StringUtil.isNull(getInfo().getInfoSource())) {
					for (int i = 0; i < childarr.size(); i++) {
						childarr.get(i).setSelect(true);
					}
				}else{
					//根据要选配的组来设置
					String[] sourceArr = getInfo().getInfoSource().split(",");
					if (sourceArr != null && sourceArr.length > 0) {
						infoList = new ArrayList<String>();
						for (int i = 0; i < sourceArr.length; i++) {
							infoList.add(sourceArr[i]);
						}
					}

					for (int i = 0; i < childarr.size(); i++) {
						if (infoList.contains(childarr.get(i).getShopID())) {
							childarr.get(i).setSelect(true);
						}else{
							childarr.get(i).setSelect(false);
						}
					}
				}
				
			}
			
			// The adapter is given childarr itself, so later setSelect calls show up after
			// notifyDataSetChanged.
			mAdapter = new ProductGroupAdapter_new(childarr, mContext ,type);
			grid.setAdapter(mAdapter);
		}
	}

	private void setSelectState() {
		if (childarr != null) {
			// The flag is flipped first, then applied to every item, and the button then offers
			// the opposite action.
			mSelAll = !mSelAll;//全选的状态切换
			for (int i = 0; i < childarr.size(); i++) {
				childarr.get(i).setSelect(mSelAll);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			if (mSelAll) {
				btn_selall.setText("取消全选");
			} else {
				btn_selall.setText("全选");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productgroup_btn_close:
		case R.id.productgroup_tv_tran:
		case R.id.productgroup_ll_title:
			getAnimaOut(ll_content, 10);
			break;

		case R.id.productgroup_btn_finish:
			// Each selected ID is written with a trailing comma and the last comma is cut off;
			// e.g. 3 and 7 give "3,7," and then "3,7".
			StringBuilder sb = new StringBuilder();
			if (childarr != null) {
				for (int i = 0; i < childarr.size(); i++) {
					if (childarr.get(i).isSelect()) {
						sb.append(childarr.get(i).getShopID()+",");
					}
				}
			}
			String sid = "";
			// If nothing is selected the builder is empty, sid stays empty, and the toast is shown
			// while the activity stays open.
			if (StringUtil.isNotNull(sb.toString())) {
				sid = sb.toString().substring(0,sb.toString().lastIndexOf(","));
			}
			if (StringUtil.isNotNull(sid)) {
				
				// The joined IDs overwrite the stored source for this type, so the next visit
				// preselects the same items.
				if ("1".equals(type)) {
					getInfo().setHotelSource(sid);
				}else if ("2".equals(type)) {
					getInfo().setReserveSource(sid);
				}else if ("3".equals(type)) {
					getInfo().setInfoSource(sid);
				}
				
				Intent intent = new Intent();
				intent.putExtra("sourceId", sid);
				// The caller receives result code 2 with the IDs in the "sourceId" extra.
				this.setResult(2, intent);
				finish();
			} else {
				this.initToast("请至少选择一个组", Toast.LENGTH_SHORT);
			}

			break;

		case R.id.productgroup_btn_selall:
			setSelectState();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the same fade as the close button. Returning false tells the system the
		// key was not consumed here.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getAnimaOut(ll_content, 10);
		}
		return false;
	}

	protected class MyHandler extends Handler {

		// 子类必须重写此方法,接受数据
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// The response text arrives in the message bundle under "soresult".
			String result = data.getString("soresult");


			if (msg.what == GET_WHAT ){

				// Either failure marker swaps the overlay to an error view with retry. reloadData
				// shows loading again and resends the request for the current type, falling back
				// to the hotel endpoint for any other type.
				if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
					load.showError(R.string.loadfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						
						@Override
						public void reloadData() {
							load.show(R.string.loaddata, true, true, "255");
							// 按当前类型重新请求对应接口
							String methodName = METHOD_GET_HOTEL;
							if ("2".equals(type)) {
								methodName = METHOD_GET_RESERVE;
							} else if ("3".equals(type)) {
								methodName = METHOD_GET_INFO;
							}
							getData(GET_WHAT, methodName);
						}
					});
				}else{					
					// On success the overlay is hidden before the list is built.
					load.hidden();			
					initListData(result);
				}
			}
		}
	}

}
