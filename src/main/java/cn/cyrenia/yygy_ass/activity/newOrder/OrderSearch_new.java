/*
 * Searches one kind of order (hotel, reservation, info release or pay-read) by keyword and lets
 * the user act on the results. The kind comes from the launching intent's type extra. refData and
 * the footer pull both route on that kind to one of four request builders, and each builder posts
 * a JSON request through WebServicePool tagged with a message code. MyHandler receives the reply
 * under that code and parses the page, and the matching set*Data method appends it, advances
 * currentPage and reinstalls the adapter's click callbacks. A callback that changes an order first
 * sets operationType, then sends an operation request; a successful reply resets to page 1 and
 * reloads the list.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.HotelOrderVo;
import cn.cyrenia.mcd.vo.newOrder.InfoMyReleaseVo;
import cn.cyrenia.mcd.vo.newOrder.LiveServiceOrderListVo;
import cn.cyrenia.mcd.vo.newOrder.PayReadOrderVo;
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
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.HotelOrderAdapter;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.InfoReleaseListAdapter;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.LiveServiceOrderListAdapter;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.PayReadListAdapter;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelCheckSingleComm;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceCheckCommDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderDetail;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单查询（新）
 */
public class OrderSearch_new extends BaseAct implements View.OnClickListener {
    /**
     * Message codes passed as the what value of each request, so MyHandler can tell which list or
     * operation a reply belongs to. The first four tag list fetches and the last three tag order
     * operations.
     */
    private final static int WHAT_HOTEL = 1;// 酒店
    private final static int WHAT_RESERVE = 2;// 预定
    private final static int WHAT_INFO = 3;// 信息发布
    private final static int WHAT_PAYREAD = 4;// 付费阅读
    private final static int WHAT_OPERATION_HOTEL_ORDER = 5;// 酒店订单操作
    private final static int WHAT_OPERATION_RESERVE_ORDER = 6;// 预约订单操作
    private final static int WHAT_OPERATION_INFO_ORDER = 7;// 信息订单操作

    /**
     * Web service method names used by the list requests, one per order kind. The operation
     * requests pass their method names inline instead.
     */
    private final String METHOD_DETAIL_HOTEL = "getHotelOrder ";// 酒店订单
    private final String METHOD_DETAIL_RESERVE = "getServiceOrderList ";// 预约订单
    private final String METHOD_DETAIL_INFO = "getInfoReleaseOrder ";// 信息订单
    private final String METHOD_DETAIL_PAYREAD = "getPayReadOrder ";// 付费阅读订单


    private Button btn_cancel;
    private MyEditText2 et_key;
    private Dialog loadDialog;
    private LoadDataProgress load;
    private PullDownListView listView;

    /**
     * Each adapter is created on the first successful reply for its kind and only notified after
     * that, so it is bound to listView once.
     */
    private HotelOrderAdapter hotel_adapter;// 酒店适配器
    private LiveServiceOrderListAdapter reserve_adapter;// 预约适配器
    private InfoReleaseListAdapter info_adapter;// 信息适配器
    private PayReadListAdapter payread_adapter;// 付费阅读适配器

    /**
     * Backing lists held by the adapters. A reply for page 1 clears the list and any other page
     * appends to it, so an adapter keeps working on the same list object throughout.
     */
    private ArrayList<PayReadOrderVo> payread_itemList = new ArrayList<PayReadOrderVo>();
    private ArrayList<InfoMyReleaseVo> info_itemList = new ArrayList<InfoMyReleaseVo>();
    private ArrayList<HotelOrderVo> hotel_itemList = new ArrayList<HotelOrderVo>();
    private ArrayList<LiveServiceOrderListVo> reserve_itemList = new ArrayList<LiveServiceOrderListVo>();

