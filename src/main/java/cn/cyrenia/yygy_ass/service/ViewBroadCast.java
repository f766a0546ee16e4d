/*
 * Starts the polling service on any received broadcast, but only when the stored user accepts
 * messages and the push type is not "1".
 */
package cn.cyrenia.yygy_ass.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.HQCHApplication;

public class ViewBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ClientPersionInfo clientPersionInfo = new ClientPersionInfo(context);
		if ("1".equals(clientPersionInfo.getReceiveMsg())
				&& !"1".equals(HQCHApplication.PUSH_TYPE)) {
			// Starting a running service again reruns its start callback, which polls once more.
			Intent startServiceIntent = new Intent(context, ViewLBSService.class);
			context.startService(startServiceIntent);
		}
		
	}
	

}
