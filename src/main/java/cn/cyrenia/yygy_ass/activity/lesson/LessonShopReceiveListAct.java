/*
 * Shows service orders in a paged, pull-to-refresh list with a keyword search mode, and lets the
 * user edit an order's remark. Each web request goes through WebServicePool tagged with a message
 * code, and MyHandler routes the reply by that code. A list reply is parsed into orders and a
 * total count and handed to setData, which appends rows and advances currPage. A remark reply
 * writes the new text into the edited row. currPage is shared state: reloadOrderList resets it to
 * 1, getOrderList sends it, and setData increments it, so a reload must precede a fresh first
 * page.
 */
package cn.cyrenia.yygy_ass.activity.lesson;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.lesson.LessonOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.lesson.adapter.LessonShopReceiveListAdapter;
import cn.cyrenia.yygy_ass.activity.productOrder.ProductGroupSel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 服务订单
 */
public class LessonShopReceiveListAct extends BaseAct implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these view fields through the generated binding; they are
     * null until then.
     */
    @BindView(R.id.lesson_shop_receive_list_btn_cancel)
    Button btn_cancel;
    @BindView(R.id.lesson_shop_receive_list_et_search)
    MyEditText2 et_search;

    @BindView(R.id.lesson_shop_receive_list_listview)
    PullDownListView listView;
    @BindView(R.id.lesson_shop_receive_list_ll_null)
    LinearLayout ll_empty;
    @BindView(R.id.lesson_shop_receive_list_ll_search)
    LinearLayout ll_search;

    @BindView(R.id.topmenu_btn_left)
    Button topmenu_btn_left;
    @BindView(R.id.topmenu_btn_right)
    Button topmenu_btn_search;
    @BindView(R.id.topmenu_rel_root)
    RelativeLayout topmenu_rel_root;
    @BindView(R.id.topmenu_tv_title)
    TextView topmenu_tv_tile;

    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    /**
     * Created on the first setData call and reused afterwards; it holds the same list instance as
     * orderList.
     */
    private LessonShopReceiveListAdapter listAdapter;
    /**
     * Cleared and appended in place, never replaced, because the adapter keeps a reference to this
     * exact list.
     */
    private ArrayList<LessonOrderVo> orderList;
    private DialogWithEditText remarkDialog; //填写备注
    /**
     * Text sent in the latest remark request; it is written into the row only after the server
     * reports success.
     */
    private String operateRemark;
    /**
     * Index into orderList of the row being edited, read again when the remark reply arrives.
     */
    private int currentOperatePosition;


    /**
     * Receives the replies of both web requests on the thread that created it, which is the UI
     * thread in onCreate.
     */
    private MyHandler myHandler;

    /**
     * onActivityResult reloads only for this request code.
     */
    private final int REQUEST_CODE_BIND_GROUP = 100;
    //== 请求码
    // 服务订单
    private final int WHAT_GET_LESSON_ORDER_LIST = 1;
    private final String METHOD_GET_LESSON_ORDER_LIST = "getLessonOrderList";

    /**
     * Message code that routes remark-update replies to their branch in MyHandler.
     */
    private final static int WHAT_OPERATE_ORDER = 2;
    private final static String METHOD_OPERATE_ORDER = "operateLessonOrder";


    /**
     * Search text; it is sent only when non-empty and is null outside search mode.
     */
    private String keyword;
	

	
	/* 与分页相关 */
    private int currPage = 1;
    /**
     * Total from the reply's "count" field; it is passed to the list footer together with the
     * number of loaded rows.
     */
    private int totalCount = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_shop_receive_list);
        ButterKnife.bind(this);

        // The handler must exist before the first request is sent, or that request's reply would
        // have no target.
        myHandler = new MyHandler();
        load.show(R.string.loaddata);
        loadDialog = createLoadingDialog(R.string.loaddata);
        initWidget();

        // The first page is loaded right away; the listeners are already attached by initWidget.
        this.reloadOrderList();
    }

    private void initWidget() {

        // A head pull restarts from page 1, while a foot pull (below) continues with the current
        // currPage to append the next page.
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                reloadOrderList();
            }
        }, true);

        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                getOrderList();
            }
        });

        initTopMenu();

    }

    /**
     * 初始化头部菜单
     */
    private void initTopMenu() {

        topmenu_tv_tile.setText(getResources().getText(R.string.id_403) + " ");
        //userType为1时才显示分组菜单
        if ("1".equals(this.getInfo().getUserType())) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
            // setCompoundDrawables draws with the drawable's own bounds, so an 18dp square is set
            // first.
            drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
            topmenu_tv_tile.setCompoundDrawables(null, null, drawable, null);
            topmenu_tv_tile.setOnClickListener(this);
        }
        topmenu_btn_left.setBackgroundResource(R.drawable.style_back);
        topmenu_btn_search.setBackgroundResource(R.drawable.style_search);

        topmenu_btn_left.setVisibility(View.VISIBLE);
        topmenu_btn_search.setVisibility(View.VISIBLE);

        topmenu_btn_left.setOnClickListener(this);
        topmenu_btn_search.setOnClickListener(this);

        btn_cancel.setOnClickListener(this);

        et_search.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {
            @Override
            public void onKeyEnter() {

                // Input that is blank after trimming only shows a toast and sends no request;
                // otherwise the untrimmed text becomes the keyword and the list restarts at page
                // 1.
                if (StringUtil.isNull(et_search.getText().trim())) {
                    initToast(R.string.id_402, 0);
                } else {
                    load.show(R.string.loaddata);
                    keyword = et_search.getText();
                    listView.smoothScrollToPosition(0);
                    reloadOrderList();
                    PublicUtil.closeKeyBoard(LessonShopReceiveListAct.this);
                }
            }
        });
    }

    private void reloadOrderList() {
        // Resetting to page 1 makes setData clear the old rows instead of appending; the empty
        // view stays hidden until the reply shows whether rows exist.
        this.currPage = 1;
        ll_empty.setVisibility(View.GONE);
        this.getOrderList();
    }

    /**
     * 获取服务订单列表
     */
    private void getOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());

        // Fixed filter values, sent unchanged on every page request.
        map.put("orderType", 2);
        map.put("status", -2);
        map.put("currPage", currPage);
        map.put("pageSize", pageSize);
        if (StringUtil.isNotNull(keyword)) {
            map.put("keyword", keyword);
        }

        //开启异步线程
        WebServicePool wsp = new WebServicePool(WHAT_GET_LESSON_ORDER_LIST, myHandler, "json", PublicUtil.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_GET_LESSON_ORDER_LIST);
        // Runs asynchronously; the reply reaches MyHandler under WHAT_GET_LESSON_ORDER_LIST.
        wsp.doRequest(wsp);
    }

    /**
     * 修改订单备注
     *
     * @param orderId 订单id
     * @param remark  备注
     */
    private void operateOrderRemark(String orderId, String remark) {
        // Request body for the remark update; its reply is handled under WHAT_OPERATE_ORDER.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userId", this.getInfo().getUserId());
        map.put("userType", this.getInfo().getUserType());
        map.put("orderId", orderId);
        map.put("type", 2);
        map.put("remark", remark);

        //开启异步线程
        WebServicePool wsp = new WebServicePool(WHAT_OPERATE_ORDER, myHandler, "json", this.map2Json(map),
                "http://ws.service.example", YYGYContants.HELP_V2_WS, METHOD_OPERATE_ORDER);
        wsp.doRequest(wsp);


    }


    /**
     * 给listview赋值
     *
     * @param data
     */
    private void setData(ArrayList<LessonOrderVo> data) {
        //如果是刷新动作，清空adapter
        if (currPage == 1 && orderList != null) {
            // Page 1 means a reload: after two pages of 10 rows, currPage is 3; a reload sets it
            // to 1, so the next reply replaces the 20 rows rather than adding to them.
            orderList.clear();
            //orderList为null时新建
        } else if (orderList == null) {
            orderList = new ArrayList<>();
        }

        // A null or empty reply adds no rows, but currPage is still advanced below.
        if (data != null && data.size() > 0) {
            orderList.addAll(data);
        }

        // Later calls only notify, since the adapter already reads from the shared orderList.
        if (listAdapter == null) {
            listAdapter = new LessonShopReceiveListAdapter(LessonShopReceiveListAct.this, orderList,
                    new LessonShopReceiveListAdapter.ItemClickListener() {
                        @Override
                        public void editRemark(final int position) {
                            // The position is saved so the handler can update this row once the
                            // server answers.
                            currentOperatePosition = position;
                            final LessonOrderVo orderVo = orderList.get(position);
                            // The dialog opens pre-filled with the order's current remark.
                            remarkDialog = new DialogWithEditText.Builder(mContext).setTitle("").setMessage(R.string.id_315).setText(orderVo.getRemark()).setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateRemark = remarkDialog.getText(); //获取输入框内容作为备注
                                    //显示加载框
                                    loadDialog.show();
                                    // The row is not changed here; MyHandler applies operateRemark
                                    // only on a successful reply.
                                    operateOrderRemark(orderVo.getId(), operateRemark);
                                    remarkDialog.dismiss();
                                }
                            }).setNegativeButton(R.string.alertNO, null).create();
                            remarkDialog.show();
                            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text field bring up
                            // the soft keyboard.
                            remarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                            final Timer timer = new Timer();
                            // After 200 ms the task cancels its own timer, so it runs once, and
                            // then requests the keyboard for the dialog's field.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    remarkDialog.showKeyboard();
                                }
                            }, 200);
                        }
                    });

            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        // The first reply moves currPage from 1 to 2, so the next foot refresh asks for page 2.
        currPage++;

        // The empty view appears only when no rows are loaded at all; reloadOrderList hides it
        // again.
        if (orderList.size() == 0) {
            this.ll_empty.setVisibility(View.VISIBLE);
        }
        //列表有数据时按总数和当前条数设置底部状态，否则按0
        listView.onFootNodata(orderList != null && orderList.size() > 0 ? totalCount : 0, orderList != null && orderList.size() > 0 ? orderList.size() : 0);

    }

    @Override
    protected void onDestroy() {

        // The remark dialog is dismissed so its window does not outlive the activity.
        if (this.remarkDialog != null) {
            this.remarkDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //如果是查询条件显示状态，back键改为恢复查询前状态
        if (keyCode == KeyEvent.KEYCODE_BACK && topmenu_rel_root.getVisibility() == View.GONE) {
            // These are the same steps as the cancel button: leave search mode, drop the keyword
            // and reload page 1.
            ll_search.setVisibility(View.GONE);
            topmenu_rel_root.setVisibility(View.VISIBLE);
            keyword = null;
            load.show(R.string.loaddata);
            listView.smoothScrollToPosition(0);
            reloadOrderList();
            // Returning true consumes the back key, so the activity stays open.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
            case R.id.topmenu_tv_title:
                // Opens the group picker; its result comes back to onActivityResult under
                // REQUEST_CODE_BIND_GROUP.
                i = new Intent(LessonShopReceiveListAct.this, ProductGroupSel.class);
                startActivityForResult(i, REQUEST_CODE_BIND_GROUP);
                break;
            case R.id.lesson_shop_receive_list_btn_cancel:
                ll_search.setVisibility(View.GONE);
                topmenu_rel_root.setVisibility(View.VISIBLE);
                keyword = null;
                load.show(R.string.loaddata);
                listView.smoothScrollToPosition(0);
                reloadOrderList();
                break;
            case R.id.topmenu_btn_right:
                // Entering search mode empties the list and footer locally without a request; data
                // is fetched again only when a keyword is entered.
                topmenu_rel_root.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                if (orderList != null) {
                    orderList.clear();
                }
                totalCount = 0;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                listView.onFootNodata(0, 0);

                break;
            case R.id.topmenu_btn_left:
                LessonShopReceiveListAct.this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 reloads; every other result, including a cancelled picker, is
        // ignored.
        if (resultCode != 1)
            return;

        switch (requestCode) {
            case REQUEST_CODE_BIND_GROUP:
                //选择了分组
                listView.smoothScrollToPosition(0);
                listView.autoHeadRefresh();
                // After a group is picked, the list restarts from page 1.
                this.reloadOrderList();
                break;
        }

    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The service reply arrives as a string under the "soresult" key.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GET_LESSON_ORDER_LIST:
                    // Both refresh indicators are stopped, since either pull may have started the
                    // request.
                    listView.onHeadRefreshComplete();
                    listView.onFootRefreshComplete();
                    load.hidden();
                    // No data, a web error or a failed result check shows the error view, whose
                    // retry reloads from page 1.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || !YYGYContants.checkResult(result)) {
                        load.showError(R.string.netfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata, true, true, "255");
                                reloadOrderList();
                            }
                        });
                    } else {
                        // The rows come from the "orderList" array in the reply.
                        ArrayList<LessonOrderVo> productBindVoList = JsonParserDyn.parseItem2Vo(result, new TypeToken<ArrayList<LessonOrderVo>>() {
                        }.getType(), "orderList");
                        // totalCount is set before setData because setData passes it to the
                        // footer.
                        totalCount = JsonParserDyn.parseNodeResult2Int(result, "count");
                        setData(productBindVoList);
                    }
                    break;
                case WHAT_OPERATE_ORDER:
                    loadDialog.dismiss();
                    // On failure only a toast is shown and the row keeps its old remark.
                    if(!checkResult(result)){
                        initToast(R.string.opera_fail, 0);
                    }else{
                        initToast(R.string.opera_success, 0);
                        // On success the saved position and text are applied to the cached row and
                        // the list is redrawn.
                        orderList.get(currentOperatePosition).setRemark(operateRemark);
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
