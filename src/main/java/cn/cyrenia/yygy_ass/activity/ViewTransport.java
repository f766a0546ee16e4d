/*
 * Logistics picker that lists carriers read from the bundled transport.json asset and returns the
 * chosen one to its caller. onCreate binds the loading widget and the pull-down list, sets up the
 * top bar, then parses the asset synchronously into itemVoList and attaches the adapter. Tapping
 * an entry whose getIsFatcher() is false sets result code 1 with that entry's id and name and
 * finishes. The top-left button finishes without setting a result.
 */
package cn.cyrenia.yygy_ass.activity;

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
import cn.cyrenia.yygy_ass.adapter.ViewTransportAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ViewTransport extends BaseAct implements View.OnClickListener{
	private TextView tv_menu;
	private PullDownListView listView;
	private ViewTransportAdapter adapter;
    private ArrayList<TransportVo> itemVoList;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_transport_list);
		load=(LoadDataProgress)this.findViewById(R.id.wid_loaddata);
        initWidget();
        initTopMenu();
        getData();
    }

    private void initTopMenu(){
    	Button btn_left = (Button) findViewById(R.id.topmenu_btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setBackgroundResource(R.drawable.style_back);
		tv_menu = (TextView) findViewById(R.id.topmenu_tv_title);
		tv_menu.setText("物流选择");
		
		btn_left.setOnClickListener(this);
    }

    private void getData(){
    	// A null asset string skips parsing, leaving the list without an adapter and the loading
    	// widget still showing.
    	String result = PublicUtil.getStringFromAssets(mContext, "transport.json");
		if(result != null){
			initListData(result);
		}
    }
    
    protected void initWidget() {
		load=(LoadDataProgress)this.findViewById(R.id.wid_loaddata);
		listView = (PullDownListView)findViewById(R.id.view_transport_listview);
		listView.setDividerHeight(0);
		// Passing a null listener turns off pull-to-refresh, since the data comes from a local
		// file.
		listView.setonRefreshListener(null, false);//不需要重新获取数据
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions run one ahead of itemVoList, so position 1 maps to
						// element 0.
						TransportVo vo = itemVoList.get(position-1);
						// Entries whose getIsFatcher() is true do nothing when tapped.
						if(!vo.getIsFatcher()){
							Intent intent = new Intent();
							intent.putExtra("id", vo.getId());
							intent .putExtra("name", vo.getName());
							ViewTransport.this.setResult(1,intent);
							ViewTransport.this.finish();
						}
					}
				});
	}
    
    private void initListData(String result){
    	load.hidden();
    	Type type = new TypeToken<ArrayList<TransportVo>>(){}.getType();  
		// The asset is parsed as a top-level JSON array of TransportVo.
		itemVoList = (ArrayList<TransportVo>)JsonParserDyn.parseJson2List(result,type);
		if(itemVoList != null){
			adapter = new ViewTransportAdapter(mContext, itemVoList);
			listView.setAdapter(adapter);
		}
		// Called whether or not parsing produced a list.
		listView.onFootNodata(0,0);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topmenu_btn_left:
			// Finishes without calling setResult, so the caller gets no id or name.
			finish();
			break;

		default:
			break;
		}
	}
    
}
