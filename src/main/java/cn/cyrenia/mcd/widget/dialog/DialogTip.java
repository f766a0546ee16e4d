/*
 * Shows a small status dialog whose text starts as "loading". Calling onEnd switches the text to
 * "SUCCESS" and posts a message that closes the dialog 5000 ms later, through a handler owned by
 * the dialog.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.yygy_ass.R;

public class DialogTip extends Dialog {
	private final int WHAT_SUCCESS = 1;
	private final int WHAT_ERROR = 2;
	private Context mContext;
	private TextView tipTextView;
	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that builds the
	 * dialog, and the delayed close runs on that thread.
	 */
	private MyHandler mHandler;
	
	public DialogTip(Context context) {
		super(context);
		this.mContext = context;
		
		mHandler = new MyHandler();
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);

		tipTextView = (TextView) view.findViewById(R.id.tipTextView); // 提示文字
		tipTextView.setText("loading");// 设置加载信息
		
		setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void onEnd(){
		tipTextView.setText("SUCCESS");
		mHandler.sendEmptyMessageDelayed(WHAT_SUCCESS,5000);
	}
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only WHAT_SUCCESS closes the dialog; any other message code is ignored.
			if(msg.what == WHAT_SUCCESS){
				dismiss();
			}
			
		}
	}
}
