package cn.cyrenia.yygy_ass.activity.form;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.FormResultVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.FormResultAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 表单数据
 * Dữ liệu biểu mẫu
 *
 */
public class FormResultList extends BaseAct implements View.OnClickListener, FormResultAdapter.OnFormItemClick {
    private final int WHAT_INIT = 1;//初始化数据(khởi tạo dữ liệu)
    private final int WHAT_SAVEFORMSTATE = 2;//保存已读状态(lưu trạng thái đã đọc)
    /**
     * Next page to request. It starts at 1 and only advances after a non-empty page arrives, so an
     * empty response requests the same page again.
     */
    private int currentPage = 1;//(trang hiện tại)

    private LoadDataProgress load;//加载进度条(thanh tiến trình đang tải)
    private ArrayList<FormResultVo> itemList = new ArrayList<FormResultVo>();
    private FormResultAdapter adapter;

    private PullDownListView listView;
    private Dialog loadDialog;

    private MyHandler mHandler;

    private Button btn_menuRight, btn_menuLeft;//顶部的菜单按钮(menu phía trên)
    private TextView tv_title;

    //表单大类型(loại biểu mẫu)
    public static int JUMPTYPE_ALLFORM = 1;//所有表单(Tất cả các mẫu)
    public static int JUMPTYPE_SINGLEFORM = 2;//单一表单(Biểu mẫu đơn)

    private int jumpType = 0;//表单大类型(loại biểu mẫu)
    private int jumpFormId;//跳转的表单Id(Id biểu mẫu chuyển đổi)
    private String jumpFormTitle;//跳转的表单title(tiêu đề biểu mẫu chuyển tiếp)
    /**
     * "0" lists all results and "1" only unread ones. The screen opens on unread.
     */
    private String type = "1";

    private LinearLayout ll_null;

