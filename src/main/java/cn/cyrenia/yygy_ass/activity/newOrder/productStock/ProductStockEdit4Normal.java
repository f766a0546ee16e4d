/*
 * Shows and edits one product's stock, prices and listing status, loading the detail from a web
 * service when the screen opens and saving edits through two more service calls. Each request
 * passes a message code and the shared MyHandler, whose handleMessage picks the response branch by
 * that code. productDetail stays null until the detail response is parsed, and onClick ignores
 * every button but back until then. For multi-spec products, setMultiStandard builds one row per
 * spec value and fills three parallel EditText lists whose "i_j" tags let checkStockValue write
 * the typed values back into standardList before saving.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Dialog;
import android.content.Context;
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
import cn.cyrenia.mcd.vo.product.ProductShopProductVo;
import cn.cyrenia.mcd.vo.product.ProductStandardValueVo;
import cn.cyrenia.mcd.vo.product.ProductStandardVo;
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

/**
 * 普通商品库存编辑
 *
 */
public class ProductStockEdit4Normal extends BaseAct implements View.OnClickListener{
	
    private RemoteImageView img_pic;
    private TextView tv_title;
    private Button btn_back,btn_sure,btn_gounding;
    private Button btn_plus_check,btn_specialPrice_check;
    private EditText et_price,et_stock,et_plus_price,et_specialPrice;
    private RelativeLayout rel_stock,rel_price,rel_tip,rel_plus_price,rel_plus_check,rel_specialPrice_price,rel_specialPrice_check;
    private LinearLayout ll_standard;
    private TextView tv_tip;
    private Dialog loadTipDialog;
    /**
     * Message codes that tell MyHandler which request a response belongs to; each request hands
     * its code to WebServicePool along with the handler.
     */
    private final int GETTAG_DETAIL_WHAT = 2;
    private final String METHOD_DETAIL = "commonProductStockDetail"; //商品库存详情
    private final int SAVE_STOCK_WHAT = 1;
    private final String METHOD_SAVE_STOCK = "editCommonProduct"; //保存商品详情
    private final int SAVE_GROUNDING_WHAT = 3;
    private final String METHOD_SAVE_GROUNDING = "productPutaway"; //上下架
  	/**
  	 * Hidden at start; the detail response shows it as an error view with a retry callback when
  	 * the request fails.
  	 */
  	private LoadDataProgress load;//失败重试

    private MyHandler handler;
    /**
     * These three lists are filled together in setMultiStandard, one entry per spec value, so the
     * same index in each refers to the same row; checkStockValue relies on that alignment.
     */
    private ArrayList<EditText> stockEditTextList = new ArrayList<>();
    private ArrayList<EditText> priceEditTextList = new ArrayList<>();
    private ArrayList<EditText> plusPriceEditTextList = new ArrayList<>();
    /**
     * One price-title view per first-level spec block, shown or hidden by changePlusPriceBtn with
     * the plus switch.
     */
    private ArrayList<TextView> priceTitleList = new ArrayList<>();
    /**
     * Null until the detail response is parsed; onClick and setProductData check for this.
     */
    private ProductShopProductVo productDetail;
    private String shopId,productId;
    private ArrayList<ProductStandardVo> standardList;

