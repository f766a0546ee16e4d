/*
 * Renders one editable line of a product description as text, image or video, and forwards its
 * menu and content taps to listeners. The line's state lives in a ProductLineCellVo that the
 * constructor takes and the setters write into, while the views only show it. init picks which
 * content view is visible from the vo's type, so the vo must be set before init runs. Videos are
 * shown by wrapping a resolved player URL in an iframe page loaded into a fresh WebView. Images
 * load asynchronously through Glide and are scaled down to fit the line width.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.product.ProductLineCellVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ProductAddLineCell extends RelativeLayout implements View.OnClickListener{
	private EditText et_content;//文字内容
	private TextView tv_video;//视频路径
	private FrameLayout fra_video;
	private ImageView img;//图片展示
	private LinearLayout ll_add,ll_up,ll_link,ll_del;//加入，上移 ，链接，删除
	private ProductLineCellVo lineCellVo;//行类型数据
	
	private ProductAddLineOnMenuClickListener productAddLineOnMenuClickListener;
	private ProductAddLineOnCellClickListener productAddLineOnCellClickListener;
	private Context mContext;
	/**
	 * Computed once per instance from the screen width stored in YYGYContants, minus 10dp on each
	 * side; images wider than this are scaled down to it.
	 */
	private int showWidth = YYGYContants.screenWidth - PublicUtil.dip2px(20);//一行的显示长度（左右两边分别留10dp）

	public ProductAddLineCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ProductAddLineCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Stores the vo and context before init, since init's type switch reads the vo and Glide and
	 * the WebView later use the context.
	 */
	public ProductAddLineCell(Context context,ProductLineCellVo lineCellVo) {
		super(context);
		this.lineCellVo = lineCellVo;
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.product_addline_cell, this, true);
		et_content = (EditText)findViewById(R.id.productaddline_et_content);
		tv_video = (TextView)findViewById(R.id.productaddline_tv_video);
		fra_video = (FrameLayout)findViewById(R.id.productaddline_fra_video);
	    img = (ImageView)findViewById(R.id.productaddline_img);
	    
	    // All three content views start hidden and the switch below shows only the one matching
	    // the line type, so an unknown type shows none of them.
	    et_content.setVisibility(View.GONE);
	    fra_video.setVisibility(View.GONE);
	    img.setVisibility(View.GONE);
		ll_add = (LinearLayout)findViewById(R.id.productaddline_ll_add);
		ll_up = (LinearLayout)findViewById(R.id.productaddline_ll_up);
		ll_link = (LinearLayout)findViewById(R.id.productaddline_ll_link);
		ll_del = (LinearLayout)findViewById(R.id.productaddline_ll_del);
		
		ll_add.setOnClickListener(this);
		ll_up.setOnClickListener(this);
		ll_link.setOnClickListener(this);
		ll_del.setOnClickListener(this);
		img.setOnClickListener(this);
		tv_video.setOnClickListener(this);
		
		if(lineCellVo != null){
			//根据传过来的vo的条目类型，显示对应的控件
			switch (lineCellVo.getType()) {
			case 1://文字
				et_content.setVisibility(View.VISIBLE);
				break;
			case 2://图片
				img.setVisibility(View.VISIBLE);
				break;
			case 3://视频
				fra_video.setVisibility(View.VISIBLE);
				ll_link.setVisibility(View.GONE);//视频的添加视频连接入口隐藏
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Menu taps send codes delete 1, move up 2, link 3, add 4 to the menu listener; taps on
		// the video text or the image send 5 or 1 to the cell listener. Each passes the current
		// line position and type, and nothing is sent while the matching listener is unset.
		switch (v.getId()) {
		case R.id.productaddline_ll_add:
			//加入该行
			if(productAddLineOnMenuClickListener != null){
				productAddLineOnMenuClickListener.onMenuClick(4, lineCellVo.getLinePos(), lineCellVo.getType());
			}
			break;
		case R.id.productaddline_ll_up:
			//上移
			if(productAddLineOnMenuClickListener != null){
				productAddLineOnMenuClickListener.onMenuClick(2, lineCellVo.getLinePos(), lineCellVo.getType());
			}
			break;
		case R.id.productaddline_ll_link:
			//链接
			if(productAddLineOnMenuClickListener != null){
				productAddLineOnMenuClickListener.onMenuClick(3, lineCellVo.getLinePos(), lineCellVo.getType());
			}
			break;
		case R.id.productaddline_ll_del:
			//删除该行
			if(productAddLineOnMenuClickListener != null){
				productAddLineOnMenuClickListener.onMenuClick(1, lineCellVo.getLinePos(), lineCellVo.getType());
			}
			break;
		case R.id.productaddline_tv_video:
			//添加视频
			System.out.println(">>>click>>>");
			if(productAddLineOnCellClickListener != null){
				productAddLineOnCellClickListener.onCellClickListener(5, lineCellVo.getLinePos(), lineCellVo.getType());
			}
			break;
		case R.id.productaddline_img:
			//添加图片
			if(productAddLineOnCellClickListener != null){
				productAddLineOnCellClickListener.onCellClickListener(1, lineCellVo.getLinePos(), lineCellVo.getType());
			}
			break;
		default:
			break;
		}
	}
	
	/** 初始化数据 */
	public void initData(ProductLineCellVo lineCellVo){
		// Copies a saved vo into this cell: text and video go to the views, the image is reloaded,
		// and the remaining fields are written into this cell's own vo rather than replacing it.
		et_content.setText(lineCellVo.getText());
		tv_video.setText(lineCellVo.getVideoUrl());
		// The WebView player is built only for a non-empty video URL; the raw URL was already put
		// into tv_video above.
		if(StringUtil.isNotNull(lineCellVo.getVideoUrl())){
			this.setVideoUrl(lineCellVo.getVideoUrl());
		}
		loadAndSetPicUrl(lineCellVo.getPicUrl());
		//保留上次的缓存数据
		this.lineCellVo.setPicLocalPath(lineCellVo.getPicLocalPath());
		this.lineCellVo.setLinePos(lineCellVo.getLinePos());
		this.lineCellVo.setLinkUrl(lineCellVo.getLinkUrl());
		this.lineCellVo.setIsLink(lineCellVo.getIsLink());
		this.setPicSize(lineCellVo.getPicWidth(), lineCellVo.getPicHeight());
		this.lineCellVo.setVideoUrl(lineCellVo.getVideoUrl());
	}
	
	public void setLinePos(int pos){
		lineCellVo.setLinePos(pos);
		// The first line has nowhere to move up to, so its move-up entry is hidden.
		if(lineCellVo.getLinePos() == 0){
			ll_up.setVisibility(View.GONE);
		}else{
			ll_up.setVisibility(View.VISIBLE);
		}
	}
	
	public int getLinePos(){
		return lineCellVo.getLinePos();
	}
	
	public ProductLineCellVo getLineCellVo() {
		return lineCellVo;
	}

	public ProductLineCellVo getLineSaveData(){
		// Typed text lives only in the EditText until this call copies it into the vo, so call it
		// before saving the line.
		lineCellVo.setText(et_content.getText().toString());
		return lineCellVo;
	}


	/**
	 * 设置缩略图
	 * @param savePath 图片路径
	 */
	public void loadAndSetPicUrl(String savePath){
		System.out.println(">>>>>设置文件路径.>>>>"+savePath);
		// The path is stored in the vo at once, but the bitmap arrives later in Glide's callback,
		// after this method has returned.
		lineCellVo.setPicUrl(savePath);
		Glide.with(mContext)
		.load(savePath)
		.asBitmap()
		.into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap,
					GlideAnimation<? super Bitmap> arg1) {
				img.setImageBitmap(bitmap);
				float bitmapWidth = bitmap.getWidth();//获取图片原始宽
				float bitmapHeight = bitmap.getHeight();//获取图片原始高
				
				float showHeight = bitmapHeight;//展示的高
				// Wider images are scaled to showWidth keeping their ratio, e.g. 1440x900 with
				// showWidth 1060 gives 1060x662 (662.5 truncated); narrower images keep their own
				// size.
				if(bitmapWidth > showWidth){
					showHeight = (showWidth * bitmapHeight ) / bitmapWidth; //展示图片的宽高按照原图片的比例展示
					bitmapWidth = showWidth; 
				}
				img.getLayoutParams().width = (int)bitmapWidth;
				img.getLayoutParams().height = (int)showHeight;
			}
		});
	}
	
	public void setPicUrl(String picUrl){
		lineCellVo.setPicUrl(picUrl);
	}
	
	public void setPicSize(String width,String height){
		lineCellVo.setPicWidth(width);
		lineCellVo.setPicHeight(height);
	}
	/** 获取图片在线路径*/
	public String getPicUrl(){
		return lineCellVo.getPicUrl();
	}
	
	/** 设置图片唯一标志 */
	public void setPicUrlUUID(String picUuid){
		lineCellVo.setPicUrlUUID(picUuid);
	}
	
	/** 获取图片唯一标志 */
	public String getPicUrlUUID(){
		return lineCellVo.getPicUrlUUID();
	}
	

	/** 设置本地图片路径 */
	public void setPicLocalPath(String picLocalPath){
		lineCellVo.setPicLocalPath(picLocalPath);
	}
	/** 获取本地图片路径*/
	public String getPicLocalPath(){
		return lineCellVo.getPicLocalPath();
	}
	
	/** 设置链接 */
	public void setLinkUrl(String url){
		//设置链接的时候，isLink变为有链接
		if(StringUtil.isNull(url)){
			// An empty or null url stores isLink 0 and an empty string. Any other url stores isLink 1
			// with the url.
			lineCellVo.setIsLink(0);
			lineCellVo.setLinkUrl("");
		}else{
			lineCellVo.setIsLink(1);
			lineCellVo.setLinkUrl(url);
		}
		
	}
	
	/** 设置视频链接 */
	public void setVideoUrl(String url){
		lineCellVo.setVideoUrl(url);
		tv_video.setText(url);
		// The new player is built before the old one is removed, and the old WebView is destroyed
		// only after it leaves the frame, so the frame holds at most one player.
		WebView webView = getVideoWebView(url);
		View oldVideo = fra_video.getChildAt(0);
		fra_video.removeAllViews();
		if(oldVideo instanceof WebView){
			((WebView)oldVideo).destroy();
		}
		fra_video.addView(webView);
		
	}
	
	/** 设置菜单点击监听 */
	public void setProductAddLineOnMenuClickListener(ProductAddLineOnMenuClickListener productAddLineOnMenuClickListener){
		this.productAddLineOnMenuClickListener = productAddLineOnMenuClickListener;
	}
	/** 设置Cell非菜单部分的点击监听 */
	public void setProductAddLineOnCellClickListener(ProductAddLineOnCellClickListener productAddLineOnCellClickListener){
		this.productAddLineOnCellClickListener = productAddLineOnCellClickListener;
	}
	
	/**
	 * Implemented by the owner of the line list to act on a menu tap for the given line position
	 * and cell type.
	 */
	public interface ProductAddLineOnMenuClickListener{
		public void onMenuClick(int menuType,int linPos,int cellType);
	}
	
	public interface ProductAddLineOnCellClickListener{
		public void onCellClickListener(int clickType,int linPos,int cellType);
	}
	
	/**
	 * 获取视频地址
	 * @param videoUrl 原始视频地址
	 * @return 包含视频iframe的html，无法解析时返回null
	 */
	private String getVideUrl(String videoUrl){
		String sb = null;
		String tmpUrl = PublicUtil.getVideoUrlByVideoIdType(videoUrl);
		// Returns null when the URL cannot be resolved to a player address; htmlEncode escapes
		// quotes and angle brackets so the address stays inside the src attribute.
		if(StringUtil.isNotNull(tmpUrl)){
			sb = "<style type=\"text/css\">*{margin:0;padding:0;}</style>" +
					"<iframe id=\"IFeditValue\" style=\"height:100%;width:100%;\" src=\""+TextUtils.htmlEncode(tmpUrl)+"\"  frameborder=\"0\"></iframe>";
		}
		 		
		return sb;
	}
	
	/**
	 * 获取webview播放器实例，专门处理帖子中的类似iframe的视频
	 * @param url 视频地址
	 * @return  返回一个webview播放器实例
	 */
	private WebView getVideoWebView(String url){
		WebView webView = new WebView(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		WebSettings webSetting = webView.getSettings();
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setSavePassword(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setAllowFileAccess(true);
		webSetting.setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.clearCache(true);

		// Exposes InJavaScriptLocalObj to page script under the name java_obj; its getSource only
		// prints what it receives.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from navigating to links clicked inside the
				// player page.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

		});
		// Any exception from loading is printed and the WebView is still returned, so the frame
		// gets a view even if the page failed to load.
		try {
			webView.loadDataWithBaseURL(null, getVideUrl(url), "text/html", "utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return webView;
	}
	
	
	public final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void getSource(String html) {
			// 根据方法名被调用，实现向指定方法中传值
			// html为要传过去的值
			System.out.println(">>>HTML>>>>"+html);

		}
	}
	
	
}
