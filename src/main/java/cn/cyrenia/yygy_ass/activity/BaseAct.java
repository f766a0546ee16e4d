package cn.cyrenia.yygy_ass.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * Activity base of most screens: BaseCompactAct's helpers plus mContext and the one-argument
 * loading dialog.
 */
public class BaseAct extends BaseCompactAct {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	protected Dialog createLoadingDialog(int msg) {
		return createLoadingDialog(msg, this);
	}

	/**
	 * Registers a receiver of the app's own broadcasts; from API 33 as not exported, so broadcasts
	 * from other apps stay out of it.
	 */
	protected void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
}
