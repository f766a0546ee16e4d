/*
 * Shows a pick list of transport entries read from the bundled "transport.json" asset and hands
 * the chosen entry back to the calling screen. onCreate sets up the list and the top bar, then
 * getData reads the asset. initListData parses it into itemVoList and binds the adapter. The item
 * click listener reads itemVoList by position and returns its id and name through setResult.
 * Entries whose getIsFatcher() is true cannot be chosen.
 */
package cn.cyrenia.yygy_ass.activity.productOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.TransportVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.ViewTransportAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**物流选择
 */
public class ViewTransport extends BaseAct implements View.OnClickListener{
	
	private TextView tv_menu;
	private PullDownListView listView;//列表
	private ViewTransportAdapter adapter ;//适配器
	
	private ArrayList<TransportVo> itemVoList;//数据列表对象
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_transport_list);
		load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);
		initWidget();
		initTopMenu();
		getData();
	}
	
	private void initTopMenu() {
		Button btn_back = (Button) findViewById(R.id.topmenu_btn_left);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setBackgroundResource(R.drawable.style_back);
		
		tv_menu = (TextView) this.findViewById(R.id.topmenu_tv_title);
		tv_menu.setText("物流选择");
		btn_back.setOnClickListener(this);
	}
	
	private void getData(){
		String result = PublicUtil.getStringFromAssets(mContext, "transport.json");
		// If the asset read returns null, initListData is skipped, so the loading widget is not
		// hidden and no adapter is bound.
		if(result!=null)
			initListData(result);
	}
	
	protected void initWidget() {
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		listView = (PullDownListView) findViewById(R.id.view_transport_listview);
		listView.setDividerHeight(0);
		
		// No refresh callback is registered; the data is read once from the asset in getData.
		listView.setonRefreshListener(null,
				false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is reduced by one before indexing, so row 1 maps to
				// itemVoList[0].
				TransportVo vo = itemVoList.get(position-1);
				// Flagged entries return nothing and leave the screen open; only other entries
				// close it with a result.
				if(!vo.getIsFatcher()){
					Intent   intent=new   Intent();
					intent.putExtra("id", vo.getId());	
					intent.putExtra("name", vo.getName());	
					// The caller gets result code 1 with the extras "id" and "name".
					setResult(1,   intent);  
					finish();
				}
			}
		});

	}
	
	/**
	 * 初始化列表数据
	 * 
	 * @param result 物流数据json
	 */
	private void initListData(String result) {
		// The loading widget is hidden before parsing, so it goes away even when parsing yields no
		// list.
		load.hidden();

			itemVoList = (ArrayList<TransportVo>) JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<TransportVo>>() {}.getType());
			// A failed parse leaves the list without an adapter, but the footer is still updated
			// below.
			if(itemVoList != null){
				adapter = new ViewTransportAdapter(mContext, itemVoList);
				listView.setAdapter(adapter);
			}

		
		listView.onFootNodata(0,0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topmenu_btn_left:// 返回

			finish();
			break;
		default:
			break;
		}
	}
	
}
