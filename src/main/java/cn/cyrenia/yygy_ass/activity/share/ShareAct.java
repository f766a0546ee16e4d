/*
 * Offers three ways to pass on one link: share to WeChat, share to QQ, or copy it to the
 * clipboard. onCreate reads "shareUrl", "shareDescription" and an optional "title" from the Intent
 * and URL-decodes the link. initWidget then builds a single UMWeb object that both share actions
 * reuse. Each option has a row and a button that reach the same onClick case. Share outcomes
 * return through shareListener as toasts, and onActivityResult and onDestroy pass control to
 * UMShareAPI so the library can finish the share and release its resources.
 */
package cn.cyrenia.yygy_ass.activity.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 分享app框
 *
 */

public class ShareAct extends BaseAct implements View.OnClickListener{
	
	private String url = "";
	
	private TextView tv_cancel;
	private LinearLayout ll_weixinfriend,ll_sms,ll_copy;//分享到微信、QQ，复制链接
	private Button btn_weixinfriend,btn_sms,btn_copy;
	
	private String shareUrl;//分享链接
	private String shareTitle;//分享标题
	private String shareDescription;//分享描述
	private UMWeb web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareact);
		
		// This default title is kept unless the Intent carries a non-empty "title" extra.
		shareTitle = "配送接单";
		url = this.getIntent().getStringExtra("shareUrl"); 
		shareDescription = this.getIntent().getStringExtra("shareDescription");
		String tempTitle = this.getIntent().getStringExtra("title");
		if(StringUtil.isNotNull(tempTitle)){
			shareTitle = tempTitle;
		}
		
		try {
			// Percent escapes in the link are decoded, so "%3A" becomes ":"; shareUrl is set only
			// here, and if the exception path is taken it stays null, which turns the copy option
			// into a no-op.
			this.shareUrl = URLDecoder.decode(url,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		initWidget();
	}
	
	private void initWidget(){
		
		ll_weixinfriend = (LinearLayout) findViewById(R.id.shareact_ll_weixinfriend);
		ll_sms = (LinearLayout) findViewById(R.id.shareact_ll_sms);
		ll_copy = (LinearLayout) findViewById(R.id.shareact_ll_copy);
		tv_cancel = (TextView) findViewById(R.id.shareact_tv_cancel);
		
		btn_sms = (Button) findViewById(R.id.shareact_btn_sms);
		btn_weixinfriend = (Button) findViewById(R.id.shareact_btn_weixinfriend);
		btn_copy = (Button) findViewById(R.id.shareact_btn_copy);
		
		//友盟初始化
		web = new UMWeb(shareUrl);
		web.setTitle(shareTitle);//标题
		// The thumbnail is a bitmap converted from a local drawable, so sharing needs no image
		// download.
		web.setThumb(new UMImage(this, FunctionPublic.drawableToBitamp(getResources().getDrawable(R.drawable.share_img_bg))));  //本地缩略图
		web.setDescription(shareDescription);//描述
		
		ll_weixinfriend.setOnClickListener(this);
		btn_weixinfriend.setOnClickListener(this);
		
		btn_copy.setOnClickListener(this);
		btn_sms.setOnClickListener(this);
		
		ll_sms.setOnClickListener(this);
		ll_copy.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		
		// The rows with the sms ids start a QQ share, so they are shown only when a QQ key is
		// configured.
		if(StringUtil.isNotNull(HQCHApplication.QQ_KEY)){
			ll_sms.setVisibility(View.VISIBLE);
		}else{
			ll_sms.setVisibility(View.GONE);
		}
		
		// The WeChat row is likewise hidden when no WeChat key is set.
		if(StringUtil.isNotNull(HQCHApplication.WX_KEY)){
			ll_weixinfriend.setVisibility(View.VISIBLE);
		}else{
			ll_weixinfriend.setVisibility(View.GONE);
		}

		// Storage permissions are requested only on API 23 and up, with request code 123; the
		// result callback below ignores the outcome, so the share options work the same whether or
		// not the user grants them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},123);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareact_ll_weixinfriend:
		// The row and its button fall through to the same share call, so tapping either one has
		// the same effect.
		case R.id.shareact_btn_weixinfriend:
			// Every share sends the same UMWeb built in initWidget, so title, description, link
			// and thumbnail are fixed for the life of the screen.
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello").withMedia(web).setCallback(shareListener).share();
			break;
		case R.id.shareact_ll_sms:
		case R.id.shareact_btn_sms:
			new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText("hello").withMedia(web).setCallback(shareListener).share();
			break;
		case R.id.shareact_ll_copy:
		case R.id.shareact_btn_copy:
			// An empty link does nothing and keeps the screen open; otherwise the link goes to the
			// clipboard, a toast confirms it, and the screen closes.
			if(StringUtil.isNotNull(shareUrl)){
				ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(shareUrl);
				this.initToast("链接已复制", Toast.LENGTH_SHORT);
				finish();
			}
			break;
		case R.id.shareact_tv_cancel:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * Share outcomes only show a toast; the screen stays open after a share, whatever the result.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(ShareAct.this, "成功 了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			// The error toast appends the library's exception message to the failure text.
			Toast.makeText(ShareAct.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ShareAct.this, "取消了", Toast.LENGTH_LONG).show();
			
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 分享结果交给友盟处理
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The share API instance is released when the screen is destroyed.
		UMShareAPI.get(this).release();
	}

}
