/*
 * Shows one product's detail screen. onCreate reads the product id from the launching intent,
 * builds the views and sends a web-service request whose reply comes back through MyHandler. On
 * success the handler parses the JSON into a BuyProductVo and calls setData. setData fills the
 * price, stock and comment labels, builds the image gallery with its position dots and loads the
 * decoded HTML description into a WebView. On a failed or rejected reply the loading widget shows
 * an error with a reload callback that repeats the same request. productVo, pics and arrImageView
 * are shared between these steps, so setData and the gallery code run only after a parsed reply is
 * stored.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.BuyProductVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 产品详细
 */
public class BuyProductDetail extends BaseAct implements View.OnClickListener{

	/**
	 * Service method name passed to WebServicePool in getData.
	 */
	private final static String PRODUCT_DETAIL="products_share";
	/**
	 * Message code used both when sending the request and to pick the branch in MyHandler.
	 */
	private final static int GET_WHAT = 1;
	/**
	 * Holds the activity itself, used as the Context for the gallery adapter and the dot views.
	 */
	private Context context = this;
	private TextView tv_name;
	private TextView tv_name2;
	private LinearLayout lin_point;//点
	private TextView tv_price;
	private TextView tv_orgPrice;
	private TextView tv_number;
	private TextView tv_sotre;
	private TextView tv_storenull;
	private TextView tv_commentcount;//评论计数
	private Button btn_back;//返回菜单
	private Button btn_share;//分享按钮
	private Button btn_collection;//收藏
	private Button btn_add;
	private Gallery gallery;
	private RelativeLayout rel_chat;
	private RelativeLayout rel_gallery;
	private WebView web_detail;
	TextView tv_blank3;
	TextView tv_lin4;
	TextView tv_line5;

	
	/**
	 * Image URLs for the gallery, set in initGalleryData; its length decides whether dots are
	 * drawn.
	 */
	private String[] pics;
	/**
	 * Dot views in the same order as pics; changePoint indexes it by gallery position.
	 */
	private ArrayList<ImageView> arrImageView;
	private BuyProductVo productVo;
	private MyHandler handler;
	private Dialog loadDialog;
	private RelativeLayout rel_buycar;
	private TextView tv_carnumber;
	private LinearLayout ll_comment;
	LinearLayout ll_store;
	TextView tv_storeName;
	TextView tv_storeNum;
	Button btn_store;
	ImageView iv_storeImg;
	/**
	 * Product id from the intent extra "id"; it is sent with every request, including reloads.
	 */
	private String productId;
	private LoadDataProgress load;//loading
	private boolean isFinish=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_productdetail);
		
		// Must be read before getData, which puts it into the request map.
		productId = getIntent().getStringExtra("id");
		loadDialog = createLoadingDialog(R.string.loaddata);
		// The no-argument Handler binds to the looper of the thread creating it, here the main
		// thread, so replies can touch views.
		handler=new MyHandler();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// The loading overlay stays until MyHandler hides it or replaces it with an error.
		load.show(R.string.loaddata);
		initWidget();
		
		//访问数据
		getData(GET_WHAT);
	}

	@Override
	protected void onResume() {
		super.onResume();			
	}
    
	

	/**
	 * 初始化布局
	 */
	private void initWidget(){
		RelativeLayout rel_topmenu = (RelativeLayout) findViewById(R.id.buy_rel_topmenubg);
		FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, rel_topmenu);
		
		btn_back = (Button) findViewById(R.id.buy_topmenu_btn_back);
		btn_share = (Button) findViewById(R.id.buy_topmenu_btn_right);
		ButtonColorFilter.setButtonFocusChanged(btn_share);
		ButtonColorFilter.setButtonFocusChanged(btn_back);
		btn_collection = (Button)findViewById(R.id.buy_topmenu_btn_collection);
		ButtonColorFilter.setButtonFocusChanged(btn_collection);
		btn_add = (Button)findViewById(R.id.buy_productdetail_btn_add);
		ButtonColorFilter.setButtonFocusChanged(btn_add);
		rel_chat = (RelativeLayout) findViewById(R.id.buy_topmenu_rel_chat);
		rel_chat.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.buy_productdetail_gallery);
		lin_point = (LinearLayout) findViewById(R.id.buy_productdetail_point);
		rel_gallery = (RelativeLayout) findViewById(R.id.buy_productdetail_rel_gallery);
		// The gallery container gets a fixed height converted from 260 rather than wrapping its
		// images.
		rel_gallery.getLayoutParams().height=FunctionPublic.getConvertValue(260);
		tv_name = (TextView) findViewById(R.id.buy_topmenu_tv_name);
		tv_price = (TextView) findViewById(R.id.buy_productdetail_tv_price);
		tv_orgPrice = (TextView) findViewById(R.id.buy_productdetail_tv_orgprice);
		tv_name2 = (TextView) findViewById(R.id.buy_productdetail_tv_title);
		tv_number = (TextView) findViewById(R.id.buy_productdetail_tv_number);
		tv_sotre = (TextView) findViewById(R.id.buy_productdetail_tv_store);
		tv_storenull = (TextView) findViewById(R.id.buy_productdetail_tv_store_null);
		web_detail = (WebView) findViewById(R.id.buy_productdetail_web_detail);
		rel_buycar=(RelativeLayout) findViewById(R.id.dyn_productdetail_rel_buycar);
		tv_carnumber=(TextView) findViewById(R.id.dyn_productdetail_tv_carnumber);
		rel_buycar.setOnClickListener(this);
		ll_comment=(LinearLayout) findViewById(R.id.buy_productdetail_ll_comment);
		ll_comment.setOnClickListener(this);
		tv_commentcount=(TextView)findViewById(R.id.buy_productdetail_tv_commentnumber);
		//供应商入口
		ll_store=(LinearLayout)findViewById(R.id.buy_productdetail_ll_store);
		tv_storeName = (TextView) findViewById(R.id.buy_product_tv_storename);
		tv_storeNum = (TextView) findViewById(R.id.buy_product_tv_num);
		btn_store = (Button) findViewById(R.id.buy_product_btn_store);
		tv_lin4=(TextView) findViewById(R.id.buy_productdetail_tv_lin4);
		tv_line5=(TextView) findViewById(R.id.buy_productdetail_tv_lin5);
		tv_blank3=(TextView) findViewById(R.id.buy_productdetail_tv_blank3);
		iv_storeImg = (ImageView) findViewById(R.id.buy_product_iv_storeimg);
		
		// The supplier entry and its separator lines start hidden; showStoreEntry reveals the same
		// four views.
		ll_store.setVisibility(View.GONE);
		tv_line5.setVisibility(View.GONE);
		tv_lin4.setVisibility(View.GONE);
		tv_blank3.setVisibility(View.GONE);
	}

	/**
	 * 显示供应商入口
	 */
	private void showStoreEntry(){
		ll_store.setVisibility(View.VISIBLE);
		tv_line5.setVisibility(View.VISIBLE);
		tv_lin4.setVisibility(View.VISIBLE);
		tv_blank3.setVisibility(View.VISIBLE);
	}
	/**
	 * Copies productVo into the views; it is called only from MyHandler after a parsed and checked
	 * reply, so productVo is non-null here.
	 */
	private void setData(){
		//产品转向
		if("0".equals(productVo.getMatch())){
			initToast("访问失败", 0);
			finish();
		}

		// The collection and add buttons get their click listener only once data has arrived.
		btn_collection.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		tv_name.setText(productVo.getTitle());
		tv_name2.setText(productVo.getTitle());
		// Prices are shown as returned by the service, with the yuan sign in front.
		tv_price.setText("￥"+productVo.getPrice());
		tv_orgPrice.setText("￥"+productVo.getOriPrice());
		// An original price of exactly "0.00" hides the struck-through price; INVISIBLE keeps its
		// space in the layout.
		if("0.00".equals(productVo.getOriPrice())){
			tv_orgPrice.setVisibility(View.INVISIBLE);
		}
		tv_commentcount.setText(productVo.getCommentCount()+ "条评价");
		//添加中间横线
		tv_orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		tv_number.setText("累计出售: "+productVo.getSoldCount());
		// A stock count of zero or below shows the label with no number plus the out-of-stock
		// view; for example 0 gives "剩馀库存: " and a visible tv_storenull, while 12 gives "剩馀库存: 12"
		// and hides it.
		if(productVo.getProductSum()<=0){
			tv_sotre.setText("剩馀库存: ");
			tv_storenull.setVisibility(View.VISIBLE);
		}else{
			tv_sotre.setText("剩馀库存: "+productVo.getProductSum());
			tv_storenull.setVisibility(View.GONE);
		}
		
		//处理galleryPic
		initGalleryData();
		
		//处理主内容
		web_detail.getSettings().setDefaultTextEncodingName("UTF-8"); 
		// Returning true from shouldOverrideUrlLoading keeps links inside the description from
		// navigating anywhere.
		web_detail.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 不跳转任何链接
				return true;
			}
		});
		try {
			// The description arrives URL-encoded, so it is decoded as UTF-8 first; if decoding
			// fails the stack trace is printed and nothing is loaded.
			String html = URLDecoder.decode(productVo.getMainPara(), "utf-8");
			web_detail.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 从网络取数据
	 */
	private void getData(int what) {
		// Builds the request as a JSON map of id, isNeedMatch 0 and the current app id; the reply
		// is posted to handler with what as its message code.
		Map<String,Object> maps = new HashMap<String,Object>();
		maps.put("id", productId);
		maps.put("isNeedMatch", 0);
		maps.put("appId", getInfo().getCurrentAppId());
		WebServicePool pool = new WebServicePool(what, handler, "json", map2Json(maps), "http://ws.service.example",
				YYGYContants.HELP_WS, PRODUCT_DETAIL);
		pool.doRequest(pool);
	}
	
	private void initGalleryData(){
		
		// pics comes from the semicolon-separated productPic, so "a.jpg;b.jpg" gives two entries;
		// when that is empty it falls back to the single picPath.
		if (StringUtil.isNotNull(productVo.getProductPic())) {
			pics = productVo.getProductPic().split(";");
		}else {
			pics = new String[1];
			pics[0] = productVo.getPicPath();
		}
		if (pics != null) {
			gallery.setAdapter(new ImageAdapter(context, pics));
			// Dots are drawn only for two or more images, and the selection listener checks the
			// same condition, so arrImageView is touched only when it was built.
			if (pics.length > 1) {
				initPoint(0);
			}

			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					if (pics.length > 1) {
						changePoint(position);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
		}
	}
	
	@Override
	public void onClick(View v) {
		// Of the views that register this listener, only the back button has a case; it closes the
		// screen.
		switch (v.getId()) {
		case R.id.buy_topmenu_btn_back:
			finish();
			break;
		}
	}
	
	
    /**
     * Rebuilds one dot per picture, red at startPosition and gray elsewhere; each dot is 5
     * converted units square with 10-pixel margins.
     */
    private void initPoint(int startPosition){
    	lin_point.removeAllViews();
    	arrImageView = new ArrayList<ImageView>();
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FunctionPublic.getConvertValue(5), FunctionPublic.getConvertValue(5));
    	params.setMargins(10, 10, 10, 10);
    	for (int i = 0; i < pics.length; i++) {
			ImageView point = new ImageView(context);
			point.setBackgroundResource(R.drawable.point_gray);
			if(i==startPosition){
				point.setBackgroundResource(R.drawable.point_red);
			}
			arrImageView.add(point);
			lin_point.addView(point,params);
		}
    }
    
    /**
     * Repaints every dot, red for the selected gallery position and gray for the rest; a position
     * at or beyond arrImageView.size() turns all dots gray.
     */
    public void changePoint(int position){
    	for(int i=0;i<arrImageView.size();i++){
    		if(i==position){
    			arrImageView.get(i).setBackgroundResource(R.drawable.point_red);
    			lin_point.invalidate();
    		}else{
    			arrImageView.get(i).setBackgroundResource(R.drawable.point_gray);
    			lin_point.invalidate();
    		}
    	}
    }
    
    /**
     * Runs on the main thread and turns each reply with what equal to GET_WHAT into either the
     * filled screen or the retry error; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = null;
			String result = "";
			bundle = msg.getData();
			// The reply text is read from the "soresult" bundle entry, then tested against the
			// service's error markers and parsed.
			result = bundle.getString("soresult");
			switch (msg.what) {
			case GET_WHAT:
				// NO_DATA or WEB_ERROR replies show the error state with a retry callback that
				// shows loading again and repeats getData.
				if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
					load.showError(R.string.loadfail, true, false,"255");
					load.setInterfaceRef(new IReloadDataProgress() {
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							//访问网络
							getData(GET_WHAT);
						}
					});
					
				} else {
					// The overlay is hidden before parsing; checkResult then decides between
					// filling the views and showing the same retry error.
					load.hidden();
					productVo = JsonParserDyn.parseJson2Vo(result, BuyProductVo.class);
					if(checkResult(result, "数据获取失败", null)){
						if (productVo != null) {
							setData();
						}
					}else{//checkResult
						load.showError(R.string.loadfail, true, false,"255");
						load.setInterfaceRef(new IReloadDataProgress() {
							@Override
							public void reloadData() {
								load.show(R.string.loaddata);
								//访问网络
								getData(GET_WHAT);
							}
						});
					}
				}

				break;
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Serves one RemoteImageView per URL, reusing convertView through the ListItemHolder stored in
	 * its tag.
	 */
	private class ImageAdapter extends BaseAdapter {

		private String[] pics;
		private Context context;

		public ImageAdapter(Context context, String[] picUrl) {
			this.context = context;
			this.pics = picUrl;
		}

		public int getCount() {
			return pics.length;
		}

		public Object getItem(int position) {
			return pics[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View contentView;
			ListItemHolder holder;
			// New views get the default image, fit-centre scaling and full-size gallery layout
			// params; recycled views keep these and only receive a new URL.
			if (convertView == null) {
				holder = new ListItemHolder();
				holder.mImageView = new RemoteImageView(context);
				holder.mImageView.setAdjustViewBounds(true);
				holder.mImageView.setDefaultImage(R.drawable.def_images_100);
				holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				 holder.mImageView.setLayoutParams(new
				 Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				contentView = holder.mImageView;
				contentView.setTag(holder);
			} else {
				holder = (ListItemHolder) convertView.getTag();
				contentView = convertView;
			}

			// Loads this position's URL into the image, replacing whatever a recycled view last
			// showed.
			if (pics.length > position)
				holder.mImageView.setImageUrl(pics[position]);

			return contentView;
		}

	}

	/**
	 * Stored as the view tag so getView can recover the image from a recycled view.
	 */
	static class ListItemHolder {
		RemoteImageView mImageView;
		
	}

}
