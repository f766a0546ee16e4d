/*
 * Hosts a web payment page. onCreate reads the "urlStr" and "title" extras. initWidget wires the
 * header and then either builds the WebView or closes with a toast when no URL was passed.
 * initWebView sets up the settings, cookies, clients and the script bridge, then loads the page.
 * WeChat and Alipay scheme links are handed to an external app through ACTION_VIEW, while any
 * other link loads in the same view. The page reports the outcome through the "requestFromJs"
 * bridge: jsRequest parses the JSON, sets RESULT_OK or RESULT_CANCELED for the caller and closes
 * the screen.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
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
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.PayResultVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

/**
 * 支付
 * 
 */
public class TakeAwayShopPayWebView extends BaseAct {
    /**
     * Shown with the current value while a page loads, and hidden once onProgressChanged reports
     * 100.
     */
    private ProgressBar progressBar; // 进度条
    private WebView mWebView; // WebView主件
    private Button btn_back;  //返回
    /**
     * Taken from the "urlStr" extra; when it is null, initWidget shows an error toast and finishes
     * without setting up the WebView.
     */
    private String urlStr;//url
    /**
     * Taken from the "title" extra; it is only written to the header when non-null, otherwise the
     * layout's own text stays.
     */
    private String title; //标题
    private TextView tv_title;//标题
    /**
     * Marked for API 21 because the call chain down to initWebView uses setMixedContentMode and
     * setAcceptThirdPartyCookies, which exist only from Lollipop on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidget runs, because every findViewById there looks
        // inside it.
        setContentView(R.layout.buy_webview);
        urlStr = getIntent().getStringExtra("urlStr");
        title = getIntent().getStringExtra("title");
        // Runs after both extras are read, since initWidget branches on urlStr and uses title.
        initWidget();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWidget() {
        btn_back = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        if (title != null ) {
            tv_title.setText(title);
        }
        mWebView = (WebView) findViewById(R.id.buy_webview);
        progressBar = (ProgressBar) findViewById(R.id.buy_webview_progressbar);
        ButtonColorFilter.setButtonFocusChanged(btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling setResult, so a caller waiting for a result receives the
                // default RESULT_CANCELED.
                finish();
            }
        });
        // A missing URL ends the screen at once instead of loading a blank WebView.
        if (urlStr != null) {
            initWebView();
        } else {
            Toast.makeText(this, "url地址错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Passing true drops disk-cached files as well as memory, so the page starts from an empty
        // cache.
        mWebView.clearCache(true);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置缓存模式
        webSettings.setDomStorageEnabled(true); // 开启DOM storage API 功能
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A null string makes the WebView fall back to its default user agent.
        webSettings.setUserAgentString(null);
        // This replaces the LOAD_CACHE_ELSE_NETWORK mode set a few lines above, so LOAD_NO_CACHE
        // is the mode in effect.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);// 设置H5的缓存打开,默认关闭
        webSettings.setDomStorageEnabled(true);// 存储开启
        webSettings.setDatabaseEnabled(true);// 存储开启
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);    //单列布局
        webSettings.setUseWideViewPort( true );
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);

        // Cookies, including third-party cookies for this view, are accepted, so the loaded pages
        // can keep cookies that are set across domains.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView,true);
        // When SDK is 19 or above, TEXT_AUTOSIZING replaces the NARROW_COLUMNS algorithm set
        // above; below 19, NARROW_COLUMNS stays.
        if (YYGYContants.SDK >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);      //安卓4.4及以上
        }
        //加入WebViewClient监听
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(">>>URL>>>"+url);
                // The WeChat pay link goes to whatever app handles the scheme. If none is
                // installed, ActivityNotFoundException is caught, a toast is shown and the current
                // page stays.
                if(url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(TakeAwayShopPayWebView.this, "未安装相应支付应用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }else if(url.startsWith("alipays://") || url.startsWith("alipay://")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(TakeAwayShopPayWebView.this, "未安装相应支付应用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Any other link is loaded in this same view, so navigation stays inside the
                // activity.
                view.loadUrl(url);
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
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values 0 to 99 show the bar with that value (for example 45 shows it at 45);
                // exactly 100 hides it.
                if (newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // The bridge is registered before loadUrl below, so the page's script can call
        // requestFromJs.jsRequest from the first load onward.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(this),
                "requestFromJs");
        // 加载需要显示的网页
        mWebView.loadUrl(urlStr);
    }

    /**
     * An inner class, so jsRequest can call the activity's setResult, initToast and finish
     * directly.
     */
    private class MyJavaScriptInterface {
        public MyJavaScriptInterface(Context context) {
        }

        /**
         * js传过来的支付结果
         * @param result
         */
        @JavascriptInterface
        public void jsRequest(final String result) {
            System.out.println(">>>result>>>"+result);
            // The page's JSON is mapped onto PayResultVo; when the parse returns null, nothing
            // happens and the screen stays open.
            PayResultVo resultVo = (PayResultVo) JsonParserDyn.parseJson2Vo(result, PayResultVo.class);
            if (resultVo != null) {
                // Only a status of exactly "00" counts as success. Any other status, including
                // null, takes the failure branch.
                if ("00".equals(resultVo.getStatus())) {    //支付成功
                    // The caller of this activity receives RESULT_OK before the screen closes.
                    setResult(Activity.RESULT_OK);
                    initToast("支付成功", Toast.LENGTH_SHORT);
                    finish();
                } else {    //支付失败
                    setResult(Activity.RESULT_CANCELED);
                    // The server's message is appended to the failure text, for example "支付失败:"
                    // followed by getMsg().
                    initToast("支付失败:" + resultVo.getMsg(), Toast.LENGTH_SHORT);
                    finish();
                }
            }
        }
    }
}