    TextView tvAll;
    TextView tvUnread;
    View lineAll;
    View lineUnread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formresultlist);
        jumpType = getIntent().getIntExtra("jumpType", JUMPTYPE_ALLFORM);
        if (jumpType == JUMPTYPE_SINGLEFORM) {
            // A single-form view with no id in the intent sends formId 0.
            jumpFormId = getIntent().getIntExtra("jumpFormId", 0);
            jumpFormTitle = getIntent().getStringExtra("jumpFormTitle");
        }

        loadDialog = this.createLoadingDialog(R.string.loaddata);
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        mHandler = new MyHandler();

        initWidget();
        getFormResultList(1, WHAT_INIT);
        load.show(R.string.loaddata);
    }

    //初始化控件
    private void initWidget() {
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        ll_null.setVisibility(View.GONE);

        listView = (PullDownListView) findViewById(R.id.formresult_listview);
        listView.setDividerHeight(0);
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新(kéo xuống làm mới)
                refData();
            }
        }, true);
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {//上拉加载(kéo lên tải thêm)
            @Override
            public void onFootRefresh() {
                // Sends what 1, which is the same value as WHAT_INIT, so pages loaded by scrolling
                // go through the same handler branch as a full load.
                getFormResultList(currentPage, 1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
        initTopMenu();

        tvAll.setOnClickListener(this);
        tvUnread.setOnClickListener(this);
    }

    /**
     * 初始化菜单
     * Khởi tạo menu
     */
    private void initTopMenu() {
        btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvUnread = (TextView) findViewById(R.id.tv_unread);
        lineAll = findViewById(R.id.line_all);
        lineUnread = findViewById(R.id.line_unread);

        tv_title.setText("表单数据 ");
        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuRight.setBackgroundResource(R.drawable.icon_selection);

        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuRight.setVisibility(View.VISIBLE);

        btn_menuLeft.setOnClickListener(this);
        btn_menuRight.setOnClickListener(this);//表单(biểu mẫu)

        if (jumpType == JUMPTYPE_SINGLEFORM) {//单独表单数据时(组类型时，去掉下拉)(khi dữ liệu biểu mẫu riêng lẻ (loại nhóm, xóa bỏ thả xuống)
            btn_menuRight.setVisibility(View.GONE);
            tv_title.setText(jumpFormTitle);
        }
    }

    //刷新(làm mới)
    private void refData() {
        currentPage = 1;
        getFormResultList(currentPage, 1);
    }

    /**
     * 获取表单数据
     * Lấy biểu mẫu dữ liệu
     */
    private void getFormResultList(int currPage, int what) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("currPage", currPage);
        paramsMap.put("type", type);//类型（0 全部，1 未阅读）
        // Ten rows per page. checkListResult compares the loaded count with the server total to
        // decide whether more pages exist.
        paramsMap.put("pageSize", 10);
        // Only the single-form view filters by form id. Otherwise results from all forms are
        // listed.
        if (jumpType == JUMPTYPE_SINGLEFORM) {
            paramsMap.put("formId", jumpFormId);
        }
        WebServicePool webServicePool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(paramsMap), "http://ws.formservice.example", YYGYContants.HELP_WS, "getFormResultList");
        webServicePool.doRequest(webServicePool);
    }

    /**
     * 保存表单任务阅读状态
     * Lưu trạng thái đọc tác vụ biểu mẫu
     *
     * @param taskResultId
     */
    private void saveFormResultReadStatus(int what, String taskResultId) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("formResultId", taskResultId);
        WebServicePool webServicePool = new WebServicePool(what, mHandler, "json", PublicUtil.map2Json(paramsMap), "http://ws.formservice.example", YYGYContants.HELP_WS, "saveFormResultReadStatus");
        webServicePool.doRequest(webServicePool);
    }

    private class MyHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String soResult = bundle.getString("soresult");

            if (msg.what == WHAT_INIT) {

                listView.onFootRefreshComplete();
                listView.onHeadRefreshComplete();

                // The reload prompt appears only while nothing has been shown yet. Once a list is
                // on screen, other responses go on to parsing.
                if (adapter == null && (WebServiceRequest.NO_DATA.equals(soResult) || WebServiceRequest.WEB_ERROR.equals(soResult))) {//网络链接失败(kết nối mạng không thành công)
                    load.showError(R.string.loadfail, true, false, "255");
                    load.setInterfaceRef(new IReloadDataProgress() {

                        @Override
                        public void reloadData() {
                            load.show(R.string.loaddata);
                            getFormResultList(1, 1);
                        }
                    });
                } else {
                    load.hidden();
                    loadDialog.hide();
                    String rootNode = "formResult";
                    String countNode = "count";
                    Type type = new TypeToken<ArrayList<FormResultVo>>() {
                    }.getType();
                    ArrayList<FormResultVo> list = JsonParserDyn.parseJson2List(soResult, type, rootNode, countNode);
                    setData(list);
                    checkListResult();
                }
            }
        }
    }

    private void setData(ArrayList<FormResultVo> list) {
        // Page 1 replaces the list, and later pages append to it. Refreshes and tab switches reset
        // currentPage to 1 before their response is handled.
        if (currentPage == 1) {
            itemList.clear();
        }
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            currentPage++;
        }

        if (adapter == null) {
            adapter = new FormResultAdapter(mContext, itemList, jumpType);
            adapter.setOnFormItemClick(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //每次加载后，检测列表加载结果
    private void checkListResult() {
        if (itemList.size() == 0) {//条数为0时，显示提示
            ll_null.setVisibility(View.VISIBLE);
        } else {
            ll_null.setVisibility(View.GONE);
        }

        if (itemList != null && itemList.size() > 0) {
            // The server's total is read from the first item and compared with the number of rows
            // loaded, to stop further paging at the end.
            listView.onFootNodata(itemList.get(0).getCount(), itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }

        changeTipState();
    }

    //改变提示状态
    private void changeTipState() {
        if (itemList.size() == 0) {//条数为0时，显示提示
            ll_null.setVisibility(View.VISIBLE);
        } else {
            ll_null.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the detail screen reloads from page 1, whatever the result code, so
        // status changes made there show up.
        listView.smoothScrollToPosition(0);
        listView.autoHeadRefresh();
        loadDialog.dismiss();
        refData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topmenu_btn_left://返回按钮
                this.finish();
                break;
            case R.id.topmenu_btn_right:
                startActivity(new Intent(FormResultList.this, FormSel.class));
                break;
            case R.id.tv_all:
                //Tất cả
                type = "0";
                lineAll.setVisibility(View.VISIBLE);
                lineUnread.setVisibility(View.GONE);
                FunctionPublic.setTextColor(tvAll, "2DABFF");//srt_blue
                FunctionPublic.setTextColor(tvUnread, "333333");//str_black1
                getFormResultList(1, WHAT_INIT);
                // Set after the request is sent but before its response is handled on this thread,
                // so setData still sees page 1 and replaces the old tab's rows.
                currentPage = 1;
                loadDialog.show();
                break;

            case R.id.tv_unread:
                //未读
                type = "1";
                lineAll.setVisibility(View.GONE);
                lineUnread.setVisibility(View.VISIBLE);
                FunctionPublic.setTextColor(tvUnread, "2DABFF");//srt_blue
                FunctionPublic.setTextColor(tvAll, "333333");//srt_black1
                getFormResultList(1, WHAT_INIT);
                currentPage = 1;
                loadDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen receives the form result id under the key "formId".
        Intent intent2 = new Intent(mContext, FormDetail.class);
        intent2.putExtra("formId", "" + itemList.get(position).getFormResultId());
        intent2.putExtra("title", "" + itemList.get(position).getFormName());
        startActivityForResult(intent2, 1);
        // The row is marked read locally without waiting for the server. The handler ignores
        // WHAT_SAVEFORMSTATE responses, so a failed save is not reflected.
        saveFormResultReadStatus(WHAT_SAVEFORMSTATE, itemList.get(position).getFormResultId());
        itemList.get(position).setReadStatus(1);
        adapter.notifyDataSetChanged();
    }


}
