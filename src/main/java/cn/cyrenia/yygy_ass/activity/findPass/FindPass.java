/*
 * Drives a three-step password recovery screen: the user enters an account, confirms an SMS code,
 * then sets a new password, with panels shown or hidden to mark the current step. Each step sends
 * a JSON request through WebServicePool, tagged with a WHAT_ code and the shared handler.
 * MyHandler then switches on that code to advance the step, show errors or fall back to a picture
 * code. A background thread drives the resend countdown by posting WHAT_WAITTIME ticks to the same
 * handler. findPassVo and smsCodeContent are shared state filled by responses and input callbacks.
 */
package cn.cyrenia.yygy_ass.activity.findPass;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.FindPassVo;
import cn.cyrenia.mcd.widget.DialogWithPicValidate;
import cn.cyrenia.mcd.widget.VerificationCodeView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.util.HashMap;
import java.util.Map;

public class FindPass extends BaseAct implements View.OnClickListener
{
	private Button btn_menuLeft;
	private TextView tv_title;
	
	private MyHandler handler;
	
	private Button btn_account_next,btn_smscode_Next,btn_submitNewPass;
	private LinearLayout ll_account,ll_smsCode,ll_newPass;
	private EditText et_username,et_newPass; 
	
	/**
	 * Holds the most recently parsed response, from either the SMS send or the picture-code
	 * request, whichever arrived last.
	 */
	private FindPassVo findPassVo;

	private TextView vertify_tv_phone,vertify_tv_second,vertify_tv_secondMsg;
	
	/**
	 * Remote method names passed to WebServicePool; each request method below uses exactly one of
	 * them.
	 */
	private String METHOD_CODE = "getPicCode";
	private String METHOD_SMSCODE="getSmsCode";
	private String METHOD_UPDATEPASS="updatePassowrd";
	private String METHOD_CHECKSMSCODE = "checkSmsCode";// 校验短信验证码
	
	/**
	 * Request tags echoed back as msg.what, so MyHandler knows which response or tick it is
	 * handling.
	 */
	private final int WHAT_SMSCODE = 1,WHAT_WAITTIME=2,WHAT_CODE=3,WHAT_UPDATEPASS=4,WHAT_CHECKSMSCODE=5;
	
	private VerificationCodeView verificationCodeView;
	
	/**
	 * Seconds left before another SMS may be requested; written by the countdown thread and read
	 * by the handler when it updates the label.
	 */
	private int waitSecond;
	/**
	 * Set in onDestroy so the countdown loop exits after its current one-second sleep.
	 */
	boolean isCountStop = false;
    
