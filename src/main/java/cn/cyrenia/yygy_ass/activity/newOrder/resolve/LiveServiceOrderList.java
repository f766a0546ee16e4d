/*
 * Shows a paged, filterable list of life-service reservation orders and lets the user act on
 * single orders through confirmation dialogs. Every server call is sent through a WebServicePool
 * request, and the reply arrives on MyHandler, which routes it by its what code. WHAT_GETDETAIL
 * replies feed setData, which merges pages into itemList and refreshes the badge counts.
 * WHAT_OPERATION_ORDER replies reload page one on success. The shared fields type, sourceIds and
 * currentPage make up the query. A filter tap, pull-down refresh, retry, group-binding result or
 * successful order action each resets currentPage to 1 before requesting, so the list is rebuilt
 * rather than appended to.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.resolve;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import cn.cyrenia.mcd.vo.newOrder.LiveServiceOrderListVo;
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
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.LiveServiceOrderListAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that also acts as the click listener for the filter tabs, the title and both top
 * buttons; onClick tells them apart by view id.
 */
public class LiveServiceOrderList extends BaseAct implements View.OnClickListener {
    /**
     * Request code for list fetches; MyHandler's switch uses it to route the reply, so it must
     * stay different from WHAT_OPERATION_ORDER.
     */
    private final int WHAT_GETDETAIL = 1;
    private final String METHOD_DETAIL = "getServiceOrderList";

    private final int WHAT_OPERATION_ORDER = 2;
    private final String METHOD_OPERATION_ORDER = "operationLiveReserveOrder";

    private MyHandler handler;
    /**
     * Next page to request. It starts at 1 and setData advances it by one only when a page brings
     * back items, so a foot refresh after an empty page asks for the same page again.
     */
    private int currentPage = 1;
    private LiveServiceOrderListAdapter adapter;
    private PullDownListView listView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private ArrayList<LiveServiceOrderListVo> itemList = new ArrayList<LiveServiceOrderListVo>();
    private LoadDataProgress load;
    /**
     * Server-reported total for the current filter, handed with itemList.size() to
     * listView.onFootNodata in checkListResult.
     */
    private int count;
    private DialogWithEditText dialogs;
    private int type = -2;//全部 --2 待付款-- -1   待确认--0   待服务--1   服务中--2   服务完成--3     订单取消--4    售后--5
    /**
     * Action code sent as type by operationOrder, set in each dialog just before the call: 2 start
     * service, 4 reject, 1 confirm, 3 complete, 6 cancel.
     */
    private int operationType;

    /**
     * The FrameLayouts receive the tab clicks, the tv_*Num views are count badges, and the plain
     * tv_* views are the labels restyled on selection.
     */
    private FrameLayout rel_waitConfirm, rel_waitPay, rel_waitService, rel_onService, rel_complete, rel_cancel, rel_refund, rel_all;
    private TextView tv_waitConfirmNum,tv_waitPayNum, tv_waitServiceNum, tv_onServiceNum, tv_completeNum, tv_cancelNum, tv_refundNum, tv_allNum;
    private TextView tv_waitPay,tv_waitConfirm, tv_waitService, tv_onService, tv_complete, tv_cancel, tv_refund, tv_all;
    /**
     * Badge counts parsed from every successful list reply; setData shows a badge only when its
     * count is above zero.
     */
    private int waitSureCount, refundCount, waitServeCount;
    /**
     * Sent with every list request. A null from getInfo is swapped for an empty string, because
     * the string concatenation in getOrderList would otherwise send the text "null".
     */
    private String sourceIds = "";     //绑定的关系

