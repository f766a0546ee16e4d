/*
 * Edits one takeaway product in a single form. onCreateView reads the shop id, product id and
 * product JSON from the arguments, then either posts that JSON through MyHandler to be parsed into
 * productDetail or, with no product id, starts from a blank product. setProductData copies
 * productDetail into the widgets. The change*Btn methods keep switch icons and dependent rows in
 * line with the "1"/"0" flags on productDetail, which onClick flips, while pickers and selection
 * screens write their choices straight into productDetail. A host calls getsSaveProductDetailData,
 * which validates and returns null on failure, and getUploadPicPath for a newly picked image.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.TakeawayProductStandardVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayShopProductVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.TakeawayStandardLineCell;
import cn.cyrenia.mcd.widget.picker.listener.OnItemPickListener;
import cn.cyrenia.mcd.widget.picker.util.LineConfig;
import cn.cyrenia.mcd.widget.picker.view.SinglePicker;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductMultySelectAct;
import cn.cyrenia.yygy_ass.activity.newOrder.productStock.ProductSingleSelectAct;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 外卖库存 商品详情1
 */
public class TakeawayEditDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message code for the product-detail parse; getProductDetail posts it and MyHandler acts only
     * on messages carrying it.
     */
    private final int GETTAG_DETAIL_WHAT = 2;

    /**
     * Created in initWidget, so getProductDetail must not run before initWidget or obtainMessage
     * would be called on a null handler.
     */
    private MyHandler handler;
    /**
     * Built in initWidget and cancelled in onDestroyView.
     */
    private Dialog loadTipDialog;
    //基础数据
    private String shopId;
    private String productId;
    /**
     * Product JSON handed in through the arguments; it is the payload MyHandler parses, and a
     * reload posts the same string again.
     */
    private String productDetailJson;//商品详情

    //1基本信息

    @BindView(R.id.product_stockedit_et_usetime_start)
    TextView et_useDayStartTime;
    @BindView(R.id.product_stockedit_et_usetime_end)
    TextView et_useDayEndTime;
    @BindView(R.id.product_stockedit_et_usedaytime_start)
    TextView et_useWeekStartTime;
    @BindView(R.id.product_stockedit_et_usedaytime_end)
    TextView et_useWeekEndTime;

    @BindView(R.id.takeaway_stockedit_btn_speciSoldTime)
    Button btn_sepcialSoldTime;

    @BindView(R.id.product_stockedit_rel_usetime)
    RelativeLayout sepcialSoldTime_week;
    @BindView(R.id.product_stockedit_rel_usedaytime)
    RelativeLayout sepcialSoldTime_day;


    //2商品分类
    @BindView(R.id.takeaway_stockedit_tv_productType)
    TextView tv_productSort;
    @BindView(R.id.takeaway_stockedit_tv_productFlag)
    TextView tv_productFlag;
    @BindView(R.id.takeaway_stockedit_tv_subTag)
    TextView tv_subTag;
    @BindView(R.id.takeaway_stockedit_tv_hot)
    TextView tv_hot;
    //3plus会员信息
    private String isPlusPower;
    private String isPromotePower;
    @BindView(R.id.takeaway_stockedit_btn_labelPrint)
    Button btn_labelPrint;
    @BindView(R.id.takeaway_stockedit_btn_plus_check)
    Button btn_plus_check;
    @BindView(R.id.takeaway_stockedit_rel_price_plus_check)
    RelativeLayout rel_plus_check;
    @BindView(R.id.takeaway_stockedit_rel_price_plus)
    RelativeLayout rel_plus_price;//plus价格

    //4规格
    @BindView(R.id.takeaway_stockeidt_item2_btn_add)
    Button btn_addStandard;
    @BindView(R.id.takeaway_stockedit_btn_standard)
    Button btn_standard;

    //基础信息
    @BindView(R.id.takeaway_stockedit_img)
    RemoteImageView img_pic;
    @BindView(R.id.product_stockedit_et_productTitle)
    EditText et_title;
    @BindView(R.id.takeaway_stockedit_tv_productCode)
    EditText et_productCode;
    @BindView(R.id.takeaway_stockedit_et_productInfo)
    EditText et_productInfo;
    @BindView(R.id.takeaway_stockedit_rel_stock)
    RelativeLayout rel_stock;//存库
    @BindView(R.id.takeaway_stockedit_et_stock)
    EditText et_stock;
    @BindView(R.id.takeaway_stockedit_rel_price)
    RelativeLayout rel_price;//价格
    @BindView(R.id.takeaway_stockedit_et_price_plus)
    EditText et_plus_price;
    @BindView(R.id.takeaway_stockedit_et_price)
    EditText et_price;
    @BindView(R.id.product_stockedit_rel_packageFee)
    LinearLayout ll_packageFee;//包装费
    @BindView(R.id.product_stockedit_tv_packageFeeName)
    TextView tv_packageFeeShowName;//包装费别名显示
    @BindView(R.id.takeaway_stockedit_et_packageFee)
    EditText et_packageFee;
    @BindView(R.id.takeaway_stockedit_ll_standardcontent)
    LinearLayout ll_standard;//应用规格行
    @BindView(R.id.takeaway_stockedit_rel_tip)
    RelativeLayout rel_tip;
    @BindView(R.id.takeaway_stockedit_tv_tip)
    TextView tv_tip;

    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;
    @BindView(R.id.product_stockedit_scroll)
    ScrollView scrollRoot;

    /**
     * 商品主数据
     */
    private TakeawayShopProductVo productDetail;
    /**
     * 规格列表数据
     */
    private ArrayList<TakeawayProductStandardVo> standardList = new ArrayList<>();
    /**
     * Half-hour labels from PublicUtil.getHalfHourList, used as picker items for the daily
     * sell-time fields; the chosen label itself is what gets stored on productDetail.
     */
    private String[] dayTimeArrKey;

    /**
     * Edit types passed to selectUseTime so its pick listener knows which productDetail field to
     * write: 3 and 4 write the week start and end, 5 and 6 the day start and end.
     */
    private static int EDIT_TYPE_USETIME_START = 3;
    private static int EDIT_TYPE_USETIME_END = 4;
    private static int EDIT_TYPE_USEDAYTIME_START = 5;
    private static int EDIT_TYPE_USEDAYTIME_END = 6;

    /**
     * 采集的规格cell
     */
    ArrayList<TakeawayStandardLineCell> standardLineViewList = new ArrayList<>();


    /**
     * Order matters here: arguments are read and initWidget creates the handler before
     * getProductDetail posts to it. Without a productId the fragment builds a new product with
     * standard, plus and special-sell flags set to "0" and the package-fee label "包装费", then fills
     * the form at once. With a productId the form fills later, when MyHandler parses
     * productDetailJson. A null arguments bundle leaves every field null and so takes the
     * new-product path.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.takeaway_product_edit_fragment, container, false);
        ButterKnife.bind(this, view);

        Bundle b = getArguments();

        if (b != null) {
            shopId = b.getString("shopId");
            productId = b.getString("productId");
            productDetailJson = b.getString("productDetailJson");
            isPlusPower = b.getString("isPlusPower");
            isPromotePower = b.getString("isPromotePower");
        }
        dayTimeArrKey = PublicUtil.getHalfHourList();

        initWidget();
        if(StringUtil.isNotNull(productId))
            getProductDetail(GETTAG_DETAIL_WHAT);
        else
        {
            productDetail = new TakeawayShopProductVo();
            //默认值赋值
            productDetail.setIsStandard("0");
            productDetail.setIsPlus("0");
            productDetail.setSpecialSellStatus("0");

            productDetail.setShowPackageFee("包装费");

            setProductData();
        }
        return view;
    }

    /**
     * Sets up input limits and listeners and creates handler and the loading dialog; it is called
     * once from onCreateView, after ButterKnife binding, which the listener calls need.
     */
    private void initWidget() {
        loadTipDialog = createLoadingDialog(R.string.loaddata);
        //输入框长度
        et_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy_takeaway)});
        et_plus_price.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy_takeaway)});
        et_packageFee.setFilters(new InputFilter[]{PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy_takeaway)});

        // The package-fee row shows only when IS_VERSION_TC is 0, and checkStockValue requires a
        // package fee under the same test, so a hidden row is never demanded.
        if (HQCHApplication.IS_VERSION_TC == 0) {
            ll_packageFee.setVisibility(View.VISIBLE);
        } else {
            ll_packageFee.setVisibility(View.GONE);
        }

        handler = new MyHandler();
        // The progress view starts hidden; MyHandler shows it as an error with a reload action
        // only when the result matches a WebServiceRequest error marker.
        load.hidden();

        btn_plus_check.setOnClickListener(this);
        btn_addStandard.setOnClickListener(this);
        et_useDayStartTime.setOnClickListener(this);
        et_useDayEndTime.setOnClickListener(this);
        et_useWeekStartTime.setOnClickListener(this);
        et_useWeekEndTime.setOnClickListener(this);
        tv_productSort.setOnClickListener(this);
        tv_productFlag.setOnClickListener(this);
        tv_subTag.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        btn_sepcialSoldTime.setOnClickListener(this);
        btn_standard.setOnClickListener(this);
        btn_labelPrint.setOnClickListener(this);
        img_pic.setOnClickListener(this);

    }

    /**
     * 获取商品详情，并且填充
     *
     * @param what
     */
    private void getProductDetail(int what) {
        // No network call happens here. The JSON already passed in the arguments is wrapped under
        // the key soresult and posted to handler, so parsing and setProductData run in a later
        // MyHandler.handleMessage pass on the handler's looper, after onCreateView has returned
        // the view.
        Message msg = handler.obtainMessage();
        msg.what = what;
        Bundle b = new Bundle();
        b.putString("soresult", productDetailJson);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 获取上传的图片路径
     *
     * @return
     */
    public ArrayList<String> getUploadPicPath() {
        // Returns at most one entry: prePicUrl and picPathUUID joined by "##". The case 10 branch
        // of onActivityResult sets prePicUrl to the picked local path and fills picPathUUID, so
        // after picking an image the entry is that path, then "##", then the UUID value. With no
        // picked image the list is empty.
        ArrayList<String> picList = new ArrayList<String>();

        if (StringUtil.isNotNull(productDetail.getPicPathUUID())) {
            picList.add(productDetail.getPrePicUrl() + "##" + productDetail.getPicPathUUID());
        }

        return picList;
    }

    /**
     * 保存商品数据
     *
     * @return
     */
    public Map<String, String> getsSaveProductDetailData() {
        // Validation comes first. On failure this returns null after checkStockValue has already
        // shown a toast, so callers must treat null as "do not save". Optional text fields are
        // added only when non-empty, so a blank stock or product code is left out of the map
        // rather than sent as an empty string.
        if (!checkStockValue()) {
            return null;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("shopId", shopId);

        // productId is present only when editing; a new product sends no productId key.
        if (StringUtil.isNotNull(productId)) {
            paramsMap.put("productId", productId);
        }

        //图片
        if (StringUtil.isNotNull(productDetail.getPicPathUUID())) {
            // A newly picked image is sent by its UUID marker, which matches the second half of
            // the getUploadPicPath entry; otherwise the stored prePicUrl is sent unchanged.
            paramsMap.put("prePicUrl", productDetail.getPicPathUUID());
        } else {
            paramsMap.put("prePicUrl", productDetail.getPrePicUrl());
        }

        paramsMap.put("productName", et_title.getText().toString());

        //plus
        paramsMap.put("isPlus", productDetail.getIsPlus());
        paramsMap.put("openPrintLable", productDetail.getOpenPrintLable());
        // The plus price is added whenever its field has text, independent of the isPlus flag put
        // just above.
        if (StringUtil.isNotNull(et_plus_price.getText().toString())) {
            paramsMap.put("plusPrice", et_plus_price.getText().toString());
        }

        if (StringUtil.isNotNull(et_price.getText().toString())) {
            paramsMap.put("price", et_price.getText().toString());
        }


        //stock
        if (StringUtil.isNotNull(et_stock.getText().toString())) {
            paramsMap.put("stock", et_stock.getText().toString());
        }

        if (StringUtil.isNotNull(et_packageFee.getText().toString())) {
            paramsMap.put("packageFee", et_packageFee.getText().toString());
        }

        if (StringUtil.isNotNull(et_productCode.getText().toString())) {
            paramsMap.put("productCode", et_productCode.getText().toString());
        }

        if (StringUtil.isNotNull(et_productInfo.getText().toString())) {
            paramsMap.put("mainPara", et_productInfo.getText().toString());
        }
        //分类
        if (StringUtil.isNotNull(productDetail.getMarkType())) {
            paramsMap.put("markType", productDetail.getMarkType());
        }

        //特价时间
        if (StringUtil.isNotNull(productDetail.getSpecialSellStatus())) {
            paramsMap.put("specialSellStatus", productDetail.getSpecialSellStatus());
        }
        if (StringUtil.isNotNull(productDetail.getStartSellWeek())) {
            paramsMap.put("startSellWeek", productDetail.getStartSellWeek());
        }
        if (StringUtil.isNotNull(productDetail.getEndSellWeek())) {
            paramsMap.put("endSellWeek", productDetail.getEndSellWeek());
        }
        if (StringUtil.isNotNull(productDetail.getStartSellDay())) {
            paramsMap.put("startSellDay", productDetail.getStartSellDay());
        }
        if (StringUtil.isNotNull(productDetail.getEndSellDay())) {
            paramsMap.put("endSellDay", productDetail.getEndSellDay());
        }

        //商品分类
        if (StringUtil.isNotNull(productDetail.getCategoryIds())) {
            paramsMap.put("categoryIds", productDetail.getCategoryIds());
        }
        //商品标签
        if (StringUtil.isNotNull(productDetail.getLabelIds())) {
            paramsMap.put("labelIds", productDetail.getLabelIds());
        }
        //热门推荐
        if (StringUtil.isNotNull(productDetail.getHotLevel())) {
            paramsMap.put("hotLevel", productDetail.getHotLevel());
        }


        //规格
        paramsMap.put("isStandard", productDetail.getIsStandard());
        // The standard list is serialized only while standards are enabled. It holds the same
        // TakeawayProductStandardVo objects the cells were built with, and checkStockValue has
        // just called saveData on each cell.
        if ("1".equals(productDetail.getIsStandard())) {//启用规格
            if (standardList != null) {
                paramsMap.put("standardList", PublicUtil.List2Json(standardList));
            }
        }

        return paramsMap;
    }


    /**
     * Cancels the loading dialog along with the view so the dialog does not outlive the window it
     * was created for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loadTipDialog != null) {
            loadTipDialog.cancel();
        }
    }

    /**
     * 校验商品信息
     *
     * @return
     */
    private boolean checkStockValue() {
        // Checks run in form order and stop at the first failure with a toast. The order is title,
        // price, plus price when plus is on, both day and both week sell times when the
        // special-sell switch is on, package fee when its row is shown, then every standard cell.
        if (StringUtil.isNull(et_title.getText().toString())) {
            initToast("请输入标题", 1);
            return false;
        }

        if (StringUtil.isNull(et_price.getText().toString())) {
            initToast("请输入价格", 1);
            return false;
        }

        // The main price is checked against priceAccuracy, while its input filter and the
        // plus-price check use priceAccuracy_takeaway.
        if (!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_price.getText().toString())) {
            initToast("产品价格格式错误", 1);
            return false;
        }

        if ("1".equals(productDetail.getIsPlus())) {
            if (StringUtil.isNull(et_plus_price.getText().toString())) {
                initToast("请输入PLUS会员商品价格", 1);
                return false;
            } else if (!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy_takeaway, et_plus_price.getText().toString())) {
                initToast("PLUS会员商品价格格式错误", 1);
                return false;
            }
        }


        // The sell-time texts are set only by selectUseTime or setProductData, so an empty
        // TextView here means no value was picked or loaded.
        if ("1".equals(productDetail.getSpecialSellStatus())) {
            if (StringUtil.isNull(et_useDayStartTime.getText().toString())
                    || StringUtil.isNull(et_useDayEndTime.getText().toString())) {
                initToast("请选择每日可售时间", 1);
                return false;
            }
            if (StringUtil.isNull(et_useWeekStartTime.getText().toString())
                    || StringUtil.isNull(et_useWeekEndTime.getText().toString())) {
                initToast("请选择每周可售时间段", 1);
                return false;
            }
        }
        if (HQCHApplication.IS_VERSION_TC == 0) {
            if (StringUtil.isNull(et_packageFee.getText().toString())) {
                initToast("请输入包装费", 1);
                return false;
            } else if (!PublicUtil.checkPointNumber(HQCHApplication.priceAccuracy, et_packageFee.getText().toString())) {
                initToast("包装费价格格式错误", 1);
                return false;
            }
        }

        //如果有启用规格，检测数据
        if ("1".equals(productDetail.getIsStandard())) {
            // With standards on, at least one line is required. Each cell gets saveData before its
            // own checkData, and the first cell that fails ends the check, returning false without
            // a toast from this method.
            if (standardLineViewList == null || standardLineViewList.size() <= 0) {
                initToast("请填写规格参数", 0);
                return false;
            } else {
                for (int i = 0; i < standardLineViewList.size(); i++) {
                    standardLineViewList.get(i).saveData();
                    if (!standardLineViewList.get(i).checkData()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }


    /**
     * 填充基础信息
     */
    private void setProductData() {
        // Copies productDetail into every widget and then syncs the switches; it runs once for a
        // new product and once for each successful parse in MyHandler.
        if (productDetail == null) {
            return;
        }
        // The image URL is targetUrl and prePicUrl concatenated with no separator, so prePicUrl is
        // treated as a path relative to targetUrl.
        img_pic.setImageUrl(productDetail.getTargetUrl() + productDetail.getPrePicUrl());
        et_title.setText(productDetail.getProductName());
        et_stock.setText(productDetail.getStock());
        et_price.setText(productDetail.getPrice());
        et_plus_price.setText(productDetail.getPlusPrice());
        et_packageFee.setText(productDetail.getPackageFee());
        tv_packageFeeShowName.setText(productDetail.getShowPackageFee());
        if (StringUtil.isNotNull(productDetail.getMainPara())) {
            et_productInfo.setText(productDetail.getMainPara());
        }
        et_productCode.setText(productDetail.getProductCode());
        //初始化显示，特殊商品售卖
        if (StringUtil.isNotNull(productDetail.getStartSellWeek())) {
            // useTimeArrKey is indexed from the stored startSellWeek value: "0" maps to index 0
            // and any other value n maps to index n - 1. So "3" shows useTimeArrKey[2] and "1"
            // shows useTimeArrKey[0]. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            if ("0".equals(productDetail.getStartSellWeek())) {
                et_useDayStartTime.setText(YYGYContants.useTimeArrKey[Integer.parseInt((productDetail.getStartSellWeek()))]);
            } else {
                et_useDayStartTime.setText(YYGYContants.useTimeArrKey[Integer.parseInt((productDetail.getStartSellWeek())) - 1]);
            }
        }
        // Same value-to-index rule for the end value; for example, "7" shows useTimeArrKey[6].
        if (StringUtil.isNotNull(productDetail.getEndSellWeek())) {
            if ("0".equals(productDetail.getEndSellWeek())) {
                et_useDayEndTime.setText(YYGYContants.useTimeArrKey[Integer.parseInt((productDetail.getEndSellWeek()))]);
            } else {
                et_useDayEndTime.setText(YYGYContants.useTimeArrKey[Integer.parseInt((productDetail.getEndSellWeek())) - 1]);
            }
        }
        // The day sell times are stored as the displayed half-hour text, so they go into the
        // fields unchanged.
        et_useWeekStartTime.setText(productDetail.getStartSellDay());
        et_useWeekEndTime.setText(productDetail.getEndSellDay());
        //商品分类
        tv_productSort.setText(productDetail.getCategoryName());
        tv_hot.setText(YYGYContants.getHotTxt(productDetail.getHotLevel()));
        tv_subTag.setText(productDetail.getLabelName());
        tv_productFlag.setText(YYGYContants.getTakeawayFlagTxt(productDetail.getMarkType()));

        // changeStandard runs before setMultiStandard and itself calls changePlusPriceBtn while no
        // cells exist yet; the later changePlusPriceBtn call reaches the cells built in between.
        changeStandard();


        if (productDetail != null && "1".equals(productDetail.getIsStandard())) {//规格
            //规格
            setMultiStandard();
        }
        changeSpecialPriceBtn();
        changePlusPriceBtn();
        changeLablePrintBtn();
    }

    /**
     * 怎么启用 plus会员
     */
    private void changePlusPriceBtn() {
        // isShow mirrors isPlus == "1" and drives both the plus-price row and each standard cell's
        // plus price, so the cells follow the switch even when isPlusPower hides the rows.
        boolean isShow = false;
        if ("1".equals(productDetail.getIsPlus())) {
            // 开启按钮
            btn_plus_check.setBackgroundResource(R.drawable.icon_switch_on);
            isShow = true;
        } else {
            // 关闭按钮
            btn_plus_check.setBackgroundResource(R.drawable.icon_switch_off);
            isShow = false;
        }


        //是否有权限开关 plus按钮权限
        if ("0".equals(isPlusPower)) {
            // An isPlusPower of "0" hides both the switch row and the price row whatever isPlus
            // is. Any other value, null included, leaves the switch row's visibility as it was and
            // shows the price row only while plus is on.
            rel_plus_check.setVisibility(View.GONE);
            rel_plus_price.setVisibility(View.GONE);
        } else {
            if (isShow) {
                rel_plus_price.setVisibility(View.VISIBLE);
            } else {
                rel_plus_price.setVisibility(View.GONE);
            }
        }

        if (standardLineViewList != null && standardLineViewList.size() > 0) {
            for (int i = 0; i < standardLineViewList.size(); i++) {
                standardLineViewList.get(i).changePlusPriceStatus(isShow);
            }
        }
    }


    /**
     * 规格是否启用
     */
    private void changeStandard() {
        //是否启用规格
        if ("1".equals(productDetail.getIsStandard())) {
            // 开启按钮
            btn_standard.setBackgroundResource(R.drawable.icon_switch_on);
            ll_standard.setVisibility(View.VISIBLE);
        } else {
            // 关闭按钮
            btn_standard.setBackgroundResource(R.drawable.icon_switch_off);
            ll_standard.setVisibility(View.GONE);
        }
        changePlusPriceBtn();

        if ("1".equals(productDetail.getIsStandard())) {
            tv_tip.setVisibility(View.GONE);
            rel_tip.setVisibility(View.VISIBLE);
            btn_addStandard.setVisibility(View.VISIBLE);
            // With standards on, stock belongs to the standard lines, so the single stock row is
            // hidden and its text cleared; the empty field then leaves stock out of the save map.
            // Turning standards off shows the row again but does not restore the cleared value.
            rel_stock.setVisibility(View.GONE);
            et_stock.setText("");
        } else {
            tv_tip.setVisibility(View.VISIBLE);
            rel_tip.setVisibility(View.GONE);
            btn_addStandard.setVisibility(View.GONE);
            rel_stock.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 特殊时间段售卖是否启用
     */
    private void changeSpecialPriceBtn() {
        // Shows both sell-time rows only while specialSellStatus is "1". Values already picked
        // stay on productDetail while the rows are hidden and are still put into the save map.
        if ("1".equals(productDetail.getSpecialSellStatus())) {
            // 开启按钮
            sepcialSoldTime_week.setVisibility(View.VISIBLE);
            sepcialSoldTime_day.setVisibility(View.VISIBLE);
            btn_sepcialSoldTime.setBackgroundResource(R.drawable.icon_switch_on);
        } else {
            // 关闭按钮
            btn_sepcialSoldTime.setBackgroundResource(R.drawable.icon_switch_off);
            sepcialSoldTime_week.setVisibility(View.GONE);
            sepcialSoldTime_day.setVisibility(View.GONE);
        }
    }


    /**
     * 添加规格布局
     */
    private void setMultiStandard() {
        // Rebuilds the standard rows from standardList, one cell per entry, with its index as
        // position. It clears the views but not standardLineViewList; the delete listener clears
        // that list before calling this.
        ll_standard.removeAllViews();
        if (standardList != null && standardList.size() > 0) {
            for (int i = 0; i < standardList.size(); i++) {
                addStandardLine(standardList.get(i), i);
            }
        }
    }

    /**
     * 增加规格主线
     *
     * @param data
     */
    private TakeawayStandardLineCell addStandardLine(TakeawayProductStandardVo data, int position) {
        // Builds the cell around data, records it in standardLineViewList, wires deletion and adds
        // it to ll_standard. The position given here is the index later handed back as buyId on
        // delete, so it must equal data's index in standardList.
        TakeawayStandardLineCell cell = new TakeawayStandardLineCell(getContext(), data, position);
        standardLineViewList.add(cell);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        cell.setOnTakeAwayStandardCellListener(new TakeawayStandardLineCell.OnTakeAwayStandardCellListener() {
            @Override
            public void onDelStandareLintener(int buyId) {
                //删除前保存当前所有规格数据，删除后重建规格布局
                for (int i = 0; i < standardLineViewList.size(); i++) {
                    standardLineViewList.get(i).saveData();
                }
                // buyId is an int, so it resolves to remove(int) and drops the entry at that
                // index, and the rebuild renumbers the rest. With entries 0, 1 and 2, deleting 1
                // leaves two entries rebuilt as positions 0 and 1, so the cell that was 2 now
                // deletes index 1.
                standardLineViewList.clear();
                standardList.remove(buyId);
                setMultiStandard();
                // Rebuilt cells start without plus state, so the plus switch is applied again
                // after the rebuild.
                changePlusPriceBtn();
            }
        });
        ll_standard.addView(cell, params);
        return cell;
    }

    @Override
    public void onClick(View v) {
        // Each clickable view routes here by id. The four sell-time fields open a picker, the
        // switches flip their "1"/"0" flag and refresh, and the selection fields open a screen for
        // result whose request code (18 to 21) picks the branch in onActivityResult.
        switch (v.getId()) {
            case R.id.product_stockedit_et_usetime_start:
                selectUseTime(et_useDayStartTime, YYGYContants.useTimeArrKey, EDIT_TYPE_USETIME_START);
                break;
            case R.id.product_stockedit_et_usetime_end:
                selectUseTime(et_useDayEndTime, YYGYContants.useTimeArrKey, EDIT_TYPE_USETIME_END);
                break;
            case R.id.product_stockedit_et_usedaytime_start:
                selectUseTime(et_useWeekStartTime, dayTimeArrKey, EDIT_TYPE_USEDAYTIME_START);
                break;
            case R.id.product_stockedit_et_usedaytime_end:
                selectUseTime(et_useWeekEndTime, dayTimeArrKey, EDIT_TYPE_USEDAYTIME_END);
                break;
            case R.id.takeaway_stockedit_img:
                ArrayList<String> selectedPics = new ArrayList<>();
                getPic(1, 10, selectedPics);
                break;
            case R.id.takeaway_stockedit_btn_plus_check://plus会员
                // Switches treat anything but "1" as off, so a null flag turns on at the first
                // click; this matters for openPrintLable, which a new product never defaults.
                if ("1".equals(productDetail.getIsPlus())) {
                    productDetail.setIsPlus("0");
                } else {
                    productDetail.setIsPlus("1");
                }
                changePlusPriceBtn();
                break;
            case R.id.takeaway_stockeidt_item2_btn_add://增加规格
                // At most five standards: with four entries the click appends the fifth at index
                // 4, and the next click only shows the toast. The new entry gets an empty
                // sub-standard list, its cell is built at the last index and addPropertyLine(-1)
                // is called on it. The current plus state is then applied here, since
                // addStandardLine does not apply it.
                if (standardList != null && standardList.size() < 5) {
                    TakeawayProductStandardVo data = new TakeawayProductStandardVo();
                    data.setSubStandardList(new ArrayList<>());
                    standardList.add(data);

                    TakeawayStandardLineCell cell = addStandardLine(data, standardList.size() - 1);
                    cell.addPropertyLine(-1);
                    if ("1".equals(productDetail.getIsPlus())) {
                        cell.changePlusPriceStatus(true);
                    } else {
                        cell.changePlusPriceStatus(false);
                    }
                } else {
                    initToast("规格最多支持5个", 0);
                }
                break;
            case R.id.takeaway_stockedit_tv_productType://产品分类
                // Multi-select screens receive the current ids and names so they can preselect
                // them, and both come back; the single-select screens below get only the shop id.
                Intent intent = new Intent(getContext(), ProductMultySelectAct.class);
                intent.putExtra("dataSelectType", 6);
                intent.putExtra("shopId", shopId);
                intent.putExtra("ids", productDetail.getCategoryIds());
                intent.putExtra("names", productDetail.getCategoryName());
                startActivityForResult(intent, 18);
                break;
            case R.id.takeaway_stockedit_tv_productFlag://标识
                Intent intent2 = new Intent(getContext(), ProductSingleSelectAct.class);
                intent2.putExtra("dataSelectType", 3);
                intent2.putExtra("shopId", shopId);
                startActivityForResult(intent2, 19);
                break;
            case R.id.takeaway_stockedit_tv_subTag://子标签
                Intent intent3 = new Intent(getContext(), ProductMultySelectAct.class);
                intent3.putExtra("dataSelectType", 7);
                intent3.putExtra("shopId", shopId);
                intent3.putExtra("ids", productDetail.getLabelIds());
                intent3.putExtra("names", productDetail.getLabelName());
                startActivityForResult(intent3, 20);
                break;
            case R.id.takeaway_stockedit_tv_hot://热门
                Intent intent4 = new Intent(getContext(), ProductSingleSelectAct.class);
                intent4.putExtra("dataSelectType", 4);
                intent4.putExtra("shopId", shopId);
                startActivityForResult(intent4, 21);
                break;
            case R.id.takeaway_stockedit_btn_standard://是否启用规格
                // Toggling standards changes only visibility and the stock row; existing cells and
                // standardList stay, so switching back on shows them again.
                if ("1".equals(productDetail.getIsStandard())) {
                    productDetail.setIsStandard("0");
                } else {
                    productDetail.setIsStandard("1");
                }
                changeStandard();
                break;
            case R.id.takeaway_stockedit_btn_speciSoldTime://特殊时间段,是否售卖
                if ("1".equals(productDetail.getSpecialSellStatus())) {
                    productDetail.setSpecialSellStatus("0");
                } else {
                    productDetail.setSpecialSellStatus("1");
                }
                changeSpecialPriceBtn();
                break;
            case R.id.takeaway_stockedit_btn_labelPrint://是否启用标签打印
                if ("1".equals(productDetail.getOpenPrintLable())) {
                    productDetail.setOpenPrintLable("0");
                } else {
                    productDetail.setOpenPrintLable("1");
                }
                changeLablePrintBtn();
                break;
            default:
                break;
        }
    }


    /**
     * 标签打印 开关状态改变
     */
    private void changeLablePrintBtn() {
        // Only the icon changes here; openPrintLable is put into the save map as it stands, even
        // when it was never set.
        if ("1".equals(productDetail.getOpenPrintLable())) {
            btn_labelPrint.setBackgroundResource(R.drawable.icon_switch_on);
        } else {
            btn_labelPrint.setBackgroundResource(R.drawable.icon_switch_off);
        }
    }


    /**
     * 选择可使用时间
     */
    private void selectUseTime(final TextView et, final String[] key, final int editType) {
        // Builds a single-column picker over key and, on pick, shows key[index] in et and writes
        // productDetail according to editType. Week fields store useTimeArrValue[index], the entry
        // at the same position as the label, which setProductData reads back through its index
        // rule. Day fields store the label text itself.
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), key);
        picker.setCanLoop(false);//禁用循环
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(50);
        picker.setTopLineColor(0xFF33B5E5);
        picker.setTopLineHeight(1);
        picker.setTitleText("请选择");
        picker.setTitleTextColor(0xFF000000);
        picker.setTitleTextSize(16);
        picker.setCancelTextColor(0xFF33B5E5);
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(0xFF000000);
        picker.setSubmitTextSize(14);
        picker.setSelectedTextColor(0xFFee0000);//字体颜色
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setWheelModeEnable(true);
        LineConfig config = new LineConfig();
        config.setColor(0xFF0000FF);//线颜色
        config.setAlpha(120);//透明度
        picker.setLineConfig(config);
        picker.setItemWidth(200);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedIndex(7);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                et.setText(key[index]);
                if (editType == EDIT_TYPE_USETIME_START) {
                    productDetail.setStartSellWeek(YYGYContants.useTimeArrValue[index]);
                } else if (editType == EDIT_TYPE_USETIME_END) {
                    productDetail.setEndSellWeek(YYGYContants.useTimeArrValue[index]);
                } else if (editType == EDIT_TYPE_USEDAYTIME_START) {
                    productDetail.setStartSellDay(et.getText().toString());
                } else if (editType == EDIT_TYPE_USEDAYTIME_END) {
                    productDetail.setEndSellDay(et.getText().toString());
                }
            }
        });
        picker.show();
    }


    /**
     * Any result other than RESULT_OK is ignored. Each request code has its own branch, and
     * unknown codes fall to default and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10:
                List<MediaEntity> select2 = Phoenix.result(data);
                if (select2 != null && select2.size() > 0) {
                    // The compressed path is preferred, and the local path is used when there is
                    // no compressed one. The path is shown at once through Glide and kept as
                    // prePicUrl, and picPathUUID gets YYGYContants.UPLOAD_PIC_FLAG plus a fresh
                    // random UUID; a new pick replaces both.
                    String path = select2.get(0).getCompressPath();
                    if (StringUtil.isNull(path)) {
                        path = select2.get(0).getLocalPath();
                    }
                    Glide.with(mContext).load(path).centerCrop().into(img_pic);
                    String uuid = UUID.randomUUID().toString();
                    productDetail.setPrePicUrl(path);
                    productDetail.setPicPathUUID(YYGYContants.UPLOAD_PIC_FLAG + UUID.randomUUID().toString());

                }
                break;
            case 18:
                //商品分类
                String names = data.getStringExtra("names");
                String ids = data.getStringExtra("ids");
                System.out.println(">>names:" + names + " ids:" + ids);
                // A choice is applied only when both ids and names are non-empty, so a blank
                // return keeps the previous selection. Categories keep both values because the
                // next open of the selector passes them back.
                if (StringUtil.isNotNull(ids) && StringUtil.isNotNull(names)) {
                    productDetail.setCategoryIds(ids);
                    productDetail.setCategoryName(names);
                    tv_productSort.setText(names);
                }
                break;
            case 19:
                //标识
                String names2 = data.getStringExtra("names");
                String ids2 = data.getStringExtra("ids");
                System.out.println(">>names:" + names2 + " ids:" + ids2);
                if (StringUtil.isNotNull(ids2) && StringUtil.isNotNull(names2)) {
                    // Single-select results keep only the id on productDetail, as markType here;
                    // the name is shown but not stored.
                    productDetail.setMarkType(ids2);
                    tv_productFlag.setText(names2);
                }
                break;
            case 20:
                //子标签
                String names3 = data.getStringExtra("names");
                String ids3 = data.getStringExtra("ids");
                System.out.println(">>names:" + names3 + " ids:" + ids3);
                if (StringUtil.isNotNull(ids3) && StringUtil.isNotNull(names3)) {
                    productDetail.setLabelIds(ids3);
                    productDetail.setLabelName(names3);
                    tv_subTag.setText(names3);
                }
                break;
            case 21:
                //热门
                String names4 = data.getStringExtra("names");
                String ids4 = data.getStringExtra("ids");
                System.out.println(">>names:" + names4 + " ids:" + ids4);
                if (StringUtil.isNotNull(ids4) && StringUtil.isNotNull(names4)) {
                    // hotLevel takes the returned id; when the form is filled again,
                    // setProductData shows it through YYGYContants.getHotTxt rather than a stored
                    // name.
                    productDetail.setHotLevel(ids4);
                    tv_hot.setText(names4);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Handles the posted detail JSON on the handler's looper; it is the only place productDetail
     * is replaced after onCreateView.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Bundle b = msg.getData();
            String result = b.getString("soresult");
            // The result is compared first with the WebServiceRequest NO_DATA and WEB_ERROR
            // markers. A match shows the error view, whose reload callback shows the loading state
            // and posts the same JSON again.
            if (msg.what == GETTAG_DETAIL_WHAT) {
                if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                    load.showError(R.string.netfail, true, false, "255");
                    load.setInterfaceRef(new IReloadDataProgress() {

                        @Override
                        public void reloadData() {
                            load.show(R.string.loaddata);
                            getProductDetail(GETTAG_DETAIL_WHAT);
                        }
                    });
                } else {
                    load.hidden();
                    //填充详情信息
                    productDetail = JsonParserDyn.parseJson2Vo(result, TakeawayShopProductVo.class);
                    if (productDetail != null) {
                        standardList = productDetail.getStandardList();
                        if (standardList == null) {
                            standardList = new ArrayList<>();
                        }
                        setProductData();
                    }
                }

            }


        }


    }


}
