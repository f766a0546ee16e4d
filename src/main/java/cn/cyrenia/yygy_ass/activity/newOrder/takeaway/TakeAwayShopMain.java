/*
 * Shows one shop's products and product types as two swipeable pages, with a bottom menu and
 * header that follow the selected page. onCreate reads shopId and shopName from the launching
 * intent and binds the views. initWidget then builds or reuses the two fragments, both given
 * shopId, hands them to a pager adapter and syncs menu colours, title and header button through
 * changeTextColor and setMenuData. Clicks switch pages, open the stock-warning or product-edit
 * screen for a result, or open the type dialog; a returned resultCode of 1 makes both fragments
 * reload for the same shopId.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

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
import android.support.v7.app.AppCompatActivity;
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
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayShopMain extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.product_stocklist_top_btn_back)
	Button btn_back;
	@BindView(R.id.product_stocklist_top_btn_right)
	Button btn_set;
	@BindView(R.id.product_stocklist_top_tv_title)
	TextView tv_title;
	@BindView(R.id.product_stocklist_top_btn_add)
	Button btn_add;
	@BindView(R.id.product_stock_main_viewPager)
	ViewPager viewPager;

	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;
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

	/**
	 * Grey for unselected and blue for selected menu text, parsed with Color.parseColor on every
	 * page switch.
	 */
	private String menuTxtColor = "#999999";
	private String menuTxtColorSel = "#2DABFF";

	private FragmentAdapter mFragmentAdapter;

	private TakeawayShopProductListFragment productListFragment; //商品
	private TakeawayShopTypeListFragment typeFragment; //分类
	private String shopId;
	private String shopName;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_shop_main);
		shopId = getIntent().getStringExtra("shopId");
		shopName = getIntent().getStringExtra("shopName");
		// StringUtil.isNull decides emptiness; finish() only schedules closing, so binding and
		// initWidget below still run with the missing id.
		if(StringUtil.isNull(shopId)){
			Toast.makeText(getBaseContext(),"店铺ID不能为空",Toast.LENGTH_SHORT).show();
			this.finish();
		}
		// Binding has to follow setContentView and come before initWidget, which uses the bound
		// views straight away.
		ButterKnife.bind(this);
		initWidget();
	}
	private final int GET_SHOP_WHAT = 4;
	private final String METHOD_GET_SHOP_LIST = "getShopList";
	private MyHandler handler;

	private void initWidget(){
		handler = new MyHandler();
		btn_back.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		menu_ll_manager.setOnClickListener(this);
		menu_ll_type.setOnClickListener(this);
		tv_title.setText(shopName);

		Bundle bundle = new Bundle();
		// Both newly created fragments share this one Bundle and read shopId from their arguments.
		bundle.putString("shopId",shopId);
		// After recreation the pager's fragments are restored by the manager, so reuse them.
		productListFragment = (TakeawayShopProductListFragment) PublicUtil.restoredPage(getSupportFragmentManager(), viewPager, 0);
		// A new fragment is made only when the manager has no restored page 0; a restored one
		// keeps the arguments it was first created with.
		if (productListFragment == null) {
			productListFragment = new TakeawayShopProductListFragment();
			productListFragment.setArguments(bundle);
		}
		typeFragment = (TakeawayShopTypeListFragment) PublicUtil.restoredPage(getSupportFragmentManager(), viewPager, 1);
		if (typeFragment == null) {
			typeFragment = new TakeawayShopTypeListFragment();
			typeFragment.setArguments(bundle);
		}

		// The order here fixes the page indices used everywhere else: 0 is the product list and 1
		// the type list.
		mFragmentList.add(productListFragment);
		mFragmentList.add(typeFragment);

		//创建adapter，添加列表数据
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
		// A limit of 2 keeps both of the two pages built once created, so refFrameData and the add
		// button reach live fragments.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(mFragmentAdapter);

		// The page listener is attached only after this, so the first page's colours, title and
		// position are set by hand here.
		viewPager.setCurrentItem(0);
		changeTextColor(0);
		mCurrentPosition = 0;

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeTextColor(position);
				mCurrentPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	/**
	 * Filled once in initWidget; the adapter keeps this same list object, so its order is the
	 * pager's page order.
	 */
	private List<Fragment> mFragmentList=new ArrayList<Fragment>();

	/**
	 * FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
	 * returning the stored instances keeps the pages and the activity's fields on the same
	 * objects.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		List<Fragment> fragmentList=new ArrayList<Fragment>();

		public FragmentAdapter(FragmentManager fm,List<Fragment> list) {
			super(fm);
			fragmentList=list;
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

	/**
	 * 刷新页面
	 */
	private void refFrameData(){
		// Each fragment reloads with the activity's shopId, and a null fragment is skipped.
		if(productListFragment!=null)
			productListFragment.refData(shopId);
		if(typeFragment!=null){
			typeFragment.refData(shopId);
		}
	}

	/**
	 * Index of the selected page, kept current by the page listener and read by the add button to
	 * pick its action.
	 */
	private int mCurrentPosition=0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.product_stock_main_ll_manager:
				viewPager.setCurrentItem(0,true);
				break;
			case R.id.product_stock_main_ll_type:
				viewPager.setCurrentItem(1,true);
				break;
			case R.id.product_stock_main_ll_standard:
				viewPager.setCurrentItem(2,true);
				break;
			case R.id.product_stocklist_top_btn_back: // 左侧返回按钮，
				this.finish();
				break;
			case R.id.product_stocklist_top_btn_right:
				//进入库存预警页面
				Intent intent = new Intent(getBaseContext(),TakeawayStockWarning.class);
				intent.putExtra("shopId",shopId);
				// Request code 1 is not checked on return; only the result code decides whether to
				// refresh.
				startActivityForResult(intent, 1);
				break;
			case R.id.product_stocklist_top_btn_add:
				// On page 0 the add button opens the product editor in create mode (isEdit "0");
				// on page 1 it asks the type fragment for its add dialog; any other position does
				// nothing.
				if(mCurrentPosition==0&&productListFragment!=null){
					//进入编辑或新建产品页面
					Intent intent2 = new Intent(TakeAwayShopMain.this, TakeawayEditOrAddMain.class);
					intent2.putExtra("shopId",shopId);
					intent2.putExtra("isEdit","0");
					startActivityForResult(intent2, 1);
				}else if(mCurrentPosition==1&&typeFragment!=null){
					typeFragment.showAddTypeDialog(null,false, null);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only positions 0 and 1 change anything; any other index leaves the menu as it was.
	 */
	private void changeTextColor(int position){
		if (position == 0) {
			menu_tv_manager.setTextColor(Color.parseColor(menuTxtColorSel));
			menu_tv_type.setTextColor(Color.parseColor(menuTxtColor));
			menu_img_manager.setBackgroundResource(R.drawable.product_manager_sel);
			menu_img_type.setBackgroundResource(R.drawable.product_manager_type_unsel);
			setMenuData(0);
		} else if (position == 1) {
			menu_tv_type.setTextColor(Color.parseColor(menuTxtColorSel));
			menu_tv_manager.setTextColor(Color.parseColor(menuTxtColor));
			menu_img_manager.setBackgroundResource(R.drawable.product_manager_unsel);
			menu_img_type.setBackgroundResource(R.drawable.product_managager_type_sel);
			setMenuData(1);
		} 
	}
	
	private void setMenuData(int position){
		if(position == 0){
			tv_title.setText(shopName);
			btn_set.setVisibility(View.VISIBLE);
		}else if(position == 1){
			tv_title.setText("分类管理");
			btn_set.setVisibility(View.GONE);
			// Page 1 clears the title's compound drawables, and switching back to page 0 does not
			// put them back.
			tv_title.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 1 differs from Activity.RESULT_OK (-1), so a refresh happens only when
		// the started screen sets 1 itself; both pages then reload, whichever screen returned.
		if (resultCode == 1) {
			refFrameData();
		}
	}
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String result = data.getString("soresult");
			int what = msg.what;
		}
	}

}
