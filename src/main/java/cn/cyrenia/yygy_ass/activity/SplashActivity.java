/*
 * Splash screen that waits one second and then opens LoginActivity when no user id is stored, or
 * MainNew otherwise. Either way it adds FLAG_ACTIVITY_CLEAR_TOP and finishes itself, so it is not
 * left on the back stack.
 */
package cn.cyrenia.yygy_ass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cyrenia.yygy_ass.R;

public class SplashActivity extends BaseAct{
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The Handler is created in onCreate on the main thread, so handleMessage runs there and
		// may start activities.
		MyHandler handler = new MyHandler();
		// The message code 0 is not read; only the 1000 ms delay matters.
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	protected class MyHandler extends Handler{
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// A null user id means no one is logged in.
			if(getInfo().getUserId()==null){
				
				Intent intent = new Intent(SplashActivity.this,LoginActivity.class);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(SplashActivity.this,MainNew.class);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				finish();
			}
			
		}
		
	}

}
