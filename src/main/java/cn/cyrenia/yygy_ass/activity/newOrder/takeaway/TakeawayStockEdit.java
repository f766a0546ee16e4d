/*
 * Loads one takeaway product from the web service, shows its picture, name, price, stock and
 * package fee, and lets the user edit these, toggle PLUS member pricing, move the product on or
 * off the shelf, and save. onCreate reads shopId and productId from the intent, builds the views
 * and requests the detail. Every response comes back to MyHandler under the request's what code.
 * The detail response fills productDetail and standardList, and setProductData then draws them.
 * For multi-spec products, setMultiStandard builds one row per sub-spec and keeps each row's
 * inputs in parallel lists tagged "i_j". Saving runs checkStockValue, which validates and copies
 * those row inputs into standardList before the request is sent.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.app.Dialog;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayProductStandardValueVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayProductStandardVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopProductVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//外卖商品库存编辑
public class TakeawayStockEdit extends BaseAct implements View.OnClickListener
{

	private Button btn_back,btn_sure;
	
	private Button btn_gounding;
	
	private RemoteImageView img_pic;
	private TextView tv_title,tv_tip,tv_packageName;
	
	private EditText et_price,et_stock,et_plus_price,et_packagePrice;
	
	private RelativeLayout rel_stock,rel_price,rel_tip,rel_plus_price,rel_plus_check,rel_packageFee;
	private Button btn_plus_check;
	
	private LinearLayout ll_standard;
	
	private MyHandler handler;
	private LoadDataProgress load;
	
	
	private String shopId;
	private String productId;
	
	private TakeawayShopProductVo productDetail;
	private ArrayList<TakeawayProductStandardVo> standardList;
	
	/**
	 * The what codes let MyHandler tell responses apart; each one is paired with the web service
	 * method that the request calls.
	 */
	private final int GETTAG_DETAIL_WHAT = 2;
	private final String METHOD_DETAIL = "stockTakeawayProductDetail";
	
	
	private final int SAVE_STOCK_WHAT = 1;
	private final String METHOD_SAVE_STOCK = "editTakeawayProduct";
	
	private final int SAVE_GROUNDING_WHAT = 3;
	private final String METHOD_SAVE_GROUNDING = "takeawayProductPutaway";
	
	private Dialog loadTipDialog;
	
	/**
	 * These three lists are filled in step, one entry per sub-spec row, so the same index in each
	 * refers to the same row; priceTitleList holds one entry per spec group instead. All four stay
	 * empty for single-spec products.
	 */
	private ArrayList<EditText> stockEditTextList = new ArrayList<EditText>();
	private ArrayList<EditText> priceEditTextList = new ArrayList<EditText>();
	private ArrayList<EditText> plusPriceEditTextList = new ArrayList<EditText>();
	private ArrayList<TextView> priceTitleList = new ArrayList<TextView>();
	
	private String saveGroundingStatus;//临时需要保存的上下架状态       商品保存需要上下架状态,故做此处理
	
	/**
	 * Stays 0 until a save or a shelf change succeeds, then becomes 1; it is handed to setResult
	 * only when the top back button is pressed.
	 */
	private int activity4Result = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_stock_edit);
		// getStringExtra returns null for a missing extra, and that null is then put into every
		// request's parameters.
		shopId = getIntent().getStringExtra("shopId");
		productId = getIntent().getStringExtra("productId");
		initWidget();
		
		// One dialog is reused for every save and shelf request: it is shown before the request
		// and hidden in the handler. The detail load uses the LoadDataProgress widget instead.
		loadTipDialog = createLoadingDialog(R.string.loaddata);
		getProductDetail(GETTAG_DETAIL_WHAT);
	}

	private void initWidget()
	{
		btn_back = (Button)findViewById(R.id.takeaway_stockedit_top_btn_back);
		btn_sure = (Button)findViewById(R.id.takeaway_stockedit_top_btn_right);
		
		img_pic = (RemoteImageView)findViewById(R.id.takeaway_stockedit_img);
		tv_title = (TextView)findViewById(R.id.takeaway_stockedit_item_tv_title);
		btn_gounding = (Button)findViewById(R.id.takeaway_stockedit_btn_grounding);
		et_price = (EditText)findViewById(R.id.takeaway_stockedit_et_price);
		et_stock = (EditText)findViewById(R.id.takeaway_stockedit_et_stock);
		tv_tip = (TextView)findViewById(R.id.takeaway_stockedit_tv_tip);
		rel_stock = (RelativeLayout)findViewById(R.id.takeaway_stockedit_rel_stock);
		rel_price = (RelativeLayout)findViewById(R.id.takeaway_stockedit_rel_price);
		rel_tip = (RelativeLayout)findViewById(R.id.takeaway_stockedit_rel_tip);
		
		ll_standard = (LinearLayout)findViewById(R.id.takeaway_stockedit_ll_standardcontent);
		
		rel_plus_price = (RelativeLayout)findViewById(R.id.takeaway_stockedit_rel_price_plus);
		rel_plus_check = (RelativeLayout)findViewById(R.id.takeaway_stockedit_rel_price_plus_check);
		btn_plus_check = (Button)findViewById(R.id.takeaway_stockedit_btn_plus_check);
		et_plus_price = (EditText)findViewById(R.id.takeaway_stockedit_et_price_plus);
		
		et_packagePrice = (EditText)findViewById(R.id.takeaway_stockedit_et_price_package);
		// The filters use the same HQCHApplication.priceAccuracy that checkStockValue passes to
		// checkPointNumber, so input limits and validation agree.
		et_price.setFilters(new InputFilter[] { PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy) });// 输入限制
		et_plus_price.setFilters(new InputFilter[] { PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy) });// 输入限制
		et_packagePrice.setFilters(new InputFilter[] { PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy) });// 输入限制
		
		tv_packageName = (TextView)findViewById(R.id.takeaway_stockedit_et_price_packagename);
		
		rel_packageFee = (RelativeLayout)findViewById(R.id.takeaway_stockedit_rel_packageFeeShowName);
		// The package fee row is shown only when IS_VERSION_TC is 0; checkStockValue uses the same
		// test to decide whether a package fee is required.
		if(HQCHApplication.IS_VERSION_TC == 0)
		{
			rel_packageFee.setVisibility(View.VISIBLE);
		}else
		{
			rel_packageFee.setVisibility(View.GONE);
		}
		
		// The handler must exist before getProductDetail runs, because it is handed to each
		// WebServicePool together with the what code.
		handler = new MyHandler();
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		// Hidden at start; it only appears with an error and retry when the detail load fails.
		load.hidden();
		
		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_gounding.setOnClickListener(this);
		btn_plus_check.setOnClickListener(this);
	}
	

	
	
	/**
	 * Sends the current app, user type and user id from getInfo, plus shopId and productId, as
	 * JSON to METHOD_DETAIL; what selects the branch in MyHandler.
	 */
	private void getProductDetail(int what)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("userId", getInfo().getUserId());
		params.put("shopId", shopId);
		params.put("productId", productId);
		String outstring = PublicUtil.map2Json(params);

		WebServicePool wsp = new WebServicePool(what, handler, "json",
				outstring, "http://ws.service.example", YYGYContants.HELP_WS,
				METHOD_DETAIL);
		wsp.doRequest(wsp);
	}
	
	
	private void saveGroundingStatus(int what,String groundingStatus)
	{
		// Keeps the requested status so that MyHandler can copy it into productDetail only after
		// the server confirms. The local status is left unchanged on failure.
		saveGroundingStatus = groundingStatus;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("userId", getInfo().getUserId());
		params.put("shopId", shopId);
		params.put("productId", productId);
		params.put("type", groundingStatus);
		String outstring = PublicUtil.map2Json(params);

		WebServicePool wsp = new WebServicePool(what, handler, "json",
				outstring, "http://ws.service.example", YYGYContants.HELP_WS,
				METHOD_SAVE_GROUNDING);
		wsp.doRequest(wsp);
	}
	
	/**
	 * Text fields are sent as raw strings. standardList is sent as it stands, so this must follow
	 * a successful checkStockValue, which writes the row edits into it. isPlus and groundingStatus
	 * come from productDetail, so they carry any toggles made on screen.
	 */
	private void saveProductDetail(int what)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", getInfo().getCurrentAppId());
		params.put("userType", getInfo().getUserType());
		params.put("userId", getInfo().getUserId());
		params.put("shopId", shopId);
		params.put("productId", productId);
		params.put("isPlus", productDetail.getIsPlus());
		params.put("plusPrice", et_plus_price.getText().toString());
		params.put("groundingStatus", productDetail.getGroundingStatus());
		params.put("price", et_price.getText().toString());
		params.put("stock", et_stock.getText().toString());
		params.put("packageFee", et_packagePrice.getText().toString());
		
		//多规格填充
		params.put("standardList", standardList);
		String outstring = PublicUtil.map2Json(params);

		WebServicePool wsp = new WebServicePool(what, handler, "json",
				outstring, "http://ws.service.example", YYGYContants.HELP_WS,
				METHOD_SAVE_STOCK);
		wsp.doRequest(wsp);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.takeaway_stockedit_top_btn_back:
				// Returns 1 if any save or shelf change succeeded during this screen, otherwise 0.
				setResult(activity4Result);
				finish();
				break;
			case R.id.takeaway_stockedit_top_btn_right:
				// productDetail is null until the detail arrives, so saving is ignored before
				// then. checkStockValue must run first because it both validates the fields and
				// fills standardList.
				if(productDetail != null && checkStockValue())
				{	
					loadTipDialog.show();
					saveProductDetail(SAVE_STOCK_WHAT);
				}
				break;
				
			case R.id.takeaway_stockedit_btn_grounding:
				if (productDetail == null)
				{
					break;
				}
				String groundingStatus = "";
				// Status "1" sends "-1"; any other value, including null, sends "1". The button is
				// redrawn only when the response succeeds.
				if ("1".equals(productDetail.getGroundingStatus()))//1为上架中
				{//点击，商品下架
					groundingStatus = "-1";
				}else
				{
					groundingStatus = "1";
				}
				loadTipDialog.show();
				saveGroundingStatus(SAVE_GROUNDING_WHAT, groundingStatus);
				
				break;
				
			case R.id.takeaway_stockedit_btn_plus_check:
				if (productDetail == null)
				{
					break;
				}
				// The PLUS toggle changes only local state; it reaches the server as isPlus on the
				// next save.
				if ("1".equals(productDetail.getIsPlus()))
				{
					productDetail.setIsPlus("0");
				}else
				{
					productDetail.setIsPlus("1");
				}
				
				changePlusPriceBtn();
				break;

			default:
				break;
		}

	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(loadTipDialog != null){
			loadTipDialog.cancel();
		}

	}
	
	/**
	 * 校验相关数据
	 * @return
	 */
	private boolean checkStockValue()
	{
		//校验发售商品金额
		if(StringUtil.isNull(et_price.getText().toString()))
		{
			// The checks stop at the first failure, which shows a toast and returns false.
			initToast("请输入产品价格", 1);
			return false;
		}else if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_price.getText().toString()))
		{
			initToast("产品价格格式错误", 1);
			return false;
		}
		
		//校验会员plus商品金额
		if(("1".equals(productDetail.getIsPlus())) && StringUtil.isNull(et_plus_price.getText().toString()))
		{
			initToast("请输入PLUS会员商品价格", 1);
			return false;
		}else if(("1".equals(productDetail.getIsPlus())) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_plus_price.getText().toString()))
		{
			initToast("PLUS会员商品价格格式错误", 1);
			return false;
		}
		
		//校验包装费
		if(HQCHApplication.IS_VERSION_TC == 0)
		{
			// The package fee is checked only when its row is visible (IS_VERSION_TC is 0), so
			// other builds never block on it.
			if(StringUtil.isNull(et_packagePrice.getText().toString()))
			{
				initToast("请输入包装费", 1);
				return false;
			}else if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_packagePrice.getText().toString()))
			{
				initToast("包装费价格格式错误", 1);
				return false;
			}
		}
		
		
		// The loop runs once per sub-spec row and is skipped for single-spec products. Row price
		// and stock are not checked here; only the PLUS price is checked, and only for being empty
		// while PLUS is on. A failure part way through leaves the earlier rows already written
		// into standardList.
		for (int i = 0; i < priceEditTextList.size(); i++)
		{
			String tag = (String)priceEditTextList.get(i).getTag();//0,1	0规格集团索引，1是子规格索引
			String price = priceEditTextList.get(i).getText().toString();
			String stock = stockEditTextList.get(i).getText().toString();
			String plusPrice = plusPriceEditTextList.get(i).getText().toString();
			
			//校验会员plus商品加价金额
			if(("1".equals(productDetail.getIsPlus())) && StringUtil.isNull(plusPrice))
			{
				initToast("请输入PLUS会员加价", 1);
				return false;
			}
			
			// The tag is set in setMultiStandard as group index and sub-spec index joined by "_".
			// For example, "1_2" gives index1 1 and index2 2, which is the third value of the
			// second spec group.
			String tagInfo[] = tag.split("_");
			int index1 = Integer.parseInt(tagInfo[0]);
			int index2 = Integer.parseInt(tagInfo[1]); 

			// Writing the edited strings back into standardList is what makes saveProductDetail
			// send the user's per-spec edits.
			standardList.get(index1).getSubStandardList().get(index2).setAddPrice(price);
			standardList.get(index1).getSubStandardList().get(index2).setStock(stock);
			standardList.get(index1).getSubStandardList().get(index2).setPlusPrice(plusPrice);
		}
		// When true is returned, standardList holds every row's current input.
		return true;
	}

	private class MyHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// The response text is read from the "soresult" entry of the message data.
			Bundle bundle = msg.getData();
			String result = bundle.getString("soresult");

			switch (msg.what)
			{
				case SAVE_STOCK_WHAT:
					// The dialog is hidden on every save response, whether it succeeded or failed.
					// checkResultRetMsg decides success and is given the failure text to use.
					loadTipDialog.hide();
					if (checkResultRetMsg(result, "保存失败,请重试"))
					{
						
						initToast("保存成功", 1);
						activity4Result = 1;
					}
					break;
				case GETTAG_DETAIL_WHAT:
					// Either error marker shows a network failure with a retry that shows the
					// loader and repeats the same detail request.
					if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
					{
						load.showError(R.string.netfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress()
						{
							@Override
							public void reloadData()
							{
								load.show(R.string.loaddata);
								getProductDetail(GETTAG_DETAIL_WHAT);
							}
						});
					}else
					{
						load.hidden();
						// The same response is parsed twice: once into the product object, and
						// once for its "standardList" item into the spec groups.
						productDetail = JsonParserDyn.parseJson2Vo(result,TakeawayShopProductVo.class);
						standardList = (ArrayList<TakeawayProductStandardVo>) JsonParserDyn.parseItem2Vo(result, new TypeToken<ArrayList<TakeawayProductStandardVo>>(){}.getType(), "standardList");
						setProductData();
					}
					
					
					break;
				case SAVE_GROUNDING_WHAT:
					loadTipDialog.hide();
					if (checkResultRetMsg(result, "保存失败,请重试"))
					{
						
						initToast("保存成功", 1);
						// On success the remembered status is copied into productDetail before the
						// button is redrawn, so the next click flips from the new state.
						productDetail.setGroundingStatus(saveGroundingStatus);
						changeGroundingBtn();
						activity4Result = 1;
					}
					
					break;

				default:
					break;
			}
		}

	}
	
	/**
	 * Both button helpers read productDetail without a null check, which is why this returns early
	 * on a failed parse.
	 */
	private void setProductData()
	{
		if(productDetail == null)
		{
			return;
		}
		img_pic.setImageUrl(productDetail.getPrePicUrl());
		tv_title.setText(productDetail.getProductName());
		
		changeGroundingBtn();
		changePlusPriceBtn();
		
		et_stock.setText(productDetail.getStock());
		et_price.setText(productDetail.getPrice());
		et_packagePrice.setText(productDetail.getPackageFee());//包装费金额
		tv_packageName.setText(productDetail.getShowPackName());//包装费名称
		
		
		// For multi-spec products the single stock row is hidden and cleared, so the saved stock
		// is empty and the per-row stocks in standardList are used. setMultiStandard appends views
		// and list entries without clearing them.
		if (productDetail != null&& "1".equals(productDetail.getIsStandard()))//0单规格，1多规格
		{
			tv_tip.setVisibility(View.GONE);
			rel_tip.setVisibility(View.VISIBLE);
			rel_stock.setVisibility(View.GONE);
			et_stock.setText("");
			setMultiStandard();
		}else
		{
			tv_tip.setVisibility(View.VISIBLE);
			rel_tip.setVisibility(View.GONE);
			rel_stock.setVisibility(View.VISIBLE);
		}
	}
	
	private void changeGroundingBtn()
	{
		// Only "1" shows the on-shelf image; any other value, including null, shows the off-shelf
		// one.
		if ("1".equals(productDetail.getGroundingStatus()))//1为上架中
		{
			btn_gounding.setBackgroundResource(R.drawable.btn_gounding);
		}else
		{
			btn_gounding.setBackgroundResource(R.drawable.btn_ungrounding);
		}
	}
	
	private void changePlusPriceBtn()
	{
		// Shows or hides the top PLUS price row together with each group's PLUS title and each
		// row's PLUS input. Before setMultiStandard runs, those lists are empty and only the top
		// row changes.
		if ("1".equals(productDetail.getIsPlus()))
		{
			rel_plus_price.setVisibility(View.VISIBLE);
			
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_on);
			
			if (priceTitleList != null && priceTitleList.size() > 0)
			{
				for (int i = 0; i < priceTitleList.size(); i++)
				{
					priceTitleList.get(i).setVisibility(View.VISIBLE);
				}
			}
			
			if (plusPriceEditTextList != null && plusPriceEditTextList.size() > 0)
			{
				for (int i = 0; i < plusPriceEditTextList.size(); i++)
				{
					plusPriceEditTextList.get(i).setVisibility(View.VISIBLE);
				}
			}
			
		}else
		{
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_off);
			rel_plus_price.setVisibility(View.GONE);
			
			if (priceTitleList != null && priceTitleList.size() > 0)
			{
				for (int i = 0; i < priceTitleList.size(); i++)
				{
					priceTitleList.get(i).setVisibility(View.GONE);
				}
			}
			
			if (plusPriceEditTextList != null && plusPriceEditTextList.size() > 0)
			{
				for (int i = 0; i < plusPriceEditTextList.size(); i++)
				{
					plusPriceEditTextList.get(i).setVisibility(View.GONE);
				}
			}
			
		}
	}
	
	private void setMultiStandard()
	{
		// Each spec group inflates one block, and each sub-spec value inflates one row inside it.
		// Rows are appended to the three lists in the same order that checkStockValue reads them
		// back.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		if (standardList != null && standardList.size() > 0)
		{
			for (int i = 0; i < standardList.size(); i++)
			{
				View viewParent = inflater.inflate(R.layout.takeaway_stock_item, null);
				LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout ll_content = (LinearLayout)viewParent.findViewById(R.id.takeaway_stockeidt_item_tv_standardContent);
				
				
				TextView tv_standardName = (TextView)viewParent.findViewById(R.id.takeaway_stockeidt_item_tv_standardName);
				tv_standardName.setText(standardList.get(i).getStandardName());
				
				TextView tv_plusPriceTitle = (TextView)viewParent.findViewById(R.id.takeaway_stockeidt_item_tv_price_plus);
				priceTitleList.add(tv_plusPriceTitle);
				TextView tv_title = (TextView)viewParent.findViewById(R.id.takeaway_stockeidt_item_tv_price_plus);
				// The initial visibility follows isPlus; later toggles go through
				// changePlusPriceBtn, which walks priceTitleList.
				if(!"1".equals(productDetail.getIsPlus()))
				{
					tv_plusPriceTitle.setVisibility(View.GONE);
				}

				// A group whose sub-spec list is null still gets its header, but no rows and no
				// list entries.
				if (standardList.get(i).getSubStandardList() != null)
				{
					for (int j = 0; j < standardList.get(i).getSubStandardList().size(); j++)
					{
						TakeawayProductStandardValueVo value = standardList.get(i).getSubStandardList().get(j);

						View view = inflater.inflate(R.layout.product_stock_item2, null);

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, PublicUtil.dip2px(44));
						ll_content.addView(view);

						TextView tv = (TextView)view.findViewById(R.id.takeaway_stockeidt_item2_tv_standardName);
						EditText et_price = (EditText)view.findViewById(R.id.takeaway_stockeidt_item2_et_price);
						EditText et_stock = (EditText)view.findViewById(R.id.takeaway_stockeidt_item2_et_stock);
						EditText et_plusprice = (EditText)view.findViewById(R.id.takeaway_stockeidt_item2_et_price_plus);
						tv.setText(value.getName());
						et_price.setText(value.getAddPrice());
						et_stock.setText(value.getStock());
						et_plusprice.setText(value.getPlusPrice());
						
						// The "i_j" tag is how checkStockValue maps an input back to
						// standardList.get(i).getSubStandardList().get(j).
						et_price.setTag(i + "_" + j);
						et_stock.setTag(i + "_" + j);
						et_plusprice.setTag(i + "_" + j);

						stockEditTextList.add(et_stock);
						priceEditTextList.add(et_price);
						plusPriceEditTextList.add(et_plusprice);
						
						// A row's PLUS input starts hidden when PLUS is off, matching the group
						// title above.
						if(!"1".equals(productDetail.getIsPlus()))
						{
							et_plusprice.setVisibility(View.GONE);
						}
					}
				}
				
				// Each group block is added at full width with wrap-content height, below the
				// groups added before it.
				ll_standard.addView(viewParent, lp_content);
			}
		}
		

	}
	

}
