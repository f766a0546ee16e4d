/*
 * Shows one published item as a web page: the intent's "title" goes into the top bar, and its
 * "url" is loaded into the WebView with JavaScript on and a plain WebViewClient. The left top-bar
 * button closes the screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.BaseAct;

/**
 * 信息发布详情：网页显示信息的分享链接
 */
public class InfoReleaseDetail extends BaseAct implements View.OnClickListener {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inforelease_detail);

		Button btn_back = (Button) findViewById(R.id.topmenu_btn_left);
		btn_back.setOnClickListener(this);
		((TextView) findViewById(R.id.topmenu_tv_title)).setText(getIntent().getStringExtra("title"));

		mWebView = (WebView) findViewById(R.id.inforelease_detail_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// With a WebViewClient set, links followed in the page open inside this WebView instead of
		// being handed to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topmenu_btn_left) {
			finish();
		}
	}
}
