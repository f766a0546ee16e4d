/*
 * Base class for chat screens that start or stop XChatService and show its connection status. A
 * subclass calls regisConnectBroadcast to listen for the "xmpp_connecting" and "xmpp_login"
 * broadcasts. The receiver turns their int "status" extra into a message in tv_tipMsg, and on
 * status 5 it calls onLoginSuccess. onDestroy unregisters the receiver.
 */
package cn.cyrenia.yygy_ass.activity.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.service.XChatService;

public abstract class XBaseAct extends BaseAct {
	protected TextView tv_tipMsg;

	protected void connnectXmppService() {
		Intent intent = new Intent(this, XChatService.class);
		startService(intent);
	}

	protected void disConnnectXmppService() {
		Intent intent = new Intent(this, XChatService.class);
		stopService(intent);
	}

	protected void regisConnectBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("xmpp_connecting");
		filter.addAction("xmpp_login");
		// onDestroy always unregisters receiverReconnect, because the field is never null, so each
		// subclass must call this once before it is destroyed.
		registerReceiver(receiverReconnect, filter);
	}

	private BroadcastReceiver receiverReconnect = new BroadcastReceiver() {

		@SuppressWarnings("incomplete-switch")
		public void onReceive(Context context, Intent intent) {
			String value;
			// A missing extra reads as -1, falls to the default case and clears the tip text.
			int status = intent.getIntExtra("status", -1);
			switch (status) {
				case 3 :
					value = "服务器连接中";
					break;
				case 1 :
					value = "服务器连接成功";
					break;
				case 2 :
					value = "服务器连接失败";
					break;
				case 4 :
					value = "服务器连接失败,服务器异常";
					break;
				case 5 :
					value = "登录成功";
					onLoginSuccess();
					break;
				case 8 :
					value = "登录失败,账户或者密码错误";
					break;
				case 10 :
					value = "未知异常";
					break;
				case 9 :
					value = "服务器连接失败";
					break;
				default :
					value = "";
			}
			// tv_tipMsg is left for subclasses to assign; while it is null, a status only has an
			// effect through onLoginSuccess.
			if (tv_tipMsg != null) {
				tv_tipMsg.setText(value);
			}
		}
	};

	abstract void onLoginSuccess();

	protected void onDestroy() {
		super.onDestroy();
		if (receiverReconnect != null) {
			unregisterReceiver(receiverReconnect);
		}
	}

}