    /**
     * Next page to request. refData, the retry handlers and successful operations reset it to 1,
     * and set*Data increments it only when a reply brings at least one item.
     */
    private int currentPage = 1;
    private String currentStatus = "-2";
    /**
     * Search term sent as keyword. It stays null until the user submits text or an orderId extra
     * is supplied, so a footer pull before any search sends a null keyword.
     */
    private String keyWord;
    /**
     * Set once from the launching intent. Any value other than 1 to 4 leaves the hint unset, and
     * refresh and paging then send no request at all.
     */
    private String type; // 1:酒店，2:预约, 3:信息发布, 4:付费阅读
    private String orderId; // 订单编号

    /**
     * The reason dialog currently open. The positive-button handler reads its text back through
     * this field, so opening a new dialog replaces the reference.
     */
    private DialogWithEditText dialogs;
    /**
     * Operation code put into the type parameter of the next operation request. Each callback
     * assigns it immediately before calling an operation method, because those methods read this
     * field rather than taking the code as a parameter.
     */
    private int operationType;
    private MyHandler handler;
    /**
     * Totals parsed from the count node of the last successful reply for each kind. checkResult
     * passes them to the list footer together with the loaded size.
     */
    private int hotelCount, infoCount, reservaeCount, payreadCount;

    /**
     * Empty-state view, made visible by checkResult whenever the current kind's list is empty.
     */
    private LinearLayout ll_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is read before initWidget because the hint text and the footer routing depend on
        // it. The handler is created before any request can be sent, since every request posts its
        // reply to it.
        setContentView(R.layout.ordersearch);

        loadDialog = createLoadingDialog(R.string.loaddata);
        load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
        // The progress widget stays hidden until a list request fails and shows its error view.
        load.hidden();

        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");

        handler = new MyHandler();
        initWidget();

