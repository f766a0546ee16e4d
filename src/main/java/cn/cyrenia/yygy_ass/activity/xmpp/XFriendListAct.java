/*
 * Lists the chat partners stored on the device for the logged-in chat user, and opens the
 * conversation for a tapped row. An XmppRequestPool job reads the list from ServerMessageDao into
 * itemListTemp, then MyHandler copies it into itemList, which FriendAdapter draws. The list is
 * reloaded on onResume, on each "xmpp_receiveMsg" broadcast and in onLoginSuccess. onCreate calls
 * regisConnectBroadcast, registers the message receiver and calls connnectXmppService, and
 * onDestroy unregisters that receiver.
 */
package cn.cyrenia.yygy_ass.activity.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.mcd.db.manager.ServerMessageDao;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.xmpptool.XmppStringUtil;
import cn.cyrenia.vertify.network.request.XmppRequestPool;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服: the chat partners kept on the device, each with the last message and the unread count;
 * a row opens the conversation. Opening the list connects and logs in to the chat server.
 */
public class XFriendListAct extends XBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int GET_LIST_WHAT = 1;

	/**
	 * itemList is what the adapter shows, and only MyHandler changes it. itemListTemp is filled by
	 * the request job and read by the handler once the job reports GET_LIST_WHAT.
	 */
	private final List<XChartMsgVo> itemList = new ArrayList<XChartMsgVo>();
	private List<XChartMsgVo> itemListTemp;
	private FriendAdapter adapter;
	private View emptyView;
	private MyHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x_friendlist);
		mHandler = new MyHandler();
		((TextView) findViewById(R.id.topmenu_tv_title)).setText("在线客服");
		Button back = (Button) findViewById(R.id.topmenu_btn_left);
		back.setOnClickListener(this);
		// tv_tipMsg is not declared in this class; the inherited field is bound here to this
		// layout's tip view.
		tv_tipMsg = (TextView) findViewById(R.id.friendlist_tv_tip);
		emptyView = findViewById(R.id.friendlist_empty);
		ListView listView = (ListView) findViewById(R.id.friendlist_listview);
		adapter = new FriendAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		regisConnectBroadcast();
		registerReceiver(msgReceiver, new IntentFilter("xmpp_receiveMsg"));
		connnectXmppService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getList();
	}

	private void getList() {
		XmppRequestPool pool = new XmppRequestPool(GET_LIST_WHAT, mHandler, new XmppRequestPool.DoXmppRequest() {
			@Override
			public int onXmppRequest() {
				String userJid = getInfo().getUserJIDUserName();
				// Without a chat user name the result is an empty list instead of a query. The job
				// returns 1 in both cases.
				itemListTemp = userJid == null ? new ArrayList<XChartMsgVo>() : ServerMessageDao.getInstance(mContext).getServerHisList(userJid);
				return 1;
			}
		});
		pool.doRequest(pool);
	}

	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any received message reloads the whole list, so the last-message text and unread
			// counts are read again from storage.
			getList();
		}
	};

	@Override
	void onLoginSuccess() {
		getList();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topmenu_btn_left) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row is turned into a ServerInfoVo holding the jid, name and head image, and
		// is passed to XChatAct marked as opened from the chat list.
		XChartMsgVo vo = itemList.get(position);
		ServerInfoVo serverInfo = new ServerInfoVo();
		serverInfo.setServerJid(vo.getServerJid());
		serverInfo.setServiceName(vo.getServerName());
		serverInfo.setServiceHeadFace(vo.getServerHeadUrl());
		Intent intent = new Intent(mContext, XChatAct.class);
		intent.putExtra(XChatAct.REQUEST_FROM_PARAM, XChatAct.REQUEST_FORM_CHATLIST);
		intent.putExtra(XChatAct.SERVER_INFO_PARAM, serverInfo);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregistered here because onCreate registered it; calling unregisterReceiver for a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_LIST_WHAT) {
				// The whole list is replaced, and emptyView is shown only when no partners are
				// stored.
				itemList.clear();
				itemList.addAll(itemListTemp);
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	}

	private class FriendAdapter extends BaseAdapter {
		public int getCount() {
			return itemList.size();
		}

		public Object getItem(int position) {
			return itemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// There is no view holder, so each call looks up the row's views again with
				// findViewById.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.x_friendlist_item, null);
			}
			// The name falls back to XmppStringUtil.getUserNameByJid of the jid when no server
			// name is stored. A message with content type 2 shows "[图片]" instead of its stored
			// content.
			XChartMsgVo vo = itemList.get(position);
			((RemoteImageView) convertView.findViewById(R.id.friend_item_iv_head)).setImageUrlRound(vo.getServerHeadUrl(), PublicUtil.dip2px(20));
			((TextView) convertView.findViewById(R.id.friend_item_tv_name)).setText(vo.getServerName() != null ? vo.getServerName()
					: XmppStringUtil.getUserNameByJid(vo.getServerJid()));
			((TextView) convertView.findViewById(R.id.friend_item_tv_msg)).setText(
					vo.getMsgContentType() != null && vo.getMsgContentType() == 2 ? "[图片]" : vo.getMsgContent());
			((TextView) convertView.findViewById(R.id.friend_item_tv_time)).setText(vo.getLastMsgTime());
			TextView count = (TextView) convertView.findViewById(R.id.friend_item_tv_count);
			count.setText(String.valueOf(vo.getNotReadMsgSum()));
			// The unread badge is hidden when the count is 0.
			count.setVisibility(vo.getNotReadMsgSum() > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
