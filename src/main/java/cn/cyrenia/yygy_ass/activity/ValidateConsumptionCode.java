/*
 * Looks up consumption codes matching the "code" intent extra for the current user and app, lists
 * the orders the server returns, and lets the user redeem an unused one. Requests go out through
 * WebServicePool with GET_DATA or USE_CODE as the page, and MyHandler receives each reply under
 * that same what value. setData loads a GET_DATA reply, parsed from its orders and count fields,
 * into itemList, and checkListResult then updates the footer and the empty-state view. A confirmed
 * redeem sends USE_CODE, and on success the list is fetched again through validateCode.
 */
package cn.cyrenia.yygy_ass.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.adapter.OrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消费码 act
 */
public class ValidateConsumptionCode extends BaseAct implements View.OnClickListener {
	//top
	private Button btn_menuLeft, btn_menuRight;
	private TextView tv_title; 

    private PullDownListView listView;
    private OrderListAdapter adapter;
    private LoadDataProgress load;
	private LinearLayout ll_null; //空集合提示区域
	
    private MyHandler myHandler;
    private static final int GET_DATA = 1;
    private static final int USE_CODE = 2;
    private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();
    private String code;
    /**
     * Position of the row whose button was pressed last; the confirm handler reads it again when
     * the user taps yes.
     */
    private int currentPos;//当前position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_consumptioncode);
        myHandler = new MyHandler();
        code = getIntent().getStringExtra("code");
        initwidget();
        // Page 1 equals GET_DATA, so this first lookup and every later validateCode(1) are handled
        // by the GET_DATA branch.
        validateCode(1);
    }

    private void initwidget(){
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
    	listView = (PullDownListView)findViewById(R.id.virtual_ll_listview);
    	ll_null = (LinearLayout)findViewById(R.id.virtual_ll_null);
    	ll_null.setVisibility(View.GONE);
        btn_menuRight = (Button)findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button)findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView)findViewById(R.id.topmenu_tv_title);
        tv_title.setText("消费码验证 ");
        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuLeft.setOnClickListener(this);
        btn_menuRight.setOnClickListener(this);

        listView.setDividerHeight(0);
        
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉列表刷新
                validateCode(1);

            }
        }, true);
        
        
    }
    
    /**
     * Sends the code from the intent, with isUse fixed to "0", plus the user type, user id and app
     * id from getInfo() to validateConponCode. Callers pass 1, so the reply lands in GET_DATA.
     */
    private void validateCode(int page){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("isUse", "0");
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());

        map.put("appId", getInfo().getCurrentAppId());
        WebServicePool pool = new WebServicePool(page,myHandler, "json", PublicUtil.map2Json(map),"http://service.example", YYGYContants.HELP_WS, "validateConponCode");
        pool.doRequest(pool);
    }

    /**
     * Redeems one consumer code by sending only the code and the app id. The caller passes
     * USE_CODE so the reply reaches that branch.
     */
    private void useCode(int page,String consumerCode){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", consumerCode);
        map.put("appId", getInfo().getCurrentAppId());

        WebServicePool pool = new WebServicePool(page,myHandler, "json", PublicUtil.map2Json(map),"http://service.example", YYGYContants.HELP_WS, "verificationVirtualCode");
        pool.doRequest(pool);
    }

    private void setData(ArrayList<OrderVo> list){
        // itemList is cleared and refilled in place rather than replaced. A null or empty list
        // leaves it empty, so checkListResult shows the empty view.
        itemList.clear();
        if (list != null && list.size() > 0){
            itemList.addAll(list);
        }
        if(adapter == null){
            adapter = new OrderListAdapter(mContext, itemList,"1");
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // The click listener is set again on every load. It records the position, asks for
        // confirmation when that item's isUse is "0", and otherwise reports the code as already
        // used.
        adapter.setBuyClick(new OrderListAdapter.OnBuyClick() {
            @Override
            public void onClickBuy(int position) {
                currentPos = position;
                if("0".equals(itemList.get(currentPos).getIsUse())){
                    new DialogTwoBtn.Builder(ValidateConsumptionCode.this).setTitle(R.string.alertTitle)
                            .setMessage("确认立即使用该消费码?")
                            .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // currentPos is read when the user confirms, so the code sent
                                    // belongs to the row clicked last.
                                    useCode(USE_CODE,itemList.get(currentPos).getConsumerCode());
                                }
                            })
                            .setNegativeButton(R.string.alertNO, null).show();
                }else{
                    initToast("消费码已使用",1);
                }

            }
        });

    }

    private void checkListResult(){
        if(itemList.size() == 0){
            initToast("暂无内容",0);
        }

		if(itemList != null && itemList.size()>0){
			// The footer gets the count value from the first order together with the number of
			// rows now shown.
			listView.onFootNodata(itemList.get(0).getCount(), itemList.size());
		}else{
			listView.onFootNodata(0, 0);
		}
		if(itemList.size() == 0){
			ll_null.setVisibility(View.VISIBLE);					
		}else{
			ll_null.setVisibility(View.GONE);	
		}
    }

    @Override
    public void onClick(View arg0) {
        if(arg0.getId() == R.id.topmenu_btn_left){
            finish();
        }
        
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            msg.getData();
            String result = msg.getData().getString("soresult");
            // The loading view is hidden for every reply, before either branch runs.
            load.hidden();
            switch (msg.what) {
                case GET_DATA:
                    listView.onHeadRefreshComplete();
                    // && binds tighter than ||, so the error screen appears in two cases: nothing
                    // has been shown yet and the reply is NO_DATA or WEB_ERROR, or
                    // YYGYContants.checkResult rejects the result, even when a list is already on
                    // screen. The early return skips setData and checkListResult.
                    if (adapter == null && (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result)) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                validateCode(1);
                            }
                        });
                        return;
                    } else {
                        Type type = new TypeToken<ArrayList<OrderVo>>() {}.getType();
                        // parseJson2List is given both the orders and the count key names for this
                        // reply.
                        ArrayList<OrderVo> list = JsonParserDyn.parseJson2List(result, type, "orders","count");
                        setData(list);
                        checkListResult();
                    }
                    break;
                case USE_CODE:
                    if(checkResult(result)){
                        initToast("使用成功", 0);
                        // A successful redeem starts the head refresh and runs the lookup again,
                        // so the list is fetched fresh; a failure leaves the list as it is.
                        listView.autoHeadRefresh();
                        validateCode(1);
                    }else{
                        initToast("使用失败，请重试", 0);
                    }
                    break;

            }

        }
    }
}
