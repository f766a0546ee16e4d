/*
 * Shows a chart and a per-day list of either active-user or new-member statistics for the current
 * app, chosen by the "type" intent extra. onCreate builds statusDayNum date labels and requests
 * the matching web-service endpoint. The reply comes back through MyHandler as a WHAT_INIT
 * message, and the array under its JSON "data" key is parsed into itemList. setData then calls
 * initData, which folds itemList into per-day maps, fills the parallel dayDatas and totalCounts
 * lists in dataTitles order, and adds the chart. The chart is revealed step by step by delayed
 * WHAT_ONDRAW messages posted to the same handler.
 */
package cn.cyrenia.yygy_ass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.DateUtil;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.StatusVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyCharView;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.adapter.StatusAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图表act
 */
public class StatusAct extends BaseAct  implements View.OnClickListener {
	//top
	private Button btn_menuLeft, btn_menuRight;
	private TextView tv_title;
	private RelativeLayout re_menuRoot;

	/**
	 * WHAT_INIT is the page value passed to getData, because that value comes back as
	 * msg.what for the response.
	 */
	private static final int WHAT_INIT =1;
	/**
	 * Chart-animation ticks use their own what value, so the handler never treats a tick as a
	 * web-service reply.
	 */
	private static final int WHAT_ONDRAW =2;

    private PullDownListView listView;
    private StatusAdapter adapter;
    private LoadDataProgress load;


    private MyHandler mHandler;

    private int currentPage = 1;
	private ArrayList<StatusVo> itemList = new ArrayList<StatusVo>();
	//charData
	private LinearLayout ll_char,ll_charBg;	//图标内容区域
    private MyCharView mCharView;


    private ImageView img_charIcon;
    private TextView tv_charTitle,tv_charTotal;
    private String total;

    //统计类型
    private int mStatusType;
    private String startTime;
    private String endTime;