    private Button btn_menuRight; // 菜单右按钮
    private Button btn_menuLeft; // 菜单左按钮
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initWidget looks up any view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveservice_orderlist_layout);
        initWidget();
    }

    /**
     * Binds views, wires listeners and starts the first fetch using the field defaults, type -2
     * and page 1.
     */
    private void initWidget() {
        listView = (PullDownListView) findViewById(R.id.liveservice_list_listview);
        rel_all = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_all);
        rel_waitConfirm = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_waitconfirm);
        rel_waitService = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_waitservice);
        rel_waitPay = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_waitpay);
        rel_onService = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_onservice);
        rel_complete = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_complete);
        rel_cancel = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_cancel);
        rel_refund = (FrameLayout)findViewById(R.id.liveservice_orderlist_rel_refund);
        load = (LoadDataProgress)findViewById(R.id.wid_loaddata);

        tv_allNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_all);
        tv_waitConfirmNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_waitconfirm);
        tv_waitServiceNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_waitservice);
        tv_waitPayNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_waitpay);
        tv_onServiceNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_onservice);
        tv_completeNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_complete);
        tv_cancelNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_cancel);
        tv_refundNum = (TextView)findViewById(R.id.liveservice_orderlist_tv_refund);

        tv_all = (TextView)findViewById(R.id.liveservice_orderlist_txt_all);
        tv_waitConfirm = (TextView)findViewById(R.id.liveservice_orderlist_txt_waitconfirm);
        tv_waitService = (TextView)findViewById(R.id.liveservice_orderlist_txt_waitservice);
        tv_waitPay = (TextView)findViewById(R.id.liveservice_orderlist_txt_waitpay);
        tv_onService = (TextView)findViewById(R.id.liveservice_orderlist_txt_onservice);
        tv_complete = (TextView)findViewById(R.id.liveservice_orderlist_txt_complete);
        tv_cancel = (TextView)findViewById(R.id.liveservice_orderlist_txt_cancel);
        tv_refund = (TextView)findViewById(R.id.liveservice_orderlist_txt_refund);

        rel_all.setOnClickListener(this);
        rel_waitConfirm.setOnClickListener(this);
        rel_waitService.setOnClickListener(this);
        rel_waitPay.setOnClickListener(this);
        rel_onService.setOnClickListener(this);
        rel_complete.setOnClickListener(this);
        rel_cancel.setOnClickListener(this);
        rel_refund.setOnClickListener(this);

        initTopMenu();

        // Must exist before the first getOrderList call below, which passes it to WebServicePool
        // as the reply target.
        handler = new MyHandler();

        sourceIds = getInfo().getReserveSource();
        if(StringUtil.isNull(sourceIds))
        {
            sourceIds = "";
        }
        // The reply is handled later on MyHandler, so the tab highlight below is applied right
        // away without waiting for data.
        getOrderList(WHAT_GETDETAIL);
        //默认选中全部
        tv_all.setBackgroundResource(R.drawable.shape_blue_18cornor);
        tv_all.setTextColor(getResources().getColor(R.color.white));
        //下拉刷新事件
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            public void onRefresh() {
                // Resetting to 1 makes setData clear itemList before adding the fresh first page.
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
            }
        }, true);

        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                // No reset here: currentPage already points past the last page that returned
                // items, so this fetches the next page and setData appends it.
                getOrderList(WHAT_GETDETAIL);
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTopMenu() {
        // Title, back and search buttons come from the shared top-menu views.
        btn_menuRight = (Button) findViewById(R.id.topmenu_btn_right);
        btn_menuLeft = (Button) findViewById(R.id.topmenu_btn_left);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tv_title.setText("生活预约 ");
//        用户类型为1时标题显示下拉箭头
        if ("1".equals(getInfo().getUserType())) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
            // setCompoundDrawables draws nothing without explicit bounds, so the icon is sized to
            // 18dp square converted to pixels.
            drawable.setBounds(0, 0, PublicUtil.dip2px(18), PublicUtil.dip2px(18));
            tv_title.setCompoundDrawables(null, null, drawable, null);
            // Only this user type gets a clickable title, so the topmenu_tv_title case in onClick
            // is reachable only for it.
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
     * Builds the list query from the current type, sourceIds and currentPage with a fixed page
     * size of 20, and sends it asynchronously. The result comes back to MyHandler under the given
     * what code. Callers set currentPage before calling; this method never changes it.
     */
    private void getOrderList(int what) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", "" + type);
        paramsMap.put("sourceIds", "" + sourceIds);
        paramsMap.put("currPage", currentPage);
        paramsMap.put("pageSize", 20);
        WebServicePool wservicePool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap),
                "http://ws.service.example", YYGYContants.HELP_WS, METHOD_DETAIL);
        wservicePool.doRequest(wservicePool);
    }

    /**
     * Sends one action for one order. operationType is read from the field rather than passed in,
     * so it must be set first. rejectDesc is null for every action except reject.
     */
    private void operationOrder(int what, String orderId, String rejectDesc) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", "" + operationType);
        paramsMap.put("orderId", orderId);
        paramsMap.put("rejectReason", rejectDesc);

        WebServicePool wservicePool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap),
                "http://ws.service.example", YYGYContants.HELP_WS, METHOD_OPERATION_ORDER);
        wservicePool.doRequest(wservicePool);
    }

    /**
     * Updates the three badges, then merges the page into itemList. Page 1 clears the list first,
     * and only a non-empty page is appended and advances currentPage. For example, a first page of
     * 20 items leaves 20 in the list and currentPage at 2, while a later empty page changes
     * neither.
     */
    private void setData(ArrayList<LiveServiceOrderListVo> list) {
        if (waitSureCount > 0) {
            tv_waitConfirmNum.setText("" + waitSureCount);
            tv_waitConfirmNum.setVisibility(View.VISIBLE);
        } else {
            tv_waitConfirmNum.setVisibility(View.GONE);
        }
        if (waitServeCount > 0) {
            tv_waitServiceNum.setText("" + waitServeCount);
            tv_waitServiceNum.setVisibility(View.VISIBLE);
        } else {
            tv_waitServiceNum.setVisibility(View.GONE);
        }
        if (refundCount > 0) {
            tv_refundNum.setText("" + refundCount);
            tv_refundNum.setVisibility(View.VISIBLE);
        } else {
            tv_refundNum.setVisibility(View.GONE);
        }

        // currentPage still holds the page just received at this point, because it is only
        // incremented below.
        if (currentPage == 1) {
            itemList.clear();
        }

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            currentPage++;
        }
        // The adapter is built once over itemList; after that, later pages only notify it that the
        // data changed.
        if (adapter == null) {
            adapter = new LiveServiceOrderListAdapter(mContext, itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The callback is registered again on every reply. Each handler looks up the order by
        // position in itemList at the moment of the click, not when it was registered.
        adapter.setOrderClick(new LiveServiceOrderListAdapter.onLiveServiceOrderStateClick() {
            @Override
            public void onLiveServiceServiceOrder(final int position) {
                createMsgDialog(getResources()
                        .getString(R.string.id_300), "你确定开始服务吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
//                开始服务
                        operationType = 2;
                        // Start-service action with no reason text; on success MyHandler reloads
                        // the list from page 1.
                        operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                    }
                });
            }

            @Override
            public void onLiveServiceRejectOrder(final int position) {
//                提示框
                android.content.DialogInterface.OnClickListener
                        positiveClick = new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Reject needs a non-blank trimmed reason. Blank input only shows a toast,
                        // and dismiss is called only once a reason was given.
                        if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                            initToast("请输入驳回原因 ", 1);
                        } else {
                            operationType = 4;
                            operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), dialogs.getText().toString().trim());
                            dialogs.dismiss();
                        }
                    }
                };

                android.content.DialogInterface.OnClickListener
                        negativeClick = new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                };

                // dialogs is a field so that the positive listener, created before the dialog
                // exists, can read its text when clicked.
                dialogs = new DialogWithEditText.Builder(mContext)
                        .setTitle("")
                        .setMessage("请输入驳回原因")
                        .setPositiveButton(R.string.alertYES, positiveClick)
                        .setNegativeButton(R.string.alertNO, negativeClick).create();

                dialogs.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text field interact with the
                // soft keyboard.
                dialogs.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // One-shot timer that opens the keyboard 200 ms after show; the task cancels its
                // own timer so its thread ends after that single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        dialogs.showKeyboard();
                    }
                }, 200);

            }

            @Override
            public void onLiveServiceConfirmOrder(final int position) {
                createMsgDialog("温馨提示",
                        " 你确定完成了该订单吗？ ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Confirm action, code 1, sent with no reason text.
                                operationType = 1;
                                operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                            }
                        });
            }

            @Override
            public void onLiveServiceComplite(final int position) {
//                完成按钮
                createMsgDialog(getResources()
                        .getString(R.string.id_300), "你确定完成了服务吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
//                                完成
                        operationType = 3;
                        operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                    }
                });
            }

            @Override
            public void onLiveServiceCheckComm(int position) {
//                查看评论
                Intent intent = new Intent(LiveServiceOrderList.this, LiveServiceCheckCommDetail.class);
                // The comment screen gets the shop and order ids, with type fixed to "2".
                intent.putExtra("shopId", itemList.get(position).getShopId());
                intent.putExtra("orderId", itemList.get(position).getOrderId());
                intent.putExtra("type", "2");
                LiveServiceOrderList.this.startActivity(intent);
            }

            @Override
            public void onLiveServiceCancelOrder(final int position) {
                createMsgDialog("温馨提示",
                        "取消订单后，已经付款的订单将会自动退款？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Cancel action, code 6, sent with no reason text after the user
                                // accepts the refund notice.
                                operationType = 6;
                                operationOrder(WHAT_OPERATION_ORDER, itemList.get(position).getOrderId(), null);
                            }
                        });
            }

            @Override
            public void onItemDetailClick(int position) {
//                跳转到订单详情
                Intent intent = new Intent(LiveServiceOrderList.this, LiveServiceOrderDetail.class);
                // The detail screen only receives the order id.
                intent.putExtra("orderId", itemList.get(position).getOrderId());
                LiveServiceOrderList.this.startActivity(intent);
            }

        });
    }

    /**
     * Created with no Looper argument in initWidget, which runs from onCreate, so it handles
     * replies on the UI thread and may touch views. Each reply carries its JSON text under the
     * soresult key of the message data.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            String jsonString = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_GETDETAIL:
                    // Both refresh indicators are stopped whatever the outcome, since either a
                    // head refresh or a foot refresh may have started this request.
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();

                    // NO_DATA and WEB_ERROR replies show an error view whose retry restarts from
                    // page 1. itemList and the badges keep their previous values.
                    if (WebServiceRequest.NO_DATA.equals(jsonString) || WebServiceRequest.WEB_ERROR.equals(jsonString)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {

                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getOrderList(WHAT_GETDETAIL);
                            }
                        });
                    } else {
                        load.hidden();
                        // The total and the three badge counts are read from the reply, and the
                        // orders are parsed from the serviceOrderList node.
                        count = JsonParserDyn.parseNodeResult2Int(jsonString, "count");
                        waitSureCount = JsonParserDyn.parseNodeResult2Int(jsonString, "waitSureCount");
                        waitServeCount = JsonParserDyn.parseNodeResult2Int(jsonString, "waitServeCount");
                        refundCount = JsonParserDyn.parseNodeResult2Int(jsonString, "refundCount");
                        ArrayList<LiveServiceOrderListVo> tempList = JsonParserDyn.parseJson2List(
                                jsonString, new TypeToken<ArrayList<LiveServiceOrderListVo>>() {
                                }.getType(), "serviceOrderList", "count");

                        // setData must run before checkListResult, which reads the merged itemList
                        // together with count.
                        setData(tempList);
                        checkListResult();
                    }


                    break;
                case WHAT_OPERATION_ORDER:
                    // On success the list reloads from page 1 so changed order states and badge
                    // counts show up. Otherwise the failure text is handed to checkResultShowRet
                    // and nothing reloads.
                    if (checkResultShowRet(jsonString, "订单操作失败")) {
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
     * Shows a toast when nothing is loaded at all. Otherwise the footer gets the server total and
     * the loaded size, for example count 45 with 40 items after two full pages.
     */
    private void checkListResult() {
        if (itemList.size() == 0) {
            initToast("暂无内容", 0);
        }

        if (itemList != null && itemList.size() > 0) {
            listView.onFootNodata(count, itemList.size());
        } else {
            listView.onFootNodata(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topmenu_tv_title:
                // Opens the group picker with request code 1; onActivityResult acts only on that
                // request code together with result code 2.
                Intent intent = new Intent(this, BindGroup.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, 1);
                break;
            case R.id.topmenu_btn_left:
                // Back button: closes this screen.
                this.finish();
                break;
            case R.id.topmenu_btn_right:
//                搜素
                intent = new Intent(this, OrderSearch_new.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;

            // Every filter tab follows the same steps: reset all tab styles, highlight this one,
            // show the loading view, set type, then reload from page 1. Only the label view and
            // the type value differ between the cases.
            case R.id.liveservice_orderlist_rel_all:
                setBtnColor();
                tv_all.setBackgroundResource(R.drawable.blue_shape_new);
                tv_all.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = -2;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_waitconfirm:
                setBtnColor();
                tv_waitConfirm.setBackgroundResource(R.drawable.blue_shape_new);
                tv_waitConfirm.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 0;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_waitservice:
                setBtnColor();
                tv_waitService.setBackgroundResource(R.drawable.blue_shape_new);
                tv_waitService.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 1;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_waitpay:
                setBtnColor();
                tv_waitPay.setBackgroundResource(R.drawable.blue_shape_new);
                tv_waitPay.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                // Pending payment is -1, so type can be negative and is always sent as a string.
                type = -1;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_onservice:
                setBtnColor();
                tv_onService.setBackgroundResource(R.drawable.blue_shape_new);
                tv_onService.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 2;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_complete:
                setBtnColor();
                tv_complete.setBackgroundResource(R.drawable.blue_shape_new);
                tv_complete.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 3;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_cancel:
                setBtnColor();
                tv_cancel.setBackgroundResource(R.drawable.blue_shape_new);
                tv_cancel.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 4;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            case R.id.liveservice_orderlist_rel_refund:
                setBtnColor();
                tv_refund.setBackgroundResource(R.drawable.blue_shape_new);
                tv_refund.setTextColor(getResources().getColor(R.color.white));
                load.show(R.string.loaddata);
                type = 5;
                currentPage = 1;
                getOrderList(WHAT_GETDETAIL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        绑定返回信息
        if (resultCode == 2 && requestCode == 1) {
            // The chosen source replaces the filter, and the list reloads from page 1 under the
            // current type.
            sourceIds = data.getStringExtra("sourceId");
            currentPage = 1;
            getOrderList(WHAT_GETDETAIL);
        }
    }

    //        设置按钮默认颜色
    private void setBtnColor() {

        // Puts all eight tab labels back to a white background with gray text, so each caller only
        // has to highlight the selected tab afterwards.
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
