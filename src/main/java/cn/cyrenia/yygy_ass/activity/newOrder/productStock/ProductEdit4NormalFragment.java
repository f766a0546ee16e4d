/*
 * Edits an ordinary product's details, either loading an existing product from JSON passed in the
 * arguments or starting a blank one with default flags. The working model productDetail holds
 * "0"/"1" style flags; each toggle in onClick flips a flag, and a change* method then works out
 * which rows to show from those flags, often by calling the other change* methods. Pickers opened
 * with startActivityForResult return through onActivityResult, matched by request code, and write
 * their ids and names back into productDetail. When specifications are on, setMultiStandard builds
 * one input row per value combination and records its fields in four parallel lists. The host
 * calls getSaveProductDetail, which validates the form, copies row values back into standardList
 * and builds the request map, and getUploadPicPath, which lists a newly picked image.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductDetailVo;
import cn.cyrenia.mcd.vo.product.ProductStandardListVo;
import cn.cyrenia.mcd.vo.product.ProductStandardValueVo;
import cn.cyrenia.mcd.vo.product.ProductStandardVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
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
 * Implements OnClickListener itself, so a single onClick switch handles every toggle and selector
 * that initWidget registers.
 */
public class ProductEdit4NormalFragment extends BaseFragment implements View.OnClickListener {
	@BindView(R.id.product_stockedit_img)
	RemoteImageView img_pic;
	@BindView(R.id.product_stockedit_et_productTitle)
	EditText et_title;
	@BindView(R.id.product_stockedit_btn_spread_check)
	Button btn_check_spread;
	@BindView(R.id.product_stockedit_btn_specialprice_check)
	Button btn_specialPrice_check;
	@BindView(R.id.product_stockedit_et_stock)
	EditText et_stock;
	@BindView(R.id.product_stockedit_et_price)
	EditText et_price;
	@BindView(R.id.product_stockedit_et_specialprice)
	EditText et_specialPrice;
	/**
	 * Holds the free-text custom code, which is sent as customCode only when it is not empty.
	 */
	@BindView(R.id.product_stockedit_tv_productCode)
	EditText et_code;
	@BindView(R.id.product_stockedit_tv_productWeght)
	EditText et_productWeight;
	/**
	 * The visible text shows sort names. Submission reads the ids from productDetail, not from
	 * this view's tag.
	 */
	@BindView(R.id.product_stockedit_tv_productType)
	TextView tv_productSort;
	@BindView(R.id.product_stockedit_tv_productFlag)
	TextView tv_productFlag;
	@BindView(R.id.product_stockedit_tv_productGather)
	TextView tv_productGather;
	/**一级标签*/
	@BindView(R.id.product_stockedit_tv_productTag)
	TextView tv_productTag;
	/**二级标签*/
	@BindView(R.id.product_stockedit_tv_productSecondTag)
	TextView tv_secondTag;
	/**三级级标签*/
	@BindView(R.id.product_stockedit_tv_productThirdTag)
	TextView tv_thirdTag;
	@BindView(R.id.product_stockedit_btn_check_spreadRule)
	Button btn_check_spreadRewardRule;
	@BindView(R.id.product_stockedit_btn_check_spreadBase)
	Button btn_check_spreadBase;
	@BindView(R.id.product_stockedit_et_spreadPoint)
	EditText et_spreadPoint;
	@BindView(R.id.product_stockedit_btn_check_spreadUp)
	Button btn_check_spreadRewardUp;
	@BindView(R.id.product_stockedit_fra_spreadReward)
	FrameLayout fra_spreadReward;
	
	/**plus会员价开关*/
	@BindView(R.id.product_stockedit_btn_plus_check)
	Button btn_plus_check;
	/**plus会员价金额*/
	@BindView(R.id.product_stockedit_et_price_plus)
	EditText et_plus_price;
	
	/**
	 * Starts hidden (initWidget). The handler shows a network error on it, with a retry that posts
	 * the same JSON again.
	 */
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;

	@BindView(R.id.product_stockedit_ll_standardcontent)
	LinearLayout ll_standard;

	@BindView(R.id.product_stockedit_tv_standardtitleSelect)
	TextView tv_standardSelect;

	//规格相关
	@BindView(R.id.product_stockedit_btn_standard_check)
	Button btn_standard_check;

	@BindView(R.id.product_stockedit_rel_tip)
	RelativeLayout rel_tip;

	@BindView(R.id.product_stockedit_rel_price)
	RelativeLayout rel_price;

	@BindView(R.id.product_stockedit_rel_stock)
	RelativeLayout rel_stock;

	@BindView(R.id.product_stockedit_rel_specialprice__check)
	RelativeLayout rel_specialPrice_check;

	@BindView(R.id.product_stockedit_rel_specialprice)
	RelativeLayout rel_specialPrice_price;

	@BindView(R.id.product_stockedit_rel_spread)
	RelativeLayout rel_spread;

	//plus会员价
	@BindView(R.id.product_stockedit_rel_price_plus_check)
	RelativeLayout rel_plus_check;

	@BindView(R.id.product_stockedit_rel_price_plus)
	RelativeLayout rel_plus_price;

	//推广开启佣金
	@BindView(R.id.product_stockedit_ll_commissionRate)
	LinearLayout ll_commissionRate;
	
	/**
	 * Created in initWidget, so getProductDetail must not run before initWidget.
	 */
	private MyHandler handler;
	
	/**
	 * When this is non-empty the fragment edits an existing product and is sent as productId; when
	 * it is empty a new product is built with defaults.
	 */
	private String productId;
	/**
	 * The raw product JSON from the arguments; the handler parses it and no network call is made
	 * here.
	 */
	private String productDetailJson;
	/**
	 * The shared working model that every toggle, picker result and getter reads or writes. It is
	 * null until onCreateView or the handler assigns it.
	 */
	private ProductDetailVo productDetail;
	/**
	 * Passed to every selection screen and put into the save map.
	 */
	private String shopId;
	/**是否拥有plus会员推广权限*/
	private String isPlusPower;
	/**是否拥有推广权限*/
	private String isPromotePower;
	
	/**
	 * One entry per first-attribute value, each with a relation list of value combinations; the i
	 * and j in each row's "i_j" tag index this list and that relation list.
	 */
	private ArrayList<ProductStandardVo> standardList;
	/**
	 * Set only when a template is picked (request 17) and sent only when specifications are on.
	 */
	private String standardTemplateId;
	/**
	 * Created in initWidget and cancelled in onDestroyView; it is not shown anywhere in this
	 * class.
	 */
	private Dialog loadTipDialog;
	/**
	 * Message code that MyHandler switches on.
	 */
	private final int WHAT_GETPRODUCT_DETAIL = 1;

