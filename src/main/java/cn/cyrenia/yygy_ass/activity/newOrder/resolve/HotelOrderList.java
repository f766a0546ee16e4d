/*
 * Shows a paged list of hotel orders filtered by a status tab, and lets staff act on each order.
 * initWidget binds the views, reads the hotel source filter from getInfo and requests the first
 * page. Tab clicks, pull-down, foot refresh, the group picker result and each successful action
 * all go back through getOrderList, which reads the shared fields type, currentPage and sourceIds.
 * Replies reach MyHandler, which parses the counts and rows, then setData merges the page into
 * itemList and checkListResult updates the list footer. Adapter actions set operationType before
 * operationOrder sends it, and a successful reply reloads page one.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.HotelOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.BindGroup;
import cn.cyrenia.yygy_ass.activity.newOrder.OrderSearch_new;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.HotelOrderAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 酒店订单列表
 */
public class HotelOrderList extends BaseAct implements View.OnClickListener {


    //-------------事件----------------------
    private final int WHAT_GETDETAIL = 1;
    /**
     * Web service method for the list query; its reply comes back to MyHandler tagged with
     * WHAT_GETDETAIL.
     */
    private final String METHOD_DETAIL = "getHotelOrder ";

    /**
     * Message code for order actions; MyHandler switches on it to tell an action reply from a list
     * reply, so it must differ from WHAT_GETDETAIL.
     */
    private final int WHAT_OPERATION_ORDER = 2;
    /**
     * Web service method that operationOrder calls for every action, with the action chosen by
     * operationType.
     */
    private final String METHOD_OPERATION_ORDER = "operationHotelOrder ";
    //----------------------------------------

    //--------------控件---------------------
    private Button btn_menuRight, btn_menuLeft;
    private TextView tv_title;

    /**
     * Tab containers; each is wired to onClick, which maps its id to a status code in type and
     * reloads page one.
     */
    private FrameLayout rel_all, rel_waitConfirm, rel_waitPay, rel_waitService, rel_onService, rel_cancel, rel_complete, rel_refund;
    /**
     * Count badges; setData drives the wait-confirm, wait-service and refund badges from the
     * counts in each list reply, hiding a badge when its count is zero or below.
     */
    private TextView tv_allNum, tv_waitConfirmNum, tv_waitPayNum, tv_waitServiceNum, tv_onServiceNum, tv_cancelNum, tv_completeNum, tv_refundNum;
    /**
     * Tab labels; setBtnColor turns all of them white on gray, and the clicked tab's label is then
     * repainted as selected.
     */
    private TextView tv_all, tv_waitConfirm, tv_waitPay, tv_waitService, tv_onService, tv_cancel, tv_complete, tv_refund;
    /**
     * Built fresh each time a reject is requested; its confirm listener reads the typed reason
     * back through this field.
     */
    private DialogWithEditText dialogs;
    //----------------------------------------

    private int currentPage = 1;
    /**
     * Total order count from the reply's "count" node, passed to the list footer with the number
     * of loaded rows.
     */
    private int count;

    /**
     * Status filter sent as "type". It starts at -2, the code the all tab sets, so the first load
     * matches the highlighted all tab.
     */
    private int type = -2;

    /**
     * Kept non-null because getOrderList concatenates it into a string, and a null would be sent
     * as the text "null".
     */
    private String sourceIds = "";

    /**
     * Receives every web service reply; created in initWidget before the first request is made.
     */
    private MyHandler handler;

    private HotelOrderAdapter adapter;
    /**
     * setData clears and appends to this one list in place, and the adapter is built on it once,
     * so the list object is never swapped.
     */
    private ArrayList<HotelOrderVo> itemList = new ArrayList<>();
    private PullDownListView listView;
    /**
     * Loading and error overlay; tab clicks show it, and a successful list reply hides it.
     */
    private LoadDataProgress load;

