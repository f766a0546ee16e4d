/*
 * Shows a shop's stock products by category, with a category column built at runtime beside a
 * paged, pull-to-refresh product list. refData sends the category request. When that reply
 * arrives, the handler stores the categories, rebuilds the column and asks for the first
 * category's first page. setProductData then merges each list reply into itemList and wires up the
 * shelve and edit actions. All four web requests post their replies to one MyHandler, which picks
 * a branch by the message's what code, while currentPage, needClearData, currentType and
 * savePosition carry state between a request and its reply.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductShopProductVo;
import cn.cyrenia.mcd.vo.product.ProductShopTypeVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogProductAddSelectType;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductStockListAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductStockProductListFragment extends BaseFragment implements View.OnClickListener
{

	/**
	 * The list shows a header at position 0, so a list position i maps to itemList index i - 1.
	 */
	@BindView(R.id.product_stocklist_listview)
	PullDownListView product_list;
	private ProductStockListAdapter adapter;
	/**
	 * Created in initWidget before the first request is sent; every request passes it, so each
	 * reply is handled on the thread that ran onCreateView.
	 */
	private MyHandler handler;
	/* 获取分类请求标识 */
	private final int GETTAG_SORT_WHAT = 1;
	private final String METHOD_GETTAG_SORT = "stockProductSort";

	// 列表分类
	private final int GETTAG_LIST_WHAT = 2;
	private final String METHOD_LIST_GETTAG = "stockProductList";

	/**
	 * 上下架请求
	 */
	private final int SAVE_GROUNDING_WHAT = 3;
	private final String METHOD_SAVE_GROUNDING = "productPutaway";
	/**
	 * Holds "1" for putting a product on sale and "-1" for taking it off; the handler reads it
	 * after the reply to pick the toast and to write the new status into the row.
	 */
	private String saveGroundingStatus;

	/**
	 * 删除商品
	 */
	private final int WHAT_DEL = 4;
	private final String METHOD_DEL_PRODUCT = "deleteProduct";

	/**
	 * Built lazily by getInfo and reused for every request except the category request.
	 */
	ClientPersionInfo info;

	@BindView(R.id.product_stocklist_ll_type_root)
	LinearLayout ll_dynRoot;

	private ArrayList<ProductShopTypeVo> topLists = new ArrayList<ProductShopTypeVo>();// 动态盛放list
	private ArrayList<ProductShopProductVo> itemList = new ArrayList<ProductShopProductVo>();// 列表list

	@BindView(R.id.product_stocklist_tv_search)
	TextView tv_search;

	/**
	 * tvList, viewsList and imgList are parallel: index i in each holds category i's label, row
	 * view and warning dot.
	 */
	private ArrayList<TextView> tvList = new ArrayList<TextView>();
	private ArrayList<View> viewsList = new ArrayList<View>();// 整体背景
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();// 红点

	/**
	 * currentPage starts at 1 and grows only when a non-empty page arrives, so after two pages of
	 * 10 rows it is 3 and the next foot refresh asks for page 3.
	 */
	private int pageSize = 10;
	private int currentPage = 1;

	private String shopId, shopName;

	/**
	 * Id of the selected category, sent as sortId; null until the first category reply is handled.
	 */
	private String currentType = null;

	/**
	 * itemList index of the row a shelve or delete request targets, set before the request and
	 * read when its reply arrives.
	 */
	private int savePosition;
	private int currentPosition = 0;// 当前页的在positon

	/**
	 * When true, the next list reply replaces the rows instead of appending to them.
	 */
	private boolean needClearData = false;

	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;

	/**
	 * Shown only while a delete request is pending.
	 */
	private Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.product_stock_list, container, false);
		// Shop id and name come from shared preferences; refData may later replace shopId.
		shopId = SPUtils.getInstance().getString("productShopId");
		shopName = SPUtils.getInstance().getString("productShopName");
		ButterKnife.bind(this, rootView);

		loadingDialog = createLoadingDialog(R.string.loaddata);

		initWidget();
		return rootView;
	}

	private void initWidget()
	{
		tv_search.setOnClickListener(this);
		handler = new MyHandler();
		product_list.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
		{
			public void onFootRefresh()
			{
				// Asks for the page that setProductData last advanced currentPage to, in the same
				// category.
				getPriductList(GETTAG_LIST_WHAT, currentType);
			}
		});
		product_list.setonRefreshListener(new PullDownListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// A pull-down restarts from the category request, so the category column and the
				// list both reload.
				refData(shopId);
			}
		}, true);
		product_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l)
			{
				createMsgDialog("删除", "确定要删除该产品吗?", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i1)
					{
						loadingDialog.show();
						// Subtracting one skips the header, e.g. a long press on position 3
						// deletes itemList index 2; the index is kept so the reply can remove the
						// same row.
						savePosition = i -1;
						deleteProduct(WHAT_DEL,itemList.get(i -1).getProductId());//这里i-1,因为第一项踢出去了放的header
					}
				});
				return false;
			}
		});

		// First load when the view is created.
		refData(shopId);
	}



	/**
	 * 刷新各级数据
	 */
	public void refData(String shopId)
	{
		// Resets paging and forces replacement so the next list reply clears old rows; with an
		// empty shopId no request is sent and the screen is left as it was.
		this.shopId = shopId;
		currentPage = 1;
		needClearData = true;

		if (StringUtil.isNotNull(shopId))
		{//如果shopId存在，则进入
			getShopType(GETTAG_SORT_WHAT);
		}
	}




	/**
	 * 这里是商户下所有商品的类别
	 */
	private void getShopType(int what)
	{
		// Builds its own ClientPersionInfo rather than the cached one; the JSON body carries user
		// identity and shopId, and the reply returns to the handler under the what code passed in.
		ClientPersionInfo info = new ClientPersionInfo(getContext());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", info.getCurrentAppId());
		map.put("userType", info.getUserType());
		map.put("userId", info.getUserId());
		map.put("shopId", shopId);

		WebServicePool wp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GETTAG_SORT);
		wp.doRequest(wp);
	}

	private void deleteProduct(int what,String productId)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("productId", productId);

		WebServicePool wp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_DEL_PRODUCT);
		wp.doRequest(wp);
	}

	/**
	 * 保存上下架的商品请求
	 */
	private void saveGroundingStatus(int what,String str,String productId)
	{
		// Stored before sending so the handler knows which status to apply once the reply
		// succeeds.
		saveGroundingStatus = str;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		map.put("productId", productId);
		map.put("type", str);//1是上架，-1是下架

		WebServicePool wp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_SAVE_GROUNDING);
		wp.doRequest(wp);
	}


	/**
	 * 获取商户下的所有商品
	 * @param what
	 * @param sortId
     */
	private void getPriductList(int what, String sortId)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", getInfo().getCurrentAppId());
		map.put("userType", getInfo().getUserType());
		map.put("userId", getInfo().getUserId());
		map.put("shopId", shopId);
		// sortId is null if no category has been chosen yet; keyword is sent empty, and currPage
		// with pageSize selects the page.
		map.put("sortId", sortId);
		map.put("keyword", "");
		map.put("currPage", currentPage);
		map.put("pageSize", pageSize);

		WebServicePool wp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map),
				"http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_LIST_GETTAG);
		wp.doRequest(wp);
	}

	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle bund = msg.getData();
			// Each request's reply text arrives under the "soresult" key and is first compared
			// with the NO_DATA and WEB_ERROR sentinels.
			String result = bund.getString("soresult");
			switch (msg.what)
			{
				case GETTAG_SORT_WHAT:
				{
					// A sentinel or a failed result check shows an error view whose retry sends
					// only the category request again.
					if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)
							|| !YYGYContants.checkResult(result))
					{
						load.showError(R.string.loadfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress()
						{
							@Override
							public void reloadData()
							{
								load.show(R.string.loaddata, true, true, "255");
								// 先获取筛选条件
								getShopType(GETTAG_SORT_WHAT);
							}

						});
					}
					else
					{
						load.hidden();
						ArrayList<ProductShopTypeVo> lists;
						Type type = new TypeToken<ArrayList<ProductShopTypeVo>>(){}.getType();
						lists = JsonParserDyn.parseItem2Vo(result, type, "sortInfo");
						// The old categories are replaced before setData rebuilds the column from
						// them.
						topLists.clear();
						topLists.addAll(lists);

						setData();

					}
					break;
				}

				case GETTAG_LIST_WHAT:
				{
					// Both refresh indicators are stopped whichever gesture started the request.
					product_list.onFootRefreshComplete();
					product_list.onHeadRefreshComplete();
					// This branch checks only the sentinels, not the result check used for
					// categories; its retry restarts the current category from page 1.
					if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
					{
						load.showError(R.string.netfail, true, false, "255");
						load.setInterfaceRef(new IReloadDataProgress()
						{
							@Override
							public void reloadData()
							{
								load.show(R.string.loaddata);
								currentPage = 1;
								getPriductList(GETTAG_LIST_WHAT, currentType);
							}

						});
					}
					else
					{
						load.hidden();
						// count is the total the server reports; setProductData passes it to
						// onFootNodata to compare with the rows loaded.
						count = JsonParserDyn.parseNodeResult2Int(result,"count");
						Type type = new TypeToken<ArrayList<ProductShopProductVo>>(){}.getType();
						ArrayList<ProductShopProductVo> list = JsonParserDyn.parseJson2List(result,type, "stockList","count");
						setProductData(list);
					}
					break;
				}

				case SAVE_GROUNDING_WHAT://保存上下架请求返回
				{
					// On a passing check the row is updated in place rather than reloading the
					// page.
					if (checkResultRetMsg(result,"保存失败,请重试"))
					{
						if ("1".equals(saveGroundingStatus))
						{
							initToast("上架成功",1);
						}else
						{
							initToast("下架成功",1);
						}
						itemList.get(savePosition).setGroundingStatus(saveGroundingStatus);
						adapter.notifyDataSetChanged();
					}
					break;
				}

				case WHAT_DEL:
				{
					// The loading dialog is hidden whether the delete succeeded or not; only on
					// success is the saved row removed locally.
					loadingDialog.hide();
					if (checkResultRetMsg(result,"保存失败,请重试"))
					{//保存成功
						itemList.remove(savePosition);
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
 	}



	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The title and right-button screens are started for a result with request code 1; the
			// search screen is started without one.
			case R.id.product_stocklist_top_tv_title:
				Intent it1 = new Intent(getContext(), ProductShopSearchList.class);
				startActivityForResult(it1, 1);
				break;
			case R.id.product_stocklist_top_btn_right:
				Intent it = new Intent(getContext(), ProductStockWarning.class);
				it.putExtra("shopId", shopId);
				startActivityForResult(it, 1);
				break;
			case R.id.product_stocklist_tv_search:
			{
				Intent it2 = new Intent(getContext(), ProductStockSearchList.class);
				it2.putExtra("shopId", shopId);
				startActivity(it2);
				break;
			}
		}
	}

	private int count = 0;

	/**
	 * 设置动态数据
	 */
	private void setData()
	{

		// With no categories, the rows from an earlier load are cleared so stale products are not
		// shown; the loop below then does nothing.
		if (topLists.size() <=0)
		{
			if (itemList != null)
			{
				itemList.clear();
			}

			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}

		}

		// Only index 0 acts: the first category is selected and its list requested. Clearing still
		// happens in setProductData because refData reset currentPage to 1.
		for (int i = 0; i < topLists.size(); i++)
		{
			if (i == 0)
			{
				currentType = topLists.get(0).getId();
				currentPosition = 0;
				needClearData = false;
				getPriductList(GETTAG_LIST_WHAT, currentType);
			}
		}

		// The column is rebuilt from scratch, so the parallel lists are emptied together with the
		// views.
		tvList.clear();
		viewsList.clear();
		imgList.clear();
		ll_dynRoot.removeAllViews();

		// 获取布局inflater
		LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 循环生成动态控件
		for (int i = 0; i < topLists.size(); i++)
		{

			// 获取动态布局
			View itemView = inflater.inflate(R.layout.takeaway_stock_producttype_item, null);

			// 设置布局LayoutParams
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = (TextView) itemView.findViewById(R.id.takeaway_stock_producttype_item_tv_name);
			tv.setText("" + topLists.get(i).getName());
			ImageView img = (ImageView) itemView.findViewById(R.id.takeaway_stock_producttype_item_img_dot);
			if("1".equals(topLists.get(i).getIsWarning()))
			{
				img.setVisibility(View.VISIBLE);
			}else
			{
				img.setVisibility(View.GONE);
			}
			// The index is stored as a tag so the click handler can find the category and its
			// label.
			tv.setTag(i);
			itemView.setTag(i);

			// Rows start grey; the row at currentPosition turns white with a bold label.
			itemView.setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));
			// Replaces the earlier params with a fixed 44dp row height.
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(44));
			if(i == currentPosition)
			{
				itemView.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
				tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Every row is reset to grey and normal weight before the clicked one is
					// highlighted.
					for (int i = 0; i < tvList.size(); i++)
					{
						viewsList.get(i).setBackgroundColor(FunctionPublic.convertColor("F5F5F5"));
						tvList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					}

					v.setBackgroundColor(FunctionPublic.convertColor("FFFFFF"));
					tvList.get((Integer) v.getTag()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					currentPosition = (Integer)v.getTag();
					// 用于后期标示什么请求获取什么接口
					currentType = topLists.get((Integer) v.getTag()).getId();

					// Setting page 1 and forcing replacement makes the reply replace the previous
					// category's rows; autoHeadRefresh shows the header spinner while the request
					// goes out directly.
					needClearData = true;
					currentPage=1;
					product_list.autoHeadRefresh();
					getPriductList(GETTAG_LIST_WHAT, topLists.get((Integer) v.getTag()).getId());
				}
			});

			tvList.add(tv);
			viewsList.add(itemView);
			imgList.add(img);

			// 添加到布局
			ll_dynRoot.addView(itemView, lp);

		}
	}

	private void setProductData(ArrayList<ProductShopProductVo> list)
	{
		// Either condition replaces the rows; the flag is cleared so later pages append.
		if(currentPage == 1 || needClearData)
		{
			needClearData = false;
			itemList.clear();
		}

		// An empty reply leaves currentPage unchanged, so the next foot refresh asks for the same
		// page again.
		if(list!=null&&list.size()>0)
		{
			itemList.addAll(list);
			currentPage++;
		}

		// The adapter is created once over itemList itself, so later changes to the list need only
		// a notify.
		if(adapter == null)
		{
			adapter = new ProductStockListAdapter(getContext(),itemList);
			product_list.setAdapter(adapter);
		}else
		{
			adapter.notifyDataSetChanged();
		}

		load.hidden();
		if(itemList.size()==0)
			Toast.makeText(getContext(), "暂无内容",Toast.LENGTH_SHORT).show();

		// e.g. count 23 with 20 rows loaded lets the footer tell whether more pages remain; an
		// empty list passes zeros.
		if (itemList != null && itemList.size() > 0)
		{
			product_list.onFootNodata(count, itemList.size());

		} else
		{
			product_list.onFootNodata(0, 0);
		}

		// The listener is set again on every reply; the positions it receives are used as itemList
		// indexes directly, with no header offset.
		adapter.setClickListener(new ProductStockListAdapter.OnStockEditClickListener() {
			@Override
			public void onGroundingClick(final int position) {//上架确认

				// Rows whose isEdit is "0" are blocked from shelving.
				if ("0".equals(itemList.get(position).getIsEdit()))
				{
					Toast.makeText(getContext(), "参加活动商品不允许编辑！", Toast.LENGTH_SHORT).show();
					return;
				}

				String title = "上架提醒";
				String content = "确定要上架该商品吗？";

				// The dialog text follows the row's current status, so it offers the opposite
				// action.
				if ("1".equals(itemList.get(position).getGroundingStatus()))
				{
					title = "下架提醒";
					content = "确定要下架该商品吗？";
				}

				createMsgDialog(title, content, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						// Status "1" becomes "-1"; any other value becomes "1".
						if ("1".equals(itemList.get(position).getGroundingStatus()))
						{

							saveGroundingStatus = "-1";
						} else
						{
							saveGroundingStatus = "1";
						}
						savePosition = position;

						saveGroundingStatus(SAVE_GROUNDING_WHAT, saveGroundingStatus, itemList.get(position).getProductId());
					}

				});

			}

			@Override
			public void onEditClick(int i) {//编辑

				if ("0".equals(itemList.get(i).getIsEdit())) {
					Toast.makeText(getContext(), "参加活动商品不允许编辑！", Toast.LENGTH_SHORT).show();
					return;
				}

				// When IS_VERSION_TC is 1, virtual and normal products open separate edit screens;
				// otherwise both open ProductEditOrAddMain with productType 2 for virtual, 1 for
				// physical, and isEdit "1".
				if (HQCHApplication.IS_VERSION_TC == 1) {
					if ("1".equals(itemList.get(i).getIsVirtual())) {
						Intent it = new Intent(getContext(), ProductStockEdit4Virtual.class);

						it.putExtra("shopId", shopId);
						it.putExtra("productId", itemList.get(i).getProductId());
						startActivityForResult(it, 1);
					}
					else {
						Intent it1 = new Intent(getContext(), ProductStockEdit4Normal.class);
						it1.putExtra("shopId", shopId);
						it1.putExtra("productId", itemList.get(i).getProductId());
						startActivityForResult(it1, 1);
					}
				}
				else {
					if ("1".equals(itemList.get(i).getIsVirtual())) {
						Intent it = new Intent(getContext(), ProductEditOrAddMain.class);

						it.putExtra("shopId", shopId);
						it.putExtra("productId", itemList.get(i).getProductId());
						it.putExtra("productType",2);
						it.putExtra("isEdit","1");
						startActivityForResult(it, 1);
					}
					else {
						Intent it1 = new Intent(getContext(), ProductEditOrAddMain.class);
						it1.putExtra("shopId", shopId);
						it1.putExtra("productId", itemList.get(i).getProductId());
						it1.putExtra("productType",1);
						it1.putExtra("isEdit","1");
						startActivityForResult(it1, 1);
					}
				}
			}
		});
	}



	/**
	 * Opens the type picker; flag 2 starts adding a virtual product, flag 1 a physical one, both
	 * with isEdit "0", and any other flag does nothing.
	 */
	public void showAddNewProductDialog()
	{
		DialogProductAddSelectType dialog = new DialogProductAddSelectType(getContext());
		dialog.setAddProductTypeClickListener(new DialogProductAddSelectType.DialogAddProductTypeClickListener()
		{

			@Override
			public void onSureClickListener(int flag)
			{
				if (flag == 2)
				{//虚拟商品
					Intent it1 = new Intent(getContext(), ProductEditOrAddMain.class);
					it1.putExtra("shopId", shopId);
					it1.putExtra("productType",2);
					it1.putExtra("isEdit","0");
					startActivityForResult(it1, 1);
				} else if (flag == 1)
				{//实物商品
					Intent it1 = new Intent(getContext(), ProductEditOrAddMain.class);
					it1.putExtra("shopId", shopId);
					it1.putExtra("productType",1);
					it1.putExtra("isEdit","0");
					startActivityForResult(it1, 1);
				}
			}
		});

		dialog.show();

	}

	/**
	 * Creates the ClientPersionInfo on first use and returns the same instance afterwards.
	 */
	@Override
	protected ClientPersionInfo getInfo()
	{
		if (info == null)
		{
			info = new ClientPersionInfo(getContext());
		}

		return info;
	}

}
