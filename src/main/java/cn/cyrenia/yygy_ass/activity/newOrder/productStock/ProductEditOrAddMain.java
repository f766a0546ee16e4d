/*
 * Runs the screen for adding or editing one product, split into a property page and a
 * picture-and-text page shown in a two-page pager. Startup is a fixed chain: initWidget asks for
 * the plus/promote permission status, and that reply either fetches the product detail (when
 * productId is non-empty) or goes straight to initFragment. The detail reply also ends in
 * initFragment, so the pages are built only once the flags they receive are known. Both save
 * buttons go through submitProductInfo, which gathers fields and upload files from both pages and
 * sends them in one multipart request. All three server replies come back to MyHandler and are
 * told apart by their what codes. backgroundEdit, userSelectEdit and needEditPicTxt are shared
 * between the pager listener, the choice dialog and the save request.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductLineCellVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogEditProductDetailTip;
import cn.cyrenia.vertify.network.request.HttpUploadFileRequestPool;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseCompactAct;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//商品编辑界面
public class ProductEditOrAddMain extends BaseCompactAct implements View.OnClickListener {
    @BindView(R.id.top_btn_back)
    Button btn_back;
    @BindView(R.id.top_tv_title)
    TextView tv_title;
    @BindView(R.id.product_addoredit_viewPager)
    ViewPager viewPager;//主viewpager
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;//加载动画

    @BindView(R.id.product_addoredit_tv_property)
    TextView topMenu_tv_property; //顶部菜单中的商品属性
    @BindView(R.id.product_addoredit_img_property)
    ImageView topMenu_img_property; //顶部菜单中商品属性标
    @BindView(R.id.product_addoredit_ll_pic)
    LinearLayout topMenu_ll_pic; //顶部菜单中的图文详情
    @BindView(R.id.product_addoredit_tv_pic)
    TextView topMenu_tv_pic; //顶部菜单中图文详情
    @BindView(R.id.product_addoredit_img_pic)
    ImageView topMenu_img_pic; //顶部菜单中图文详情标
    @BindView(R.id.product_addoredit_ll_property)
    LinearLayout topMenu_ll_property; //顶部菜单中的商品属性ll

    @BindView(R.id.product_addoredit_tv_saveandpublish)
    TextView bottomMenu_tv_saveAndPublish;	//底部菜单中保存并发布按钮
    @BindView(R.id.product_addoredit_tv_save)
    TextView bottomMenu_tv_save;	//底部菜单中仅保存按钮


    /**
     * Receives every server reply (permission status, detail, save) on the main thread, so views
     * can be touched directly in handleMessage.
     */
    private MyHandler handler;
    private Dialog loadTipDialog; //加载中dialog

    private FragmentAdapter mFragmentAdapter;

    private String shopId; //店铺id
    private String productId; //商品id
    private int productType; //商品类型
    /**
     * Only chooses the title text; whether the detail is fetched depends on productId, not on this
     * flag.
     */
    private String isEdit; //是否为编辑过来

    /**
     * Stays null for a new product; it is passed unparsed to both pages through their arguments.
     */
    private String productDetailJson; //商品详情json

    private String menuTxtColor = "#999999"; //顶部未选中文字颜色
    private String menuTxtColorSel = "#2DABFF"; //顶部选中文字颜色


    private final int GETTAG_DETAIL_WHAT = 1;
    protected String METHOD_DETAIL = "getProductDetail";

    private final int WHAT_GET_PLUS_PROMOTE_WHAT = 2; //获取plus和promote权限
    private final String METHOD_GET_PLUS_PROMOTE_WHAT = "getPlusAndPromoteStatus";

    /**
     * Position 0 holds the property page and position 1 the picture-and-text page; the pager
     * positions and the restoredPage indices rely on this order.
     */
    protected List<Fragment> mFragmentList = new ArrayList<Fragment>(); // viewpager的fragment

    private ProductEdit4NormalFragment fragment_product_normal; //实体fragment
    private ProductEdit4VirtualFragment fragment_product_virtual; //虚拟商品fragment
    private ProductOrTakeawayEditPicTxtFragment fragment_product_pic; //图文fragment

    /**
     * "1" is read only from the detail reply, so for a new product it stays "0" and the choice
     * dialog never appears.
     */
    private String backgroundEdit = "0"; //后台设置的是否设置过多次编辑
    private boolean userSelectEdit = false; //用户是否手动选择过添加图文详情方式
    /**
     * Sent as needEditDetail unless backgroundEdit is "1" and the user has not chosen; the dialog
     * sets it to "0" or "1".
     */
    private String needEditPicTxt = "1"; //是否需要编辑图文详情
    private String isPlusPower; //是否有plus权限
    private String isPromotePower; //是否有promote权限

    /**
     * Each request code differs (1, 2, 4), which lets MyHandler route the reply to the right case.
     */
    private final int WHAT_SAVE = 4; //保存或者保存并上传


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_addoredit);
        shopId = getIntent().getStringExtra("shopId");
        productId = getIntent().getStringExtra("productId");
        // A missing extra gives -1, which initFragment treats like any kind other than 1 or 2 and
        // hands to addPropertyFragment.
        productType = getIntent().getIntExtra("productType",-1);
        isEdit = getIntent().getStringExtra("isEdit");

        System.out.println(">>***>>>>shopId>"+shopId);
        System.out.println(">>***>>>>productId>"+productId);
        System.out.println(">>***>>>>productType>"+productType);
        System.out.println(">>***>>>>isEdit>"+isEdit);
        // Binding has to happen before initWidget, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initWidget();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        // This dialog covers saving only; page loading uses the load widget instead.
        loadTipDialog = this.createLoadingDialog(R.string.loaddata, this);
        handler = new MyHandler();

        btn_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        bottomMenu_tv_saveAndPublish.setOnClickListener(this);
        bottomMenu_tv_save.setOnClickListener(this);
        topMenu_ll_property.setOnClickListener(this);
        topMenu_ll_pic.setOnClickListener(this);

        if ("1".equals(isEdit)){
            tv_title.setText("编辑");
        }else {
            tv_title.setText("新增");
        }

        //先获取权限状态，再按是否编辑加载详情或直接加载fragment。
        load.show(R.string.loaddata);

        // Nothing else is built here; the pages appear only after the permission reply arrives in
        // MyHandler.
        getPlusAndPromoteOpenStatus(WHAT_GET_PLUS_PROMOTE_WHAT);
    }
    /**
     * 初始化fragment
     */
    private void initFragment() {
        // One bundle instance is shared by both pages and captures productDetailJson,
        // needEditPicTxt and the permission flags as they are at this moment.
        Bundle bundle = new Bundle();
        bundle.putString("shopId",shopId);
        bundle.putString("productId",productId);
        bundle.putString("productDetailJson",productDetailJson);
        bundle.putString("isTakeawayProduct","0");
        bundle.putString("needEditPicTxt",needEditPicTxt);
        bundle.putString("isPlusPower", isPlusPower);
        bundle.putString("isPromotePower", isPromotePower);
        if (productType == 1){
            //实体
            fragment_product_normal = (ProductEdit4NormalFragment) restoredPage(0);
            if (fragment_product_normal == null) {
                fragment_product_normal = new ProductEdit4NormalFragment();
                fragment_product_normal.setArguments(bundle);
            }
            mFragmentList.add(fragment_product_normal);
        }
        else if ( productType == 2){
            //虚拟商品
            fragment_product_virtual = (ProductEdit4VirtualFragment) restoredPage(0);
            if (fragment_product_virtual == null) {
                fragment_product_virtual = new ProductEdit4VirtualFragment();
                fragment_product_virtual.setArguments(bundle);
            }
            mFragmentList.add(fragment_product_virtual);
        }else if (!addPropertyFragment(bundle)){
            Toast.makeText(getBaseContext(),"参数错误",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //图文
        fragment_product_pic = (ProductOrTakeawayEditPicTxtFragment) restoredPage(1);
        if (fragment_product_pic == null) {
            fragment_product_pic = new ProductOrTakeawayEditPicTxtFragment();
            fragment_product_pic.setArguments(bundle);
        }
        mFragmentList.add(fragment_product_pic);


        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        // With only two pages, a limit of 2 keeps both pages retained while off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mFragmentAdapter);
        viewPager.setCurrentItem(0); //初始设置ViewPager选中第一帧
        // The page listener is only added below, so the first highlight of the top menu has to be
        // set here by hand.
        changeTextColor(0);
        //添加viewpager选中监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                changeTextColor(arg0);
                /*后台允许多种编辑方式且用户尚未选择时，切到图文页弹框*/
                if (arg0 == 1 && "1".equals(backgroundEdit) && !userSelectEdit){
                    showAddTypeDialog(); //弹框
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * The property page of a product kind other than normal (1) and virtual (2): added to
     * mFragmentList with the bundle; false when there is none.
     */
    protected boolean addPropertyFragment(Bundle bundle) {
        return false;
    }

    /** The saved fields of that property page (null when they don't pass its checks). */
    protected Map<String, String> propertyParams() {
        return null;
    }

    /** The pictures to upload from that property page, "path##uuid". */
    protected ArrayList<String> propertyPics() {
        return null;
    }

    /** Where the product is saved. */
    protected String saveUrl() {
        // Subclasses may override this to send the same parameters to a different address.
        return YYGYContants.PRODUCT_SAVE;
    }

    /**
     * 获取商品详情
     */
    private void getProductDetail(int what) {
        // The reply arrives in MyHandler under the given what code; the handler uses
        // GETTAG_DETAIL_WHAT, also when the user retries.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("productId", productId);
        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.backend.example", YYGYContants.HELP_V2_WS,METHOD_DETAIL);
        wsPool.doRequest(wsPool);
    }

    /**
     * 获取plus和promote开通状态
     */
    private void getPlusAndPromoteOpenStatus(int what) {
        // The reply is handled under WHAT_GET_PLUS_PROMOTE_WHAT, and its isPlus and isPromote
        // values decide whether the screen continues.
        Map<String,Object> map = new HashMap<>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("type",1);

        WebServicePool wsPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.backend.example", YYGYContants.HELP_V2_WS,METHOD_GET_PLUS_PROMOTE_WHAT);
        wsPool.doRequest(wsPool);
    }

    /**
     * 上传接口
     *
     * 1:上架 -1:下架
     */
    private void submitProductInfo(String productGroundingStatus) {
        // The argument becomes groundingStatus: "1" comes from save-and-publish and "-1" from save
        // only.
        Map<String,String> map = new HashMap<>();
        map.put("checkFlag", PublicUtil.getAESCode()); //标识验证码
        map.put("requestType", "2"); //提交信息类型
        map.put("deviceType", "1"); //设备类型
        map.put("imei", YYGYContants.IMEI); //设备唯一标识码
        map.put("groundingStatus",productGroundingStatus); //商品上下架状态
        // While the backend allows several edit modes and the user has not chosen one, the detail
        // is sent as not edited, whatever needEditPicTxt holds.
        if ("1".equals(backgroundEdit) && !userSelectEdit ) {
            map.put("needEditDetail","0"); //是否需要编辑  0 不需要 1 需要
        } else {
            map.put("needEditDetail", needEditPicTxt); //是否需要编辑  0 不需要 1 需要
        }

        Map<String,String> paramMap = null;
        // A null map means the property page rejected its input; the method then returns before
        // any dialog or request.
        if (productType == 1){
            paramMap = fragment_product_normal.getSaveProductDetail();
        }
        else if (productType == 2){
            paramMap = fragment_product_virtual.getSaveProductDetail();
        }
        else {
            paramMap = propertyParams();
        }

        if (paramMap != null){

        }else {
            return;
        }

        map.putAll(paramMap);

        //图文参数
            ArrayList<ProductLineCellVo> picTxtParam = fragment_product_pic.getPicTxtParam();
            if (picTxtParam != null) {
                map.put("typeList", PublicUtil.List2Json(picTxtParam));
            }
        //轮播图参数
            String galleryPicStr = fragment_product_pic.getGalleryPicStr();
            if (galleryPicStr != null) {
                map.put("bannerPicUrl", galleryPicStr);
            }
        // Each entry has the form "path##uuid" and is used as is for the multipart key.
        ArrayList<String> uploadParam = new ArrayList<>();
        //主商品图
        ArrayList<String> uploadPic = null;
        if (productType == 1){
            uploadPic = fragment_product_normal.getUploadPicPath();
        }
        else if (productType == 2){
            uploadPic = fragment_product_virtual.getUploadPicPath();
        }
        else {
            uploadPic = propertyPics();
        }
        // A null list stops the save, while an empty list lets it go on without main pictures.
        if (uploadPic != null) {
            uploadParam.addAll(uploadPic);
        }else {
            return;
        }
        //图文图片
        ArrayList<String> galleryPicList = fragment_product_pic.getPicTxtUploadPicList(true);
        if (galleryPicList != null) {
            uploadParam.addAll(galleryPicList);
        }
        // LinkedHashMap keeps the files in the order collected; for "/sdcard/a.jpg##7" the key is
        // the whole string and the file is /sdcard/a.jpg. Each entry must contain "##", because
        // indexOf returns -1 and substring(0, -1) throws; repeated entries collapse into one key.
        Map<String, File> fileMap = new LinkedHashMap<String, File>();
        for (int i = 0; i < uploadParam.size(); i++) {
            fileMap.put(uploadParam.get(i),
                    new File(uploadParam.get(i).substring(0, uploadParam.get(i).indexOf("##"))));
        }
        // Logs the file list and parameters only in debug builds.
        if (HQCHApplication.DEBUG){
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                System.out.println("--文件路径-"+entry.getKey()+"---"+entry.getValue());
            }
            System.out.println(">>>参数>>>"+ map2Json(map));
        }

        // Shown just before sending; the WHAT_SAVE case dismisses it whether the save succeeded or
        // not.
        loadTipDialog.show();
        HttpUploadFileRequestPool fileUploadReqPool = new HttpUploadFileRequestPool(WHAT_SAVE,saveUrl(), handler, map, fileMap);
        fileUploadReqPool.doRequest(fileUploadReqPool);
    }


    /** After recreation the pager restores its fragments, so they are reused. */
    protected Fragment restoredPage(int position) {
        // Looks up, through the support FragmentManager and this pager, a fragment already
        // restored at that position; null means a new one has to be made.
        return PublicUtil.restoredPage(getSupportFragmentManager(), viewPager, position);
    }

    /**
     * Holds the very list it is given, so the pages are the entries of mFragmentList.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        public FragmentAdapter(FragmentManager fm,List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onClick(View view) {

        // tv_title is also registered as a listener but has no case here, so tapping the title
        // does nothing.
        switch (view.getId()) {
            case R.id.top_btn_back:
                finish();
                break;
            case R.id.product_addoredit_ll_property:
                viewPager.setCurrentItem(0,true);
                break;
            case R.id.product_addoredit_ll_pic:
                viewPager.setCurrentItem(1,true);
                break;
            case R.id.product_addoredit_tv_save: //保存
               submitProductInfo("-1");
                break;
            case R.id.product_addoredit_tv_saveandpublish: //保存并发布
                submitProductInfo("1");
                break;
        }
    }


    /**
     * 切换顶部名称选中颜色
     * @param position 当前点击的位置
     */
    private void changeTextColor(int position) {
        // Any position other than 0 or 1 leaves the menu unchanged.
        if (position == 0) {
            topMenu_tv_property.setTextColor(Color.parseColor(menuTxtColorSel));
            topMenu_tv_pic.setTextColor(Color.parseColor(menuTxtColor));
            topMenu_img_property.setVisibility(View.VISIBLE);
            topMenu_img_pic.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            topMenu_tv_property.setTextColor(Color.parseColor(menuTxtColor));
            topMenu_tv_pic.setTextColor(Color.parseColor(menuTxtColorSel));
            topMenu_img_property.setVisibility(View.INVISIBLE);
            topMenu_img_pic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果是编辑过来的,后台设置了可以多种方式编辑弹框
     */
    public void showAddTypeDialog() {
        // Because the dialog cannot be cancelled, the user has to press one of its two buttons.
        DialogEditProductDetailTip dialog = new DialogEditProductDetailTip(this);
        dialog.setCancelable(false);
        dialog.setDialogEditProductTipClickListener(new DialogEditProductDetailTip.DialogEditProductTipClickListener() {
            @Override
            public void onSureClick() {
                // Choosing not to edit the details returns to the property page without marking a
                // choice as made.
                needEditPicTxt = "0";
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onClearClick() {
                needEditPicTxt = "1";
                userSelectEdit = true; //用户选过了，切换到图文时不再弹框
            }
        });
        dialog.show();
    }



    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply carries its result text under the key "soresult".
            Bundle bundle = msg.getData();
            String soapResult = bundle.getString("soresult");
            switch (msg.what) {
                case GETTAG_DETAIL_WHAT:
                    // A network failure shows an error with a retry button, and the retry fetches
                    // only the detail again, since the permission flags are already set.
                    if (WebServiceRequest.NO_DATA.equals(soapResult) || WebServiceRequest.WEB_ERROR.equals(soapResult)) {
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
                        // A rejected result shows "参数错误" and closes the screen, with no retry.
                        if (checkResult(soapResult)) {
                            productDetailJson = soapResult;
                            backgroundEdit = JsonParserDyn.parseNodeResult(soapResult, "backgroundEdit");//是否需要后台提示
                            // Edit mode starts with detail editing on; the dialog can change it
                            // later when backgroundEdit is "1".
                            needEditPicTxt = "1";
                            initFragment();
                        } else {
                            initToast("参数错误", 0);
                            finish();
                        }
                    }
                    break;
                case WHAT_GET_PLUS_PROMOTE_WHAT:
                    // If the check fails, an error with a retry is shown and no fragments are built.
                    if (checkResultRetMsg(soapResult, "信息获取失败,请重试")){
                        isPlusPower = JsonParserDyn.parseNodeResult(soapResult, "isPlus"); //是否有plus权限
                        isPromotePower = JsonParserDyn.parseNodeResult(soapResult, "isPromote"); //是否有promote权限
                        // A reply that lacks either flag closes the screen instead of building
                        // pages with missing arguments.
                        if (StringUtil.isNull(isPlusPower) || StringUtil.isNull(isPromotePower)){
                            initToast("信息获取失败,请重试", 1);
                            finish();
                            return;
                        }
                        //如果是编辑，获取详情，没有数据，显示错误，重新获取。
                        if (StringUtil.isNotNull(productId)){
                            load.show(R.string.loaddata);
                            getProductDetail(GETTAG_DETAIL_WHAT);
                        }else{
                            load.hidden();
                            needEditPicTxt = "1";
                            initFragment();
                        }
                    } else {
                        load.showError(R.string.netfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getPlusAndPromoteOpenStatus(WHAT_GET_PLUS_PROMOTE_WHAT);
                            }
                        });
                    }
                    break;
                case WHAT_SAVE:
                    // On failure checkResultRetMsg is given the retry message and the screen stays
                    // open for another try; on success the caller gets result code 1 and the
                    // screen closes.
                    loadTipDialog.dismiss();
                    if (checkResultRetMsg(soapResult, "保存失败,请重试")) {
                        initToast("保存成功",1);
                        setResult(1);
                        finish();
                    }
                    break;
                    default:break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