	/**库存框集合*/
	private ArrayList<EditText> stockEditTextList = new ArrayList<EditText>();

	/**价格框集合*/
	private ArrayList<EditText> priceEditTextList = new ArrayList<EditText>();

	/**plus会员价集合*/
	private ArrayList<EditText> plusPriceEditTextList = new ArrayList<EditText>();

	/**推广佣金比例集合*/
	private ArrayList<EditText> promoteEditTextList = new ArrayList<EditText>();

	/**plus会员价标题集合*/
	private ArrayList<TextView> plusPriceTitleList = new ArrayList<TextView>();

	/**推广佣金比例集合*/
	private ArrayList<TextView> promoteTitleList = new ArrayList<TextView>();

	/**
	 * The order is fixed: read the arguments, bind views, wire the widgets, then load data,
	 * because both loading paths end in setProductData, which touches bound views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.product_edit_normal_fragment,container, false);
		Bundle bundle = getArguments();
		// With no arguments every field stays null, so the new-product branch below is taken.
		if(bundle!=null){
			shopId = bundle.getString("shopId");
			productId = bundle.getString("productId");
			productDetailJson = bundle.getString("productDetailJson");
			isPlusPower = bundle.getString("isPlusPower");
			isPromotePower = bundle.getString("isPromotePower");
		}
		
		System.out.println(">>>传递参数--->>>>productId:"+productId);
		System.out.println(">>>传递参数--->>>>shopId:"+shopId);
		System.out.println(">>>传递参数--->>>>isPromotePower:"+isPromotePower);
		System.out.println(">>>传递参数--->>>>isPlusPower:"+isPlusPower);
		// Binding must precede initWidget, which calls methods on the bound views.
		ButterKnife.bind(this,view);
		initWidget();
		// An existing product is not filled in here. The JSON is posted to the handler, so
		// setProductData runs in a later main-loop pass, after this view is returned.
		if(StringUtil.isNotNull(productId)){
			getProductDetail(WHAT_GETPRODUCT_DETAIL);
		}else{
			// New product defaults. isOpenPromote copies the promote permission, so the test in
			// changePromoteBtn reduces to isPromotePower being "1".
			productDetail = new ProductDetailVo();
			productDetail.setIsStandard("0");
			productDetail.setIsOpenPromote(isPromotePower);
			productDetail.setIsPromote("0");
			// Rule "1" is the base rule, which changePromoteRewardRule shows as the base checkbox
			// ticked with the commission-rate row hidden.
			productDetail.setRewardRule("1");//默认基本推广佣金规则
			productDetail.setIsPlus("0");//默认不开启plus会员价
			productDetail.setIsActivity("0");
			setProductData();
		}
		
		return view;
	}
	

	
	
	/**
	 * 初始化窗口
	 */
	private void initWidget() {
		// Only created here; it is released in onDestroyView.
		loadTipDialog = createLoadingDialog(R.string.loaddata);
		
		btn_specialPrice_check.setOnClickListener(this);


		img_pic.setOnClickListener(this);
		
		//限制金额类型输入框位数
		this.et_price.setFilters(new InputFilter[] {PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		// The plus and special price boxes get the same decimal-place filter as the price box.
		// Per-row price boxes get it again in setMultiStandard.
		this.et_plus_price.setFilters(new InputFilter[] {PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		this.et_specialPrice.setFilters(new InputFilter[] {PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});
		// The no-argument Handler binds to the current thread's looper, which is the main thread
		// here because onCreateView calls this method.
		handler = new MyHandler();
		
		// Hidden at first so the form is visible; only the handler's error path shows it.
		load.hidden();
		
		btn_plus_check.setOnClickListener(this);
		btn_check_spread.setOnClickListener(this);
		btn_check_spreadBase.setOnClickListener(this);
		btn_check_spreadRewardRule.setOnClickListener(this);
		btn_check_spreadRewardUp.setOnClickListener(this);
		btn_standard_check.setOnClickListener(this);
		tv_productSort.setOnClickListener(this);
		tv_productFlag.setOnClickListener(this);
		tv_productGather.setOnClickListener(this);
		tv_productTag.setOnClickListener(this);
		tv_secondTag.setOnClickListener(this);
		tv_thirdTag.setOnClickListener(this);
		tv_standardSelect.setOnClickListener(this);
	}

	
	/**
	 * 获取商品详情
	 * @param what void
	 */
	private void getProductDetail(int what) {
		// Wraps the stored JSON under key "soresult" and posts it to the handler, so loading and
		// retrying follow the same path and both re-parse productDetailJson.
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("soresult", productDetailJson);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * 获取保存数据时候的图片路径，path##uuid
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getUploadPicPath(){
		// Has at most one entry, and only after a new image was picked (request 10 sets the UUID);
		// otherwise it is empty. The entry is the local path, "##", then the flag-plus-UUID token,
		// which is the same token the save map sends as picPath.
		ArrayList<String> picList = new ArrayList<String>();
		
		if(StringUtil.isNotNull(productDetail.getPicPathUUID())){
			picList.add(productDetail.getPicPath()+"##"+productDetail.getPicPathUUID());
		}
		
		return picList;
	}
	
	/**
	 * 获取修改后的模型
	 * @return Map
	 */
	public Map getSaveProductDetail() {
		// Validation runs first. A null return means a toast was already shown. On success it has
		// also copied each spec row's inputs into standardList, which relationListJson below
		// depends on.
		if(!checkStockValue()){
			return null;
		}
		
		// A raw map of strings. Optional keys are added only when non-empty, so the server sees
		// them as absent rather than blank.
		Map map = new HashMap<>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		
		if(StringUtil.isNotNull(productId)){
			map.put("productId", productId);
		}
		// A newly picked image is sent as its upload token; otherwise the existing server path is
		// kept.
		if(StringUtil.isNotNull(productDetail.getPicPathUUID())){
			map.put("picPath", productDetail.getPicPathUUID());
		}else{
			map.put("picPath", productDetail.getPicPath());
		}
		// Always sent; checkStockValue has already rejected an empty title.
		map.put("productName", et_title.getText().toString());
		if(StringUtil.isNotNull(productDetail.getType())){
			map.put("type", productDetail.getType());
		}
		if(StringUtil.isNotNull(productDetail.getSortIds())){
			map.put("sortIds", productDetail.getSortIds());
		}
		if(StringUtil.isNotNull(productDetail.getProductSourceGroupIds())){
			map.put("productSourceGroupIds", productDetail.getProductSourceGroupIds());
		}
		if(StringUtil.isNotNull(productDetail.getThirdLabelIds())){
			map.put("thirdLabelIds", productDetail.getThirdLabelIds());
		}
		if (StringUtil.isNotNull(et_code.getText().toString())) {
			map.put("customCode",et_code.getText().toString());
		}
		//是否推广
		if(StringUtil.isNotNull(productDetail.getIsPromote())){
			map.put("isPromote", productDetail.getIsPromote());
		}
		//佣金规则
		if(StringUtil.isNotNull(productDetail.getRewardRule())){
			map.put("rewardRule", productDetail.getRewardRule());
		}
		//是否固定佣金
		if(StringUtil.isNotNull(productDetail.getIsCommissionFloat())){
			map.put("isCommissionFloat", productDetail.getIsCommissionFloat());
		}
		if(StringUtil.isNotNull(et_spreadPoint.getText().toString())){
			map.put("commissionPercent", et_spreadPoint.getText().toString());
		}
		if(StringUtil.isNotNull(et_productWeight.getText().toString())){
			map.put("weight", et_productWeight.getText().toString());
		}

		//plus相关
		if (StringUtil.isNotNull(productDetail.getIsPlus())) {
			map.put("isPlus", productDetail.getIsPlus());
		}
		// Added unconditionally, so an empty string is sent when the plus price is blank or plus
		// is off.
		map.put("plusPrice", et_plus_price.getText().toString());
		if(StringUtil.isNotNull(et_stock.getText().toString())){
			map.put("stock", et_stock.getText().toString());
		}
		// This may be "-1", because the special-price toggle switches between "1" and "-1".
		if (StringUtil.isNotNull(productDetail.getIsActivity())) {//是否开启特价
			map.put("isActivity", productDetail.getIsActivity());
		}
		if(StringUtil.isNotNull(et_specialPrice.getText().toString())){
			// The special-price box is submitted under the key originalPrice.
			map.put("originalPrice", et_specialPrice.getText().toString());
		}
		if(StringUtil.isNotNull(et_price.getText().toString())){
			map.put("price", et_price.getText().toString());
		}
		if (StringUtil.isNotNull(productDetail.getIsStandard())) {//是否开启规格
			map.put("isStandard", productDetail.getIsStandard());
		}

		// Template and relations go only with specifications on; in single mode the top-level
		// price and stock fields above carry the values.
		if("1".equals(productDetail.getIsStandard())){//如果开启了规格，提交规格模板及规格内容
			if (StringUtil.isNotNull(standardTemplateId)) {
				map.put("standardTemplateId", standardTemplateId);
			}
			// Serialises the flattened relation list, whose items checkStockValue has just filled
			// with price, stock, plus price and commission.
			map.put("relationListJson",PublicUtil.List2Json(getSubmitRelationParam()));
		}
		return map;
	}

	/**
	 * Flattens every group's relation list in group order and skips groups with no list. The
	 * result is empty when standardList is null. For 2 groups of 3 it returns 6 items.
	 */
	private ArrayList<ProductStandardValueVo> getSubmitRelationParam(){
		ArrayList<ProductStandardValueVo> submitList = new ArrayList<ProductStandardValueVo>();
		if(standardList != null){
			for(int i = 0;i<standardList.size();i++){
				if(standardList.get(i).getRelationList()!=null){
					submitList.addAll(standardList.get(i).getRelationList());
				}
			}
			
		}
		

		return submitList;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.product_stockedit_img:
				// Opens the image picker; onActivityResult reads a picker result under request
				// code 10.
				getPic(1,10,new ArrayList<>());

				break;
			case R.id.product_stockedit_btn_plus_check://plus会员价开关
				// Switches between "1" and "0"; any other value, null included, becomes "1".
				// changePlusPriceBtn may force it back to "0" when there is no plus power.
				if ("1".equals(productDetail.getIsPlus())) {
					productDetail.setIsPlus("0");
				}else {
					productDetail.setIsPlus("1");
				}
				changePlusPriceBtn();
				break;
			case R.id.product_stockedit_btn_spread_check:
				// Turning promotion off lets changePromoteBtn set the rule to "0". Turning it on
				// restores the base rule "1" from that "0", but a saved rule of "2" is kept.
				if ("1".equals(productDetail.getIsPromote())) {
					productDetail.setIsPromote("0");
					changePromoteBtn();
				}else {
					productDetail.setIsPromote("1");
					if ("0".equals(productDetail.getRewardRule())) {
						productDetail.setRewardRule("1");
					}
					changePromoteBtn();
				}
				break;
			case R.id.product_stockedit_btn_specialprice_check://特价开关
				// The off value is "-1" rather than "0"; changeActiveBtn treats anything other
				// than "1" as off.
				if ("1".equals(productDetail.getIsActivity())) {
					productDetail.setIsActivity("-1");
				}else {
					productDetail.setIsActivity("1");
				}
				changeActiveBtn();
				break;
			case R.id.product_stockedit_btn_standard_check://开启规格开关
				// changeStandard rebuilds the spec rows and resets the visibility of the price,
				// stock, plus and commission rows.
				if ("1".equals(productDetail.getIsStandard())) {
					productDetail.setIsStandard("0");
				}else{
					productDetail.setIsStandard("1");
				}
				changeStandard();
				break;
			case R.id.product_stockedit_tv_productType:
				// Multi-select of type 1 (sorts). The current ids and names are passed so they can
				// be preselected; the result comes back under code 11.
				Intent subIntent2 = new Intent(getContext(), ProductMultySelectAct.class);
				subIntent2.putExtra("dataSelectType", 1);
				subIntent2.putExtra("shopId", shopId);
				subIntent2.putExtra("ids", productDetail.getSortIds());
				subIntent2.putExtra("names", productDetail.getSortNames());
				startActivityForResult(subIntent2, 11);
				break;
			case R.id.product_stockedit_tv_productFlag:
				// Single select of type 1 with no preselection; the result comes back under code
				// 12 and goes into productDetail's type.
				Intent subIntent = new Intent(getContext(), ProductSingleSelectAct.class);
				subIntent.putExtra("dataSelectType", 1);
				subIntent.putExtra("shopId", shopId);
				startActivityForResult(subIntent, 12);
				break;
			case R.id.product_stockedit_tv_productGather:
				Intent subIntent3 = new Intent(getContext(), ProductMultySelectAct.class);
				subIntent3.putExtra("dataSelectType", 2);
				subIntent3.putExtra("shopId", shopId);
				subIntent3.putExtra("names", productDetail.getProductSourceGroupNames());
				subIntent3.putExtra("ids", productDetail.getProductSourceGroupIds());
				startActivityForResult(subIntent3, 13);
				break;
			// First-level tags; tagLabelId and ids both carry the current first-level ids. The
			// result comes back under code 14.
			case R.id.product_stockedit_tv_productTag:
				Intent subIntent4 = new Intent(getContext(), ProductMultySelectAct.class);
				subIntent4.putExtra("dataSelectType", 3);
				subIntent4.putExtra("shopId", shopId);
				subIntent4.putExtra("tagType","1");
				subIntent4.putExtra("tagLabelId",productDetail.getFirstLabelIds());
				subIntent4.putExtra("names", productDetail.getFirstLabelNames());
				subIntent4.putExtra("ids", productDetail.getFirstLabelIds());
				startActivityForResult(subIntent4, 14);
				break;
			case R.id.product_stockedit_tv_productSecondTag:
				// Second-level tags depend on the first level's ids. Returning here instead of
				// breaking has the same effect because nothing follows the switch.
				if (StringUtil.isNull(productDetail.getFirstLabelIds())) {
					initToast("请选择一级标签", 0);
					return;
				}
				Intent subIntent5 = new Intent(getContext(), ProductMultySelectAct.class);
				subIntent5.putExtra("dataSelectType", 4);
				subIntent5.putExtra("shopId", shopId);
				subIntent5.putExtra("tagLabelId",productDetail.getFirstLabelIds());
				subIntent5.putExtra("tagType","2");
				subIntent5.putExtra("names", productDetail.getSecondLabelNames());
				subIntent5.putExtra("ids", productDetail.getSecondLabelIds());
				startActivityForResult(subIntent5, 15);
				break;
			case R.id.product_stockedit_tv_productThirdTag:
				// Third-level tags need second-level ids, which are used as the parent tagLabelId.
				if (StringUtil.isNull(productDetail.getSecondLabelIds())) {
					initToast("请选择二级标签", 0);
					return;
				}
				Intent subIntent6 = new Intent(getContext(), ProductMultySelectAct.class);
				subIntent6.putExtra("dataSelectType", 5);
				subIntent6.putExtra("shopId", shopId);
				subIntent6.putExtra("tagLabelId",productDetail.getSecondLabelIds());
				subIntent6.putExtra("tagType","3");
				subIntent6.putExtra("names", productDetail.getThirdLabelNames());
				subIntent6.putExtra("ids", productDetail.getThirdLabelIds());
				startActivityForResult(subIntent6, 16);
				break;

			case R.id.product_stockedit_btn_check_spreadRule:
				// Rule "2" shows per-product commission rates; rule "1" (below) is the base rule.
				productDetail.setRewardRule("2");
				changePromoteRewardRule();
				break;
			case R.id.product_stockedit_btn_check_spreadBase:
				productDetail.setRewardRule("1");
				changePromoteRewardRule();
				break;
			case R.id.product_stockedit_btn_check_spreadUp://固定佣金
				// Switches between "1" and "0"; a null value becomes "1".
				if ("1".equals(productDetail.getIsCommissionFloat())) {
					productDetail.setIsCommissionFloat("0");
				}else {
					productDetail.setIsCommissionFloat("1");
				}
				changeCommissionFloat();
				break;
			case R.id.product_stockedit_tv_standardtitleSelect:
				// Template picker; request 17 rebuilds standardList from the chosen template.
				Intent subIntent7 = new Intent(getContext(), ProductSelectStandardAct.class);
				startActivityForResult(subIntent7, 17);
				break;


			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// The dialog is cancelled with the view because it was created against this view's
		// lifetime in initWidget.
		super.onDestroyView();
		if(loadTipDialog!=null){
			loadTipDialog.cancel();
		}
	}
	
	/**
	 * 校验输入框内容
	 * @return boolean
	 */
	private boolean checkStockValue(){
		// Checks run in a fixed order: title, image, sort, tag chain, then prices by mode. The
		// first failure shows its message and stops the rest.
		if(StringUtil.isNull(et_title.getText().toString())){
			initToast("请输入产品标题",1);
			return false;
		}

		if(StringUtil.isNull(productDetail.getPicPath())){
			initToast("请选择商品预览图",1);
			return false;
		}
		if (StringUtil.isNull(productDetail.getSortIds())) {
			initToast("请选择分类", 1);
			return false;
		}
		// Tags are optional, but once a first-level tag is set, the second and third levels are
		// required.
		if (StringUtil.isNotNull(productDetail.getFirstLabelIds())) {
			if (!StringUtil.isNotNull(productDetail.getSecondLabelIds())) {
				initToast("请选择二级标签", 1);
				return false;
			}
			if (StringUtil.isNull(productDetail.getThirdLabelIds())) {
				initToast("请选择三级标签", 1);
				return false;
			}
		}

		// Single mode: the price is required and must match priceAccuracy. The plus price is
		// checked only when isPlus is "1", and the special price only when isActivity is "1".
		// Stock is not checked.
		if(!"1".equals(productDetail.getIsStandard())){//不开启规格
			if(StringUtil.isNull(et_price.getText().toString())){
				initToast("请输入产品价格",1);
				return false;
			}
			if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_price.getText().toString())){
				initToast("产品价格格式错误",1);
				return false;
			}
			if("1".equals(productDetail.getIsPlus()) && StringUtil.isNull(et_plus_price.getText().toString())){
				initToast("请输入PLUS会员商品价格",1);
				return false;
			}
			if("1".equals(productDetail.getIsPlus()) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_plus_price.getText().toString())){
				initToast("PLUS会员商品价格格式错误",1);
				return false;
			}
			if("1".equals(productDetail.getIsActivity()) && StringUtil.isNull(et_specialPrice.getText().toString())){
				initToast("请输入商品特价",1);
				return false;
			}
			if("1".equals(productDetail.getIsActivity()) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_specialPrice.getText().toString())){
				initToast("商品特价格式错误",1);
				return false;
			}
		}else{//开启规格，校验每个规格的基本信息
			// With specifications on and no rows built, no template has been chosen.
			if(priceEditTextList.size()==0){
				initToast("请选择规格模板",1);
				return false;
			}
			// The four edit lists are parallel, since setMultiStandard adds one of each per row in
			// the same pass, so index i refers to the same row in each list.
			for(int i = 0;i<priceEditTextList.size();i++){
				// The tag is the "i_j" string set in setMultiStandard.
				String context = (String) priceEditTextList.get(i).getTag();//获取全路径的内容
				String price = priceEditTextList.get(i).getText().toString();
				String stock = stockEditTextList.get(i).getText().toString();
				String plusPrice = plusPriceEditTextList.get(i).getText().toString();
				String promote = promoteEditTextList.get(i).getText().toString();

				if(StringUtil.isNull(price)){
					initToast("请输入价格",1);
					return false;
				}
				if(!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, price)){
					initToast("价格格式错误",1);
					return false;
				}
				// Per row, the plus price is checked only with plus on. Stock and commission are
				// copied without any check.
				if("1".equals(productDetail.getIsPlus()) && StringUtil.isNull(plusPrice)){
					initToast("请输入PLUS会员加价",1);
					return false;
				}
				if("1".equals(productDetail.getIsPlus()) && !PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, plusPrice)){
					initToast("PLUS加价格式错误",1);
					return false;
				}

				// For example, tag "2_1" gives group 2, relation 1, i.e.
				// standardList.get(2).getRelationList().get(1).
				String[] indexArray = context.split("_");
				int firstIndex = Integer.parseInt(indexArray[0]);
				int secondIndex = Integer.parseInt(indexArray[1]);
				ProductStandardValueVo tempVo = standardList.get(firstIndex).getRelationList().get(secondIndex);
				// Rows before a failing row have already been written back when false is returned;
				// the values are written again on the next call.
				tempVo.setPrice(price);
				tempVo.setStock(stock);
				tempVo.setPlusPrice(plusPrice);
				tempVo.setCommissionPercent(promote);
			}
		}
		return true;
	}

	private void setProductData(){
		// Guards against a model the parser could not produce; every change* call below reads
		// productDetail directly.
		if (productDetail == null) {
			return;
		}
		// The image URL is the server prefix joined directly to the stored path.
		img_pic.setImageUrl(productDetail.getTargetUrl()+productDetail.getPicPath());
		
		this.et_title.setText(productDetail.getProductName());//商品名称
		// Applied early; changeStandard at the end hides the special-price rows again when
		// specifications are on.
		changeActiveBtn();//特价开关
		this.et_stock.setText(productDetail.getStock());//商品库存
		this.et_price.setText(productDetail.getPrice());//商品价格
		this.et_plus_price.setText(productDetail.getPlusPrice());//plus会员价
		this.et_specialPrice.setText(productDetail.getOriginalPrice());
		this.et_productWeight.setText(productDetail.getWeight());
		this.et_code.setText(productDetail.getCustomCode());
		this.tv_productSort.setText(productDetail.getSortNames());
		// Tags hold ids next to the displayed names; submission still reads ids from
		// productDetail.
		this.tv_productSort.setTag(productDetail.getSortIds());
		// The flag text is derived from the type value through YYGYContants, not stored as a name.
		this.tv_productFlag.setText(YYGYContants.getProductFlag(productDetail.getType()));
		this.tv_productGather.setText(productDetail.getProductSourceGroupNames());
		this.tv_productGather.setTag(productDetail.getProductSourceGroupIds());
		this.tv_productTag.setText(productDetail.getFirstLabelNames());
		this.tv_productTag.setTag(productDetail.getFirstLabelIds());
		this.tv_secondTag.setText(productDetail.getSecondLabelNames());
		this.tv_secondTag.setTag(productDetail.getSecondLabelIds());
		this.tv_thirdTag.setText(productDetail.getThirdLabelNames());
		this.tv_thirdTag.setTag(productDetail.getThirdLabelIds());
		// Runs before changeStandard so the rule is settled (possibly reset to "0") before the
		// spec rows take their commission visibility.
		changePromoteBtn();
		this.et_spreadPoint.setText(productDetail.getCommissionPercent());
		// Runs last because it rebuilds spec rows and settles the price, stock, plus and
		// commission rows that the earlier calls also touched.
		changeStandard();

		
	}

	/**
	 *
	 * 改变是否开启规格显示
	 */
	private void changeStandard() {
		// Switch image and spec container follow isStandard; only "1" counts as on.
		if ("1".equals(productDetail.getIsStandard())) {//如果已经开启规格，显示规格显示内容
			btn_standard_check.setBackgroundResource(R.drawable.icon_switch_on);
			ll_standard.setVisibility(View.VISIBLE);
		}else {
			btn_standard_check.setBackgroundResource(R.drawable.icon_switch_off);
			ll_standard.setVisibility(View.GONE);
		}

		// Sets the plus switch and per-row plus fields, and also applies the same price-row rule
		// repeated just below.
		changePlusPriceBtn();

		if ("1".equals(productDetail.getIsStandard())) {//有规格
			rel_plus_price.setVisibility(View.GONE);
			rel_price.setVisibility(View.GONE);
		}else {//无规格
			rel_price.setVisibility(View.VISIBLE);
		}

		// With specifications on, stock and special price are entered per row. Clearing et_stock
		// keeps a single stock value out of the save map, which only adds stock when it is
		// non-empty.
		if (productDetail!=null && "1".equals(productDetail.getIsStandard())) {//有规格
			rel_tip.setVisibility(View.VISIBLE);
			rel_stock.setVisibility(View.GONE);
			rel_specialPrice_check.setVisibility(View.GONE);
			rel_specialPrice_price.setVisibility(View.GONE);
			et_stock.setText("");
			//显示多规格
			setMultiStandard();
		}else {//无规格
			// Single mode shows stock and the special-price switch; changeActiveBtn then decides
			// the special-price input row.
			rel_tip.setVisibility(View.GONE);
			rel_stock.setVisibility(View.VISIBLE);
			rel_specialPrice_check.setVisibility(View.VISIBLE);
			changeActiveBtn();
		}
		// Runs after setMultiStandard so the newly built commission fields take the current rule's
		// visibility.
		changePromoteRewardRule();
	}

	/**
	 * 根据特价状态改变
	 * void
	 */
	private void changeActiveBtn() {
		// Only "1" is on; "-1", "0" and null all hide the special-price input.
		if ("1".equals(productDetail.getIsActivity())) {
			btn_specialPrice_check.setBackgroundResource(R.drawable.icon_switch_on);
			rel_specialPrice_price.setVisibility(View.VISIBLE);
		}else {
			btn_specialPrice_check.setBackgroundResource(R.drawable.icon_switch_off);
			rel_specialPrice_price.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置推广button
	 * void
	 */
	private void changePromoteBtn() {
		// Both the group-level switch on the model and the merchant's permission must be "1".
		// Otherwise the whole promotion block is hidden and isPromote is left as it is.
		if ("1".equals(productDetail.getIsOpenPromote()) && "1".equals(isPromotePower)) {//若集团开启了推广功能，同时该商家拥有推广权限时才显示推广配置
			fra_spreadReward.setVisibility(View.VISIBLE);
			if ("1".equals(productDetail.getIsPromote())) {
				btn_check_spread.setBackgroundResource(R.drawable.icon_switch_on);
				fra_spreadReward.setVisibility(View.VISIBLE);
			}else {
				btn_check_spread.setBackgroundResource(R.drawable.icon_switch_off);
				fra_spreadReward.setVisibility(View.GONE);
				// With promotion off the rule becomes "0", which changePromoteRewardRule treats
				// like the base rule and hides every commission-rate field.
				productDetail.setRewardRule("0");
			}
		}else{
			fra_spreadReward.setVisibility(View.GONE);
			rel_spread.setVisibility(View.GONE);
		}
		// The fixed-commission switch and the rule view are refreshed after every promotion
		// change.
		changeCommissionFloat();
		changePromoteRewardRule();
	}
	
	/**
	 * 改变是否固定佣金
	 * void
	 */
	private void changeCommissionFloat(){
		// Only "1" shows the switch as on.
		if ("1".equals(productDetail.getIsCommissionFloat())) {
			btn_check_spreadRewardUp.setBackgroundResource(R.drawable.icon_switch_on);
		}else {
			btn_check_spreadRewardUp.setBackgroundResource(R.drawable.icon_switch_off);
		}
	}
	
	
	/**
	 * Applies one visibility value to every per-row commission title and input. Titles are stored
	 * once per group and inputs once per row.
	 */
	private void changePlusCommissionRate(int status){
		if(promoteTitleList!=null && promoteTitleList.size()>0){
			for (int i = 0; i < promoteTitleList.size(); i++) {
				promoteTitleList.get(i).setVisibility(status);
			}
		}
		if(promoteEditTextList!=null && promoteEditTextList.size()>0){
			for (int i = 0; i < promoteEditTextList.size(); i++) {
				promoteEditTextList.get(i).setVisibility(status);
			}
		}
	}
	
	/**
	 * 显示推广佣金规则
	 * void
	 */
	private void changePromoteRewardRule() {
		// Rule "2" shows commission rates: the single ll_commissionRate row in single mode, or the
		// per-row fields with specifications on. Any other value hides both.
		if ("2".equals(productDetail.getRewardRule())) {
			btn_check_spreadBase.setBackgroundResource(R.drawable.check_unchecked);
			btn_check_spreadRewardRule.setBackgroundResource(R.drawable.check_mult_checked);
			
			if("1".equals(productDetail.getIsStandard())){//如果开启规格
				ll_commissionRate.setVisibility(View.GONE);
				changePlusCommissionRate(View.VISIBLE);
			}else{//未开启规格
				ll_commissionRate.setVisibility(View.VISIBLE);
				changePlusCommissionRate(View.GONE);
			}
		}else {
			btn_check_spreadBase.setBackgroundResource(R.drawable.check_mult_checked);
			btn_check_spreadRewardRule.setBackgroundResource(R.drawable.check_unchecked);
			ll_commissionRate.setVisibility(View.GONE);
			changePlusCommissionRate(View.GONE);

		}
	}

	/**
	 * plus会员价开关
	 */
	private void changePlusPriceBtn(){
		// Only exactly "0" forces plus off and hides both plus rows; a null permission leaves the
		// plus switch visible.
		if ("0".equals(isPlusPower)){//若无plus会员推广权限
			productDetail.setIsPlus("0");
			rel_plus_price.setVisibility(View.GONE);
			rel_plus_check.setVisibility(View.GONE);
		}

		int status;
		// The status computed here is applied to the per-row plus title and input fields below.
		if ("1".equals(productDetail.getIsPlus())) {
			rel_plus_price.setVisibility(View.VISIBLE);
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_on);
			status = View.VISIBLE;
		}else {
			btn_plus_check.setBackgroundResource(R.drawable.icon_switch_off);
			rel_plus_price.setVisibility(View.GONE);
			status = View.GONE;
		}

		// Per-group plus titles follow the same on or off state as the top-level plus row.
		if (plusPriceTitleList != null && plusPriceTitleList.size()>0) {//控制plus标题显示
			for (int i = 0; i < plusPriceTitleList.size(); i++) {
				plusPriceTitleList.get(i).setVisibility(status);
			}
		}
		if (plusPriceEditTextList != null && plusPriceEditTextList.size()>0) {//控制plus会员价输入框显示
			for (int i = 0; i < plusPriceEditTextList.size(); i++) {
				plusPriceEditTextList.get(i).setVisibility(status);
			}
		}

		// With specifications on, the top-level price and plus-price rows stay hidden whatever
		// isPlus is, because prices are entered per row.
		if ("1".equals(productDetail.getIsStandard())) {//如果开启多规格，则对应的零售价不显示
			rel_plus_price.setVisibility(View.GONE);
			rel_price.setVisibility(View.GONE);
		}else {
			rel_price.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置规格内容
	 */
	private void setMultiStandard() {
		// Clears the old rows and all six lists before a rebuild so the lists stay index-aligned
		// with the new rows. Clearing happens only when standardList is non-null.
		if (standardList != null) {//清空上次布局内所有内容
			stockEditTextList.clear();
			priceEditTextList.clear();
			plusPriceEditTextList.clear();
			promoteEditTextList.clear();
			plusPriceTitleList.clear();
			promoteTitleList.clear();
			ll_standard.removeAllViews();
		}
		// An inflater from the host activity, used for both the group layout and the row layout.
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (standardList != null && standardList.size()>0) {
			for (int i = 0; i < standardList.size(); i++) {
				// size is the number of rows in a group. For a template of colours {red, blue} ×
				// sizes {S, M}, each group has size 2: the header reads first-attribute name
				// ":red", the title shows the second attribute's name, and the rows are named S
				// and M. With colours only, size is 1 and each row is named by its colour.
				int size = standardList.get(i).getRelationList() == null ? 0 : standardList.get(i).getRelationList().size();
				View view = inflater.inflate(R.layout.product_stock_item,null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout ll_standardConent = (LinearLayout) view.findViewById(R.id.takeaway_stockeidt_item_tv_standardContent);//布局
				TextView tv_standardName = (TextView) view.findViewById(R.id.takeaway_stockeidt_item_tv_standardName);//第一个规格名称
				TextView tv_standardTitle = (TextView) view.findViewById(R.id.takeaway_stockeidt_item_tv_title);//第一个规格头部名称


				// With more than one row the group header shows the first value; with one row the
				// header is hidden (below) and the row carries the first value's name.
				if (size > 1) {
					tv_standardTitle.setText(productDetail.getSecondAttributeName());
					tv_standardName.setText(productDetail.getFirstAttributeName() + ":"+standardList.get(i).getFirstStandardName());
				}else {
					tv_standardTitle.setText(productDetail.getFirstAttributeName());
					tv_standardName.setText(standardList.get(i).getFirstStandardName());
				}

				TextView tv_promoteRate = (TextView) view.findViewById(R.id.stockeidt_item_tv_price_promoteCommissionRate);//推广佣金比例标题
				TextView tv_plusPrice = (TextView) view.findViewById(R.id.takeaway_stockeidt_item_tv_price_plus);//plus会员价标题

				// Titles are recorded once per group, so these lists are shorter than the per-row
				// edit lists.
				plusPriceTitleList.add(tv_plusPrice);
				promoteTitleList.add(tv_promoteRate);

				// Starting visibility comes from the flags. changePlusPriceBtn and
				// changePromoteRewardRule later reset it through these lists.
				if (!"1".equals(productDetail.getIsPlus())) {
					tv_plusPrice.setVisibility(View.GONE);
				}
				// Commission titles start hidden unless promotion is on. changePromoteRewardRule,
				// which runs after this in changeStandard, then sets them by rule.
				if (!"1".equals(productDetail.getIsPromote())) {
					tv_promoteRate.setVisibility(View.GONE);
				}
				if (standardList.get(i).getRelationList()!=null) {
					for (int j = 0; j < standardList.get(i).getRelationList().size(); j++) {
						ProductStandardValueVo valueVo = standardList.get(i).getRelationList().get(j);//关系
						View valueView = inflater.inflate(R.layout.product_stock_item2,null);
						// Each row goes inside its group's content layout, not directly into
						// ll_standard.
						ll_standardConent.addView(valueView);
						TextView tv_valueName= (TextView) valueView.findViewById(R.id.takeaway_stockeidt_item2_tv_standardName);
						EditText et_price = (EditText) valueView.findViewById(R.id.takeaway_stockeidt_item2_et_price);
						EditText et_stock = (EditText) valueView.findViewById(R.id.takeaway_stockeidt_item2_et_stock);
						EditText et_plusPrice = (EditText) valueView.findViewById(R.id.takeaway_stockeidt_item2_et_price_plus);
						EditText et_promoteCommissionRate = (EditText) valueView.findViewById(R.id.takeaway_stockeidt_item2_et_promote);

						//限制金额类型输入框位数
						et_price.setFilters(new InputFilter[] {PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy)});

						// Set on each row, but it controls the group-level name view; every row of
						// a group writes the same value.
						if (size > 1) {
							tv_standardName.setVisibility(View.VISIBLE);
							tv_valueName.setText(valueVo.getSecondStandardName());
						}else {
							tv_standardName.setVisibility(View.GONE);
							tv_valueName.setText(standardList.get(i).getFirstStandardName());
						}
						// Saved per-row values prefill the boxes; rows from a newly chosen
						// template start empty.
						et_price.setText(valueVo.getPrice());
						et_stock.setText(valueVo.getStock());
						et_plusPrice.setText(valueVo.getPlusPrice());
						et_promoteCommissionRate.setText(valueVo.getCommissionPercent());

						// The "i_j" tag links the box back to standardList indices for
						// checkStockValue, e.g. "1_0" is the first row of the second group.
						et_price.setTag(i+"_"+j);//第几个商品，二个规格的内容
						et_stock.setTag(i+"_"+j);//第几个商品，二个规格的内容
						et_plusPrice.setTag(i+"_"+j);
						et_promoteCommissionRate.setTag(i+"_"+j);

						//统一添加到品EditText管理类
						stockEditTextList.add(et_stock);
						// All four lists get this row at the same index, which checkStockValue
						// relies on.
						priceEditTextList.add(et_price);
						plusPriceEditTextList.add(et_plusPrice);
						promoteEditTextList.add(et_promoteCommissionRate);

						if (!"1".equals(productDetail.getIsPlus())) {
							et_plusPrice.setVisibility(View.GONE);
						}
						if (!"1".equals(productDetail.getIsPromote())) {
							et_promoteCommissionRate.setVisibility(View.GONE);
						}
					}

				}



				// The group is added after its rows are filled, at full width.
				ll_standard.addView(view,params);

			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers leave everything unchanged.
		if (resultCode != getActivity().RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 10:{
			// Only the first picked item is used.
			List<MediaEntity> list = Phoenix.result(data);
			if(list!=null && list.size()>0){
				System.out.println(">>getSize>>"+list.get(0).getSize()+">>getWidth>>"+list.get(0).getWidth()+">>getHeight>>"+list.get(0).getHeight());

				// The compressed file is preferred; the original local path is the fallback.
				String path = list.get(0).getCompressPath();
				if(StringUtil.isNull(path)){//如果没有压缩图，取下原图
					path = list.get(0).getLocalPath();
				}

				// The preview is loaded straight from the local file through Glide.
				Glide.with(mContext).load(path).centerCrop().into(img_pic);

				// A fresh token marks a pending upload. getUploadPicPath pairs it with the local
				// path, and getSaveProductDetail sends it as picPath.
				UUID uuid = UUID.randomUUID();

				this.productDetail.setPicPath(path);
				this.productDetail.setPicPathUUID(YYGYContants.UPLOAD_PIC_FLAG+uuid.toString());
			}
			break;
		}
		case 11:
			// Sorts are updated only when both ids and names are non-empty, so an empty result
			// keeps the previous selection.
			String names = data.getStringExtra("names");
			String ids = data.getStringExtra("ids");
			System.out.println(">>names:" + names + " ids:" + ids);
			if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
				this.productDetail.setSortIds(ids);
				this.productDetail.setSortNames(names);
				this.tv_productSort.setText(names);
			}
			break;
		case 12:
			names = data.getStringExtra("names");
			ids = data.getStringExtra("ids");
			System.out.println(">>names:" + names + " ids:" + ids);
			if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
				// The flag id goes into type, which the save map sends as type.
				this.tv_productFlag.setText(names);
				this.productDetail.setType(ids);
			}
			break;
		case 13:
			names = data.getStringExtra("names");
			ids = data.getStringExtra("ids");
			System.out.println(">>names:" + names + " ids:" + ids);
			if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
				this.tv_productGather.setText(names);
				this.productDetail.setProductSourceGroupIds(ids);
				this.productDetail.setProductSourceGroupNames(names);
			}
			break;
		case 14:
			names = data.getStringExtra("names");
			ids = data.getStringExtra("ids");
			System.out.println(">>names:" + names + " ids:" + ids);
			// 判断是否修改了选择的标签，如果修改了，标签2，3标签清空
			if (ids.equals(productDetail.getFirstLabelIds())) {
				return;
			}
			if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
				this.tv_productTag.setText(names);
				this.productDetail.setFirstLabelIds(ids);
				this.productDetail.setFirstLabelNames(names);
			} else {
				this.tv_productTag.setText("");
				this.productDetail.setFirstLabelIds("");
				this.productDetail.setFirstLabelNames("");
			}
			this.tv_secondTag.setText("");
			this.productDetail.setSecondLabelIds("");
			this.productDetail.setSecondLabelNames("");
			this.tv_thirdTag.setText("");
			this.productDetail.setThirdLabelIds("");
			this.productDetail.setThirdLabelNames("");
			break;
		case 15:
			names = data.getStringExtra("names");
			ids = data.getStringExtra("ids");
			System.out.println(">>names:" + names + " ids:" + ids);
			// 判断是否修改了选择的标签，如果修改了，标签3标签清空
			if (ids.equals(productDetail.getSecondLabelIds())) {
				return;
			}
			if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
				this.tv_secondTag.setText(names);
				this.productDetail.setSecondLabelIds(ids);
				this.productDetail.setSecondLabelNames(names);
			} else {
				this.tv_secondTag.setText("");
				this.productDetail.setSecondLabelIds("");
				this.productDetail.setSecondLabelNames("");
			}
			this.tv_thirdTag.setText("");
			this.productDetail.setThirdLabelIds("");
			this.productDetail.setThirdLabelNames("");
			break;
		case 16:
			names = data.getStringExtra("names");
			ids = data.getStringExtra("ids");
			System.out.println(">>names:" + names + " ids:" + ids);
			// The third level has no dependents; an empty result clears it.
			if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
				this.tv_thirdTag.setText(names);
				this.productDetail.setThirdLabelIds(ids);
				this.productDetail.setThirdLabelNames(names);
			} else {
				this.tv_thirdTag.setText("");
				this.productDetail.setThirdLabelIds("");
				this.productDetail.setThirdLabelNames("");
			}
			break;

			case 17:{//选择规格模板
		    	// This placeholder is replaced by the template id below when a template comes
		    	// back.
		    	tv_standardSelect.setText("规格ID");
			    ProductStandardListVo standardListVo = (ProductStandardListVo) data.getSerializableExtra("standardListVo");
				System.out.println(">>>standardListVo>>>"+standardListVo);
				if (standardListVo!=null) {
					//根据所选模板重新构造本地的规格数据
					if (standardList != null) {
						standardList.clear();
					}else {
						standardList = new ArrayList<ProductStandardVo>();
					}
					// Becomes the standardTemplateId that the save map sends with specifications
					// on.
					standardTemplateId = standardListVo.getId();//重新设置规格模板id
					tv_standardSelect.setText("ID:"+standardTemplateId);

					productDetail.setFirstAttributeName(standardListVo.getFirstTypeName());
					productDetail.setSecondAttributeName(standardListVo.getSecondTypeName());
					ArrayList<String> firstValueNameList = standardListVo.getFirstValueNameList();
					ArrayList<String> secondValueNameList = standardListVo.getSecondValueNameList();
					ArrayList<String> firstValueIdList = standardListVo.getFirstValueIdList();
					ArrayList<String> secondValueIdList = standardListVo.getSecondValueIdList();

					// First attribute only: one group per first value, each holding one relation
					// with just the first value id. The name and id lists are read at the same
					// index.
					if (secondValueNameList ==null || secondValueNameList.size() ==0) {//只有第一规格
						for (int i = 0; i < firstValueNameList.size(); i++) {
							ProductStandardVo returnStandardVo = new ProductStandardVo();
							returnStandardVo.setFirstStandardName(firstValueNameList.get(i));//第一规格名称
							ArrayList<ProductStandardValueVo> returnValueVoList = new ArrayList<ProductStandardValueVo>();//子规格
							ProductStandardValueVo vo = new ProductStandardValueVo();
							vo.setFirstValueId(firstValueIdList.get(i));
							returnValueVoList.add(vo);//构造分别的关系存储起来
							returnStandardVo.setRelationList(returnValueVoList);
							standardList.add(returnStandardVo);
						}
					}else {
						// Two attributes: a cross product with one group per first value and one
						// relation per second value. For example, 3 first × 2 second gives 3
						// groups and 6 rows, each relation carrying both value ids.
						for (int i = 0; i < firstValueNameList.size(); i++) {

							ProductStandardVo returnStandardVo = new ProductStandardVo();
							//第一规格名称
							returnStandardVo.setFirstStandardName(firstValueNameList.get(i));

							//子规格
							ArrayList<ProductStandardValueVo> returnValueVoList = new ArrayList<ProductStandardValueVo>();

							for (int j = 0; j < secondValueNameList.size(); j++) {
								//构造分别的关系存储起来
								ProductStandardValueVo vo = new ProductStandardValueVo();
								vo.setFirstValueId(firstValueIdList.get(i));
								vo.setSecondValueId(secondValueIdList.get(j));
								vo.setSecondStandardName(secondValueNameList.get(j));

								returnValueVoList.add(vo);
							}

							returnStandardVo.setRelationList(returnValueVoList);

							standardList.add(returnStandardVo);
						}
					}

					//重新设置数据
					setMultiStandard();

				}
		    	
		    }
		    // The rows were rebuilt from the new template above; no change* method runs here, so
		    // toggle visibility is whatever setMultiStandard applied.
		    break;
		}
	}

	private void startSelPic() {


	}



	/**
	 * A non-static inner handler that reads and writes the fragment's fields on the looper it was
	 * created on.
	 */
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Bundle bundle = msg.getData();
			// getProductDetail always supplies the "soresult" key, holding the argument JSON.
			String result = bundle.getString("soresult");
			
			switch(msg.what){
			case WHAT_GETPRODUCT_DETAIL:
				// These marker strings are treated as a failed load; the retry shows loading and
				// posts the same JSON again.
				if(WebServiceRequest.NO_DATA.equals(result)||WebServiceRequest.WEB_ERROR.equals(result)){
					load.showError(R.string.netfail, true, false, "255");
					load.setInterfaceRef(new IReloadDataProgress() {
						
						@Override
						public void reloadData() {
							load.show(R.string.loaddata);
							getProductDetail(WHAT_GETPRODUCT_DETAIL);
						}
					});
				}else {
					load.hidden();
					// The parsed model replaces productDetail. A null parse leaves productDetail
					// null and the form unfilled.
					ProductDetailVo vo = JsonParserDyn.parseJson2Vo(result, ProductDetailVo.class);
					productDetail = vo;
					if (productDetail!=null) {
						// Taking the saved spec list first lets changeStandard inside
						// setProductData rebuild the stored rows.
						standardList = productDetail.getStandardList();
						setProductData();
					}
				}
				break;
			}
		}
	}
}
