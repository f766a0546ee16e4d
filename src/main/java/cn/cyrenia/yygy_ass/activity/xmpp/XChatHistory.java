/*
 * Shows past chat messages between the current user and one service account, fetched in batches
 * from a web service. onCreate reads the service head URL and JID from the Intent and reduces the
 * JID to a user name. It also sets a time cursor, and initWidget asks for the first batch, while
 * each pull-down asks for older ones. Responses arrive in MyHandler, which converts each record,
 * puts it at the front of itemList, moves the cursor and binds or refreshes ChatAdapter while
 * keeping the scroll position. onImgClick opens the image messages in a pager.
 */
package cn.cyrenia.yygy_ass.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartHistoryMsgVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.mcd.xmpptool.XmppStringUtil;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.xmpp.adapter.ChatAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XChatHistory extends BaseAct implements ChatAdapter.OnCellClickListener,
		View.OnClickListener {
	public static final String PARAM_SERVERHEAD = "serviceHeadUrl";
	public static final String PARAM_SERVERJID = "serviceJID";

	private PullDownListView listView;
	private MyHandler myHandler;
	private final int GETFRIEND_WHAT = 1;// 获取聊天记录

	private ChatAdapter chatAdapter;
	private List<XChartMsgVo> itemList = new ArrayList<XChartMsgVo>();
	private List<XChartHistoryMsgVo> itemListTemp;
	private View view_emp;// 空的标记
	private String currentTimeMillis;

	private Button btn_back;

	private String sendJidUserName;

	private String serviceHeadUrl;// 客服头像
	private String serviceUseJIDUserName;// 客服jid

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.x_chathistory);

		serviceHeadUrl = getIntent().getStringExtra(PARAM_SERVERHEAD);
		serviceUseJIDUserName = getIntent().getStringExtra(PARAM_SERVERJID);

		serviceUseJIDUserName = XmppStringUtil.getUserNameByJid(serviceUseJIDUserName);

		sendJidUserName = HQCHApplication.currentUserJid;

		// The first query starts 52,560,000 ms (14.6 hours) after the current time; later queries
		// use the msgTime returned by the server.
		currentTimeMillis = String.valueOf(System.currentTimeMillis()+52560000L);// 第一次从当前时间去查找聊天记录

		// Without a service user name, the screen shows an error toast and closes before any
		// request is made.
		if (StringUtil.isNotNull(serviceUseJIDUserName)) {
			initTopMenu();
			initWidget();
		} else {
			initToast("数据初始化错误", Toast.LENGTH_SHORT);
			finish();
		}
	}

	private void getServerChatHistory(int pageNum) {
		// The sender JID takes the form "<app flag>_<userId>_<userType>".
		String senderJid = ("" + HQCHApplication.CURRENT_APP_FLAG + "_"
				+ getInfo().getUserId() + "_" + getInfo().getUserType());

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", (getInfo().getCurrentAppId()));
		map.put("senderJID", senderJid);
		map.put("receiverJID", serviceUseJIDUserName);
		// The cursor marks where each request starts; every non-empty response moves it.
		map.put("startMsgTime", currentTimeMillis);

		// Both callers pass 1, which equals GETFRIEND_WHAT, the only case the handler acts on.
		WebServicePool webServicePool = new WebServicePool(pageNum,
				myHandler, "json", map2Json(map), "http://ws.service.example",
				YYGYContants.XMPP_HISTORY, "getChatlogs");

		webServicePool.doRequest(webServicePool);
	}

	/** 顶部菜单 */
	private void initTopMenu() {
		btn_back = (Button) findViewById(R.id.topmenu_btn_left);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setBackgroundResource(R.drawable.t_back);

		TextView tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
		tv_title.setText(R.string.id_241);
		btn_back.setOnClickListener(this);
	}

	/** widget初始化 **/
	private void initWidget() {
		loadDialog = createLoadingDialog(R.string.loaddata);

		// The handler must exist before the first request below, because it is passed to the pool
		// that delivers the response.
		myHandler = new MyHandler();
		view_emp = findViewById(R.id.chathistory_empty);
		listView = (PullDownListView) findViewById(R.id.chathistory_listview);
		listView.setDividerHeight(0);

		listView.onFootNodata(0, 0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});

		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.onFootNodata(0, 0);

		// 下拉加载更早的聊天记录
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each pull asks for page 1 again; it is the moved cursor that makes the result
				// older.
				getServerChatHistory(1);
			}
		}, true);

		getServerChatHistory(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topmenu_btn_left :// 返回
				finish();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onImgClick(int position) {
		// Collects only image messages (type 2) and finds where the tapped one sits among them,
		// e.g. types [1,2,1,2] with position 3 tapped gives two images and initPosition 1.
		ArrayList<XChartMsgVo> itemListTemp = new ArrayList<XChartMsgVo>();

		String key = itemList.get(position).getId();

		int initPosition = 0;
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getMsgContentType() == 2) {
				itemListTemp.add(itemList.get(i));

				if (key.equals(itemList.get(i).getId())) {
					initPosition = itemListTemp.size() - 1;
				}
			}

		}

		// The pager opens only if at least one image message exists.
		if (itemListTemp != null && itemListTemp.size() > 0) {
			Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
			intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, itemListTemp);
			intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION,
					initPosition);

			startActivity(intent);
		}

	}

	class MyHandler extends Handler {
		public MyHandler() {
		}

		// 子类必须重写此方法,接受数据
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bl = msg.getData();// 取出子线程的message里面的数据bundle
			String resultSoap = bl.getString("soresult");// bundle里面是string数据
			// The dialog is dismissed for every message, whatever its what value.
			loadDialog.dismiss();

			switch (msg.what) {
				case GETFRIEND_WHAT :

					listView.onHeadRefreshComplete();

					// For no data or a request error, the list, cursor and empty view stay
					// unchanged, and no toast appears.
					if (WebServiceRequest.NO_DATA.equals(resultSoap)
							|| WebServiceRequest.WEB_ERROR.equals(resultSoap)) {
						// 无数据或请求失败时不处理
					} else {
						Type type = new TypeToken<ArrayList<XChartHistoryMsgVo>>() {
						}.getType();
						String pretext = "msgArray";
						// The records are read from the "msgArray" array of the response.
						itemListTemp = (List<XChartHistoryMsgVo>) JsonParserUtil.parseJson2List(resultSoap,
								type, pretext);

						int deltaSize = 0;
						if (itemListTemp != null && itemListTemp.size() > 0) {
							if (chatAdapter != null) {
								// The count before this batch is kept so the scroll position can
								// be restored after the insert.
								deltaSize = chatAdapter.getCount();// 本次加载前的条数
							}
							for (int i = 0; i < itemListTemp.size(); i++) {
								XChartHistoryMsgVo sourceVo = itemListTemp.get(i);

								XChartMsgVo vo = new XChartMsgVo();
								vo.setMsgContent(sourceVo.getMsgBody());
								vo.setMsgContentType(sourceVo.getMsgType());
								// History entries are always marked read (1) and send status 2.
								vo.setReadStatus(1);
								vo.setSendStatus(2);

								vo.setId(sourceVo.getId() + "");

								// A record whose sender matches the current user's JID gets
								// sendType 1, and any other gets 2.
								if (sourceVo.getSenderJID().equals(
										sendJidUserName)) {// 确认是否是本地发送
															// 或者是对方发送
									vo.setSendType(1);
								} else {
									vo.setSendType(2);
								}
								// Each record is inserted at index 0, so a batch [a,b,c] ends up
								// as c,b,a ahead of the messages already shown.
								itemList.add(0, vo);
							}

							// The next pull-down queries from the msgTime of the last record in
							// this batch.
							currentTimeMillis = itemListTemp.get(
									itemListTemp.size() - 1).getMsgTime();
						}
						// The empty marker shows only while no message has been loaded at all.
						if (itemList == null || itemList.size() == 0) {// 不存在畅聊，显示空信息
							view_emp.setVisibility(View.VISIBLE);
						} else {
							view_emp.setVisibility(View.GONE);
						}

						if (chatAdapter == null) {
							int headBgColor = FunctionPublic
									.convertColor(HQCHApplication.PERSIONCENTER_TOP_COLOR);
							ServerInfoVo serviceInfo = new ServerInfoVo();
							serviceInfo.setServiceHeadFace(serviceHeadUrl);

							chatAdapter = new ChatAdapter(mContext, itemList,
									-1, headBgColor, serviceInfo);
							chatAdapter.setOnCellClickListener(XChatHistory.this);
							listView.setAdapter(chatAdapter);

							listView.setSelected(true);
							// On the first load, the list scrolls to its end.
							listView.setSelection(chatAdapter.getCount());
						} else {
							chatAdapter.notifyDataSetChanged();

							if (itemListTemp != null
									&& itemListTemp.size() != 0) {
								// This keeps the previous top message in view, e.g. 20 items
								// before and 10 added gives 30, so selection 10 is where the old
								// first item now sits.
								listView.setSelection(chatAdapter.getCount()
										- deltaSize);
							} else {
								// This branch is reached only on later loads that parsed no
								// records.
								initToast("已无更多内容", Toast.LENGTH_SHORT);
							}
						}

					}
					break;

			}
		}
	}

	@Override
	public void onReSendBtnClick(int position) {

	}
}
