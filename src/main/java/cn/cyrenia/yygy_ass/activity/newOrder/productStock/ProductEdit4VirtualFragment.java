/*
 * Fragment for the form that creates or edits a virtual product. A ProductShopProductVirtualVo
 * record holds the form state: it fills the widgets, and pickers and selection activities write
 * their results back into it and into the labels. onCreateView reads the arguments and binds the
 * views. It then either posts the passed-in detail JSON through MyHandler to be parsed and shown,
 * or builds a new record with default flags. The host calls getSaveProductDetail to validate and
 * build the save map, and getUploadPicPath to get any image picked here. Labels go in three
 * levels, each needing the one above, and changing a level clears the levels below it.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopProductVirtualVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.picker.listener.OnItemPickListener;
import cn.cyrenia.mcd.widget.picker.util.DateUtils;
import cn.cyrenia.mcd.widget.picker.util.LineConfig;
import cn.cyrenia.mcd.widget.picker.view.DatePicker;
import cn.cyrenia.mcd.widget.picker.view.DateTimePicker;
import cn.cyrenia.mcd.widget.picker.view.SinglePicker;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** 
 * 商品编辑界面－虚拟商品
 */
public class ProductEdit4VirtualFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shown in initWidget for both paths; hidden once data is shown; switched to an error state
     * with retry when the passed detail string is a failure marker.
     */
    @BindView(R.id.wid_loaddata)
	LoadDataProgress load;

	/**
	 * Edit-type codes passed to the shared picker methods so that one callback knows which record
	 * field to write; the exp pair goes to the date pickers, the rest to selectUseTime.
	 */
	private static int EDIT_TYPE_EXP_START=1;//有效期编辑状态－开始
	private static int EDIT_TYPE_EXP_END=2;//有效期编辑状态－结束
	private static int EDIT_TYPE_USETIME_START=3;//使用时段编辑状态－开始
	private static int EDIT_TYPE_USETIME_END=4;//使用时段编辑状态－结束
	private static int EDIT_TYPE_USEDAYTIME_START=5;//日使用时段编辑状态－开始
	private static int EDIT_TYPE_USEDAYTIME_END=6;//日使用时段编辑状态－结束
	private static int EDIT_TYPE_SUBSCRIB=7;//提前预约
	  /**
	   * The what-code for detail messages; MyHandler acts on no other value.
	   */
	  private final int GETTAG_DETAIL_WHAT=2;
	
	
	@BindView(R.id.product_stockedit_img)
	RemoteImageView img_pic;
	@BindView(R.id.product_stockedit_et_productTitle)
	EditText et_title;
	@BindView(R.id.product_stockedit_tv_productType)
	TextView tv_productSort;//产品分类
	@BindView(R.id.product_stockedit_tv_productFlag)
	TextView tv_productFlag;//产品类型标识
	@BindView(R.id.product_stockedit_tv_productGather)
	TextView tv_productGather;//标签集合
	@BindView(R.id.product_stockedit_tv_productTag)
	TextView tv_productTag;
	@BindView(R.id.product_stockedit_tv_productSecondTag)
	TextView tv_secondTag;
	@BindView(R.id.product_stockedit_tv_productThirdTag)
	TextView tv_thirdTag;
	@BindView(R.id.product_stockedit_tv_productCode)
	EditText et_code;//自定义编码

	@BindView(R.id.product_stockedit_et_price)
	EditText et_price;
	@BindView(R.id.product_stockedit_et_oriprice)
	EditText et_oriPrice;
	@BindView(R.id.product_stockedit_et_stock)
	EditText et_stock;
	@BindView(R.id.product_stockedit_et_exptime_start)
	TextView et_expStartTime;
	@BindView(R.id.product_stockedit_et_exptime_end)
	TextView et_expEndTime;
	@BindView(R.id.product_stockedit_btn_weekend_check)
	Button btn_check_weekend;
	@BindView(R.id.product_stockedit_et_usetime_start)
	TextView et_useStartTime;
	@BindView(R.id.product_stockedit_et_usetime_end)
	TextView et_useEndTime;
	@BindView(R.id.product_stockedit_et_usedaytime_start)
	TextView et_useDayStartTime;
	@BindView(R.id.product_stockedit_et_usedaytime_end)
	TextView et_useDayEndTime;
	@BindView(R.id.product_stockedit_et_subscribetime)
	EditText et_subscribe_day;
	@BindView(R.id.product_stockedit_btn_subscribe_check)
	Button btn_check_subscribe;
	@BindView(R.id.product_stockedit_et_price_plus)
	EditText et_plus_price;
	@BindView(R.id.product_stockedit_btn_plus_check)
	Button btn_plus_check;
	@BindView(R.id.product_stockedit_et_useRule)
	EditText et_useRule;
	@BindView(R.id.product_stockedit_et_subscribetype)
	TextView et_subscribe_type;

	@BindView(R.id.product_stockedit_rel_price_plus_check)
	RelativeLayout rel_plus_check;
	@BindView(R.id.product_stockedit_rel_price_plus)
	RelativeLayout rel_plus_price;
	@BindView(R.id.product_stockedit_rel_subscribetime)
	RelativeLayout rel_subscribe;
	@BindView(R.id.product_stockedit_rel_subscribetime_tip)
	RelativeLayout rel_subscribe_tip;

	/**
	 * Raw detail string from the arguments. getProductDetail only re-posts this string, so a retry
	 * after an error re-parses the same text.
	 */
	private String productDetailJson;//产品详情JSON数据
	/**
	 * Single source for values made by pickers and selection screens (ids, weekday codes, times,
	 * flags); typed fields such as price are read straight from their EditTexts when saving. It is
	 * null until MyHandler parses the detail, so clicks that read it need the record in place.
	 */
	private ProductShopProductVirtualVo productDetail;//产品详情
	private String shopId;
	private String productId;
	/**
	 * "1" shows the PLUS switch and price rows in setProductData; any other value hides them.
	 */
	private String isPlusPower;
	/**
	 * Created in initWidget; getProductDetail posts through it, so initWidget must run before the
	 * first detail request.
	 */
	private MyHandler handler;
	/**
	 * Half-hour choices from PublicUtil, used by both daily time pickers; the picked label is also
	 * the value stored.
	 */
	private String[] dayTimeArrKey;
	
	/**
	 * The order matters: bind views before initWidget touches them, and run initWidget (which
	 * creates the handler) before getProductDetail posts a message.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_edit_virtual_fragment,
				container,false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.shopId = bundle.getString("shopId");
			this.productId = bundle.getString("productId");
			productDetailJson = bundle.getString("productDetailJson");
			isPlusPower = bundle.getString("isPlusPower");
		}
		System.out.println(">>>传递参数>>>>productId:"+productId);
		System.out.println(">>>传递参数>>>>shopId:"+shopId);
		ButterKnife.bind(this, view);
		dayTimeArrKey=PublicUtil.getHalfHourList();
		initWidget();

		// A productId means edit mode; the detail is parsed later, when the handler runs the
		// posted message, not within this call.
		if (StringUtil.isNotNull(productId)) {
			load.show(cn.cyrenia.yygy_ass.R.string.loaddata);
			getProductDetail(GETTAG_DETAIL_WHAT);
		}else {
			// New-product defaults: standard, PLUS, activity and reserve flags start at "0" and
			// the virtual flag at "1", so every switch draws as off.
			productDetail=new ProductShopProductVirtualVo();
			productDetail.setIsStandard("0");
			productDetail.setIsPlus("0");
			productDetail.setIsActivity("0");
			productDetail.setIsReserve("0");
			productDetail.setIsVirtual("1");
			// initWidget showed the loader, so the new-product path hides it at once.
			load.hidden();
			setProductData();
		}
		
		return view;
	}

	

	/**
	 * Wires click listeners, price input filters and the handler; it also shows the loader, which
	 * each onCreateView path later hides or replaces.
	 */
	private void initWidget() {
		img_pic.setOnClickListener(this);

		et_oriPrice.setOnClickListener(this);
		et_expStartTime.setOnClickListener(this);
		et_expEndTime.setOnClickListener(this);
		btn_check_weekend.setOnClickListener(this);
		et_useStartTime.setOnClickListener(this);
		et_useEndTime.setOnClickListener(this);
		et_useDayStartTime.setOnClickListener(this);
		et_useDayEndTime.setOnClickListener(this);
		btn_check_subscribe.setOnClickListener(this);
		et_subscribe_type.setOnClickListener(this);
		tv_productSort.setOnClickListener(this);
		tv_productFlag.setOnClickListener(this);
		tv_productGather.setOnClickListener(this);
		tv_productTag.setOnClickListener(this);
		tv_secondTag.setOnClickListener(this);
		tv_thirdTag.setOnClickListener(this);

		// All three price fields get an input filter built from HQCHApplication.priceAccuracy, the
		// same accuracy checkStockValue passes to checkPointNumber.
		et_oriPrice.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		et_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		et_plus_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		handler = new MyHandler();
		load.show(cn.cyrenia.yygy_ass.R.string.loaddata);

		btn_plus_check.setOnClickListener(this);
	}
	
	/**
	 * Wraps productDetailJson under key "soresult" in a message with the given what and queues it;
	 * Handler's no-argument constructor binds to the looper of the thread that built it, so the
	 * work runs on a later loop pass.
	 */
	private void getProductDetail(int what){
		Message msg = handler.obtainMessage();
        msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("soresult",productDetailJson);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private class MyHandler extends Handler {

		/**
		 * Reads "soresult" back out of the bundle and handles only the detail code.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String soapResult = data.getString("soresult");
			if(msg.what == GETTAG_DETAIL_WHAT){
				// Either marker string from WebServiceRequest counts as failure: show the error
				// view and set a reload callback that shows the loader and posts the detail
				// message again.
				if(WebServiceRequest.NO_DATA.equals(soapResult) || WebServiceRequest.WEB_ERROR.equals(soapResult)){
					load.showError(cn.cyrenia.yygy_ass.R.string.netfail,true,
							false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {

						@Override
						public void reloadData() {
							load.show(cn.cyrenia.yygy_ass.R.string.loaddata);
							getProductDetail(GETTAG_DETAIL_WHAT);
						}
					});
				}else{
					// Otherwise parse the string into the record and push every field into the
					// widgets.
					load.hidden();
					productDetail = JsonParserDyn.parseJson2Vo(soapResult,
							ProductShopProductVirtualVo.class);
					setProductData();
				}
			}

		}
	}

	/**
	 * At most one entry, and only when an image was picked here, since onActivityResult case 10 is
	 * where picPathUUID is set. Example: local path "/sdcard/a.jpg" and tag T give
	 * "/sdcard/a.jpg##T", and T is the picPath that getSaveProductDetail sends.
	 */
	public ArrayList<String>getUploadPicPath(){
		ArrayList<String>list=new ArrayList<>();
		if(StringUtil.isNotNull(productDetail.getPicPathUUID())){
			list.add(productDetail.getPicPath()+"##"+productDetail.getPicPathUUID());
		}
		return list;
	}
	/**
	 * Returns null after checkStockValue shows a toast, so callers must test for null before using
	 * the map.
	 */
	public Map getSaveProductDetail(){
		if(!checkStockValue()){
			return null;
		}
		Map map=new HashMap();
		map.put("appId",getInfo().getCurrentAppId());
		map.put("userType",getInfo().getUserType());
		map.put("userId",getInfo().getUserId());
		map.put("shopId",shopId);
		map.put("isVirtual","1");
		// productId is sent only in edit mode; a map without it describes a new product.
		if (StringUtil.isNotNull(productId)) {
			map.put("productId",productId);
		}
		// A new image sends its UUID tag, which matches the part after "##" from getUploadPicPath;
		// otherwise the record's existing picPath is sent unchanged.
		if(StringUtil.isNotNull(productDetail.getPicPathUUID()))map.put("picPath",productDetail.getPicPathUUID());
		else map.put("picPath",productDetail.getPicPath());
		map.put("productName",et_title.getText().toString());
		// These optional selections are added only when non-empty, so a key left blank in the form
		// is left out of the map.
		if(StringUtil.isNotNull(productDetail.getType()))map.put("type",productDetail.getType());//设置产品类型
		if(StringUtil.isNotNull(productDetail.getSortIds()))map.put("sortIds",productDetail.getSortIds());
		if(StringUtil.isNotNull(productDetail.getProductSourceGroupIds()))map.put("productSourceGroupIds",productDetail.getProductSourceGroupIds());
		if(StringUtil.isNotNull(productDetail.getThirdLabelIds()))map.put("thirdLabelIds",productDetail.getThirdLabelIds());
		if(StringUtil.isNotNull(et_code.getText().toString()))map.put("customCode",et_code.getText().toString());

		// Prices and stock are sent as typed text; plusPrice is sent even when isPlus is "0".
		map.put("price",et_price.getText().toString());
		map.put("isPlus",productDetail.getIsPlus());
		map.put("plusPrice",et_plus_price.getText().toString());

		map.put("stock",et_stock.getText().toString());
		map.put("retailPrice",et_oriPrice.getText().toString());
		// Validity times come from the record, which the date pickers and setProductData keep in
		// step with the labels that checkStockValue checks.
		map.put("validStartTime",productDetail.getValidStartTime());
		map.put("validEndTime",productDetail.getValidEndTime());


		if(StringUtil.isNotNull(productDetail.getIsUseAllTime()))map.put("isUseAllTime",productDetail.getIsUseAllTime());

		// Weekdays are codes from useTimeArrValue, not the labels shown, while daily times are the
		// half-hour labels themselves.
		map.put("startWeekday",productDetail.getStartWeekday());
		map.put("endWeekday",productDetail.getEndWeekday());
		map.put("startDayTime",productDetail.getStartDayTime());
		map.put("endDayTime",productDetail.getEndDayTime());
		map.put("isReserve",productDetail.getIsReserve());
		map.put("reserveDayNum",et_subscribe_day.getText().toString());
		map.put("useRule",et_useRule.getText().toString());
		return  map;
	}
	/**
	 * Routes each bound view to a picker, a toggle or a selection screen; picker and selection
	 * screen results come back to the record later through callbacks.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.product_stockedit_img:
			// Request code 10 here is the case in onActivityResult that reads the picked media.
			getPic(1,10, new ArrayList<String>());

			break;

		case R.id.product_stockedit_et_exptime_start:
			// When HQCHApplication.IS_VERSION_TC is 1, validity uses the date-time picker;
			// otherwise it uses the date-only picker.
			if(HQCHApplication.IS_VERSION_TC==1){
				showDateTimePicker(et_expStartTime,EDIT_TYPE_EXP_START);
			}else{
				showDataPicker(et_expStartTime,EDIT_TYPE_EXP_START);
			}
			break;
		case R.id.product_stockedit_et_exptime_end:
			if(HQCHApplication.IS_VERSION_TC==1){
				showDateTimePicker(et_expEndTime,EDIT_TYPE_EXP_END);
			}else{
				showDataPicker(et_expEndTime,EDIT_TYPE_EXP_END);
			}
			break;
		case R.id.product_stockedit_et_usetime_start:
			// Weekday range pickers use YYGYContants.useTimeArrKey; the daily range pickers use
			// the half-hour list.
			selectUseTime(et_useStartTime, YYGYContants.useTimeArrKey,EDIT_TYPE_USETIME_START);
			break;
		case R.id.product_stockedit_et_usetime_end:
			selectUseTime(et_useEndTime, YYGYContants.useTimeArrKey,EDIT_TYPE_USETIME_END);
			break;
		case R.id.product_stockedit_et_usedaytime_start:
			selectUseTime(et_useDayStartTime, dayTimeArrKey,EDIT_TYPE_USEDAYTIME_START);
			break;
		case R.id.product_stockedit_et_usedaytime_end:
			selectUseTime(et_useDayEndTime, dayTimeArrKey,EDIT_TYPE_USEDAYTIME_END);
			break;
		case R.id.product_stockedit_btn_weekend_check:
			// Anything but "1", including null, turns the weekend flag on; "1" turns it off, and
			// the switch icon is then redrawn.
			if("1".equals(productDetail.getIsUseAllTime()))productDetail.setIsUseAllTime("0");
			else productDetail.setIsUseAllTime("1");
			changeWeekendBtn();
			break;
		case R.id.product_stockedit_btn_subscribe_check:
			// Both "1" and "2" count as on and go to "0"; any other value goes to "1", which
			// setProductData labels as 小时 until the type picker sets another value.
			if("1".equals(productDetail.getIsReserve())||"2".equals(productDetail.getIsReserve()))productDetail.setIsReserve("0");
			else productDetail.setIsReserve("1");
			changeSubscribeBtn();
			break;
	    case R.id.product_stockedit_et_subscribetype:
	    	// The reserve-type picker writes subscribeArrValue[index] into isReserve, so this
	    	// choice and the switch share one field.
	    	selectUseTime(et_subscribe_type, YYGYContants.subscribeArrKey,EDIT_TYPE_SUBSCRIB);
			break;
		// Request codes 11 to 16 match the onActivityResult cases; dataSelectType selects the
		// list, and the current ids and names are passed along.
		case R.id.product_stockedit_tv_productType://更改产品分类
			Intent intentSort = new Intent(getContext(),ProductMultySelectAct.class);
			intentSort.putExtra("dataSelectType", 1);
			intentSort.putExtra("shopId",shopId);
			intentSort.putExtra("ids",productDetail.getSortIds());
			intentSort.putExtra("names",productDetail.getSortNames());
			startActivityForResult(intentSort,11);
			break;
		case R.id.product_stockedit_tv_productFlag://更改产品标识
			// The flag screen gets no current value; its result fills the record's type.
			Intent intent = new Intent(getContext(),ProductSingleSelectAct.class);
			intent.putExtra("dataSelectType", 1);
			intent.putExtra("shopId",shopId);
			startActivityForResult(intent,12);
			break;

		case R.id.product_stockedit_tv_productGather://更改标签集合
			Intent intent1 = new Intent(getContext(),ProductMultySelectAct.class);
			intent1.putExtra("dataSelectType", 2);
			intent1.putExtra("shopId",shopId);
			intent1.putExtra("names",productDetail.getProductSourceGroupNames());
			intent1.putExtra("ids",productDetail.getProductSourceGroupIds());
			startActivityForResult(intent1,13);
			break;

		case R.id.product_stockedit_tv_productTag://更改标签
			Intent intent2 = new Intent(getContext(),ProductMultySelectAct.class);
			intent2.putExtra("dataSelectType", 3);
			intent2.putExtra("shopId",shopId);
			intent2.putExtra("tagType","1");
			// For the first level, the dependency id passed is the first level's own current ids.
			intent2.putExtra("tagLabelId",productDetail.getFirstLabelIds());//用于从属关系依赖
			intent2.putExtra("names",productDetail.getFirstLabelNames());
			intent2.putExtra("ids",productDetail.getFirstLabelIds());
			startActivityForResult(intent2,14);
			break;

		case R.id.product_stockedit_tv_productSecondTag://更改二级标签
			// The second level depends on the first; without first-level ids a toast is shown and
			// no screen is opened.
			if(StringUtil.isNull(productDetail.getFirstLabelIds())){
				initToast("请选择一级标签", 0);
				return;
			}

			Intent intent3 = new Intent(getContext(),ProductMultySelectAct.class);
			intent3.putExtra("dataSelectType", 4);
			intent3.putExtra("shopId",shopId);
			intent3.putExtra("tagLabelId",productDetail.getFirstLabelIds());
			intent3.putExtra("tagType","2");
			intent3.putExtra("names",productDetail.getSecondLabelNames());
			intent3.putExtra("ids",productDetail.getSecondLabelIds());
			startActivityForResult(intent3,15);
			break;

		case R.id.product_stockedit_tv_productThirdTag://更改三级标签
			// The third level likewise needs second-level ids, which it passes as its dependency.
			if(StringUtil.isNull(productDetail.getSecondLabelIds())){
				initToast("请选择二级标签", 0);
				return;
			}

			Intent intent4 = new Intent(getContext(),ProductMultySelectAct.class);
			intent4.putExtra("dataSelectType", 5);
			intent4.putExtra("shopId",shopId);
			intent4.putExtra("tagLabelId",productDetail.getSecondLabelIds());
			intent4.putExtra("tagType","3");
			intent4.putExtra("names",productDetail.getThirdLabelNames());
			intent4.putExtra("ids",productDetail.getThirdLabelIds());
			startActivityForResult(intent4,16);
			break;
		case R.id.product_stockedit_btn_plus_check://plus支持 开/关按钮

			// Flips isPlus between "1" and "0" (null counts as off) and redraws the PLUS price
			// row.
			if("1".equals(productDetail.getIsPlus()))productDetail.setIsPlus("0");
			else productDetail.setIsPlus("1");
			changePlusPriceBtn();
			break;
			default:break;
		}
	}

	/**
	 * 检查库存输入参数
	 */
	private boolean checkStockValue(){
		
		// Checks run in order and stop at the first failure with its toast. They read the widget
		// text, except for the reserve, PLUS and label rules, which read the record. Stock, custom
		// code and use rule are never checked.
		if(StringUtil.isNull(et_title.getText().toString())){
			this.initToast("请输入产品标题", 1);
			return false;
		}
		if(StringUtil.isNull(et_price.getText().toString())){
			this.initToast("请输入产品价格", 1);
			return false;
		}
		// The price must be non-empty and pass checkPointNumber at priceAccuracy; the retail price
		// below follows the same pair of checks.
		if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_price.getText().toString())){
			this.initToast("产品价格格式错误", 1);
			return false;
		}
		if(StringUtil.isNull(et_oriPrice.getText().toString())){
			this.initToast("请输入门市价", 1);
			return false;
		}
		if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_oriPrice.getText().toString())){
			this.initToast("门市价格式错误", 1);
			return false;
		}

		if(StringUtil.isNull(et_expStartTime.getText().toString())||StringUtil.isNull(et_expEndTime.getText().toString())){
			this.initToast("请选择有效期", 1);
			return false;
		}
		if(StringUtil.isNull(et_useStartTime.getText().toString())||(StringUtil.isNull(et_useEndTime.getText().toString()))){
			this.initToast("请选择使用时间", 1);
			return false;
		}
		if(StringUtil.isNull(et_useDayStartTime.getText().toString())||(StringUtil.isNull(et_useDayEndTime.getText().toString()))){
			this.initToast("请选择每日时间段", 1);
			return false;
		}
		// Any isReserve other than "0", null included, requires the day field to pass
		// StringUtil.isNotZero.
		if(("0".equals(productDetail.getIsReserve())==false)&&(false == StringUtil.isNotZero(et_subscribe_day.getText().toString()))){
			this.initToast("请选择提前预约时间", 1);
			return false;
		}
		// The PLUS price is needed only while isPlus is "1"; otherwise its text is not checked.
		if("1".equals(productDetail.getIsPlus())&&StringUtil.isNull(et_plus_price.getText().toString())){
			this.initToast("请输入PLUS会员商品价格", 1);
			return false;
		}
		if("1".equals(productDetail.getIsPlus())&&!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy,et_plus_price.getText().toString())){
			this.initToast("PLUS会员商品价格格式错误", 1);
			return false;
		}
		// Labels are optional as a whole, but once first-level ids exist, both the second and
		// third levels must be set.
		if(StringUtil.isNotNull(productDetail.getFirstLabelIds())){
			if(!StringUtil.isNotNull(productDetail.getSecondLabelIds())){//一级标签已选择，则二级标签也必须选择
				this.initToast("请选择二级标签", 1);
				return false;
			}else if(StringUtil.isNull(productDetail.getThirdLabelIds())){//二级标签已选择，则三级标签也必须选择
				this.initToast("请选择三级标签", 1);
				return false;
			}
		}
		return true;
	}

	/**
	 * 初始化数据
	 */
	private void setProductData(){
		// Returns without change when parsing gave no record; otherwise pushes every field into
		// the widgets.
		if(productDetail == null)return;
		// The image URL is the record's targetUrl with picPath appended.
		img_pic.setImageUrl(productDetail.getTargetUrl()+productDetail.getPicPath());

		et_title.setText(productDetail.getProductName());

		// The PLUS switch and price rows appear only when isPlusPower is "1"; the switch icon
		// follows isPlus.
		if("1".equals(isPlusPower)){//有plus运营能力
			changePlusPriceBtn();
			rel_plus_check.setVisibility(View.VISIBLE);
			rel_plus_price.setVisibility(View.VISIBLE);
		}else {
			rel_plus_check.setVisibility(View.GONE);
			rel_plus_price.setVisibility(View.GONE);
		}
		// Redraws the reserve and weekend switches from the record before the text fields are
		// filled.
		changeSubscribeBtn();
		changeWeekendBtn();
	
		et_stock.setText(productDetail.getStock());
		et_price.setText(productDetail.getPrice());
		et_plus_price.setText(productDetail.getPlusPrice());
		et_oriPrice.setText(productDetail.getRetailPrice());
		et_expStartTime.setText(productDetail.getValidStartTime());
		et_expEndTime.setText(productDetail.getValidEndTime());
		et_useRule.setText(productDetail.getUseRule());
		
		// Weekday codes are 1-based indexes into useTimeArrKey: a code of "3" shows
		// useTimeArrKey[2].
		if(StringUtil.isNotNull(productDetail.getStartWeekday()))et_useStartTime.setText(YYGYContants.useTimeArrKey[Integer.parseInt(productDetail.getStartWeekday())-1]);
    	if(StringUtil.isNotNull(productDetail.getEndWeekday()))et_useEndTime.setText(YYGYContants.useTimeArrKey[Integer.parseInt(productDetail.getEndWeekday())-1]);
    	et_useDayStartTime.setText(productDetail.getStartDayTime());
    	et_useDayEndTime.setText(productDetail.getEndDayTime());
    	et_subscribe_day.setText(productDetail.getReserveDayNum());
		tv_productSort.setText(productDetail.getSortNames());
		// Ids are also set as view tags, but getSaveProductDetail reads the ids from the record.
		tv_productSort.setTag(productDetail.getSortIds());
		tv_productFlag.setText(YYGYContants.getProductFlag(productDetail.getType()));
		tv_productGather.setText(productDetail.getProductSourceGroupNames());
		tv_productGather.setTag(productDetail.getProductSourceGroupIds());
		tv_productTag.setText(productDetail.getFirstLabelNames());
		tv_productTag.setTag(productDetail.getFirstLabelIds());
		tv_secondTag.setText(productDetail.getSecondLabelNames());
		tv_secondTag.setTag(productDetail.getSecondLabelIds());
		tv_thirdTag.setText(productDetail.getThirdLabelNames());
		tv_thirdTag.setTag(productDetail.getThirdLabelIds());
		// Reserve type "1" shows 小时 and "2" shows a string resource; any other value leaves the
		// type text unchanged.
		if("1".equals(productDetail.getIsReserve()))et_subscribe_type.setText("小时");
		else if("2".equals(productDetail.getIsReserve()))et_subscribe_type.setText(R.string.id_305);
	}

	/**
	 * PLUS商品价格开关
	 */
	private void changePlusPriceBtn(){
		// Only "1" counts as on: it shows the PLUS price row and the on icon; any other value
		// hides the row.
		if("1".equals(productDetail.getIsPlus())){
			rel_plus_price.setVisibility(View.VISIBLE);
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_on);
		}else {
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_off);
			rel_plus_price.setVisibility(View.GONE);
		}
	}

	/**
	 * 提前预约可选开关
	 */
	private void changeSubscribeBtn(){
		// "1" and "2" both mean reserve is on, which shows the day row and its tip; any other
		// value hides both rows.
		if("1".equals(productDetail.getIsReserve())||"2".equals(productDetail.getIsReserve())){
			btn_check_subscribe.setBackgroundResource(R.drawable.icon_switch_on);
			rel_subscribe.setVisibility(View.VISIBLE);
			rel_subscribe_tip.setVisibility(View.VISIBLE);
		}else {
			btn_check_subscribe.setBackgroundResource(R.drawable.icon_switch_off);
			rel_subscribe.setVisibility(View.GONE);
			rel_subscribe_tip.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 周末可用
	 */
	private void changeWeekendBtn(){
		// Only "1" draws the switch as on; null and "0" both draw it as off.
		if("1".equals(productDetail.getIsUseAllTime())){//1、周末可用 
			btn_check_weekend.setBackgroundResource(R.drawable.icon_switch_on);
		}else {
			btn_check_weekend.setBackgroundResource(R.drawable.icon_switch_off);
		}
	}
	
	/**
	 * Date-time picker for validity limited to 2019-01-01 through 2099-01-01. The chosen text goes
	 * to the label and, for the two exp types only, to the record.
	 */
	private void showDateTimePicker(final TextView et, final int editType){
		   final DateTimePicker picker = new DateTimePicker(getActivity(),0,3);
	        picker.setCanLoop(false);
	        picker.setWheelModeEnable(true);
	        picker.setTopPadding(15);
	        picker.setCanLinkage(true);
	        picker.setLineVisible(false);
	        picker.setTopBackgroundColor(0xffeeeeee);
	        picker.setTopHeight(50);
	        picker.setTopLineColor(0xff33b5e5);
	        picker.setTopLineHeight(1);
	        picker.setTitleText("请选择日期");
	        picker.setTitleTextColor(Color.BLACK);
	        picker.setTitleTextSize(16);
	        picker.setCancelTextColor(0xFF33b5e5);
	        picker.setCancelTextSize(14);
	        picker.setSubmitTextColor(0xFF33b5e5);
	        picker.setSubmitTextSize(14);
	        picker.setSelectedTextColor(0xFFEE0000);
	        picker.setUnSelectedTextColor(0xFF999999);
	        picker.setWeightEnable(true);
	        picker.setLineColor(0xFF000000);
	        picker.setDateRangeStart(2019, 1, 1);
	        picker.setDateRangeEnd(2099, 1, 1);
	        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
	            @Override
	            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
	                // The text is year-month-day:hour:minute:00; for picks 2024, 05, 06, 14 and 30
	                // it reads "2024-05-06:14:30:00", and the record receives that same string.
	                et.setText(year + "-" + month + "-" + day+":"+hour+":"+minute+":00");
	        
	        		if(editType==EDIT_TYPE_EXP_START) productDetail.setValidStartTime(et.getText().toString());
					else if(editType==EDIT_TYPE_EXP_END) productDetail.setValidEndTime(et.getText().toString());
	            }
	        });
	        // Each wheel listener rewrites the title in the same format from the picker's current
	        // selection, so the header previews the value before it is confirmed.
	        picker.setOnWheelListener(new DateTimePicker.OnWheelListener() {
	            @Override
	            public void onYearWheeled(int index, String year) {
	                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()+":"+picker.getSelectedHour()+":"+picker.getSelectedMinute()+":00");
	            }

	            @Override
	            public void onMonthWheeled(int index, String month) {
	                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()+":"+picker.getSelectedHour()+":"+picker.getSelectedMinute()+":00");

	            }

	            @Override
	            public void onDayWheeled(int index, String day) {
	                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()+":"+picker.getSelectedHour()+":"+picker.getSelectedMinute()+":00");

	            }

	            @Override
	            public void onHourWheeled(int index, String hour) {
	                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()+":"+picker.getSelectedHour()+":"+picker.getSelectedMinute()+":00");

	            }

	            @Override
	            public void onMinuteWheeled(int index, String minute) {
	                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()+":"+picker.getSelectedHour()+":"+picker.getSelectedMinute()+":00");

	            }
	        });
	        picker.show();
	}
	
	 /**
	  * Date-only picker for validity, limited to 2000-01-01 through 2099-01-01 and preset to today
	  * from DateUtils. A pick stores "year-month-day" in the label and, for the exp types, in the
	  * record.
	  */
	 private void showDataPicker(final TextView et, final int editType) {
	        final DatePicker picker = new DatePicker(getActivity());
	        picker.setCanLoop(false);
	        picker.setWheelModeEnable(true);
	        picker.setTopPadding(15);
	        picker.setCanLinkage(true);
	        picker.setLineVisible(false);
	        picker.setTopBackgroundColor(0xffeeeeee);
	        picker.setTopHeight(50);
	        picker.setTopLineColor(0xff33b5e5);
	        picker.setTopLineHeight(1);
	        picker.setTitleText("请选择");
	        picker.setTitleTextColor(Color.BLACK);
	        picker.setTitleTextSize(16);
	        picker.setCancelTextColor(0xFF33b5e5);
	        picker.setCancelTextSize(14);
	        picker.setSubmitTextColor(0xFF33b5e5);
	        picker.setSubmitTextSize(14);
	        picker.setSelectedTextColor(0xFFEE0000);
	        picker.setUnSelectedTextColor(0xFF999999);
	        picker.setLineColor(0xFF000000);
	        picker.setWeightEnable(true);
	        picker.setRangeStart(2000, 1, 1);
	        picker.setRangeEnd(2099, 1, 1);
	        picker.setSelectedItem(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay(), 0, 0);
	        picker.setWeightEnable(true);
	        picker.setLineColor(0xFF000000);
	        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
	            @Override
	            public void onDatePicked(String year, String month, String day) {
	            	et.setText(year + "-" + month + "-" + day);
	        		if(editType==EDIT_TYPE_EXP_START) productDetail.setValidStartTime(et.getText().toString());
					else if(editType==EDIT_TYPE_EXP_END) productDetail.setValidEndTime(et.getText().toString());
	            }
	        });
	        // The month and day listeners use the wheeled value they are passed for their own part
	        // and the picker's selection for the rest to build the title preview.
	        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
	            @Override
	            public void onYearWheeled(int index, String year) {
	                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
	            }

	            @Override
	            public void onMonthWheeled(int index, String month) {
	                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
	            }

	            @Override
	            public void onDayWheeled(int index, String day) {
	                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
	            }
	        });

	        picker.show();
	    }
	 
	 /**
	  * Single-column picker shared by the weekday, daily time and reserve-type fields. It starts
	  * at index 7, and editType decides which record field receives the pick.
	  */
	 private void selectUseTime(final TextView et,final String[] key,final int editType){
		    SinglePicker picker = new SinglePicker<String>(getActivity(), key);
		    picker.setCanLoop(false);//禁用循环
		    picker.setTopBackgroundColor(0xffeeeeee);
	        picker.setTopHeight(50);
	        picker.setTopLineColor(0xff33b5e5);
	        picker.setTopLineHeight(1);
	        picker.setTitleText("请选择");
	        picker.setTitleTextColor(Color.BLACK);
	        picker.setTitleTextSize(16);
	        picker.setCancelTextColor(0xFF33b5e5);
	        picker.setCancelTextSize(14);
	        picker.setSubmitTextColor(0xFF33b5e5);
	        picker.setSubmitTextSize(14);
	        picker.setSelectedTextColor(0xFFEE0000);
	        picker.setUnSelectedTextColor(0xFF999999);
	        picker.setWheelModeEnable(true);
	        LineConfig config = new LineConfig();
	        config.setColor(Color.BLUE);//线颜色
	        config.setAlpha(120);//线透明度
	        picker.setLineConfig(config);
	        picker.setItemWidth(200);
		    picker.setBackgroundColor(0xFFE1E1E1);
		    picker.setSelectedIndex(7);
		    picker.setOnItemPickListener(new OnItemPickListener<String>() {
		      @Override
		      public void onItemPicked(int index, String item) {
		        // The label always shows key[index]. The stored value uses the same index in the
		        // matching value array, so each value array must line up with its key array entry
		        // for entry.
		        et.setText(key[index]);
		        // Weekday types store useTimeArrValue codes, daily types store the label text
		        // itself, and the reserve type stores subscribeArrValue[index] into isReserve.
		        if(editType==EDIT_TYPE_USETIME_START) productDetail.setStartWeekday(YYGYContants.useTimeArrValue[index]);
	        	else if(editType==EDIT_TYPE_USETIME_END) productDetail.setEndWeekday(YYGYContants.useTimeArrValue[index]);
	        	else if(editType==EDIT_TYPE_USEDAYTIME_START) productDetail.setStartDayTime(et.getText().toString());
	        	else if(editType==EDIT_TYPE_USEDAYTIME_END) productDetail.setEndDayTime(et.getText().toString());
	        	else if(editType==EDIT_TYPE_SUBSCRIB) productDetail.setIsReserve(YYGYContants.subscribeArrValue[index]);
		      }
		    });
		    picker.show();
	 }

	/**
	 * Handles only RESULT_OK; each request code matches a click in onClick, and a cancelled screen
	 * changes nothing.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				case 10://更换封面图回调
					// Takes the first media item and prefers its compressed path, using the local
					// path when that is empty.
					List<MediaEntity> medias = Phoenix.result(data);
					if (medias != null && medias.size() > 0) {
						String imgPath = medias.get(0).getCompressPath();
						if (StringUtil.isNull(imgPath)) {
							imgPath = medias.get(0).getLocalPath();
						}
						// The new image is shown from the local file. picPath becomes the local
						// path and picPathUUID becomes UPLOAD_PIC_FLAG plus a random UUID, which
						// the save and upload helpers then read.
						Glide.with(mContext).load(imgPath).centerCrop().into(img_pic);
						String pathUUID = UUID.randomUUID().toString();
						productDetail.setPicPath(imgPath);
						productDetail.setPicPathUUID(YYGYContants.UPLOAD_PIC_FLAG + UUID.randomUUID().toString());
					}
					break;

				case 11://更换产品分类回调
					String names1 = data.getStringExtra("names");
					String ids1 = data.getStringExtra("ids");
					System.out.println(">>names:" + names1 + " ids:" + ids1);
					// Sort ids and names are replaced only when both come back non-empty, so an
					// empty result keeps the old sort.
					if (StringUtil.isNotNull(ids1) && StringUtil.isNotNull(names1)) {
						productDetail.setSortIds(ids1);
						productDetail.setSortNames(names1);
						tv_productSort.setText(names1);
					}
					break;

				case 12://更换产品标识回调
					String names2 = data.getStringExtra("names");
					String ids2 = data.getStringExtra("ids");
					System.out.println(">>names:" + names2 + " ids:" + ids2);
					// The flag screen's ids become the record's type, the value sent as "type" on
					// save.
					if (StringUtil.isNotNull(ids2) && StringUtil.isNotNull(names2)) {
						tv_productFlag.setText(names2);
						productDetail.setType(ids2);
					}
					break;
					
				case 13://更换标签集合回调
					String names4 = data.getStringExtra("names");
					String ids4 = data.getStringExtra("ids");
					System.out.println(">>names:"+names4 + " ids:"+ids4);
					// Label groups follow the same rule: both parts must be non-empty, or the old
					// values stay.
					if(StringUtil.isNotNull(ids4) && StringUtil.isNotNull(names4)){
						tv_productGather.setText(names4);
						productDetail.setProductSourceGroupIds(ids4);
						productDetail.setProductSourceGroupNames(names4);
					}
					break;

				case 14://更换标签回调
					String names5 = data.getStringExtra("names");
					String ids5 = data.getStringExtra("ids");
					System.out.println(">>names:"+names5 + " ids:"+ids5);
					// The same first-level ids as before means nothing changed, so lower levels
					// are kept and the method returns.
					if(ids5.equals(productDetail.getFirstLabelIds())){
						return;
					}
					// An empty result clears the first level, and any change then clears the
					// second and third levels so that child labels cannot outlive a new parent.
					if(StringUtil.isNotNull(ids5) && StringUtil.isNotNull(names5)){
						tv_productTag.setText(names5);
						productDetail.setFirstLabelIds(ids5);
						productDetail.setFirstLabelNames(names5);
					}else {
						tv_productTag.setText("");
						productDetail.setFirstLabelIds("");
						productDetail.setFirstLabelNames("");
					}
					tv_secondTag.setText("");
					productDetail.setSecondLabelIds("");
					productDetail.setSecondLabelNames("");
					tv_thirdTag.setText("");
					productDetail.setThirdLabelIds("");
					productDetail.setThirdLabelNames("");
					break;

				case 15://更换二级标签回调
					String names15 = data.getStringExtra("names");
					String ids15 = data.getStringExtra("ids");
					System.out.println(">>names:"+names15 + " ids:"+ids15);
					// Second-level updates mirror the first level: the same ids return early, and
					// any change clears the third level.
					if(ids15.equals(productDetail.getSecondLabelIds())){
						return;
					}
					if(StringUtil.isNotNull(ids15) && StringUtil.isNotNull(names15)){
						tv_secondTag.setText(names15);
						productDetail.setSecondLabelIds(ids15);
						productDetail.setSecondLabelNames(names15);
					}else {
						tv_secondTag.setText("");
						productDetail.setSecondLabelIds("");
						productDetail.setSecondLabelNames("");
					}
					tv_thirdTag.setText("");
					productDetail.setThirdLabelIds("");
					productDetail.setThirdLabelNames("");
					break;

				case 16://更换三级标签回调
					String names16 = data.getStringExtra("names");
					String ids16 = data.getStringExtra("ids");
					System.out.println(">>names:"+names16 + " ids:"+ids16);
					// The third level is set only when both parts are non-empty; an empty result
					// keeps the previous third level.
					if(StringUtil.isNotNull(ids16) && StringUtil.isNotNull(names16)){
						tv_thirdTag.setText(names16);
						productDetail.setThirdLabelIds(ids16);
						productDetail.setThirdLabelNames(names16);
					}
					break;

				default:
					break;
			}
		}
	}
}