	private DialogWithPicValidate dialogWithPicValidate;
	/**
	 * Current content of the code input, refreshed on every completion or deletion; the SMS check
	 * and the password update both send it.
	 */
	String smsCodeContent;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.findpass);
        
        // The handler must exist before any request is built, since every WebServicePool receives
        // it.
        handler = new MyHandler();
		loadDialog = createLoadingDialog(R.string.loaddata);
		
        initBaseData();
        
        initView();
        
        initSmsCodeWidget();
        
        initTopMenu();
        
        intiNewPassView();
    }
    
    private void initView(){
    	ll_account = (LinearLayout)findViewById(R.id.verfity_ll_account_root);
    	ll_smsCode = (LinearLayout)findViewById(R.id.verfity_ll_smscode_root);
    	// Only the account panel starts visible; the other two panels appear when server responses
    	// move the flow forward.
    	ll_smsCode.setVisibility(View.GONE);
    	btn_account_next = (Button)findViewById(R.id.findpass_btn_next);
    	
    	et_username = (EditText)findViewById(R.id.findpass_et_username);
    	
    	btn_account_next.setOnClickListener(this);

    }
    
    private void intiNewPassView(){
    	ll_newPass = (LinearLayout)findViewById(R.id.verfity_ll_newpass_root);
    	et_newPass = (EditText)findViewById(R.id.findpass_newpass_et_newpass);
    	btn_submitNewPass =(Button)findViewById(R.id.findpass_newpass_btn_submit);
    	btn_submitNewPass.setOnClickListener(this);
    	ll_newPass.setVisibility(View.GONE);
    }
    
    private void initSmsCodeWidget()
    {
    	verificationCodeView = (VerificationCodeView) findViewById(R.id.verfity_verificationCodeView);
    	btn_smscode_Next = (Button)findViewById(R.id.verfity_btn_next);
    	
    	vertify_tv_phone = (TextView)findViewById(R.id.verfity_tv_phone);
    	vertify_tv_second = (TextView)findViewById(R.id.verfity_tv_second);
    	vertify_tv_secondMsg = (TextView)findViewById(R.id.verfity_tv_second_msg);
   
    	((GradientDrawable)btn_smscode_Next.getBackground()).
    	setColor(FunctionPublic.convertColor(HQCHApplication.PERSIONCENTER_TOP_COLOR));

        // Both callbacks re-read the whole input, so smsCodeContent always mirrors what the view
        // currently shows, including partial input after a deletion.
        verificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener()
        {

			@Override
			public void inputComplete()
			{
				Log.i("icv_input", "input complete");
				smsCodeContent=verificationCodeView.getInputContent();
			}

			@Override
			public void deleteContent()
			{
				Log.i("icv_delete", "content deleted");
				smsCodeContent=verificationCodeView.getInputContent();
			}


        });
        
        btn_smscode_Next.setOnClickListener(this);
        verificationCodeView.performClick();
    }

    private void initTopMenu(){
    	tv_title = (TextView)findViewById(R.id.topmenu_tv_title);
    	tv_title.setText(R.string.id_380);
    	btn_menuLeft = (Button)findViewById(R.id.topmenu_btn_left);
    	btn_menuLeft.setBackgroundResource(R.drawable.style_back);
    	btn_menuLeft.setVisibility(View.VISIBLE);
    	btn_menuLeft.setOnClickListener(this);
    }

	/**
	 * Sends the account and the typed SMS code; a passing result reveals the new-password panel in
	 * MyHandler.
	 */
	private void checkSmsCode(int what){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("account",getAccount());
		map.put("smsCode", smsCodeContent);
		WebServicePool wp = new WebServicePool(what,handler,"json",PublicUtil.map2Json(map),"http://ws.service.example",YYGYContants.HELP_V2_WS,METHOD_CHECKSMSCODE);
		wp.doRequest(wp);
	}
    
    private void getPicCode(int what){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("account",getAccount());
    	WebServicePool wp = new WebServicePool(what,handler,"json",PublicUtil.map2Json(map),"http://ws.service.example",YYGYContants.HELP_V2_WS,METHOD_CODE);
		wp.doRequest(wp);
    }
    
    /**
     * An empty imageCode is sent on the first attempt and on resend; a non-empty one comes from
     * the picture dialog after the server asked for it.
     */
    private void getSmsCode(int what,String imageCode){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("account",getAccount());
    	map.put("imageCode", imageCode);
    	WebServicePool wp = new WebServicePool(what,handler,"json",PublicUtil.map2Json(map),"http://ws.service.example",YYGYContants.HELP_V2_WS,METHOD_SMSCODE);
		wp.doRequest(wp);
    }
    
    /**
     * Sends account, SMS code and the new password together, so the server checks the code again
     * when the password is changed.
     */
    private void updatePass(int what){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("account",getAccount());
    	map.put("smsCode", smsCodeContent);
    	map.put("password", et_newPass.getText().toString());
    	
    	WebServicePool wp = new WebServicePool(what,handler,"json",PublicUtil.map2Json(map),"http://ws.service.example",YYGYContants.HELP_V2_WS,METHOD_UPDATEPASS);
		wp.doRequest(wp);
    }
    
    private String getAccount(){
    	String account = et_username.getText().toString();
    	// Replaces full-width colons with ASCII ones, e.g. "a：b" becomes "a:b", before the account
    	// goes into any request.
    	account = account.replace("：", ":");
    	return account;
    }
    
	private class MyHandler extends Handler { 
		public MyHandler() { 
		} 
		
		@Override 
		public void handleMessage(Message msg) { 
			super.handleMessage(msg); 
			msg.getData();
			Bundle bundle = msg.getData();
			// The response text is read from the "soresult" key of the message bundle; countdown
			// ticks carry no such value.
			String result = bundle.getString("soresult");
			switch (msg.what) { 
				case WHAT_SMSCODE: { 
					if (loadDialog != null)
					{
						loadDialog.dismiss();
					}
					findPassVo = JsonParserDyn.parseJson2Vo(result, FindPassVo.class);
					
					if (findPassVo != null) {
						// A retFlag of 1 means the SMS was sent. The flag is checked before
						// needImageCode, so a picture code is only requested when sending failed.
						if(findPassVo.getRetFlag() == 1){
							initToast("验证码发送成功", 1);
							vertify_tv_phone.setText("验证码已发送至 "+findPassVo.getSmsPhone());
							ll_account.setVisibility(View.GONE);
							ll_smsCode.setVisibility(View.VISIBLE);
							ll_newPass.setVisibility(View.GONE);
							// The send time and window are stored in YYGYContants statics, and
							// countdown derives its remaining seconds from them.
							YYGYContants.SMS_LAST_SENDTIME = System.currentTimeMillis();
							// The server gives the wait in minutes; e.g. 2 becomes 120 seconds.
							YYGYContants.SMS_COUTTIME = findPassVo.getWaitTime()*60;//分钟转换为秒
							countdown();
						}else if("1".equals(findPassVo.getNeedImageCode())){
							loadDialog.show();
							getPicCode(WHAT_CODE);
						}else{
							initToast(findPassVo.getRetMsg(), 1);
						}
					}else{
						initToast("获取失败", 1);
					}
					break;
				}
				case WHAT_WAITTIME:{
					vertify_tv_second.setText(""+waitSecond);//设置倒计时
					
					// At zero the label turns into a resend link that repeats the SMS request
					// without a picture code.
					if(waitSecond<=0){
						vertify_tv_second.setText("重新发送验证码");
						vertify_tv_second.setClickable(true);
						vertify_tv_secondMsg.setVisibility(View.GONE);
						vertify_tv_second.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								loadDialog.show();
								getSmsCode(WHAT_SMSCODE, "");
							}
						});
					}else{
						vertify_tv_second.setClickable(false);
						vertify_tv_secondMsg.setVisibility(View.VISIBLE);
					}
					break;
				}
				case WHAT_CODE:{
					if (loadDialog != null)
					{
						loadDialog.dismiss();
					}
					
					if(checkResult(result,"验证码获取失败,请重试",null)){
						findPassVo = JsonParserDyn.parseJson2Vo(result, FindPassVo.class);
						if (findPassVo != null) {
							// Shows the picture dialog or, if it already exists, refreshes its
							// image with the new URL.
							showPicVertifyCode(findPassVo.getImageURL());
						}else{
							initToast("获取失败", 1);
						}
					}
					break;
				}
				case WHAT_UPDATEPASS:{
					if (loadDialog != null)
					{
						loadDialog.dismiss();
					}
					
					// Only this call passes a success text; on success the screen closes.
					if(checkResult(result,"更新失败,请重试","修改成功")){
						finish();
					}
					break;
				}
				case WHAT_CHECKSMSCODE:{
					if (loadDialog != null)
					{
						loadDialog.dismiss();
					}
					
					if(checkResult(result,"验证码错误,请重新输入",null)){
						
						ll_newPass.setVisibility(View.VISIBLE);
						ll_smsCode.setVisibility(View.GONE);
						ll_account.setVisibility(View.GONE);
					}
					break;
				}
				default:
					break;
			}
		} 
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.findpass_btn_next:
				if(StringUtil.isNotNull(et_username.getText().toString())){
					loadDialog.show();
					getSmsCode(WHAT_SMSCODE,"");
				}else{
					initToast("请输入账号", 0);
				}
			break;
			case R.id.verfity_btn_next:
				if(StringUtil.isNotNull(smsCodeContent)){
					// Codes shorter than six characters are rejected locally; longer ones are
					// still sent.
					if(!(smsCodeContent.length()<6)){
						loadDialog.show();
						checkSmsCode(WHAT_CHECKSMSCODE);
					}else{
						initToast("请输入6位验证码", 0);
					}
				}else{
					initToast("请输入验证码后提交", 0);
				}
			
			break;
			case R.id.findpass_newpass_btn_submit:
				if(StringUtil.isNull(et_newPass.getText().toString().trim())){
					initToast("请输入新密码", 0);
				}else if((et_newPass.getText().toString().trim().length()<6)||(et_newPass.getText().toString().trim().length()>20)){
					initToast("请设置6-20位的密码", 0);
				}else{
					loadDialog.show();
					updatePass(WHAT_UPDATEPASS);
				}
			break;
			case R.id.topmenu_btn_left:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 图片验证
	 */
	private void showPicVertifyCode(String imgUrl){
		if (dialogWithPicValidate == null)
		{
			 // The dialog is built once and reused, so later picture-code responses only swap its
			 // image.
			 dialogWithPicValidate = new DialogWithPicValidate.Builder(this).setPositiveButton(R.string.id_381, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						
						if(StringUtil.isNull(dialogWithPicValidate.getText().trim())){
							initToast("请输入验证码",0);
							return;
						}
						
						// Fewer than four trimmed characters count as incomplete. On confirm the
						// dialog submits the code as imageCode to the SMS request and closes.
						if(dialogWithPicValidate.getText().trim().length()<4){
							initToast("请输入完整验证码",0);
							return;
						}
						
						getSmsCode(WHAT_SMSCODE, dialogWithPicValidate.getText().trim());
						dialogWithPicValidate.dismiss();
						loadDialog.show();
					}
				})
				.setNegativeButton(R.string.id_333,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).create();
			 
			 dialogWithPicValidate.setImageUrlSetting(imgUrl,new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Tapping the image requests a fresh picture, whose response comes back
					// through WHAT_CODE to this method.
					getPicCode(WHAT_CODE);
				}
			}); 
		}

		if (!dialogWithPicValidate.isShowing())
		{
			dialogWithPicValidate.show();
		}

		dialogWithPicValidate.setImageUrl(imgUrl);

		// Clearing the alt-focusable flag and forcing the soft input visible lets the keyboard
		// open for the dialog's text field.
		dialogWithPicValidate.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialogWithPicValidate.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	private void countdown(){
		// Elapsed seconds since the last send. E.g. a 120 s window sent 30 s ago leaves waitSecond
		// at 90, while 120 or more elapsed starts no thread.
		int diffTime = (int)((System.currentTimeMillis()-YYGYContants.SMS_LAST_SENDTIME)/1000);//差了几秒
		if(diffTime<0||diffTime>=YYGYContants.SMS_COUTTIME){//超出倒计时时长就直接跳出，不开启倒计时
			return;
		}else if(diffTime==0){
			waitSecond = YYGYContants.SMS_COUTTIME;
		}else{
			waitSecond = YYGYContants.SMS_COUTTIME - diffTime;
		}
		(new Thread(new Runnable() {
			
			@Override
			public void run() {
	 			// Each pass sleeps one second, then posts a tick, then decrements, so the handler
	 			// reads waitSecond just before it drops.
	 			while(waitSecond>0&&!isCountStop){
					try {
						Thread.sleep(1000);
						handler.sendEmptyMessage(WHAT_WAITTIME);
						waitSecond--;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		})).start();
		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isCountStop = true;
	}
	
	@Override
	public void onBackPressed()
	{
		// From the new-password step, Back returns to the SMS step instead of closing the screen.
		if(ll_newPass.getVisibility()==View.VISIBLE){
			ll_newPass.setVisibility(View.GONE);
			ll_smsCode.setVisibility(View.VISIBLE);
		}else{
			this.finish();
		}
	}
}
