/*
 * Hosts a three-page stock screen for one shop (products, categories and specifications), each
 * page a fragment in a ViewPager that the bottom menu drives. The selected shop's id and name live
 * in SPUtils under productShopId and productShopName. onCreate reads them and hands the id to each
 * new fragment through its arguments; if no id is stored, it asks the web service for the shop
 * list. MyHandler takes that reply, stores the first shop and calls refFrameData so each fragment
 * reloads for it, and onActivityResult re-reads the stored values and does the same. Page changes
 * keep mCurrentPosition, the menu colours and the top bar in step through changeTextColor and
 * setMenuData.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the top bar and the three menu tabs; onClick tells
 * them apart by view id.
 */
public class ProductStockMain extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.product_stocklist_top_btn_back)
    Button btn_back;//返回
    @BindView(R.id.product_stocklist_top_btn_right)
    Button btn_set;//设置
    @BindView(R.id.product_stocklist_top_tv_title)
    TextView tv_title;//中部tab
    @BindView(R.id.product_stocklist_top_btn_add)
    Button btn_add;//新增
    
    @BindView(R.id.product_stock_main_viewPager)
    ViewPager viewPager;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;//loaddata
    
    @BindView(R.id.product_stock_main_ll_manager)
    LinearLayout menu_ll_manager;
    @BindView(R.id.product_stock_main_manager_icon)
    ImageView menu_img_manager;
    @BindView(R.id.product_stock_main_manager_tv)
    TextView menu_tv_manager;
    @BindView(R.id.product_stock_main_ll_type)
    LinearLayout menu_ll_type;
    @BindView(R.id.product_stock_main_img_type)
    ImageView menu_img_type;
    @BindView(R.id.product_stock_main_tv_type)
    TextView menu_tv_type;
    @BindView(R.id.product_stock_main_ll_standard)
    LinearLayout menu_ll_standard;
    @BindView(R.id.product_stock_main_img_standard)
    ImageView menu_img_standard;
    @BindView(R.id.product_stock_main_tv_standard)
    TextView menu_tv_standard;
    private FragmentAdapter mFragmentAdapter;
    
    /**
     * Hex colours for the menu labels: the first for unselected tabs, the second for the selected
     * one. changeTextColor parses them on each page change.
     */
    private String menuTxtColor = "#999999";
    private String menuTxtColorSel = "#2DABFF";
    
    /**
     * Current shop, mirrored from SPUtils; initWidget fetches the shop list when StringUtil.isNull
     * reports shopId unset.
     */
    private String shopId;
    private String shopName;
    
    private MyHandler handler;
    ClientPersionInfo info;
    /**
     * Message code for the shop-list reply; getShopList sends it with the request and MyHandler
     * acts only on messages carrying it.
     */
    private final int GET_SHOP_WHAT = 4;//店铺列表
    private final String METHOD_GET_SHOP_LIST = "getShopList";
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_stock_main);
        // Read before initWidget, because the fragments receive shopId through their arguments and
        // the title is set from shopName.
        shopId = SPUtils.getInstance().getString("productShopId");
        shopName = SPUtils.getInstance().getString("productShopName");
        // Binding must follow setContentView and precede initWidget, which uses the bound views at
        // once.
        ButterKnife.bind(this);
        initWidget();
    }
    
    /**
     * 初始化控件
     */
    private void initWidget() {
        // Created before any request, so the shop-list reply has a handler to arrive on.
        handler = new MyHandler();
        btn_back.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        menu_ll_manager.setOnClickListener(this);
        menu_ll_type.setOnClickListener(this);
        menu_ll_standard.setOnClickListener(this);
        
        // One Bundle serves as the arguments of every newly created fragment, so each reads the
        // same shopId.
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        // After recreation the pager restores its fragments under these tags, so they are reused.
        FragmentManager fm = getSupportFragmentManager();
        productListFragment = (ProductStockProductListFragment) PublicUtil.restoredPage(fm, viewPager, 0);
        if (productListFragment == null) {
            productListFragment = new ProductStockProductListFragment();
            productListFragment.setArguments(bundle);
        }
        typeFragment = (ProductStockTypeListFragment) PublicUtil.restoredPage(fm, viewPager, 1);
        if (typeFragment == null) {
            typeFragment = new ProductStockTypeListFragment();
            typeFragment.setArguments(bundle);
        }
        standardFragment = (ProductStockStandardListFragment) PublicUtil.restoredPage(fm, viewPager, 2);
        if (standardFragment == null) {
            standardFragment = new ProductStockStandardListFragment();
            standardFragment.setArguments(bundle);
        }
        
        // List order fixes the page index (0 products, 1 categories, 2 specifications), which
        // onClick, changeTextColor and the add button all rely on.
        mFragmentList.add(productListFragment);
        mFragmentList.add(typeFragment);
        mFragmentList.add(standardFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // destroy and rebuild fragment views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mFragmentAdapter);
        viewPager.setCurrentItem(0);
        // The listener is added only below, and setting item 0 on a new adapter reports no
        // selection, so the first page's colours, title and position are set by hand.
        changeTextColor(0);
        mCurrentPosition = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTextColor(position);
                mCurrentPosition = position;
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
        
        // The list is fetched only when no shop is stored; otherwise the fragments already have
        // the id from their arguments.
        if (StringUtil.isNull(shopId)) {
            getShopList(GET_SHOP_WHAT);
        }
    }
    // 获取店铺列表
    private void getShopList(int what) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        // Page 1 with a page size of 1 asks for a single shop, the one MyHandler takes as the
        // default.
        map.put("currPage", 1);
        map.put("pageSize", 1);
        // Given the what code and the handler, so the reply can be matched in MyHandler by
        // GET_SHOP_WHAT.
        WebServicePool wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
                "http://ws.shop.example", YYGYContants.HELP_V2_WS, METHOD_GET_SHOP_LIST);
        wsp.doRequest(wsp);
    }

    /**
     * Built lazily on first use and kept afterwards; it supplies the app id, user type and user id
     * for requests.
     */
    protected ClientPersionInfo getInfo() {
        if (info == null) {
            info = new ClientPersionInfo(getBaseContext());
        }
        return info;
    }
    
    //更新shopId对应的数据
    private void refFrameData() {
        if (productListFragment != null) productListFragment.refData(shopId);
        if (typeFragment != null) typeFragment.refData(shopId);
        if (standardFragment != null) standardFragment.refData(shopId);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_stock_main_ll_manager:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.product_stock_main_ll_type:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.product_stock_main_ll_standard:
                viewPager.setCurrentItem(2, true);
                break;
            // The add button acts on the page in view, opening the new product, category or
            // specification dialog.
            case R.id.product_stocklist_top_btn_add:
                if (mCurrentPosition == 0 && productListFragment != null) {
                    productListFragment.showAddNewProductDialog();
                } else if (mCurrentPosition == 1 && typeFragment != null) {
                    typeFragment.showAddTypeDialog(null, false, null);
                } else if (mCurrentPosition == 2) {
                    standardFragment.showAddStandardDialog(null, false);
                }
                break;
            
            case R.id.product_stocklist_top_tv_title://跳转到店铺缩小列表页
                Intent intent = new Intent(getBaseContext(), ProductShopSearchList.class);
                // Request code 1 is shared with the warning screen. onActivityResult ignores it,
                // reacts only to resultCode 1, and takes the shop from SPUtils.
                startActivityForResult(intent, 1);
                break;
            case R.id.product_stocklist_top_btn_back://返回
                finish();
                break;
            case R.id.product_stocklist_top_btn_right://设置(预警列表)
                Intent intent2 = new Intent(getBaseContext(), ProductStockWarning.class);
                // The warning list gets the shop id as an extra rather than reading SPUtils.
                intent2.putExtra("shopId", shopId);
                startActivityForResult(intent2, 1);
                break;
        }
        
    }
    
    /**
     * 菜单栏变化颜色
     */
    private void changeTextColor(int position) {
        // Each branch highlights one tab's label and icon, resets the other two, then updates the
        // top bar. Positions other than 0 to 2 change nothing.
        if (position == 0) {
            menu_tv_manager.setTextColor(Color.parseColor(menuTxtColorSel));
            menu_tv_type.setTextColor(Color.parseColor(menuTxtColor));
            menu_tv_standard.setTextColor(Color.parseColor(menuTxtColor));
            
            menu_img_manager.setBackgroundResource(R.drawable.product_manager_sel);
            menu_img_type.setBackgroundResource(R.drawable.product_manager_type_unsel);
            menu_img_standard.setBackgroundResource(R.drawable.product_standard_unsel);
            setMenuData(0);
        } else if (position == 1) {
            menu_tv_type.setTextColor(Color.parseColor(menuTxtColorSel));
            
            menu_tv_manager.setTextColor(Color.parseColor(menuTxtColor));
            menu_tv_standard.setTextColor(Color.parseColor(menuTxtColor));
            
            menu_img_manager.setBackgroundResource(R.drawable.product_manager_unsel);
            menu_img_type.setBackgroundResource(R.drawable.product_managager_type_sel);
            menu_img_standard.setBackgroundResource(R.drawable.product_standard_unsel);
            setMenuData(1);
        } else if (position == 2) {
            menu_tv_standard.setTextColor(Color.parseColor(menuTxtColorSel));
            
            menu_tv_type.setTextColor(Color.parseColor(menuTxtColor));
            menu_tv_manager.setTextColor(Color.parseColor(menuTxtColor));
            
            menu_img_manager.setBackgroundResource(R.drawable.product_manager_unsel);
            menu_img_type.setBackgroundResource(R.drawable.product_manager_type_unsel);
            menu_img_standard.setBackgroundResource(R.drawable.product_standard_sel);
            setMenuData(2);
        }
    }
    
    /**
     * 设置当前不同界面的标题等显示控制
     */
    private void setMenuData(int pos) {
        // setCompoundDrawables draws with the drawable's own bounds, so the icon first gets an
        // 18dp square. Without setBounds it would have zero size and not show.
        if (pos == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
            drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
            tv_title.setCompoundDrawables(null, null, drawable, null);
            // Only the products page shows the shop name with the more icon, and only it shows the
            // settings button.
            tv_title.setText(shopName);
            btn_set.setVisibility(View.VISIBLE);
        } else if (pos == 1) {
            tv_title.setText("分类管理");
            btn_set.setVisibility(View.GONE);
            tv_title.setCompoundDrawables(null, null, null, null);
        } else if (pos == 2) {
            tv_title.setText("规格管理");
            btn_set.setVisibility(View.GONE);
            tv_title.setCompoundDrawables(null, null, null, null);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new shop is read from SPUtils; the result Intent data is not used.
        if (resultCode == 1) {
            shopId = SPUtils.getInstance().getString("productShopId");
            shopName = SPUtils.getInstance().getString("productShopName");
            tv_title.setText(shopName);
            refFrameData();
        }
    }
    
    /**
     * Serves the activity's prebuilt fragments by index instead of creating new ones.
     * FragmentPagerAdapter calls getItem only for a page it has not yet added, so restored
     * fragments stay in place.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Keeps the caller's list itself, so the page count is whatever the activity put
            // there, three here.
            this.fragmentList = fragmentList;
        }
        
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
        
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
    
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Mirrors the selected page; it decides which dialog the add button opens and whether a
     * fetched shop name goes into the title.
     */
    private int mCurrentPosition = 0;
    /**
     * Held as fields so refFrameData and the add button can call into the fragments directly.
     */
    private ProductStockProductListFragment productListFragment;
    private ProductStockTypeListFragment typeFragment;
    private ProductStockStandardListFragment standardFragment;
    
    /**
     * Handles web-service replies, reading the raw response from the soresult entry of the
     * message's data Bundle.
     */
    @SuppressWarnings("unchecked")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String result = bundle.getString("soresult");
            if (msg.what == GET_SHOP_WHAT) {
                // A no-data marker, a network error, or a result checkResult rejects each counts
                // as failure. The loader then shows an error whose reload callback shows loading
                // again and repeats the same request.
                if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                    load.showError(R.string.loadfail, true, false, "255");
                    load.setInterfaceRef(new IReloadDataProgress() {
                        @Override
                        public void reloadData() {
                            load.show(R.string.loaddata, true, true, "255");
                            getShopList(GET_SHOP_WHAT);
                        }
                    });
                } else {
                    load.hidden();
                    String items = "shopList";
                    // The TypeToken keeps the generic list type, so the shopList entry parses into
                    // ProductShopVo items.
                    Type type = new TypeToken<ArrayList<ProductShopVo>>() {
                    }.getType();
                    ArrayList<ProductShopVo> list = JsonParserDyn.parseItem2Vo(result, type, items);
                    
                    // Only the first shop is used, matching the page size of 1. An empty or null
                    // list leaves the stored shop and the pages unchanged.
                    if (list != null && list.size() > 0) {
                        // Stored so that later launches find a shop and skip the fetch in
                        // initWidget.
                        SPUtils.getInstance().put("productShopId", list.get(0).getShopId());
                        SPUtils.getInstance().put("productShopName", list.get(0).getShopName());
                        shopId = list.get(0).getShopId();
                        shopName = list.get(0).getShopName();
                        // The title shows the shop name only on page 0; the other pages keep their
                        // own titles.
                        if (StringUtil.isNotNull(shopName) && mCurrentPosition == 0) tv_title.setText(shopName);
                        
                        refFrameData();
                    }
                }
            }
        }
    }
}
