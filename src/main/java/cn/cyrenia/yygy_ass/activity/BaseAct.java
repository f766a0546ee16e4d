package cn.cyrenia.yygy_ass.activity;

import android.app.Dialog;
import android.content.Context;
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
}
