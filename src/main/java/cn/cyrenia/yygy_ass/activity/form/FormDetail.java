/*
 * Shows one form's detail screen: a WebView header with the form page, which can be folded and
 * expanded, a latest-reply block with up to nine pictures, and a paged list of replies below it.
 * onResume resets currentPage to 1 and calls getData. The web service posts its result to
 * MyHandler, which parses it into tempvo and count and calls setData to rebuild the header, append
 * the page to itemList and set which reply buttons show. The activate and close reply buttons ask
 * for confirmation, then call openReply, and its result triggers a fresh page-1 load.
 */
package cn.cyrenia.yygy_ass.activity.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.FormDetailInfoVo;
import cn.cyrenia.mcd.vo.FormDetailVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtnNew;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.FormDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 表单详情
 *
 */
public class FormDetail extends BaseAct implements View.OnClickListener{
	//---------------参数---------------------
	private static final String FORM_DETAIL = "formDetail";
	//请求码
	private static final int DETAIL_WHAT =1;
	/**
	 * Message code for the openReply result; MyHandler's switch on msg.what tells it apart from
	 * DETAIL_WHAT.
	 */
	private static final int OPEN_WHAT =2;

	//-----------------UI----------------------
	@BindView(R.id.btn_back)
	Button btnBack;
	@BindView(R.id.rel_topbar)
	RelativeLayout relTopbar;
	@BindView(R.id.reply_listview)
	PullDownListView replyListview;
	@BindView(R.id.tv_reply)
	TextView tvReply;
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;
	@BindView(R.id.tv_close_reply)
	TextView tvCloseReply;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.tv_act_reply)
	TextView tvActReply;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	//-----------------头部-列表部分------------
	private View headView;
	private FormDetailAdapter adapter;
	TextView tvAppname;
	TextView tvCreatetime;
	TextView tvContent;
	LinearLayout ll_root;
	/**
	 * Side length in pixels of each square thumbnail: screen width minus 50dp, split three ways so
	 * a row holds three pictures; e.g. a 1080px screen with dip2px(50) returning 150 gives
	 * (1080-150)/3 = 310.
	 */
	private int width;
	LinearLayout llNewest;
	//----------------web部分--------------
	WebView mWebView;
	/**
	 * Content height of the WebView, measured after each page load finishes; the expand click uses
	 * it as the unfolded height and it is 0 until the first measurement.
	 */
	int measuredHeight;
	LinearLayout ll_expand;
	LinearLayout ll_fold;
	ImageView iv_cover;
	TextView tv_history;
	//----------------handler--------------
	private MyHandler handler;
	//----------------数据--------------
	private int currentPage =1;
	private String formId;
	private ArrayList<FormDetailVo> itemList = new ArrayList<FormDetailVo>(); //存放回帖列表
	private ArrayList<FormDetailVo> itemListTemp = new ArrayList<FormDetailVo>(); //临时存放分页后的回帖
	FormDetailInfoVo tempvo; //临时存放分页后的vo
	private String count;//总回帖数

	/**
	 * Reused on each picture click; MyClick clears it and refills it from the latest reply's
	 * picture list.
	 */
	private ArrayList<String> urls = new ArrayList<>();


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_detail_layout);
		// Must follow setContentView because the bindings are looked up in the content view; init
		// then uses the bound tvTitle, relTopbar and buttons.
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		// The caller passes formId and title as Intent extras; formId is sent as answerId in both
		// service requests.
		formId = getIntent().getStringExtra("formId");
		tvTitle.setText(getIntent().getStringExtra("title"));
		FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, relTopbar);
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		handler = new MyHandler();

		width=(((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth()- PublicUtil.dip2px(50))/3;
		// Inflated without a parent, so its child views are found through headView and not through
		// the activity.
		headView = LayoutInflater.from(this).inflate(R.layout.form_detail_head, null);
		tvAppname = (TextView) headView.findViewById(R.id.tv_appname);
		tvCreatetime = (TextView) headView.findViewById(R.id.tv_createtime);
		tvContent = (TextView) headView.findViewById(R.id.tv_content);
		ll_root = (LinearLayout) headView.findViewById(R.id.formdetail_item_dyn_add_root);
		llNewest= (LinearLayout) headView.findViewById(R.id.ll_newest);

		mWebView = (WebView) headView.findViewById(R.id.form_webview);
		ll_expand = (LinearLayout) headView.findViewById(R.id.ll_openwebview);
		iv_cover = (ImageView) headView.findViewById(R.id.iv_cover);

		ll_fold = (LinearLayout) headView.findViewById(R.id.ll_closewebview);
		tv_history = (TextView) headView.findViewById(R.id.tv_history);



		// ll_expand gets its listener only in onPageFinished, so the header cannot be expanded
		// before the first page load ends.
		ll_fold.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		tvReply.setOnClickListener(this);
		tvActReply.setOnClickListener(this);
		tvCloseReply.setOnClickListener(this);

		// The header is added here, before setData first attaches the adapter.
		replyListview.addHeaderView(headView);
	}

	/**
	 * Builds the JSON request for the page at currentPage; its pageSize of 20 matches the
	 * full-page check in setData, and the reply comes to handler with what set to requestType.
	 */
	private void getData(int requestType){
		Map<String, Object> paramsMap = new HashMap<String ,Object>();
	    paramsMap.put("memberId", getInfo().getUserId());
	    paramsMap.put("appId", getInfo().getCurrentAppId());
	    paramsMap.put("answerId", formId);
	    paramsMap.put("currentPage", currentPage);
	    paramsMap.put("pageSize", 20);

        String json = map2Json(paramsMap);
		WebServicePool t = new WebServicePool(requestType, handler, "json", json, "http://ws.service.example", YYGYContants.HELP_WS, FORM_DETAIL);
		t.doRequest(t);
	}

	/**
	 * Asks the service to switch replying for this form; callers pass "1" to activate and "0" to
	 * close, and the reply arrives as OPEN_WHAT.
	 */
	private void openReply(int requestType,String isOpenReply){
		Map<String, Object> paramsMap = new HashMap<String ,Object>();
		paramsMap.put("memberId", getInfo().getUserId());
		paramsMap.put("appId", getInfo().getCurrentAppId());
		paramsMap.put("answerId", formId);
		paramsMap.put("type", isOpenReply);

		String json = map2Json(paramsMap);
		WebServicePool t = new WebServicePool(requestType, handler, "json", json, "http://ws.service.example", YYGYContants.HELP_WS, "openReply");
		t.doRequest(t);
	}

	/**
	 * Applies the last parsed tempvo to the screen; it does nothing if parsing gave null.
	 */
	private void setData(){
		if (tempvo!=null){
			// Reloads the form URL on every call, later pages included.
			initWebView();
			// The latest-reply block is filled only on page 1 and only when the response has a
			// newest reply time.
			if (currentPage==1&&tempvo.getNewReplyTime() != null){
				llNewest.setVisibility(View.VISIBLE);
				tvAppname.setText(tempvo.getNewReplyName());
				tvContent.setText(tempvo.getNewReplyContent());
				if (StringUtil.isNull(tempvo.getNewReplyContent())){
					tvContent.setVisibility(View.GONE);
				} else {
					tvContent.setVisibility(View.VISIBLE);
				}
				tvCreatetime.setText(tempvo.getNewReplyTime());
				// Old picture rows are removed so repeated loads do not stack thumbnails.
				ll_root.removeAllViews();
				// Pictures are laid out in up to three rows of three: indices 0-2, 3-5 and 6-8.
				// With 7 pictures that gives rows of 3, 3 and 1, and any index from 9 up is not
				// shown.
				if (tempvo.getNewPiclist() != null) {
					if (tempvo.getNewPiclist().size() > 0) {
						LinearLayout temp1 = new LinearLayout(this);
						temp1.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams temp1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						ll_root.removeAllViews();
						for (int i = 0; i < tempvo.getNewPiclist().size(); i++) {
							if (i < 3) {
								RemoteImageView iv1 = new RemoteImageView(this);
								android.view.ViewGroup.LayoutParams temp1Params1 = new android.view.ViewGroup.LayoutParams(width, width);
								iv1.setImageUrl(tempvo.getNewPiclist().get(i));
								iv1.setScaleType(ImageView.ScaleType.FIT_XY);
								temp1.addView(iv1, temp1Params1);
								((LinearLayout.LayoutParams) iv1.getLayoutParams()).setMargins(5, 5, 5, 5);
								// Passes the picture's index in the whole list so the viewer opens
								// on that picture.
								iv1.setOnClickListener(new MyClick(i));
							}
						}
						ll_root.addView(temp1, temp1Params);
					}
					if (tempvo.getNewPiclist().size() > 3) {
						LinearLayout temp1 = new LinearLayout(this);
						temp1.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams temp1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						for (int i = 0; i < tempvo.getNewPiclist().size(); i++) {
							if (i >= 3 && i < 6) {
								RemoteImageView iv1 = new RemoteImageView(this);
								android.view.ViewGroup.LayoutParams temp1Params1 = new android.view.ViewGroup.LayoutParams(width, width);
								iv1.setImageUrl(tempvo.getNewPiclist().get(i));
								iv1.setScaleType(ImageView.ScaleType.FIT_XY);
								temp1.addView(iv1, temp1Params1);
								((LinearLayout.LayoutParams) iv1.getLayoutParams()).setMargins(5, 5, 5, 5);
								iv1.setOnClickListener(new MyClick(i));
							}
						}
						ll_root.addView(temp1, temp1Params);
					}
					if (tempvo.getNewPiclist().size() > 6) {
						LinearLayout temp1 = new LinearLayout(this);
						temp1.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams temp1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						for (int i = 0; i < tempvo.getNewPiclist().size(); i++) {
							if (i >= 6 && i < 9) {
								RemoteImageView iv1 = new RemoteImageView(this);
								android.view.ViewGroup.LayoutParams temp1Params1 = new android.view.ViewGroup.LayoutParams(width, width);
								iv1.setImageUrl(tempvo.getNewPiclist().get(i));
								iv1.setScaleType(ImageView.ScaleType.FIT_XY);
								temp1.addView(iv1, temp1Params1);
								((LinearLayout.LayoutParams) iv1.getLayoutParams()).setMargins(5, 5, 5, 5);
								iv1.setOnClickListener(new MyClick(i));
							}
						}
						ll_root.addView(temp1, temp1Params);
					}
				}
			}
			// With no newest reply on page 1, the web view fills its parent and the fold controls
			// are hidden. When both fold controls are hidden and a reply exists, the view is
			// collapsed to 180dp with the expand bar shown. An already expanded view, with ll_fold
			// visible, stays as it is.
			if (currentPage==1&&tempvo.getNewReplyTime() == null) {
				mWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
				ll_expand.setVisibility(View.GONE);
				iv_cover.setVisibility(View.GONE);
				ll_fold.setVisibility(View.GONE);
			} else if (currentPage==1 && ll_expand.getVisibility()==View.GONE && ll_fold.getVisibility()==View.GONE) {
				mWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(180)));
				ll_expand.setVisibility(View.VISIBLE);
				iv_cover.setVisibility(View.VISIBLE);
			}

			// Holds only the page just received; it is copied into itemList below.
			itemListTemp = tempvo.getReplyList();
			// 第一页重新加载时先清空旧数据
			if (currentPage == 1) {
				itemList.clear();
			}
			if (itemListTemp != null && itemListTemp.size() > 0) {
				itemList.addAll(itemListTemp);
				// Only a full page of 20 moves currentPage on; a shorter page is taken as the last
				// one.
				if (itemListTemp.size() == 20) {
					currentPage++;
				}
			}
			// The adapter is built once around the itemList instance, so itemList must be cleared
			// and refilled, not replaced, for notifyDataSetChanged to show the changes.
			if(adapter==null){
				adapter = new FormDetailAdapter(FormDetail.this,itemList);
				replyListview.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			if (itemList.size() ==0){
				tv_history.setVisibility(View.GONE);
			} else {
				tv_history.setVisibility(View.VISIBLE);
			}

			// Gives the list footer the server's total reply count and the number loaded so far;
			// an empty list reports 0 of 0.
			if (itemList!= null&& itemList.size()>0) {
				replyListview.onFootNodata(FunctionPublic.str2int(count), itemList.size());
			} else {
				replyListview.onFootNodata(0, 0);
			}

			// Closed replies ("0") show only the activate button. Open replies ("1") show the
			// reply button, plus the close button and divider only when a newest reply exists. Any
			// other value leaves the buttons unchanged.
			if ("0".equals(tempvo.getIsOpenReply())){
				tvReply.setVisibility(View.GONE);
				tvActReply.setVisibility(View.VISIBLE);
				tvCloseReply.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				// The 50dp bottom padding keeps the last rows clear of the bottom button bar.
				replyListview.setPadding(0,0,0,PublicUtil.dip2px(50));
			} else if ("1".equals(tempvo.getIsOpenReply())){
				if (StringUtil.isNotNull(tempvo.getNewReplyTime())){
					tvCloseReply.setVisibility(View.VISIBLE);
					tvReply.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					tvActReply.setVisibility(View.GONE);
				} else {
					tvCloseReply.setVisibility(View.GONE);
					tvReply.setVisibility(View.VISIBLE);
					line.setVisibility(View.GONE);
					tvActReply.setVisibility(View.GONE);
				}

				replyListview.setPadding(0,0,0,PublicUtil.dip2px(50));
			}
		}
	}

	/**
	 * Opens the picture viewer on every picture of the latest reply, including any past the nine
	 * shown, starting at picPos.
	 */
	private class MyClick implements View.OnClickListener {
		int picPos;
		public MyClick(int picPos) {
			this.picPos = picPos;
		}

		@Override
		public void onClick(View v) {
			urls.clear();
			for (int j=0;j<tempvo.getNewPiclist().size();j++){
				if (itemList!= null && tempvo.getNewPiclist().size()>0){
					urls.add(tempvo.getNewPiclist().get(j));
				}
			}

			// Each URL goes into an XChartMsgVo's msgContent, the item type passed to the viewer
			// as PARAM_PICURLS.
			ArrayList<XChartMsgVo> picUrls = new ArrayList<XChartMsgVo>();
			for (int k = 0; k < urls.size(); k++) {
				XChartMsgVo vo = new XChartMsgVo();
				vo.setMsgContent(urls.get(k));
				picUrls.add(vo);
			}
			Log.e("lck","onClick: picUrls--------->" + picUrls.size());
			Log.e("lck","onClick: picPos--------->" + picPos);
			Intent intent = new Intent(FormDetail.this,
					PhotoViewPagerActivity.class);
			intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS,
					picUrls);
			intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION,
					picPos);
			startActivity(intent);
		}
	}

	/**
	 * 初始化webview
	 */
	private void initWebView() {
		// Caching is turned off and the cache cleared so each load fetches the form page anew;
		// JavaScript is enabled for it.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.clearCache(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setAllowFileAccess(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Measures the finished page first, then enables the expand click that needs that
				// height.
				onGetWebContentHeight();
				ll_expand.setOnClickListener(FormDetail.this);
			}
		});
		mWebView.loadUrl(tempvo.getFormUrl());

	}

	/**
	 * Posts the measurement to the WebView's queue. measure(0, 0) uses an unspecified spec, so the
	 * height is what the content wants and not the current 180dp box.
	 */
	@JavascriptInterface
	public void onGetWebContentHeight(){
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.measure(0, 0);
				measuredHeight = mWebView.getMeasuredHeight();
				Log.i("lck", "measuredHeight="+measuredHeight);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the tv_reply case uses this Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			case R.id.ll_openwebview:
				// Unfolds to the last measured content height and swaps the expand bar for the
				// fold bar.
				mWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,measuredHeight));
				ll_expand.setVisibility(View.GONE);
				iv_cover.setVisibility(View.GONE);
				ll_fold.setVisibility(View.VISIBLE);
				break;
		case R.id.ll_closewebview:
			// Folds back to the same 180dp height setData uses.
			mWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(180)));
			ll_expand.setVisibility(View.VISIBLE);
			iv_cover.setVisibility(View.VISIBLE);
			ll_fold.setVisibility(View.GONE);
			break;
			case R.id.tv_reply: //回帖
				intent.setClass(FormDetail.this, FormReply.class);
				intent.putExtra("formId",formId);
				startActivity(intent);
				break;
			case R.id.tv_act_reply:
				// Activation needs confirmation: the positive button shows the loading dialog and
				// sends type "1", Cancel does nothing, and the dialog cannot be dismissed any
				// other way.
				new DialogTwoBtnNew.Builder(mContext)
						.setTitle("激活回复提醒")
						.setMessage("您确认要激活回复吗？激活后，您以及用户皆可在该表单下留言沟通。")
						.setPositiveButton(getResources().getString(R.string.id_255), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								loadDialog.show();
								openReply(OPEN_WHAT,"1");
							}
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
						.setCancelable(false)
						.show();
				break;
			case R.id.tv_close_reply:
				// Same confirmation flow as activation, but sends type "0" to close replies.
				new DialogTwoBtnNew.Builder(mContext)
						.setTitle("关闭回复提醒")
						.setMessage("您确认要关闭回复吗？回复关闭后，您以及用户皆不可在该表单下留言沟通。")
						.setPositiveButton(getResources().getString(R.string.id_255), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								loadDialog.show();
								openReply(OPEN_WHAT,"0");
							}
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
						.setCancelable(false)
						.show();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, e.g. from FormReply, reloads from page 1; setData then
		// clears itemList before adding the new page.
		currentPage=1;
		getData(DETAIL_WHAT);
	}

	// Handler内部类，用于刷新界面控制
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String result = data.getString("soresult");
			switch (msg.what) {
			case DETAIL_WHAT:
				// On NO_DATA or WEB_ERROR the error view is shown, and its retry calls getData
				// again with currentPage unchanged.
				if(WebServiceRequest.NO_DATA.equals(result)||WebServiceRequest.WEB_ERROR.equals(result)){
					load.showError(R.string.loadfail, true, false,"255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							getData(DETAIL_WHAT);
						}
					});
				}else{
					load.hidden();
					// The whole response is parsed into the VO, and the reply total is read
					// separately from its "replyCount" node.
					tempvo = JsonParserUtil.parseJson2Vo(result,FormDetailInfoVo.class);
					count = JsonParserDyn.parseNodeResult(result,"replyCount");
					setData();
				}
				break;
			case OPEN_WHAT:
				// Whatever checkResult returns, the detail is reloaded from page 1 so the reply
				// buttons show the new state.
				loadDialog.hide();
				if(checkResult(result,"操作失败")){
						currentPage = 1;
						getData(DETAIL_WHAT);
				} else {
					currentPage = 1;
					getData(DETAIL_WHAT);
				}
				break;
			}

		}
	}


}