    private int waitPayCount;
    /**
     * The three counts below come from each list reply and are read by setData for the badges.
     */
    private int waitSureCount;
    private int waitComeCount;
    private int refundCount;
    /**
     * Set in each confirm callback just before operationOrder reads it: 1 reject, 3 complete, 4
     * checked in, 5 left.
     */
    private int operationType;//操作类型



    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hotel_orderlist_layout);

        // All view wiring and the first request happen here, so the list loads once each time the
        // activity is created.
        initWidget();
    }

    /**
     * Binds views and listeners, prepares the handler and source filter, then starts loading page
     * one.
     */
    private void initWidget() {
        listView = (PullDownListView) findViewById(R.id.hotel_list_listview);

        rel_all = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_all);
        rel_waitConfirm = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_waitconfirm);
        rel_waitService = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_waitservice);
        rel_waitPay = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_waitpay);
        rel_onService = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_onservice);
        rel_complete = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_complete);
        rel_cancel = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_cancel);
        rel_refund = (FrameLayout) findViewById(R.id.hotel_orderlist_rel_refund);

        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);

        tv_allNum = (TextView) findViewById(R.id.hotel_orderlist_tv_all);
        tv_waitConfirmNum = (TextView) findViewById(R.id.hotel_orderlist_tv_waitconfirm);
        tv_waitServiceNum = (TextView) findViewById(R.id.hotel_orderlist_tv_waitservice);
        tv_waitPayNum = (TextView) findViewById(R.id.hotel_orderlist_tv_waitpay);
        tv_onServiceNum = (TextView) findViewById(R.id.hotel_orderlist_tv_onservice);
        tv_completeNum = (TextView) findViewById(R.id.hotel_orderlist_tv_complete);
        tv_cancelNum = (TextView) findViewById(R.id.hotel_orderlist_tv_cancel);
        tv_refundNum = (TextView) findViewById(R.id.hotel_orderlist_tv_refund);

        tv_all = (TextView) findViewById(R.id.hotel_orderlist_txt_all);
        tv_waitConfirm = (TextView) findViewById(R.id.hotel_orderlist_txt_waitconfirm);
        tv_waitService = (TextView) findViewById(R.id.hotel_orderlist_txt_waitservice);
        tv_waitPay = (TextView) findViewById(R.id.hotel_orderlist_txt_waitpay);
        tv_onService = (TextView) findViewById(R.id.hotel_orderlist_txt_onservice);
        tv_complete = (TextView) findViewById(R.id.hotel_orderlist_txt_complete);
        tv_cancel = (TextView) findViewById(R.id.hotel_orderlist_txt_cancel);
        tv_refund = (TextView) findViewById(R.id.hotel_orderlist_txt_refund);

        rel_all.setOnClickListener(this);
        rel_waitConfirm.setOnClickListener(this);
        rel_waitService.setOnClickListener(this);
        rel_waitPay.setOnClickListener(this);
        rel_onService.setOnClickListener(this);
        rel_complete.setOnClickListener(this);
        rel_cancel.setOnClickListener(this);
        rel_refund.setOnClickListener(this);

        this.initTopMenu();
        // Must exist before getOrderList runs, because the request reports its result through this
        // handler.
        handler = new MyHandler();

        sourceIds = getInfo().getHotelSource();
        // A missing hotel source becomes an empty filter rather than null.
        if (StringUtil.isNull(sourceIds)) {
            sourceIds = "";
        }

        // First request uses the defaults: type -2 and page 1.
        getOrderList(WHAT_GETDETAIL);

        // Marks the all tab as selected to match the default type.
        tv_all.setBackgroundResource(R.drawable.shape_blue_18cornor);
        tv_all.setTextColor(getResources().getColor(R.color.white));

        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes setData clear itemList, so pull-down replaces the list
                // instead of appending to it.
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
            }
        }, true);

        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
            @Override
            public void onFootRefresh() {
                // No reset here: setData already moved currentPage past the last non-empty page.
                // For example, after page 1 returns 20 rows currentPage is 2, so this fetches page
                // 2.
                getOrderList(WHAT_GETDETAIL);
            }
        });
    }

    /**
     * 初始化顶部按钮栏
     */
    private void initTopMenu() {
        btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tv_title.setText("酒店预约 ");
        // Only user type "1" gets the title as a tap target, which opens the group picker in
        // onClick.
        if ("1".equals(getInfo().getUserType())){// 管理员
            Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
            // setCompoundDrawables draws the drawable using its bounds, so an 18dp square is set
            // first; without bounds the icon would have zero size.
            drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18)); // 此为必须写的
            tv_title.setCompoundDrawables(null, null, drawable, null);
            tv_title.setOnClickListener(this);
        }

        btn_menuLeft.setBackgroundResource(R.drawable.style_back);
        btn_menuRight.setBackgroundResource(R.drawable.style_search);
        btn_menuLeft.setVisibility(View.VISIBLE);
        btn_menuRight.setVisibility(View.VISIBLE);

        btn_menuLeft.setOnClickListener(this);
        btn_menuRight.setOnClickListener(this);
    }

    /**
     * 获取订单列表
     */
    private void getOrderList(int what) {
        // Builds the query from the user info, the current filters and the page, with a fixed page
        // size of 20.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("userId", getInfo().getUserId());
        map.put("type", "" + type);
        map.put("sourceIds", "" + sourceIds);
        map.put("currPage", currentPage);
        map.put("pageSize", 20);
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_DETAIL);
        // The reply reaches MyHandler as a Message whose what equals the given code, with the
        // result string under "soresult".
        pool.doRequest(pool);
    }

    /**
     * 操作订单
     */
    private void operationOrder(int what, String orderId, String reason) {
        // reason is null for every action except reject, which is the only one that collects text.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", getInfo().getUserId());
        map.put("appId", getInfo().getCurrentAppId());
        map.put("userType", getInfo().getUserType());
        map.put("type", "" + operationType);
        map.put("orderId", orderId);//订单id
        map.put("rejectReason", reason);//驳回原因     
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_OPERATION_ORDER);
        pool.doRequest(pool);
    }

    /**
     * 设置列表数据
     *
     * @param list
     */
    private void setData(ArrayList<HotelOrderVo> list) {

        // The counts were parsed by MyHandler just before this call, so the badges reflect the
        // same reply as the list.
        if (waitSureCount > 0) {
            tv_waitConfirmNum.setVisibility(View.VISIBLE);
            tv_waitConfirmNum.setText("" + waitSureCount);
        } else {
            tv_waitConfirmNum.setVisibility(View.GONE);
        }

        if (waitComeCount > 0) {
            tv_waitServiceNum.setVisibility(View.VISIBLE);
            tv_waitServiceNum.setText("" + waitComeCount);
        } else {
            tv_waitServiceNum.setVisibility(View.GONE);
        }

        if (refundCount > 0) {
            tv_refundNum.setVisibility(View.VISIBLE);
            tv_refundNum.setText("" + refundCount);
        } else {
            tv_refundNum.setVisibility(View.GONE);
        }


        // Page 1 means a fresh load (tab change, pull-down, retry or action), so old rows are
        // dropped before the new ones are added.
        if (currentPage == 1) {
            itemList.clear();
        }
        // The page advances only when rows arrive. An empty page leaves currentPage unchanged, so
        // the next foot refresh asks for the same page again.
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            currentPage++;
        }
        // The adapter is made on the first reply; later replies only notify it, because it already
        // works on itemList.
        if (adapter == null) {
            adapter = new HotelOrderAdapter(mContext, itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Each callback gets a position and looks the order up in itemList, so positions refer to
        // the list's current contents.
        adapter.setOnClick(new HotelOrderAdapter.onHotelOrderStateClick() {

            @Override
            public void onHotelconfirmOrder(final int position) {
                createMsgDialog(getResources().getString(R.string.id_300), "你确定完成了该订单吗？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // operationType is set inside the confirm handler, so cancelling the
                        // dialog leaves it as it was.
                        operationType = 3;
                        operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                    }
                });
            }

            @Override
            public void onHotelUserLeave(final int position) {
                createMsgDialog("温馨提示", "你确定用户已经离店了吗？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the guest as departed; the reply handler reloads page one so the
                        // order shows its new state.
                        operationType = 5;
                        operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                    }
                });
            }

            @Override
            public void onHotelSureOrder(final int position) {
                createMsgDialog(getResources().getString(R.string.id_300), "你确定用户已经入住了吗？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirms check-in with code 4.
                        operationType = 4;
                        operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                    }
                });
            }

            @Override
            public void onHotelRejectOrder(final int position) {
                // Reject needs a reason, so it uses a dialog with a text field instead of the
                // plain confirm dialog.
                dialogs = new DialogWithEditText.Builder(mContext).setTitle("")
                        .setMessage("请输入驳回原因").setPositiveButton(
                                R.string.alertYES, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // Blank or whitespace-only text shows a toast; dismiss is
                                        // only called on the send branch.
                                        if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                                            initToast("请输入驳回原因 ", 1);
                                        } else {
                                            // The trimmed text is sent as rejectReason together
                                            // with code 1.
                                            operationType = 1;
                                            operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), dialogs.getText().toString().trim());
                                            dialogs.dismiss();
                                        }
                                    }
                                }).setNegativeButton(R.string.alertNO,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                }).create();
                dialogs.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard to appear for the
                // dialog's text field.
                dialogs.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // One-shot timer: after 200 ms it cancels itself and asks the dialog to show the
                // keyboard, giving the just-shown window time to take focus.
                final Timer timer = new Timer();

                timer.schedule(new TimerTask() {
                    public void run() {
                        timer.cancel();
                        dialogs.showKeyboard();
                    }
                }, 200);
            }

            @Override
            public void onHotelContactUser(final int position) {
                // The DIAL action opens the dialer with the contact number filled in; it does not
                // place the call.
                Intent mIntent = new Intent(
                        "android.intent.action.DIAL",
                        Uri.parse("tel:" + itemList.get(position).getContactPhone()));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);

            }

            @Override
            public void onCheckCommClick(int position) {
                // Opens the comment screen for this order, passing the shop id, order id and type
                // "1".
                Intent intent = new Intent(HotelOrderList.this, HotelCheckSingleComm.class);
                intent.putExtra("shopId", itemList.get(position).getShopId());
                intent.putExtra("orderId", itemList.get(position).getOrderId());
                intent.putExtra("type", "1");
                HotelOrderList.this.startActivity(intent);
            }

            /**
             * 查看订单详情
             */
            @Override
            public void onCheckOrderDetail(int position) {
                // Order details are looked up by id on the next screen; only orderId is passed.
                Intent intent = new Intent(HotelOrderList.this, HotelOrderDetail.class);
                intent.putExtra("orderId", itemList.get(position).getOrderId());
                startActivity(intent);
            }
        });

    }


    /**
     * Runs after setData, so itemList already holds the merged rows.
     */
    private void checkListResult() {
        if (itemList.size() == 0) {
            initToast("暂无内容", 0);
        }
        // With rows, the footer compares the server total against the loaded rows; with none, it
        // gets zeros.
        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The group picker is started with request code 1, which onActivityResult matches.
            case R.id.topmenu_tv_title:
                Intent intent = new Intent(this, BindGroup.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 1);
                break;
            case R.id.topmenu_btn_right:
                // The search screen is opened with type "1" and no result is expected.
                Intent intent1 = new Intent(this, OrderSearch_new.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            // Every tab case follows one pattern: reset all labels, highlight this one, show
            // loading, set the status code, reset to page 1 and reload. The codes are cancel 4,
            // complete 3, in service 2, refund 7, wait confirm 0, wait pay -1, wait service 1, all
            // -2.
            case R.id.hotel_orderlist_rel_cancel:
                setBtnColor();
                tv_cancel.setBackgroundResource(R.drawable.blue_shape_new);
                tv_cancel.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 4;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_complete:
                setBtnColor();
                tv_complete.setBackgroundResource(R.drawable.blue_shape_new);
                tv_complete.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 3;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_onservice:
                setBtnColor();
                tv_onService.setBackgroundResource(R.drawable.blue_shape_new);
                tv_onService.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 2;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_refund:
                setBtnColor();
                tv_refund.setBackgroundResource(R.drawable.blue_shape_new);
                tv_refund.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 7;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_waitconfirm:
                setBtnColor();
                tv_waitConfirm.setBackgroundResource(R.drawable.blue_shape_new);
                tv_waitConfirm.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 0;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_waitpay:
                setBtnColor();
                tv_waitPay.setBackgroundResource(R.drawable.blue_shape_new);
                tv_waitPay.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = -1;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_waitservice:
                setBtnColor();
                tv_waitService.setBackgroundResource(R.drawable.blue_shape_new);
                tv_waitService.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 1;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.hotel_orderlist_rel_all:
                setBtnColor();
                tv_all.setBackgroundResource(R.drawable.blue_shape_new);
                tv_all.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = -2;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;

            case R.id.topmenu_btn_left:
                // Back button closes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only a picker result with code 2 on request 1 changes the filter; any other result leaves
     * the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新界面
        if (resultCode == 2) {
            if (requestCode == 1) {
                // The chosen source replaces the current filter, and page one is reloaded with it.
                sourceIds = data.getStringExtra("sourceId");
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
            }
        }
    }

    /**
     * Created on the main thread in initWidget, so handleMessage runs on the UI thread and may
     * update views directly.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The raw reply string; it is compared with the request's error markers before any
            // parsing.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GETDETAIL:
                    // Both refresh indicators are stopped whatever started the load, so neither
                    // spinner stays on after a reply or an error.
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    // A no-data or error reply shows the error overlay with retry and returns
                    // early, leaving the counts, itemList and currentPage untouched.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                // Retry always restarts from page one with the current tab and
                                // source filter.
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getOrderList(WHAT_GETDETAIL);
                            }
                        });
                        return;
                    }
                    load.hidden();
                    // The total and the three badge counts come from the same reply as the rows.
                    count = JsonParserDyn.parseNodeResult2Int(result,"count");
                    waitSureCount = JsonParserDyn.parseNodeResult2Int(result,"waitSureCount");
                    waitComeCount = JsonParserDyn.parseNodeResult2Int(result,"waitComeCount");
                    refundCount = JsonParserDyn.parseNodeResult2Int(result,"refundCount");
                    // Rows are parsed from the "reserveHotelOrderList" node into HotelOrderVo
                    // objects.
                    ArrayList<HotelOrderVo> list = JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<HotelOrderVo>>() {
                    }.getType(), "reserveHotelOrderList","count");
                    setData(list);
                    checkListResult();
                    break;


                case WHAT_OPERATION_ORDER:
                    // The failure text is passed for a failed result; the returned flag decides
                    // whether to reload.
                    boolean ret = checkResultShowRet(result, "订单操作失败");
                    if (ret) {
                        // After a successful action page one is reloaded with the current tab, so
                        // the changed order moves to its new status.
                        currentPage = 1;
                        getOrderList(WHAT_GETDETAIL);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 重置所有标签的选中颜色
     */
    private void setBtnColor() {

        // Resets all eight tab labels to the unselected look; callers then highlight the chosen
        // tab.
        tv_all.setBackgroundResource(R.color.white);
        tv_all.setTextColor(getResources().getColor(R.color.gray));

        tv_waitConfirm.setBackgroundResource(R.color.white);
        tv_waitConfirm.setTextColor(getResources().getColor(R.color.gray));

        tv_waitPay.setBackgroundResource(R.color.white);
        tv_waitPay.setTextColor(getResources().getColor(R.color.gray));

        tv_waitService.setBackgroundResource(R.color.white);
        tv_waitService.setTextColor(getResources().getColor(R.color.gray));

        tv_onService.setBackgroundResource(R.color.white);
        tv_onService.setTextColor(getResources().getColor(R.color.gray));

        tv_complete.setBackgroundResource(R.color.white);
        tv_complete.setTextColor(getResources().getColor(R.color.gray));

        tv_cancel.setBackgroundResource(R.color.white);
        tv_cancel.setTextColor(getResources().getColor(R.color.gray));

        tv_refund.setBackgroundResource(R.color.white);
        tv_refund.setTextColor(getResources().getColor(R.color.gray));

    }
}