    /**
     * Both maps are keyed by the server's createDay string: tempDatas holds the per-day count and
     * tempTotalDatas the running total for the selected statistic. A day that appears twice in the
     * reply keeps its last value.
     */
    private HashMap<String,Integer> tempDatas = new HashMap<String, Integer>();
    private HashMap<String,Integer> tempTotalDatas = new HashMap<String, Integer>();
    /**
     * dataTitles, dayDatas and totalCounts are parallel lists: index i of the two number lists
     * belongs to the date at index i of dataTitles, and setData reads all three by the same index.
     */
    private ArrayList<String> dataTitles = new ArrayList<String>();
    private ArrayList<Integer> dayDatas = new ArrayList<Integer>();
    private ArrayList<Integer> totalCounts = new ArrayList<Integer>();
    //统计天数
    private int statusDayNum = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status);
        // type selects the statistic (YYGYContants.STATUS_USER or STATUS_REG), and total is shown
        // unchanged in the header.
        mStatusType = getIntent().getIntExtra("type", 0);
        total = getIntent().getStringExtra("total");
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        mHandler = new MyHandler();
        initView();

        endTime = DateUtil.getCurDateStr("yyyy-MM-dd");
        // Both ends are yyyy-MM-dd strings, like the labels below; containsKey in initCharData
        // only matches server days written in this same format.
        startTime = DateUtil.getCurDateStr("yyyy-MM-dd",statusDayNum);

        // Labels are built for offsets 0 to statusDayNum-1 in that order, and this order fixes the
        // order of the rows and of the chart points.
        for(int i = 0; i < statusDayNum;i++){
            dataTitles.add(DateUtil.getCurDateStr("yyyy-MM-dd",i));
        }

        getData(WHAT_INIT);
    }

    /**
     * 初始化界面
     */
    private void initView(){
        ll_charBg = (LinearLayout) findViewById(R.id.status_ll_charbg);
        img_charIcon = (ImageView) findViewById(R.id.status_img_charicon);
        tv_charTitle = (TextView) findViewById(R.id.status_tv_chartitle);
        tv_charTotal = (TextView) findViewById(R.id.status_tv_total);
        // Picks the background, icon and title for the statistic; any other type closes the
        // screen.
        if(mStatusType == YYGYContants.STATUS_USER){//活跃用户
            ll_charBg.setBackgroundResource(R.drawable.bg_stats_1);
            img_charIcon.setImageResource(R.drawable.icon_home_1);
            tv_charTitle.setText(R.string.id_277);
        }else if(mStatusType == YYGYContants.STATUS_REG){//注册会员
            ll_charBg.setBackgroundResource(R.drawable.bg_stats_2);
            img_charIcon.setImageResource(R.drawable.icon_home_2);
            tv_charTitle.setText("注册会员");
        }else{
            finish();
        }
        tv_charTotal.setText(total);

        ll_char = (LinearLayout) findViewById(R.id.status_char);
        listView = (PullDownListView)findViewById(R.id.status_listview);
        //不需要刷新
        listView.setonRefreshListener(null, false);

        //头部
        initTopMenu();

    }


    /****
     * 头部
     */
    private void initTopMenu(){

        btn_menuRight = (Button)findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button)findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView)findViewById(R.id.topmenu_tv_title);
        re_menuRoot= (RelativeLayout)findViewById(R.id.topmenu_rel_root);
        re_menuRoot.setBackgroundResource(R.drawable.transport);
        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuLeft.setOnClickListener(this);
        // onClick only acts on the left button; the right one is registered but has no branch
        // there.
        btn_menuRight.setOnClickListener(this);
    }


    /**
     * 获取数据
     */
    private void getData(int page){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        //接口
        String interfaceName = null;
        // The endpoint follows the same type test as initView, and both endpoints get the same
        // three parameters.
        if(mStatusType == YYGYContants.STATUS_USER){//活跃用户
            interfaceName = "getDayActiveUserStats";
        }else if(mStatusType == YYGYContants.STATUS_REG){//注册会员
            interfaceName = "getDayNewUserStats";
        }
        // The reply reaches mHandler with the result string stored under the soresult key of the
        // message data.
        WebServicePool pool = new WebServicePool(page,mHandler, "json", PublicUtil.map2Json(map),"http://service.example", YYGYContants.HELP_WS,interfaceName);
        pool.doRequest(pool);
    }

    /**
     * list赋值
     */
    private void setData(){
        // initData must run first, because it puts exactly one entry per dataTitles element into
        // dayDatas and totalCounts; this keeps the get(i) calls below in range.
        initData();
        ArrayList<StatusVo> showData = new ArrayList<StatusVo>();
        for(int i = 0; i < dataTitles.size(); i++){
            StatusVo VO = new StatusVo();
            VO.setCreateDay(dataTitles.get(i));
            VO.setDayStatus(dayDatas.get(i));
            VO.setTotalStatus(totalCounts.get(i));
            showData.add(VO);
        }

        adapter = new StatusAdapter(mContext, showData,mStatusType);
        listView.setAdapter(adapter);
        listView.onFootNodata(0, 0);
    }

    private void initData(){
        // allMax tracks the largest per-day count, so the chart's vertical scale can fit it.
        int allMax = 0;
        if(itemList != null && itemList.size() > 0) {

            if(mStatusType == YYGYContants.STATUS_USER){
                for (int i = 0;i < itemList.size();i++){
                    if(itemList.get(i).getNewActive() > allMax ){
                        allMax = itemList.get(i).getNewActive();
                    }
                    tempDatas.put(itemList.get(i).getCreateDay(), itemList.get(i).getNewActive());
                    tempTotalDatas.put(itemList.get(i).getCreateDay(), itemList.get(i).getTotalActive());
                }
            }else if(mStatusType == YYGYContants.STATUS_REG){//注册会员
                for (int i = 0;i < itemList.size();i++){
                    if(itemList.get(i).getNewUser() > allMax ){
                        allMax = itemList.get(i).getNewUser();
                    }
                    tempDatas.put(itemList.get(i).getCreateDay(),itemList.get(i).getNewUser());
                    tempTotalDatas.put(itemList.get(i).getCreateDay(),itemList.get(i).getTotalUser());
                }
            }

            // Only when server data exists does initCharData fill the lists. Otherwise the else
            // branch pads them with zeros, so both paths leave one entry per date.
            initCharData();
        } else {
            for(int i = 0; i < dataTitles.size(); i++){
            	dayDatas.add(0);
            	totalCounts.add(0);
            }
        }
        // The chart maximum is 1.5 times the top value in integer maths. For example, allMax 10
        // gives 15 and allMax 3 gives 4. allMax 0 gives 0, which initCharView raises to 1.
        initCharView(allMax * 3 / 2);
    }

	/**
	 *  展示最新的数据
	 */
    private void initCharData(){
        String keyStr;
        String before;
        for(int i = 0; i < dataTitles.size();i++){
            keyStr = dataTitles.get(i);
            // A date missing from the reply gets a daily value of 0. Its total is carried over
            // from the day that getBeforeData finds, or is 0 if that search finds nothing.
            if(tempDatas.containsKey(keyStr)){
            	dayDatas.add(tempDatas.get(keyStr));
            	totalCounts.add(tempTotalDatas.get(keyStr));
            }else{
                before = getBeforeData(keyStr);
                if(before != null){
                	dayDatas.add(0);
                	// before is a createDay taken from itemList, and initData put every such day
                	// into tempTotalDatas, so this lookup finds a value.
                	totalCounts.add(tempTotalDatas.get(before));
                } else{
                	dayDatas.add(0);
                	totalCounts.add(0);
                }
            }
        } 
    }

    private void initCharView(int maxCount){
        mCharView = new MyCharView(this);
        // A zero maximum is raised to 1, so the scale passed to SetInfo is never zero.
        if(maxCount == 0){
            maxCount = 1;
        }
        mCharView.SetInfo(dataTitles, dayDatas, 80, maxCount);
        ll_char.addView(mCharView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        //设置动画 每隔200ms 显示位置+1 直到显示完全部数据
        Message msg;
        Bundle b;
        // Ticks run from -2 to dayDatas.size()-1, each delayed by i*200 ms. Handler treats a
        // negative delay as 0, so ticks -2, -1 and 0 fire at once. With 7 days, the last tick (6)
        // arrives after 1200 ms. Each tick carries its index as a string, which MyHandler turns
        // back into an int.
        for (int i = -2; i < dayDatas.size(); i++) {
            msg = mHandler.obtainMessage();
            msg.what = WHAT_ONDRAW;
            b = new Bundle();
            b.putString("soresult", ""+i);
            msg.setData(b);
            mHandler.sendMessageDelayed(msg, i*200);
        }
    }

    /**
     * Returns the createDay of the first itemList entry, in server order, for which
     * DateUtil.timeaBigThanTimeb(curKeyStr, createDay) is true. Returns null if no entry matches
     * or the list is empty.
     */
    private String getBeforeData(String curKeyStr){
        String beforeDate = null;
        for(int i = 0; i < itemList.size(); i++){
            if(DateUtil.timeaBigThanTimeb(curKeyStr,itemList.get(i).getCreateDay())){
                beforeDate = itemList.get(i).getCreateDay();
                break;
            }
        }
        return beforeDate;
    }


    @Override
    public void onClick(View arg0) {
        if(arg0.getId() == R.id.topmenu_btn_left){
            finish();
        }

    }

    /**
     * Created with no Looper argument in onCreate, so it runs on that thread; both the reply
     * branch and the chart ticks update views there.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
			msg.getData();
			// Both message kinds carry their payload as a string under soresult: the raw JSON
			// reply, or the tick index.
			String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_INIT:
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    // The error screen appears only while nothing has been displayed yet. Its
                    // reload callback repeats the same WHAT_INIT request.
                    if (adapter == null && (WebServiceRequest.NO_DATA.equals(result)
                            || WebServiceRequest.WEB_ERROR.equals(result))) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                getData(WHAT_INIT);
                            }
                        });
                    }else{
                        load.hidden();
                        //返回的结果用可用Array
                        Type type = new TypeToken<ArrayList<StatusVo>>() {
                        }.getType();
                        // The array under the data key replaces the itemList object before setData
                        // reads it.
                        itemList = (ArrayList<StatusVo>) JsonParserDyn.parseItem2Vo(result, type, "data");
                        setData();
                    }

                    break;

                case WHAT_ONDRAW:
                	// Stores the tick index in the chart's currentShowPos and invalidates the
                	// chart so it redraws at that position.
                	mCharView.currentShowPos = FunctionPublic.str2int(result);
                	mCharView.invalidate();
                    break;

            }

        }

    }


}