        // A passed orderId starts a search at once, using the id as the keyword. This needs
        // listView, so it has to come after initWidget. Example: launched with type 1 and an
        // orderId, the head refresh animation starts and a hotel search for page 1 is sent with
        // that id.
        if (StringUtil.isNotNull(orderId)) { //如果输入过来订单编号
            listView.autoHeadRefresh();
            keyWord = orderId;
            refData();
        }

    }

    /**
     * 初始化组件
     */
    private void initWidget() {
        ll_null = (LinearLayout) findViewById(R.id.buy_ll_null);
        ll_null.setVisibility(View.GONE);
        btn_cancel = (Button) findViewById(R.id.ordersearch_btn_cancel);
        btn_cancel.setOnClickListener(this);

        et_key = (MyEditText2) findViewById(R.id.ordersearch_et_key);
        // The hint differs per kind and names the fields the search accepts: order number, guest
        // or phone for hotels; order number or name for reservations; an ID for info releases;
        // order number for pay-read.
        if ("1".equals(type)) {
            et_key.setHint("输入订单号/入住人/手机号");
        } else if ("2".equals(type)) {
            et_key.setHint("输入订单号/姓名");
        } else if ("3".equals(type)) {
            et_key.setHint("输入ID号");
        } else if ("4".equals(type)) {
            et_key.setHint("输入订单号");
        }
        // 填充键 回车
        et_key.setMyOnKeyEnter(new MyEditText2.MyOnKeyEnter() {

            @Override
            public void onKeyEnter() {
                // Blank input only shows a toast. Otherwise the keyword is stored before refData,
                // so the page-1 request carries it, and then the keyboard is closed.
                if (StringUtil.isNotNull(et_key.getText().toString())) {
                    listView.autoHeadRefresh();
                    keyWord = et_key.getText().toString();
                    refData();
                    PublicUtil.closeKeyBoard(OrderSearch_new.this);
                } else {
                    initToast("请输入关键字", 0);
                }
            }
        });

        listView = (PullDownListView) findViewById(R.id.ordersearch_listview);
        // Pulling down restarts at page 1 through refData, keeping the current keyword.
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refData();
            }
        }, true);
        // Pulling up fetches the next page with the same keyword, using currentPage as the last
        // non-empty reply left it. Unlike refData, it does not reset the page.
        listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {

            @Override
            public void onFootRefresh() {
                if ("1".equals(type)) {
                    getHotelOrderList(WHAT_HOTEL);
                } else if ("2".equals(type)) {
                    getReserveOrderList(WHAT_RESERVE);
                } else if ("3".equals(type)) {
                    getInfoOrderList(WHAT_INFO);
                } else if ("4".equals(type)) {
                    getPayReadOrderList(WHAT_PAYREAD);
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refData() {
        // The reset comes first so the request asks for page 1. The reply's set*Data then sees
        // page 1 and clears the old list before appending.
        currentPage = 1;
        if ("1".equals(type)) {
            getHotelOrderList(WHAT_HOTEL);
        } else if ("2".equals(type)) {
            getReserveOrderList(WHAT_RESERVE);
        } else if ("3".equals(type)) {
            getInfoOrderList(WHAT_INFO);
        } else if ("4".equals(type)) {
            getPayReadOrderList(WHAT_PAYREAD);
        }

    }

    /**
     * 获取酒店订单列表
     */
    private void getHotelOrderList(int what) {
        // Hotel and reservation requests send a fixed type of -2 and an empty sourceIds, with a
        // page size of 10.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("type", "-2");
        paramsMap.put("sourceIds", "");
        paramsMap.put("keyword", keyWord);

        paramsMap.put("currPage", currentPage);
        paramsMap.put("pageSize", 10);

        // The reply reaches MyHandler tagged with the what code given here.
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, METHOD_DETAIL_HOTEL);
        pool.doRequest(pool);
    }

    /**
     * 获取预约订单列表
     */
    private void getReserveOrderList(int what) {
        // Same parameters as the hotel request, sent to the reservation method.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", "-2");
        paramsMap.put("sourceIds", "");
        paramsMap.put("keyword", keyWord);

        paramsMap.put("currPage", currentPage);
        paramsMap.put("pageSize", 10);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, METHOD_DETAIL_RESERVE);
        pool.doRequest(pool);
    }

    /**
     * 获取信息订单列表
     */
    private void getInfoOrderList(int what) {
        // Info-release requests send no type field and use a page size of 20.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("sourceIds", "");
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("keyword", keyWord);

        paramsMap.put("currPage", currentPage);
        paramsMap.put("pageSize", 20);

        // The reply is handled under WHAT_INFO, which parses the infoReleaseItem node.
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, METHOD_DETAIL_INFO);
        pool.doRequest(pool);
    }


    /**
     * 获取付费阅读订单列表
     */
    private void getPayReadOrderList(int what) {
        // Pay-read requests carry only the user fields, keyword and paging, with a page size of
        // 20.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("keyword", keyWord);

        paramsMap.put("currPage", currentPage);
        paramsMap.put("pageSize", 20);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, METHOD_DETAIL_PAYREAD);
        pool.doRequest(pool);
    }


    /**
     * 操作酒店订单
     */
    private void operationHotelOrder(int what, String orderId, String rejectReason) {
        // The operation code comes from the operationType field. rejectReason is null for every
        // hotel operation except reject, which passes the trimmed dialog text.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", "" + operationType);
        paramsMap.put("orderId", orderId);
        paramsMap.put("rejectReason", rejectReason);

        // MyHandler handles the reply under WHAT_OPERATION_HOTEL_ORDER and reloads the hotel list
        // from page 1 when checkResultShowRet returns true.
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, "operationHotelOrder");
        pool.doRequest(pool);
    }

    /**
     * 操作预约订单
     */
    private void operationReserveOrder(int what, String orderId, String rejectReason) {
        // Same shape as the hotel operation but sent to the reservation method. Only the reject
        // path supplies a reason.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("type", "" + operationType);

        paramsMap.put("orderId", orderId);
        paramsMap.put("rejectReason", rejectReason);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, "operationLiveReserveOrder");
        pool.doRequest(pool);
    }

    /**
     * 操作信息订单
     */
    private void operationInfoOrder(int what, String infoReleaseId, String releaseReportId, String rejectReason, String deleteReason) {
        // Info orders are identified by both the release id and its report id. The reject path
        // fills rejectReason and the delete path fills deleteReason, with the other left null; the
        // remaining actions send both as null.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());

        paramsMap.put("infoReleaseId", infoReleaseId);
        paramsMap.put("type", "" + operationType);
        paramsMap.put("releaseReportId", releaseReportId);
        paramsMap.put("rejectReason", rejectReason);
        paramsMap.put("deleteReason", deleteReason);

        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://webservice.example",
                YYGYContants.HELP_WS, "operationInfoReleaseOrder");
        pool.doRequest(pool);
    }



    /**
     * Merges one reply page into the pay-read list. Example: after refData, currentPage is 1, so
     * the list is cleared; a reply of 20 items is appended and currentPage becomes 2. A later
     * empty or null reply appends nothing and leaves currentPage at 2, so the next footer pull
     * asks for page 2 again.
     */
    private void setPayreadData(ArrayList<PayReadOrderVo> dataList) {
        if (currentPage == 1) {
            payread_itemList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            payread_itemList.addAll(dataList);
            currentPage++;
        }

        // The first reply creates the adapter over the list and binds it. Later replies only
        // notify, because the adapter already holds this same list object.
        if (payread_adapter == null) {
            payread_adapter = new PayReadListAdapter(mContext, payread_itemList);
            listView.setAdapter(payread_adapter);
        } else {
            payread_adapter.notifyDataSetChanged();
        }


    }

    /**
     * Uses the same page merging as setPayreadData, then installs the action callbacks on the info
     * adapter.
     */
    private void setInfoData(ArrayList<InfoMyReleaseVo> dataList) {
        if (currentPage == 1) {
            info_itemList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            info_itemList.addAll(dataList);
            currentPage++;
        }

        if (info_adapter == null) {
            info_adapter = new InfoReleaseListAdapter(mContext, info_itemList);
            listView.setAdapter(info_adapter);
        } else {
            info_adapter.notifyDataSetChanged();
        }

        // Callbacks are reinstalled on every reply. They receive an adapter position and read
        // info_itemList at click time, so the position indexes the list as it is when clicked.
        info_adapter.setReleaseInterface(new InfoReleaseListAdapter.MyReleaseInterface() {

            @Override
            public void onResumeClickListener(int position) {
                // Resume sends code 6 with no reasons; pass and no-action below work the same way
                // with codes 1 and 5.
                operationType = 6;
                operationInfoOrder(WHAT_OPERATION_INFO_ORDER,
                        info_itemList.get(position).getInfoReleaseId(),
                        info_itemList.get(position).getReleaseReportId(),
                        null, null);

            }

            @Override
            public void onRejectClickListener(final int position) {
                // Reject first asks for a reason. The request is sent only when the trimmed text
                // is non-empty; otherwise a toast asks for it.
                dialogs = new DialogWithEditText.Builder(mContext).setTitle("").setMessage("请输入驳回原因")
                        .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                                    initToast("请输入驳回原因 ", 1);
                                } else {
                                    // The code depends on the item's audit status: status 4 sends
                                    // 7, and any other status sends 2.
                                    if ("4".equals(info_itemList.get(position).getAuditStatus())) {
                                        operationType = 7;
                                    } else {
                                        operationType = 2;
                                    }

                                    operationInfoOrder(WHAT_OPERATION_INFO_ORDER,
                                            info_itemList.get(position).getInfoReleaseId(),
                                            info_itemList.get(position).getReleaseReportId(),
                                            dialogs.getText().toString().trim(), null);
                                    // dismiss is called only after the request is posted. An empty
                                    // entry reaches the toast branch and never calls it.
                                    dialogs.dismiss();
                                }
                            }
                        }).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialogs.show();
                // Clearing this flag after show lets the dialog window interact with the input
                // method, so its edit text can bring up the soft keyboard.
                dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Waits 200 ms after the dialog is shown before asking for the keyboard. The task
                // cancels its own Timer first, so this one-shot timer does not keep its thread
                // alive.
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
            public void onPassClickListener(int position) {
                operationType = 1;
                operationInfoOrder(WHAT_OPERATION_INFO_ORDER,
                        info_itemList.get(position).getInfoReleaseId(),
                        info_itemList.get(position).getReleaseReportId(),
                        null, null);

            }

            @Override
            public void onDonothingClickListener(int position) {
                operationType = 5;
                operationInfoOrder(WHAT_OPERATION_INFO_ORDER,
                        info_itemList.get(position).getInfoReleaseId(),
                        info_itemList.get(position).getReleaseReportId(),
                        null, null);
            }

            @Override
            public void onDelClickListener(final int position) {
                // Delete follows the reject flow, but the reason goes into deleteReason. Audit
                // status 3 sends code 4, and any other status sends 3.
                dialogs = new DialogWithEditText.Builder(mContext).setTitle("").setMessage("请输入删除原因")
                        .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                                    initToast("请输入删除原因 ", 1);
                                } else {
                                    if ("3".equals(info_itemList.get(position).getAuditStatus())) {
                                        operationType = 4;
                                    } else {
                                        operationType = 3;
                                    }
                                    operationInfoOrder(WHAT_OPERATION_INFO_ORDER,
                                            info_itemList.get(position).getInfoReleaseId(),
                                            info_itemList.get(position).getReleaseReportId(),
                                            null, dialogs.getText().toString().trim());
                                    dialogs.dismiss();
                                }
                            }
                        }).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                // Same keyboard handling as the reject dialog: the input-method flag is cleared,
                // then the keyboard is requested after a 200 ms delay.
                dialogs.show();
                dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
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
            public void onCheckClickListener(int position) {
                // Opens the release detail screen with the item's share URL and title; no request
                // is sent.
                Intent intent = new Intent(OrderSearch_new.this, InfoReleaseDetail.class);
                intent.putExtra("url", info_itemList.get(position).getShareUrl());
                intent.putExtra("title", info_itemList.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Uses the same page merging for reservations, then installs the reservation action callbacks.
     */
    private void setReserveData(ArrayList<LiveServiceOrderListVo> dataList) {
        if (currentPage == 1) {
            reserve_itemList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            reserve_itemList.addAll(dataList);
            currentPage++;
        }

        if (reserve_adapter == null) {
            reserve_adapter = new LiveServiceOrderListAdapter(mContext, reserve_itemList);
            listView.setAdapter(reserve_adapter);
        } else {
            reserve_adapter.notifyDataSetChanged();
        }

        reserve_adapter.setOrderClick(new LiveServiceOrderListAdapter.onLiveServiceOrderStateClick() {

            @Override
            public void onLiveServiceServiceOrder(int position) {
                // Service, confirm, complete and cancel each send their code at once with no
                // reason: 2, 1, 3 and 6 respectively.
                operationType = 2;
                operationReserveOrder(WHAT_OPERATION_RESERVE_ORDER,
                        reserve_itemList.get(position).getOrderId(),
                        null);

            }

            @Override
            public void onLiveServiceRejectOrder(final int position) {
                // Reject collects a reason through the shared dialog field before anything is
                // sent.
                dialogs = new DialogWithEditText.Builder(mContext).setTitle("").setMessage("请输入驳回原因")
                        .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                                    initToast("请输入驳回原因 ", 1);
                                } else {
                                    // Reject sends code 4 with the trimmed reason.
                                    operationType = 4;
                                    operationReserveOrder(WHAT_OPERATION_RESERVE_ORDER,
                                            reserve_itemList.get(position).getOrderId(),
                                            dialogs.getText().toString().trim());
                                    dialogs.dismiss();
                                }
                            }
                        }).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialogs.show();
                dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Delays the keyboard request by 200 ms, as in the other reason dialogs.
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
            public void onLiveServiceConfirmOrder(int position) {
                operationType = 1;
                operationReserveOrder(WHAT_OPERATION_RESERVE_ORDER,
                        reserve_itemList.get(position).getOrderId(),
                        null);
            }

            @Override
            public void onLiveServiceComplite(int position) {
                operationType = 3;
                operationReserveOrder(WHAT_OPERATION_RESERVE_ORDER,
                        reserve_itemList.get(position).getOrderId(),
                        null);
            }

            @Override
            public void onLiveServiceCheckComm(int position) {
                // The comment screen gets shopId, orderId and type 2 for reservations; the hotel
                // path opens a different screen and passes 1.
                Intent intent = new Intent(OrderSearch_new.this, LiveServiceCheckCommDetail.class);
                intent.putExtra("shopId", reserve_itemList.get(position).getShopId());
                intent.putExtra("orderId", reserve_itemList.get(position).getOrderId());
                intent.putExtra("type", "2");
                startActivity(intent);
            }

            @Override
            public void onLiveServiceCancelOrder(int position) {
                operationType = 6;
                operationReserveOrder(WHAT_OPERATION_RESERVE_ORDER,
                        reserve_itemList.get(position).getOrderId(),
                        null);
            }

            @Override
            public void onItemDetailClick(int position) {
                // The order detail screen needs only the order id.
                Intent intent = new Intent(OrderSearch_new.this, LiveServiceOrderDetail.class);
                intent.putExtra("orderId", reserve_itemList.get(position).getOrderId());
                startActivity(intent);
            }
        });

    }

    /**
     * Uses the same page merging for hotels, then installs the hotel action callbacks.
     */
    private void setHotelData(ArrayList<HotelOrderVo> dataList) {
        if (currentPage == 1) {
            hotel_itemList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            hotel_itemList.addAll(dataList);
            currentPage++;
        }

        if (hotel_adapter == null) {
            hotel_adapter = new HotelOrderAdapter(mContext, hotel_itemList);
            listView.setAdapter(hotel_adapter);
        } else {
            hotel_adapter.notifyDataSetChanged();
        }

        hotel_adapter.setOnClick(new HotelOrderAdapter.onHotelOrderStateClick() {

            @Override
            public void onHotelconfirmOrder(int position) {
                // Confirm, guest leave and sure send codes 3, 5 and 4 with no reason. Reject,
                // below, sends code 1 with its reason.
                operationType = 3;
                operationHotelOrder(WHAT_OPERATION_HOTEL_ORDER,
                        hotel_itemList.get(position).getOrderId(),
                        null);
            }

            @Override
            public void onHotelUserLeave(int position) {
                operationType = 5;
                operationHotelOrder(WHAT_OPERATION_HOTEL_ORDER,
                        hotel_itemList.get(position).getOrderId(),
                        null);
            }

            @Override
            public void onHotelSureOrder(int position) {
                operationType = 4;
                operationHotelOrder(WHAT_OPERATION_HOTEL_ORDER,
                        hotel_itemList.get(position).getOrderId(),
                        null);
            }

            @Override
            public void onHotelRejectOrder(final int position) {
                dialogs = new DialogWithEditText.Builder(mContext)
                        .setTitle("")
                        .setMessage("请输入驳回原因")
                        .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                                    initToast("请输入驳回原因 ", 1);
                                } else {
                                    // The code is set only after the reason check passes, so an
                                    // empty entry leaves operationType unchanged.
                                    operationType = 1;
                                    operationHotelOrder(WHAT_OPERATION_HOTEL_ORDER,
                                            hotel_itemList.get(position).getOrderId(),
                                            dialogs.getText().toString().trim());
                                    dialogs.dismiss();
                                }
                            }
                        }).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialogs.show();
                dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Delays the keyboard request by 200 ms, as in the other reason dialogs.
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
            public void onHotelContactUser(int position) {
                // ACTION_DIAL opens the dialer with the contact phone filled in but does not place
                // the call. FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + hotel_itemList.get(position).getContactPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCheckCommClick(int position) {
                // Opens the hotel comment screen with shopId, orderId and type 1.
                Intent intent = new Intent(OrderSearch_new.this, HotelCheckSingleComm.class);
                intent.putExtra("shopId", hotel_itemList.get(position).getShopId());
                intent.putExtra("orderId", hotel_itemList.get(position).getOrderId());
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            @Override
            public void onCheckOrderDetail(int position) {
                Intent intent = new Intent(OrderSearch_new.this, HotelOrderDetail.class);
                intent.putExtra("orderId", hotel_itemList.get(position).getOrderId());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after each successful list reply for the current kind. It shows a toast when the merged
     * list is empty, passes the server total and the loaded size to the list footer (0 and 0 when
     * empty), and toggles the empty-state view. Example: with hotelCount 25 and 20 hotels loaded,
     * it calls onFootNodata(25, 20) and hides ll_null.
     */
    private void checkResult() {
        if ("1".equals(type)) {
            if (hotel_itemList.size() == 0) {
                initToast("暂无内容", 0);
            }
            if (hotel_itemList != null && hotel_itemList.size() > 0) {
                listView.onFootNodata(hotelCount, hotel_itemList.size());
            } else {
                listView.onFootNodata(0, 0);
            }
            if (hotel_itemList.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }
        } else if ("2".equals(type)) {
            if (reserve_itemList.size() == 0) {
                initToast("暂无内容", 0);
            }
            if (reserve_itemList != null && reserve_itemList.size() > 0) {
                listView.onFootNodata(reservaeCount, reserve_itemList.size());
            } else {
                listView.onFootNodata(0, 0);
            }
            if (reserve_itemList.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }

        } else if ("3".equals(type)) {

            if (info_itemList.size() == 0) {
                initToast("暂无内容", 0);
            }
            if (info_itemList != null && info_itemList.size() > 0) {
                listView.onFootNodata(infoCount, info_itemList.size());
            } else {
                listView.onFootNodata(0, 0);
            }

            if (info_itemList.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }

        } else if ("4".equals(type)) {
            if (payread_itemList.size() == 0) {
                initToast("暂无内容", 0);
            }
            if (payread_itemList != null && payread_itemList.size() > 0) {
                listView.onFootNodata(payreadCount, payread_itemList.size());
            } else {
                listView.onFootNodata(0, 0);
            }
            if (payread_itemList.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.ordersearch_btn_cancel) {
            finish();
        }
    }

    /**
     * Created in onCreate with no looper argument, so it runs on the main thread and can update
     * views directly. Each reply's text is read from the message bundle under soresult.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            String resultStr = msg.getData().getString("soresult");
            // Every list case first ends both the footer and head refresh animations, so neither
            // keeps spinning after an error or a success.
            switch (msg.what) {
                case WHAT_HOTEL:
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    // NO_DATA or WEB_ERROR shows the error view with a retry that restarts this
                    // kind at page 1. The current list and its page are left as they were until
                    // the retry's reply arrives.
                    if (WebServiceRequest.NO_DATA.equals(resultStr) || WebServiceRequest.WEB_ERROR.equals(resultStr)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // 重新加载数据接口
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getHotelOrderList(WHAT_HOTEL);
                            }
                        });
                    } else {
                        load.hidden();
                        // The count node gives the total used by the footer, and the items are
                        // parsed from reserveHotelOrderList. The local Type named type shadows the
                        // activity's type field inside this block only.
                        hotelCount = JsonParserDyn.parseNodeResult2Int(resultStr, "count");

                        Type type = new TypeToken<ArrayList<HotelOrderVo>>() {
                        }.getType();
                        ArrayList<HotelOrderVo> lsCard = (ArrayList<HotelOrderVo>) JsonParserDyn.parseJson2List(resultStr, type, "reserveHotelOrderList", "count");
                        setHotelData(lsCard);
                        checkResult();
                    }
                    break;
                case WHAT_RESERVE:
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(resultStr) || WebServiceRequest.WEB_ERROR.equals(resultStr)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // 重新加载数据接口
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getReserveOrderList(WHAT_RESERVE);
                            }
                        });
                    } else {
                        load.hidden();
                        // The total comes from count, and reservation items are parsed from
                        // serviceOrderList.
                        reservaeCount = JsonParserDyn.parseNodeResult2Int(resultStr, "count");
                        Type type = new TypeToken<ArrayList<LiveServiceOrderListVo>>() {
                        }.getType();
                        ArrayList<LiveServiceOrderListVo> lsCard = (ArrayList<LiveServiceOrderListVo>) JsonParserDyn.parseJson2List(resultStr, type, "serviceOrderList", "count");
                        setReserveData(lsCard);
                        checkResult();
                    }
                    break;

                case WHAT_INFO:
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(resultStr) || WebServiceRequest.WEB_ERROR.equals(resultStr)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // 重新加载数据接口
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getInfoOrderList(WHAT_INFO);
                            }
                        });
                    } else {
                        load.hidden();
                        // The total comes from count, and info items are parsed from
                        // infoReleaseItem.
                        infoCount = JsonParserDyn.parseNodeResult2Int(resultStr, "count");
                        Type type = new TypeToken<ArrayList<InfoMyReleaseVo>>() {
                        }.getType();
                        ArrayList<InfoMyReleaseVo> lsCard = (ArrayList<InfoMyReleaseVo>) JsonParserDyn.parseJson2List(resultStr, type, "infoReleaseItem", "count");
                        setInfoData(lsCard);
                        checkResult();
                    }
                    break;
                case WHAT_PAYREAD:
                    listView.onFootRefreshComplete();
                    listView.onHeadRefreshComplete();
                    if (WebServiceRequest.NO_DATA.equals(resultStr) || WebServiceRequest.WEB_ERROR.equals(resultStr)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        // 重新加载数据接口
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                load.show(R.string.loaddata);
                                currentPage = 1;
                                getPayReadOrderList(WHAT_PAYREAD);
                            }
                        });
                    } else {
                        load.hidden();
                        // The total still comes from count, while pay-read items are parsed from
                        // itemList with itemListCount as the second key.
                        payreadCount = JsonParserDyn.parseNodeResult2Int(resultStr, "count");
                        Type type = new TypeToken<ArrayList<PayReadOrderVo>>() {
                        }.getType();
                        ArrayList<PayReadOrderVo> lsCard = (ArrayList<PayReadOrderVo>) JsonParserDyn.parseJson2List(resultStr, type, "itemList", "itemListCount");
                        setPayreadData(lsCard);
                        checkResult();
                    }
                    break;

                case WHAT_OPERATION_HOTEL_ORDER:

                    // When checkResultShowRet returns true, the hotel list is reloaded from page 1
                    // so the changed order shows its new state. The failure text given here is
                    // passed to that check.
                    if (checkResultShowRet(resultStr, "订单操作失败")) {
                        currentPage = 1;
                        getHotelOrderList(WHAT_HOTEL);
                    }
                    break;
                case WHAT_OPERATION_RESERVE_ORDER:

                    // Same handling for reservation operations, reloading the reservation list
                    // from page 1.
                    if (checkResultShowRet(resultStr, "订单操作失败")) {
                        currentPage = 1;
                        getReserveOrderList(WHAT_RESERVE);
                    }

                    break;
                case WHAT_OPERATION_INFO_ORDER:

                    // Same handling for info operations, reloading the info list from page 1.
                    if (checkResultShowRet(resultStr, "订单操作失败")) {
                        currentPage = 1;
                        getInfoOrderList(WHAT_INFO);
                    }
                    break;

                // Codes other than the seven above are ignored.
                default:
                    break;
            }
        }

    }


}
