/*
 * Shows a single-choice list built from fixed id/name arrays in YYGYContants, with the array pair
 * chosen by the "dataSelectType" intent extra. getData builds one cell per entry and passes the
 * list to setProductData. That method fills itemList and the adapter and closes the refresh
 * indicators. A row tap clears every selection flag and marks only the tapped row, recording its
 * id and name. The confirm button returns those two strings as the "ids" and "names" extras with
 * RESULT_OK.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.product.ProductSelectListCellVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ProductSingleSelectListAdapter;

import java.util.ArrayList;

/**
 * 自定义数据单选(需要定义数据形式)
 */
public class ProductSingleSelectAct extends BaseAct implements View.OnClickListener
{
	// data select type
	public static final int SLECT_TYPE_PRODUCT_FLAG = 1; // 1-商品标记
	/**
	 * Accepted "dataSelectType" values are 1, 3 and 4; getData handles only these three.
	 */
	public static final int SLECT_TYPE_TAKEAWAY_PRODUCT_FLAG = 3; // 自定义数据,美食，用于显示在商品上的标记
	public static final int SLECT_TYPE_TAKEAWAY_PRODUCT_HOT = 4; // 自定义数据,美食，用于显示在商品上的辣度标记

	private Button btn_back;
	private Button btn_sure;
	private TextView tv_title;

	private String shopId;
	private MyHandler handler;

	private PullDownListView listView;
	private LoadDataProgress load;
	private ProductSingleSelectListAdapter adapter;

	private ArrayList<ProductSelectListCellVo> itemList = new ArrayList<ProductSelectListCellVo>();
	/**
	 * No request is paged in this class; count is set to the array length instead.
	 */
	private int pageSize = 10;
	private int currentPage = 1;
	private int count = 0;
	private int dataSelectType;
	/**
	 * Both stay empty strings until a row is tapped, so confirming without a choice returns empty
	 * extras.
	 */
	private String ids = "";
	private String names = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_singleselect);

		shopId = getIntent().getStringExtra("shopId");
		this.dataSelectType = getIntent().getIntExtra("dataSelectType", 0);

		// 0 is the getIntExtra default, so a missing extra closes the screen at once, and the
		// return keeps initWidget from running on a finishing activity.
		if(dataSelectType == 0)
		{
			finish();
			return;
		}


		initWidget();
	}

	/**
	 * 初始化界面
	 */
	private void initWidget()
	{
		btn_back = (Button) findViewById(R.id.top_btn_back);
		btn_sure = (Button) findViewById(R.id.singleSelect_btn_sure);
		tv_title = (TextView) findViewById(R.id.top_tv_title);

		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);

		listView = (PullDownListView) findViewById(R.id.singleSelect_listView);

		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		handler = new MyHandler();

		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener()
		{
			@Override
			public void onFootRefresh()
			{
				getData();
			}
		});

		listView.setonRefreshListener(new PullDownListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Resetting to page 1 makes setProductData clear itemList before the constant rows
				// are added again.
				currentPage = 1;
				getData();
			}
		}, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// 单选
				for(ProductSelectListCellVo vo : itemList)
				{
					vo.setSelect(false);
				}

				// The list position is one higher than the itemList index, matching the offset
				// used in ProductShopSearchList.
				ids = itemList.get(position - 1).getId();
				names = itemList.get(position - 1).getName();

				itemList.get(position - 1).setSelect(true);
				adapter.notifyDataSetChanged();
			}
		});

		getData();

	}

	/**
	 * 根据数据类型调用不同的数据
	 */
	private void getData()
	{
		ProductSelectListCellVo vo;
		// A type with no matching case builds nothing, so the list and the loading view stay as
		// they were.
		switch(dataSelectType)
		{

			case SLECT_TYPE_TAKEAWAY_PRODUCT_HOT: // 自定义数据
			{
				ArrayList<ProductSelectListCellVo> data = new ArrayList<ProductSelectListCellVo>();

				tv_title.setText("选择辣度");
				// The loop bound comes from the names array while the ids are read at the same
				// index, so TAKEAWAY_HOT_IDS must be at least as long as TAKEAWAY_HOT_NAMES.
				count = YYGYContants.TAKEAWAY_HOT_NAMES.length;
				for(int i = 0; i < YYGYContants.TAKEAWAY_HOT_NAMES.length; i++)
				{
					vo = new ProductSelectListCellVo();
					vo.setId(YYGYContants.TAKEAWAY_HOT_IDS[i]);
					vo.setName(YYGYContants.TAKEAWAY_HOT_NAMES[i]);

					data.add(vo);

				}

				setProductData(data);

			}
				break;
			case SLECT_TYPE_TAKEAWAY_PRODUCT_FLAG: // 自定义数据
			{
				ArrayList<ProductSelectListCellVo> data = new ArrayList<ProductSelectListCellVo>();

				tv_title.setText("选择标记");
				// This case is bounded by the ids array instead, so TAKEAWAY_FLAG_NAMES must be at
				// least as long as TAKEAWAY_FLAG_IDS.
				count = YYGYContants.TAKEAWAY_FLAG_IDS.length;
				for(int i = 0; i < YYGYContants.TAKEAWAY_FLAG_IDS.length; i++)
				{
					vo = new ProductSelectListCellVo();
					vo.setId(YYGYContants.TAKEAWAY_FLAG_IDS[i]);
					vo.setName(YYGYContants.TAKEAWAY_FLAG_NAMES[i]);

					data.add(vo);
				}

				setProductData(data);

			}
				break;
			case SLECT_TYPE_PRODUCT_FLAG: // 自定义数据
			{
				ArrayList<ProductSelectListCellVo> data = new ArrayList<ProductSelectListCellVo>();

				tv_title.setText("选择标记");
				count = YYGYContants.PRODUCT_FLAG_NAMES.length;
				for(int i = 0; i < YYGYContants.PRODUCT_FLAG_NAMES.length; i++)
				{
					vo = new ProductSelectListCellVo();
					vo.setId(YYGYContants.PRODUCT_FLAG_IDS[i]);
					vo.setName(YYGYContants.PRODUCT_FLAG_NAMES[i]);

					data.add(vo);
				}

				setProductData(data);

			}
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.top_btn_back: // 返回
			{
				finish();
			}
				break;

			case R.id.singleSelect_btn_sure: // 确认
			{
				Intent intent = new Intent();
				// The caller receives a single id and name in extras named "ids" and "names".
				intent.putExtra("ids", ids);
				intent.putExtra("names", names);

				setResult(RESULT_OK, intent);
				finish();

			}
				break;
			default:
				break;
		}
	}


	private void setProductData(ArrayList<ProductSelectListCellVo> data)
	{
		// The first fill replaces the list; with currentPage above 1, the rows are appended
		// instead.
		if(currentPage == 1 && itemList != null)
		{
			itemList.clear();
		}

		if(data != null && data.size() > 0)
		{
			itemList.addAll(data);
			currentPage++;
		}
		if(adapter == null)
		{
			adapter = new ProductSingleSelectListAdapter(this, itemList);
			listView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}

		load.hidden();
		listView.onHeadRefreshComplete();
		if(itemList.size() == 0)
		{
			this.initToast("暂无内容", 0);
		}

		if(itemList != null && itemList.size() > 0)
		{
			// count equals the array length, so after one fill of, say, 5 entries this is
			// onFootNodata(5, 5).
			listView.onFootNodata(count, itemList.size());
		}
		else
		{
			listView.onFootNodata(0, 0);
		}
	}

	private class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			msg.getData();
			String result = msg.getData().getString("soresult");
			switch(msg.what)
			{
			}
		}
	}


}