    /**
     * Target status of a pending listing change; it is copied into productDetail only after the
     * server reports success.
     */
    private String saveGroundingStatus; //记录某一瞬时想要更改上下架状态
    /**
     * Starts at 0 and becomes 1 after any successful save; it is returned to the caller on back
     * and after a stock save.
     */
    private int activity4Result = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_stock_edit_normal);
		this.shopId = getIntent().getStringExtra("shopId");
		this.productId = getIntent().getStringExtra("productId");
        initWidget();
		// The detail request runs asynchronously, so the dialog and the handler (made in
		// initWidget) must exist before it is sent.
		loadTipDialog = this.createLoadingDialog(R.string.loaddata);
        getProductDetail(GETTAG_DETAIL_WHAT); //加载商品详情
	}
	
	/**
	 * 初始化控件
	 *
	 */
	private void initWidget(){
        btn_back = (Button) findViewById(R.id.product_stockedit_top_btn_back);
        btn_sure = (Button) findViewById(R.id.product_stockedit_top_btn_right);
        img_pic = (RemoteImageView) findViewById(R.id.product_stockedit_img);
        tv_title = (TextView) findViewById(R.id.product_stockedit_item_tv_viewitle);
        btn_gounding = (Button) findViewById(R.id.product_stockedit_btn_grounding);
        et_price = (EditText) findViewById(R.id.product_stockedit_et_price);
        et_stock = (EditText) findViewById(R.id.product_stockedit_et_stock);
        tv_tip = (TextView) findViewById(R.id.product_stockedit_tv_tip);
        rel_stock = (RelativeLayout) findViewById(R.id.product_stockedit_rel_stock);
        rel_price = (RelativeLayout) findViewById(R.id.product_stockedit_rel_price);
        rel_tip = (RelativeLayout) findViewById(R.id.product_stockedit_rel_tip);
        ll_standard = (LinearLayout) findViewById(R.id.product_stockedit_ll_standardcontent);
        rel_plus_price = (RelativeLayout) findViewById(R.id.product_stockedit_rel_price_plus);
        rel_plus_check = (RelativeLayout) findViewById(R.id.product_stockedit_rel_price_plus_check);
        btn_plus_check = (Button) findViewById(R.id.product_stockedit_btn_plus_check);
        et_plus_price = (EditText) findViewById(R.id.product_stockedit_et_price_plus);

        rel_specialPrice_check = (RelativeLayout) findViewById(R.id.product_stockedit_rel_specialprice__check);
        btn_specialPrice_check = (Button) findViewById(R.id.product_stockedit_btn_specialprice_check);
        rel_specialPrice_price = (RelativeLayout) findViewById(R.id.product_stockedit_rel_specialprice);
        et_specialPrice = (EditText) findViewById(R.id.product_stockedit_et_specialprice);

        // All five buttons route to onClick; the special-price switch is registered here and the
        // rest below.
        btn_specialPrice_check.setOnClickListener(this);

        // Each price field gets an input filter built from HQCHApplication.priceAccuracy, the same
        // value checkStockValue uses to validate the format.
        et_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
        et_plus_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
        et_specialPrice.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});

		// Created on the UI thread in onCreate, so this Handler delivers every service response on
		// that thread.
		handler = new MyHandler();  
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		load.hidden();

		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
        btn_gounding.setOnClickListener(this);
        btn_plus_check.setOnClickListener(this);


	}
	
	/**
	 * 网络获取商品库存详情
	 *
	 * @param what
	 */
	private void getProductDetail(int what){
		// The map is serialized to JSON and sent with METHOD_DETAIL; the result comes back to
		// handler under the code given in what.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appId",getInfo().getCurrentAppId());
		paramsMap.put("userType", getInfo().getUserType());
		paramsMap.put("userId", getInfo().getUserId());
		paramsMap.put("shopId",shopId);
		paramsMap.put("productId",productId);
	    WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_DETAIL);
	    wsPool.doRequest(wsPool);
	}


    /**
     * 保存商品上下架状态
     *
     */
    private void saveGroundingStatus(int what,String status){
        saveGroundingStatus = status;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId",getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("shopId",shopId);
        paramsMap.put("productId",productId);
        // status is "1" or "-1", chosen in onClick by flipping the current status.
        paramsMap.put("type",status);
        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_SAVE_GROUNDING);
        wsPool.doRequest(wsPool);
    }

	/**
	 * 保存商品库存
	 * 
	 */
	private void saveProductDetail(int what){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appId",getInfo().getCurrentAppId());
		paramsMap.put("userType", getInfo().getUserType());
		paramsMap.put("userId", getInfo().getUserId());
		paramsMap.put("shopId",shopId);
		paramsMap.put("productId",productId);
        // Switch states come from productDetail, which the plus and special-price toggles change
        // locally; nothing is sent until this save. The listing status is sent unchanged.
        paramsMap.put("isPlus",productDetail.getIsPlus());
        paramsMap.put("plusPrice",et_plus_price.getText().toString());
		paramsMap.put("stock", et_stock.getText().toString());  
		paramsMap.put("isActivity",productDetail.getIsActivity());
		paramsMap.put("originalPrice",et_specialPrice.getText().toString());
        paramsMap.put("groundingStatus",productDetail.getGroundingStatus());
		paramsMap.put("price", et_price.getText().toString());
		paramsMap.put("isStandard",productDetail.getIsStandard());
		// For multi-spec products the per-row values travel in relationList; checkStockValue must
		// run first, because it copies the typed values into standardList.
		if("1".equals(productDetail.getIsStandard())){
			paramsMap.put("relationList", getSubmitRelationParam());
		}
	    WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_SAVE_STOCK);
	    wsPool.doRequest(wsPool);
	}
	
	/**
	 * 提交时多规格商品价格
	 * @return
	 */
	private ArrayList<ProductStandardValueVo> getSubmitRelationParam(){
		// Flattens every first-level spec's relation list in order, skipping null lists; for
		// example specs with 2 and 3 values give 5 items, and a null standardList gives an empty
		// list.
		ArrayList<ProductStandardValueVo> tempList = new ArrayList<ProductStandardValueVo>();
		if(standardList!=null){
			for(int i = 0 ; i < standardList.size() ; i++){
				if(standardList.get(i).getRelationList()!=null){
					tempList.addAll(standardList.get(i).getRelationList());
				}
			}
		}
		return tempList;
	}

	@Override
	public void onClick(View v) {
		// Before the detail loads, every action but back is ignored, since each needs
		// productDetail.
		if(productDetail == null && v.getId() != R.id.product_stockedit_top_btn_back){
			return;
		}
		switch(v.getId()){
			case R.id.product_stockedit_top_btn_back:
                // Returns 1 if a listing change succeeded earlier on this screen, otherwise 0.
                setResult(activity4Result);
				this.finish();
				break;
			case R.id.product_stockedit_top_btn_right: //保存库存
				// Validation also writes the spec row values into standardList, so it has to pass
				// before the save request is built.
				if(checkStockValue()){ //保证商品库存编辑正确
					loadTipDialog.show();
					this.saveProductDetail(SAVE_STOCK_WHAT);
				}
				break;
			case R.id.product_stockedit_btn_grounding:
				// A status of "1" flips to "-1", and any other value flips to "1"; the button
				// image changes only when the handler gets a successful response.
				if("1".equals(productDetail.getGroundingStatus())){
                    saveGroundingStatus = "-1";
				}else{
                    saveGroundingStatus = "1";
                }
                loadTipDialog.show();
                saveGroundingStatus(SAVE_GROUNDING_WHAT,saveGroundingStatus);
				break;
			case R.id.product_stockedit_btn_plus_check: //设置plus状况
                // Local toggle only; the new value is shown now and sent with the next stock save.
                if("1".equals(productDetail.getIsPlus())){
                    productDetail.setIsPlus("0");
                }else{
                    productDetail.setIsPlus("1");
                }
                changePlusPriceBtn();
                break;
            case R.id.product_stockedit_btn_specialprice_check: //设置特价状况
                if("1".equals(productDetail.getIsActivity())){
                    productDetail.setIsActivity("-1");
                }else{
                    productDetail.setIsActivity("1");
                }
                changeActiveBtn();
                break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the loading dialog so it is not left attached to a finished activity.
		if(loadTipDialog!=null){
			loadTipDialog.cancel();
		}
		
	}
	
	/**
	 * 检查商品库存编辑是否正确
	 * @return
	 */
	private boolean checkStockValue(){
		// Stops at the first failing check and shows a toast naming it. Single-price checks run
		// only for non-spec products, special-price checks run for both kinds, and the row loop
		// runs only when setMultiStandard has filled the lists.
		String standardPrice,standardStock,standardPricePlus;
		if(!"1".equals(productDetail.getIsStandard())){ //不是设置多规格的商品
            if(StringUtil.isNull(et_price.getText().toString())){
				this.initToast("请输入产品价格", 1);
				return false;
			}

            if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_price.getText().toString())){
				this.initToast("产品价格格式错误", 1);
				return false;
			}

            if("1".equals(productDetail.getIsPlus()) && StringUtil.isNull(et_plus_price.getText().toString())){
                this.initToast("请输入PLUS会员商品价格", 1);
                return false;
            }

            if("1".equals(productDetail.getIsPlus()) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_plus_price.getText().toString())){
                this.initToast("PLUS会员商品价格格式错误", 1);
                return false;
            }
		}

        // The special price must be present and correctly formatted only while the special-price
        // switch is "1".
        if("1".equals(productDetail.getIsActivity()) && StringUtil.isNull(et_specialPrice.getText().toString())){
            this.initToast("请输入商品特价", 1);
            return false;
        }

        if("1".equals(productDetail.getIsActivity()) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_specialPrice.getText().toString())){
            this.initToast("商品特价格式错误", 1);
            return false;
        }

		// Each row reads price, stock and plus price at the same index of the three parallel
		// lists.
		for(int i = 0 ; i < priceEditTextList.size() ; i++){
			String tag = (String)priceEditTextList.get(i).getTag();
			standardPrice = priceEditTextList.get(i).getText().toString();
			standardStock = stockEditTextList.get(i).getText().toString();
            standardPricePlus = plusPriceEditTextList.get(i).getText().toString();

            if(StringUtil.isNull(standardPrice)){
                this.initToast("请输入产品价格", 1);
                return false;
            }

            //判断plus价格是否符合规定
            if("1".equals(productDetail.getIsPlus()) && StringUtil.isNull(standardPricePlus)){
                this.initToast("请输入PLUS会员加价", 1);
                return false;
            }

            if("1".equals(productDetail.getIsPlus()) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,standardPricePlus)){
                this.initToast("PLUS会员加价格式错误", 1);
                return false;
            }

            //tag格式为 "一级规格下标_二级规格下标"
            String str[] = tag.split("_");
			
			int firstIndex = Integer.parseInt(str[0]);
			int secondIndex = Integer.parseInt(str[1]);
			
			standardList.get(firstIndex).getRelationList().get(secondIndex).setPrice(standardPrice);
			standardList.get(firstIndex).getRelationList().get(secondIndex).setStock(standardStock);
            standardList.get(firstIndex).getRelationList().get(secondIndex).setPlusPrice(standardPricePlus);
		}
		return true;
	}
	
	/**
	 * 更新全部界面数据
	 */
	private void setProductData(){
		// Called once the detail is parsed; fills the shared fields, then switches the layout
		// between single-price and multi-spec modes.
		if(productDetail == null){
			return ;
		}
		img_pic.setImageUrl(productDetail.getPrePicUrl());
        changeGroundingBtn();
        changePlusPriceBtn();
        changeActiveBtn();
		et_stock.setText(productDetail.getStock());
		et_price.setText(productDetail.getPrice());
        et_plus_price.setText(productDetail.getPlusPrice());
        et_specialPrice.setText(productDetail.getOriginalPrice());
		// Multi-spec products set prices per row, so the single price and plus-price rows are
		// hidden.
		if("1".equals(productDetail.getIsStandard())){//多规格商品不显示一般商品价格
            rel_plus_price.setVisibility(View.GONE);
            rel_price.setVisibility(View.GONE);
		}
		
		
		if(productDetail != null && "1".equals(productDetail.getIsStandard())){//多规格商品
			tv_tip.setVisibility(View.GONE);
			rel_tip.setVisibility(View.VISIBLE);
			rel_stock.setVisibility(View.GONE); //不显示库存项
            rel_specialPrice_check.setVisibility(View.GONE); //不显示商品特价项
            rel_specialPrice_price.setVisibility(View.GONE);
			// Clearing the stock field means a multi-spec save sends an empty stock; per-row stock
			// goes in relationList instead.
			et_stock.setText("");
			//加载多规格
			setMultiStandard();
		}else{
			tv_tip.setVisibility(View.VISIBLE);
			rel_tip.setVisibility(View.GONE);
			rel_stock.setVisibility(View.VISIBLE); //显示库存项
            rel_specialPrice_check.setVisibility(View.VISIBLE); //显示商品特价项
		} 
	}

    /**
     * 更改上下架状态
     */
    private void changeGroundingBtn(){
        // Only a status of "1" shows the listed image; any other value shows the unlisted one.
        if("1".equals(productDetail.getGroundingStatus())) {
            btn_gounding.setBackgroundResource(R.drawable.btn_gounding);
        }
        else{
            btn_gounding.setBackgroundResource(R.drawable.btn_ungrounding);
        }
    }

    /**
     * 更改特价btn状态
     */
    private void changeActiveBtn(){
        // The special-price input row is visible only while the switch is "1".
        if("1".equals(productDetail.getIsActivity())) {
            btn_specialPrice_check.setBackgroundResource(R.drawable.icon_switch_on);
            rel_specialPrice_price.setVisibility(View.VISIBLE);
        }
        else{
            btn_specialPrice_check.setBackgroundResource(R.drawable.icon_switch_off);
            rel_specialPrice_price.setVisibility(View.GONE);
        }
    }

    /**
     * 更改Plus会员价格Btn
     */
    private void changePlusPriceBtn(){
        // Applies the plus switch to the single plus-price row and to every spec block's title and
        // plus field; before setMultiStandard runs those lists are empty and the loops do nothing.
        if("1".equals(productDetail.getIsPlus())) {
            rel_plus_price.setVisibility(View.VISIBLE);
            btn_plus_check.setBackgroundResource(R.drawable.icon_switch_on);
            if(priceTitleList!=null && priceTitleList.size()>0){
                for(int i = 0 ; i < priceTitleList.size() ; i++){
                    priceTitleList.get(i).setVisibility(View.VISIBLE);
                }
            }

            if(plusPriceEditTextList!=null && plusPriceEditTextList.size()>0){
                for(int i = 0 ; i < plusPriceEditTextList.size() ; i++){
                    plusPriceEditTextList.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            btn_plus_check.setBackgroundResource(R.drawable.icon_switch_off);
            rel_plus_price.setVisibility(View.GONE);
            if (priceTitleList != null && priceTitleList.size() > 0) {
                for (int i = 0; i < priceTitleList.size(); i++) {
                    priceTitleList.get(i).setVisibility(View.GONE);
                }
            }

            if (plusPriceEditTextList != null && plusPriceEditTextList.size() > 0) {
                for (int i = 0; i < plusPriceEditTextList.size(); i++) {
                    plusPriceEditTextList.get(i).setVisibility(View.GONE);
                }
            }
        }

        // The branch above can make the single plus row visible, so for multi-spec products it and
        // the single price row are hidden again.
        if("1".equals(productDetail.getIsStandard())){
            rel_plus_price.setVisibility(View.GONE);
            rel_price.setVisibility(View.GONE);
        } //多规格不显示Plus会员加价
	}

	/**
	 * 多规格处理
	 */
	private void setMultiStandard(){
		// Inflates one block per first-level spec and one row per relation value inside it, and
		// registers every row's fields in the shared lists.
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams params;

		View item;
		if(standardList!=null && standardList.size() > 0){
			for(int i = 0 ; i < standardList.size() ; i++){
				int firstStandardValueSize = standardList.get(i).getRelationList() == null ? 0 : standardList.get(i).getRelationList().size();
				item = layoutInflater.inflate(R.layout.product_stock_item, null);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout ll_standardContent = (LinearLayout) item.findViewById(R.id.takeaway_stockeidt_item_tv_standardContent);
				TextView tv_standardName = (TextView) item.findViewById(R.id.takeaway_stockeidt_item_tv_standardName);
				TextView tv_title = (TextView) item.findViewById(R.id.takeaway_stockeidt_item_tv_title);

				// With more than one value, the block title is the second attribute name and the
				// header reads first attribute name, ":", then the spec name; with one value the
				// title is the first attribute name, the header is hidden and the single row shows
				// the first spec name.
				if(firstStandardValueSize > 1){
                    tv_title.setText(productDetail.getSecondAttributeName());
                    tv_standardName.setText(productDetail.getFirstAttributeName()+":" + standardList.get(i).getFirstStandardName());
                }else{
					tv_title.setText(productDetail.getFirstAttributeName());
                    tv_standardName.setText(standardList.get(i).getFirstStandardName());
                }

                //一级标题的价格与PLUS会员价加价title
                TextView tv_price_plus = (TextView) item.findViewById(R.id.takeaway_stockeidt_item_tv_price_plus);
                // The title view is collected so later plus toggles can show or hide it.
                priceTitleList.add(tv_price_plus);
                tv_price_plus = (TextView) item.findViewById(R.id.takeaway_stockeidt_item_tv_price_plus);
                // changePlusPriceBtn ran before these views existed, so their initial plus
                // visibility is set here.
                if(!"1".equals(productDetail.getIsPlus())){
                    tv_price_plus.setVisibility(View.GONE);
                }
				if(standardList.get(i).getRelationList()!=null){
					for(int j = 0 ; j < standardList.get(i).getRelationList().size() ; j++){
						ProductStandardValueVo vo = standardList.get(i).getRelationList().get(j);
						View stock = layoutInflater.inflate(R.layout.product_stock_item2, null);
						ll_standardContent.addView(stock)	;
						TextView stock_tv_name =  (TextView) stock.findViewById(R.id.takeaway_stockeidt_item2_tv_standardName);
						EditText stock_et_price =  (EditText) stock.findViewById(R.id.takeaway_stockeidt_item2_et_price);
						EditText stock_et_stock =  (EditText) stock.findViewById(R.id.takeaway_stockeidt_item2_et_stock);
						EditText stock_et_price_plus =  (EditText) stock.findViewById(R.id.takeaway_stockeidt_item2_et_price_plus);

                        stock_et_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});

                        if(firstStandardValueSize > 1){
							tv_standardName.setVisibility(View.VISIBLE);
                            stock_tv_name.setText(vo.getSecondStandardName()); 
                        }else{
							tv_standardName.setVisibility(View.GONE);
                            stock_tv_name.setText(standardList.get(i).getFirstStandardName());
                        }
                        stock_et_price.setText(vo.getPrice());
                        stock_et_stock.setText(vo.getStock());
                        stock_et_price_plus.setText(vo.getPlusPrice());
                        
                        // The "i_j" tag links the row back to standardList index i and relation
                        // index j for checkStockValue.
                        stock_et_price.setTag(i+ "_" +j);
                        stock_et_stock.setTag(i+ "_" +j);
                        stock_et_price_plus.setTag(i+ "_" +j);

						// Adding to all three lists in the same step keeps their indexes aligned.
						stockEditTextList.add(stock_et_stock);
						priceEditTextList.add(stock_et_price);
                        plusPriceEditTextList.add(stock_et_price_plus);

                        if(!"1".equals(productDetail.getIsPlus())){
                            stock_et_price_plus.setVisibility(View.GONE);
                        }
					}
				}
				
				// The block is attached to the page only after all of its rows are filled.
				ll_standard.addView(item, params);
			}
		}
	}
	
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// The service result arrives as a string under the "soresult" key of the message data.
			String result = msg.getData().getString("soresult");

			switch (msg.what) {
			case SAVE_STOCK_WHAT:
				loadTipDialog.hide();
				// On success the screen reports result 1 and closes; on failure the dialog is
				// hidden and the screen stays open for another try.
				if(checkResultRetMsg(result,"保存失败,请重试")){
					initToast("保存成功", 1);
					activity4Result = 1;
					setResult(activity4Result);
					finish();
				}
				break;
            case SAVE_GROUNDING_WHAT:
                loadTipDialog.hide();
                if(checkResultRetMsg(result,"保存失败,请重试")){
                    initToast("保存成功", 1);
                    // The new listing status is committed and shown only after the server confirms
                    // it; the screen stays open.
                    productDetail.setGroundingStatus(saveGroundingStatus);
                    changeGroundingBtn();
                    activity4Result = 1;
                    setResult(activity4Result);
                }
                break;
			case GETTAG_DETAIL_WHAT:
                // A failed or empty response shows the error view, whose retry sends the detail
                // request again with the same code.
                if(WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
                { //显示错误页面
                    load.showError(R.string.netfail, true, false, "255");
                    load.setInterfaceRef(new IReloadDataProgress() {

                        @Override
                        public void reloadData() {
                            load.show(R.string.loaddata);
                            getProductDetail(GETTAG_DETAIL_WHAT);
                        }
                    });
                }
                else
                {
                    load.hidden();
                    // The product fields come from the top-level JSON and the spec list from its
                    // "standardList" key; both must be set before setProductData builds the view.
                    productDetail = JsonParserDyn.parseJson2Vo(result,ProductShopProductVo.class);
                    standardList = (ArrayList<ProductStandardVo>) JsonParserDyn.parseItem2Vo(result, new TypeToken<ArrayList<ProductStandardVo>>(){}.getType(), "standardList");
                    setProductData();
                }
				break;
				
			}
		}
	}
}
