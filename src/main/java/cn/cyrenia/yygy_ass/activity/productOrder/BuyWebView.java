/*
 * Opens a URL passed in the intent in a WebView, with the intent's title in the top bar and a back
 * button that closes the screen. onCreate reads the extras first; initWidget then either sets up
 * the WebView or shows a toast and finishes when no URL was given. Links starting with the WeChat
 * pay or Alipay schemes are handed to an external app through an ACTION_VIEW intent, and every
 * other link loads inside the same WebView. A progress bar follows page loading and hides once
 * progress reaches 100.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.yygy_ass.R;

public class BuyWebView extends Activity{
	private WebView mWebView;
	private TextView tv_title;
	private Button btn_back;
	/**
	 * Address from the intent extra "urlStr"; null means there is nothing to show.
	 */
	private String urlStr;
	private String title;
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_webview);
		urlStr = getIntent().getStringExtra("urlStr");
		title = getIntent().getStringExtra("title");
		initWidget();
	}

	private void initWidget() {
		btn_back = (Button) findViewById(R.id.topmenu_btn_left);
		tv_title = (TextView)findViewById(R.id.topmenu_tv_title);
		// A missing title leaves the layout's default text in place.
		if (title!=null) {
			tv_title.setText(title);
		}
		mWebView = (WebView) findViewById(R.id.buy_webview);
		progressBar = (ProgressBar)findViewById(R.id.buy_webview_progressbar);
		
		//设置按钮 点击背景变化
		ButtonColorFilter.setButtonFocusChanged(btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (urlStr!=null) {//传递过来的有url地址
			initWebView();
		}else {
			Toast.makeText(this, "url地址错误", Toast.LENGTH_SHORT).show();
			// finish is called during onCreate, so the screen closes without showing a page.
			finish();
		}
		
	}
	private void initWebView() {
		// Caching is turned off and the cache cleared before loading, so each visit fetches fresh
		// pages; file access is disabled for this view.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); 
		mWebView.requestFocus();
		mWebView.clearCache(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println(">>>URL>>>" + url);
				//加载微信的支付
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						BuyWebView.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(BuyWebView.this, "未安装相应支付应用", Toast.LENGTH_SHORT).show();
					}
					return true;
					// 判断是否是支付宝格式的链接
				} else if (url.startsWith("alipays://")
						|| url.startsWith("alipay://")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						BuyWebView.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(BuyWebView.this, "未安装相应支付应用", Toast.LENGTH_SHORT).show();
					}
					return true;
					// 其他链接在当前页面加载
				} else{
					// Loading the link here and returning true keeps navigation inside this
					// WebView instead of an external browser.
					view.loadUrl(url);
				}

				return true;
				
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any value below 100 shows the bar at that progress; 100 hides it.
				if(newProgress!=100){
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}else{ 
					progressBar.setVisibility(View.GONE);
				}
			}
		});  
		// Loading starts only after both clients are set, so the first page's links and progress
		// already go through them.
		mWebView.loadUrl(urlStr);
	}

	
	
	
}
