/*
 * Adds a tip to an existing order. onCreate binds the views and reads "orderId". Pressing sure
 * checks that the amount field is not empty, then dataAddTips shows the loading dialog and posts
 * the parameters as JSON through WebServicePool. The reply comes back to MyHandler with what
 * WHAT_DATA_ADD_TIPS; the handler hides the dialog and, only on a successful result, shows a toast
 * and finishes. Cancel simply closes the screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

/**
 * 追加打赏界面
 * 
 */
public class TakeawayDataTipsAct extends BaseAct implements View.OnClickListener {
	//追加打赏：
	public final int WHAT_DATA_ADD_TIPS=1;
	/**
	 * Filled in by ButterKnife.bind in onCreate, so the binding class can set these
	 * package-visible fields.
	 */
	@BindView(R.id.takeaway_data_tips_et_tips)
	EditText et_tips;
	@BindView(R.id.takeaway_data_tips_btn_sure)
	Button btn_sure;
	@BindView(R.id.takeaway_data_tips_btn_cancel)
	Button btn_cancel;

	/**
	 * Created in initWidget, before any request, so the reply always has a handler to arrive on.
	 */
	private MyHandler handler;
	
	/**
	 * Read from the "orderId" extra and sent as typed; if the extra is absent, the map carries
	 * null for this key.
	 */
	private String orderId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_data_tips_dialog);
		// Binding must follow setContentView, because the views are looked up in that layout.
		ButterKnife.bind(this);
		orderId = getIntent().getStringExtra("orderId");
		initWidget();
	}

	private void initWidget() {
		handler = new MyHandler();
		// The dialog is created once here, shown by dataAddTips and hidden by the handler.
		this.loadDialog = createLoadingDialog(R.string.loaddata);
		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);

	}

	public final String METHOD_DATA_ADD_TIPS="dataAddTips";
	/**
	 * Builds the request from the current user's app id, user type and user id, plus the order id
	 * and the tip text as typed; onClick only guarantees the text is not empty.
	 */
	public void dataAddTips() {
		loadDialog.show();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appId", this.getInfo().getCurrentAppId());
		paramsMap.put("userType", this.getInfo().getUserType());
		paramsMap.put("userId", this.getInfo().getUserId());
		paramsMap.put("orderId",orderId);
		paramsMap.put("tips", et_tips.getText().toString());
		// WHAT_DATA_ADD_TIPS is the id that comes back in msg.what, which ties the reply to the
		// handler branch below; METHOD_DATA_ADD_TIPS names the remote method.
		WebServicePool pool = new WebServicePool(WHAT_DATA_ADD_TIPS, handler,
				"json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
				YYGYContants.HELP_V2_WS, METHOD_DATA_ADD_TIPS);
		pool.doRequest(pool);
	}

	private class MyHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// The reply text is read from the "soresult" key of the message's bundle.
			String resultStr = msg.getData().getString("soresult");
			if (msg.what == WHAT_DATA_ADD_TIPS) {
				loadDialog.hide();
				// Only a true result leads to the toast and finish; otherwise the screen stays
				// open with the dialog hidden, so the user can submit again.
				if (checkResultRetMsg(resultStr,"追加打赏失败,请重试")) {
					initToast("追加打赏成功",1);
					finish();
					
				}
			}
		}
	};


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.takeaway_data_tips_btn_sure:
			// An empty amount stops here with a toast, and no request is sent.
			if (StringUtil.isNull(et_tips.getText().toString())) {
				initToast("打赏金额不能为空",0);
				return;
			}
            dataAddTips();
			break;
		case R.id.takeaway_data_tips_btn_cancel:
			finish();
			break;
			default:break;
		}
	}
}
