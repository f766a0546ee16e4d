/*
 * Shows a page in a full-screen WebView: the URL and optional title come from the "urlStr" and
 * "title" Intent extras, a progress bar tracks loading, and the back button closes the activity.
 */
package cn.cyrenia.yygy_ass.activity.form;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.yygy_ass.R;

/**
 *填表详情-WebView
 *
 */
public class FormDetailWebView extends Activity {
	//---------------参数---------------------
	private Button btn_back;
	private WebView mWebView;
	private TextView tv_title;
	private String title;
	private String urlStr;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_webview);
		// Both extras may be absent; a missing title leaves the default title text, and a missing
		// URL ends the activity.
		urlStr = this.getIntent().getStringExtra("urlStr");
		title= this.getIntent().getStringExtra("title");
		System.out.println(urlStr);
		initWidget();
	}
	
	private void initWidget(){
		btn_back = (Button) findViewById(R.id.topmenu_btn_left);
		btn_back.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
		if(title!=null){
			tv_title.setText(title);
		
		}
		mWebView = (WebView) findViewById(R.id.buy_webview);
		progressBar=(ProgressBar) findViewById(R.id.buy_webview_progressbar);
		ButtonColorFilter.setButtonFocusChanged(btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FormDetailWebView.this.finish();
			}
		});
	
		// Without a URL, a toast is shown and the activity finishes before any web view setup.
		if(urlStr != null){
			initWebView();
		}else{
			Toast.makeText(this, "url地址错误", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
	
	/**
	 * 初始化webview
	 */
	private void initWebView() {
		// Caching is turned off and the cache cleared so each visit loads the page anew;
		// JavaScript and plugins are enabled.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    mWebView.requestFocus();
		mWebView.clearCache(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setAllowFileAccess(true);
		
	
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				// Defers to the default alert handling.
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar shows and tracks progress until it reaches 100, then it is hidden.
				if(newProgress != 100){
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				else{
					progressBar.setVisibility(View.GONE);
				}	
			}
		});
		
		mWebView.loadUrl(urlStr);
	
	}
}
