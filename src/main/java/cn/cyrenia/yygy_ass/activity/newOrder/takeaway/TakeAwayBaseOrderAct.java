/*
 * Base activity for the takeaway order screens: it sends order web-service requests, answers the
 * buttons on order rows, and prints order receipts on a Bluetooth printer. Each request goes
 * through WebServicePool with a WHAT_ code and a Handler, and the screen's handler passes replies
 * back to onOrderReply or parseOrderList. Row buttons reach the on...Click methods through
 * orderClickListener, and most of them open a confirmation dialog before calling orderOperation,
 * refundOperation or dataCancelOrder. Shared state ties these steps together: isConnect gates the
 * list and platform requests, printVo and isPrint carry an accepted order to the receipt printer,
 * and currentLoadPlatformPos remembers which row asked for platform data. Subclasses override
 * reloadOrders to refresh their list after a successful action.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cyrenia.mcd.util.Command;
import cn.cyrenia.mcd.util.PrinterCommand;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.location.Location;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.location.NativeDialog;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayPlatformInfoVo;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtnNew;
import cn.cyrenia.mcd.widget.dialog.DialogWithEditText;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.SendTakeawayOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.TakeawayListAdapter;
import cn.cyrenia.yygy_ass.activity.xmpp.XChatAct;
import cn.cyrenia.yygy_ass.service.BluetoothService;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 外卖订单基类
 */
public class TakeAwayBaseOrderAct  extends BaseAct {

    public final static long ROLL_POLING_RATE = 60000;

    /**
     * Each WHAT_ code tags the reply message of one request kind and is paired with the METHOD_
     * name sent as the web-service method. The codes must stay distinct, because the switch in
     * onOrderReply tells the replies apart by them alone.
     */
    public final int WHAT_GETDETAIL = 110;
    public final String METHOD_DETAIL = "getOrderList";

    public final int WHAT_GETMARKER = 2;
    public final String METHOD_MARKER = "getTakeawayOrderMarker";

    public final int WHAT_ORDEROPERATION = 3;
    public final String METHOD_ORDEROPERATION = "setOrderState";

    public final int WHAT_REFUNDOPERATION = 4;
    public final String METHOD_REFUNDOPERATION = "setOrderRefundState";

    public final int WHAT_PLATFORMINFO = 5;
    public final String METHOD_PLATFORMINFO = "getTakeawayOrderPlatformInfo";

    public final int WHAT_DATA_CANCEL_ORDER = 6;
    public final String METHOD_DATA_CANCEL_ORDER = "dataCancelOrder";

    /**
     * Sent as shopId with the marker, list and platform requests, and passed as an extra to the
     * delivery detail screen.
     */
    public String shopId;//店铺的id

    /**
     * In-flight flag shared by getOrderList and getTakeawayOrderPlatformInfo. Either one sets it
     * when it sends, and while it is set both return without sending. It is cleared only in
     * parseOrderList and in the WHAT_PLATFORMINFO case of onOrderReply.
     */
    public boolean isConnect = false;

    /** Set when a list request is asked for while one runs; the running reply is then stale. */
    public boolean isPending = false;

    /**
     * Printed on every receipt: shopName under the delivery type line, and both fields in the
     * footer.
     */
    public String shopName;
    public String shopPhone;

    /**
     * Order to print once an accept succeeds. onTakeOrder sets it before sending type "4", and
     * onActivityResult sets it from the detail screen's result before printing it.
     */
    public TakeawayOrderVo printVo;
    /**
     * True only after orderOperation is called with type "4". onOrderReply prints printVo on a
     * successful reply when this is set.
     */
    public boolean isPrint = false;

    /**
     * Per-product scratch text for print. Each product in the loop overwrites it, and it is empty
     * when that product's discount price is "0".
     */
    public String discountPrice;
    public String disCountStr;

    public String type = "1";

    public String functionType;

    /**
     * Sent as keyWord by getOrderList: the search screens set it, the list screens leave it empty.
     */
    public String keyWord = "";

    /**
     * Row index written by onExpandClick just before a platform request. The WHAT_PLATFORMINFO
     * reply stores its result in itemList at this index.
     */
    public int currentLoadPlatformPos; //当前加载平台的位置

    /**
     * Kept in a field so the confirm callback built inside onRejectClick can read the text of the
     * very dialog it belongs to.
     */
    public DialogWithEditText dialogs;

    /**
     * 获取num信息
     * @param what
     * @param handler
     */
    public void getOrderMarker(int what,Handler handler){
        // Sends appId, userType, userId and shopId as JSON. It shows no loading dialog and does
        // not touch isConnect, so it can run while a list load is in flight.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("shopId", shopId);

        // WebServicePool is passed to its own doRequest. The reply reaches handler as a Message
        // tagged with what, and onOrderReply reads the reply text from its "soresult" data entry.
        WebServicePool wsp = new WebServicePool(what,handler, "json",
                PublicUtil.map2Json(map), "http://ws.orders.example",
                YYGYContants.HELP_WS, METHOD_MARKER);
        wsp.doRequest(wsp);
    }
    /**
     * 订单操作
     *
     * @param what
     * @param handler
     * @param type    <code>-1</code> 取消订单
     *                <code>2</code> 备货完成
     *                <code>4</code> 接单
     *                <code>6</code> 已送达
     *                <code>7</code> 自取完成
     */
    public void orderOperation(int what,Handler handler,String orderId,String type) {
        // Only accepting ("4") arms printing. Every other type clears the flag, so the reply to a
        // cancel, prepare or delivery confirmation never prints.
        if ("4".equals(type)) {
            isPrint = true;
        } else {
            isPrint = false;
        }

        // Shown before the request. onOrderReply hides it in the WHAT_ORDEROPERATION case.
        loadDialog.show();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("orderId", orderId);
        map.put("type", type);

        WebServicePool wsp = new WebServicePool(what,handler, "json",
                PublicUtil.map2Json(map), "http://ws.orders.example",
                YYGYContants.HELP_WS, METHOD_ORDEROPERATION);
        wsp.doRequest(wsp);
    }

    /**
     * 获取订单列表
     *
     * @param what
     * @param handler
     * @param type
     * @param currPage
     * @param functionType
     */
    public void getOrderList(int what,
                                Handler handler, String type, int currPage,String functionType) {
        // A second call made while a request is marked in flight marks a reload as pending.
        if (isConnect) {
            // The call is dropped rather than queued, and only the flag records that it was asked
            // for.
            isPending = true;
            return;
        }
        // Set before the request is built, so every further call until parseOrderList runs is
        // absorbed by the check above.
        isConnect = true;

        Map map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("type", "" + type);
        map.put("keyWord", keyWord);
        // pageSize is fixed at 20, so currPage alone chooses which slice of orders is asked for.
        map.put("currPage", currPage);
        map.put("pageSize", 20);
        map.put("functionType",functionType);

        WebServicePool wsp = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(map), "http://ws.orders.example",
                YYGYContants.HELP_WS, METHOD_DETAIL);
        wsp.doRequest(wsp);
    }

    /**
     * 获取平台信息
     *
     * @param what
     * @param handler
     * @param orderId 订单id
     */
    public void getTakeawayOrderPlatformInfo(int what, Handler handler, String orderId) {
        // This shares the flag with getOrderList. While a list load is in flight, the platform
        // request is skipped without any message.
        if (isConnect) {
            return;
        }
        this.isConnect = true;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("shopId", shopId);
        map.put("orderId", orderId);

        // Unlike the marker, list, order and refund requests, this one goes to the HELP_V2_WS
        // service.
        WebServicePool wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.orders.example", YYGYContants.HELP_V2_WS, METHOD_PLATFORMINFO);
        wsp.doRequest(wsp);
    }

    /**
     * 退款类型，1.同意退款,2.拒绝退款
     *
     * @param what
     * @param handler
     * @param refundType 1 同意退款，2 拒绝退款
     */
    public void refundOperation(int what, Handler handler, String orderId, String reason, String refundType) {
        // Shown here and hidden by onOrderReply in the WHAT_REFUNDOPERATION case.
        loadDialog.show();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("orderId", orderId);
        // refundType goes out as "type". onPassClick sends "1" with an empty reason, and
        // onRejectClick sends "2" with the trimmed text the user typed.
        map.put("type", refundType);
        map.put("reason", reason);

        WebServicePool wsp = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(map), "http://ws.orders.example",
                YYGYContants.HELP_WS, METHOD_REFUNDOPERATION);
        wsp.doRequest(wsp);
    }
    /**
     * 取消达达配送单
     */
    public void dataCancelOrder(int what,Handler handler,String orderId) {
        // The reply is handled in the same onOrderReply case as order operations, so a success
        // reloads the list the same way.
        loadDialog.show();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", this.getInfo().getCurrentAppId());
        map.put("userType", this.getInfo().getUserType());
        map.put("userId", this.getInfo().getUserId());
        map.put("orderId", orderId);

        WebServicePool wsp = new WebServicePool(what, handler, "json",
                PublicUtil.map2Json(map), "http://ws.orders.example",
                YYGYContants.HELP_V2_WS, METHOD_DATA_CANCEL_ORDER);
        wsp.doRequest(wsp);
    }

    /**
     * The actions of the order rows, by row position in itemList; expanding a row loads its
     * platform figures once (reply WHAT_PLATFORMINFO, see onOrderReply).
     */
    public TakeawayListAdapter.OnTakeawayOrderClickListener orderClickListener(final TakeawayListAdapter adapter,
            final ArrayList<TakeawayOrderVo> itemList, final Handler handler) {
        // Every callback looks up itemList.get(pos) at click time, so pos must still be a valid
        // index into the list the adapter is showing.
        return new TakeawayListAdapter.OnTakeawayOrderClickListener() {

            @Override
            public void onExpandClick(int pos) {
                // A tap toggles the expand flag. Collapsing only redraws, while expanding may
                // first fetch platform data.
                if (itemList.get(pos).isExpand()) {
                    itemList.get(pos).setExpand(false);
                    adapter.notifyDataSetChanged();
                } else {
                    itemList.get(pos).setExpand(true);

                    // 展开时若还没有平台信息，则去请求
                    if (HQCHApplication.IS_VERSION_TC == 0 && itemList.get(pos).getPlatform() == null) {
                        // The dialog is shown here rather than in getTakeawayOrderPlatformInfo.
                        // The WHAT_PLATFORMINFO case hides it.
                        loadDialog.show();
                        // Case WHAT_PLATFORMINFO writes the reply into the entry at this index, not by order id.
                        currentLoadPlatformPos = pos;
                        getTakeawayOrderPlatformInfo(WHAT_PLATFORMINFO, handler, itemList.get(pos).getOrderId());
                    } else {
                        // The platform data is already cached on the entry, or this build does not
                        // load it, so the row is redrawn expanded at once.
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onPrepareClick(int pos) {
                // Each action is forwarded to the method of the same name on the activity, which
                // subclasses may override.
                TakeAwayBaseOrderAct.this.onPrepareClick(handler, itemList.get(pos).getOrderId());
            }

            @Override
            public void onStartDeliveryClick(int pos) {
                TakeAwayBaseOrderAct.this.onStartDeliveryClick(itemList.get(pos));
            }

            @Override
            public void onSureClick(int pos) {
                TakeAwayBaseOrderAct.this.onSureClick(handler, itemList.get(pos).getOrderId());
            }

            @Override
            public void onTakeAndDeliveryClick(int pos) {
                TakeAwayBaseOrderAct.this.onTakeAndDeliveryClick(itemList.get(pos));
            }

            @Override
            public void onTakeOrder(int pos) {
                TakeAwayBaseOrderAct.this.onTakeOrder(itemList.get(pos), handler);
            }

            @Override
            public void onPhoneClick(int pos) {
                TakeAwayBaseOrderAct.this.onPhoneClick(itemList.get(pos));
            }

            @Override
            public void onAdressClick(int pos) {
                TakeAwayBaseOrderAct.this.onAdressClick(itemList.get(pos));
            }

            @Override
            public void onCopyClick(int pos) {
                TakeAwayBaseOrderAct.this.onCopyClick(itemList.get(pos));
            }

            @Override
            public void onSureTakeClick(int pos) {
                TakeAwayBaseOrderAct.this.onSureTakeClick(handler, itemList.get(pos).getOrderId());
            }

            @Override
            public void onCallUserClick(int pos) {
                TakeAwayBaseOrderAct.this.onCallUserClick(itemList.get(pos));
            }

            @Override
            public void onPrintClick(int pos) {
                // The print button calls print directly, without a confirmation dialog.
                TakeAwayBaseOrderAct.this.print(itemList.get(pos));
            }

            @Override
            public void onCancelClick(int pos) {
                TakeAwayBaseOrderAct.this.onCancelClick(handler, itemList.get(pos).getOrderId());
            }

            @Override
            public void checkPicClick(int pos, int itemPos) {
                TakeAwayBaseOrderAct.this.checkPicClick(itemList.get(pos), itemPos);
            }

            @Override
            public void onRejectClick(int pos) {
                TakeAwayBaseOrderAct.this.onRejectClick(handler, itemList.get(pos).getOrderId());

            }

            @Override
            public void onPassClick(int pos) {
                TakeAwayBaseOrderAct.this.onPassClick(handler, itemList.get(pos).getOrderId());
            }

            @Override
            public void onGotoXmppClick(int pos) {
                TakeAwayBaseOrderAct.this.onGotoXmppClick(itemList.get(pos));
            }

            @Override
            public void onDadaCancelClick(int pos) {
                TakeAwayBaseOrderAct.this.onDadaCancelClick(handler,itemList.get(pos).getOrderId());
            }

            @Override
            public void onDadaTipsClick(int pos) {
                TakeAwayBaseOrderAct.this.onDadaTipsClick(itemList.get(pos).getOrderId());
            }

        };
    }

    /**
     * Replies of the actions on the shown orders (WHAT_ORDEROPERATION and WHAT_DATA_CANCEL_ORDER
     * operations, WHAT_REFUNDOPERATION refunds, WHAT_PLATFORMINFO platform figures of the row at
     * currentLoadPlatformPos); each screen's handler passes them on here.
     */
    public void onOrderReply(Message msg, TakeawayListAdapter adapter, ArrayList<TakeawayOrderVo> itemList) {
        String result = msg.getData().getString("soresult");
        switch (msg.what) {
            case WHAT_ORDEROPERATION:
            case WHAT_DATA_CANCEL_ORDER:
                // Order operations and the delivery cancel share this branch. The dialog shown by
                // orderOperation or dataCancelOrder is hidden first, whatever the result.
                loadDialog.hide();

                if (checkResultShowRet(result, "订单操作失败")) {
                    // Printing runs before the reload, so printVo still holds the order that was
                    // just accepted.
                    if (isPrint) {
                        print(printVo);
                    }

                    reloadOrders();
                }
                break;
            case WHAT_REFUNDOPERATION:
                loadDialog.hide();
                if (checkResultShowRet(result, "处理失败")) {
                    // The dialog is shown again so it stays up while the list reloads. Case
                    // WHAT_GETDETAIL hides it.
                    loadDialog.show();
                    reloadOrders();
                }
                break;
            case WHAT_PLATFORMINFO: // 平台信息
                loadDialog.hide();
                // Cleared whether or not the result passes, so a failed platform load does not
                // block later list or platform requests.
                isConnect = false;
                if (checkResultRetMsg(result, "操作失败")) {
                    TakeawayPlatformInfoVo platformVo = JsonParserDyn.parseJson2Vo(result, TakeawayPlatformInfoVo.class);
                    if (platformVo != null) {
                        // The entry is found by the saved index, not by order id. It keeps its
                        // expand flag from onExpandClick, so the next redraw shows the data.
                        itemList.get(currentLoadPlatformPos).setPlatform(platformVo);
                    }
                }
                // Redraws even on failure, so the row expanded in onExpandClick is drawn either
                // way.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * A getOrderList reply of the search and detail screens: null on a network failure (the load
     * view then offers a retry, which reloads), else the orders.
     */
    public ArrayList<TakeawayOrderVo> parseOrderList(String result, final LoadDataProgress load) {
        // The dialog and isConnect are reset before the result is checked, so a failed load also
        // lets the next getOrderList call through.
        loadDialog.hide();
        isConnect = false;
        // The two WebServiceRequest markers stand for no reply and a network error. Any other text
        // is treated as order JSON.
        if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
            load.showError(R.string.loadfail, true, false, "255");
            // The retry shows the loading text and then calls reloadOrders, which each subclass
            // sends to its own list request.
            load.setInterfaceRef(new IReloadDataProgress() {
                @Override
                public void reloadData() {
                    load.show(R.string.loaddata);
                    reloadOrders();
                }
            });
            return null;
        }
        load.hidden();
        // Reads the "orderList" array of the reply as TakeawayOrderVo items, with "count" as the
        // total field name.
        return JsonParserDyn.parseJson2List(result, new TypeToken<ArrayList<TakeawayOrderVo>>() {
        }.getType(), "orderList", "count");
    }

    /**
     * Reloads the screen's orders after an action succeeded.
     */
    public void reloadOrders() {
    }

    /**
     * 打印外卖小票
     */
    public void print(TakeawayOrderVo takeawayOrderVo) {
        // Only asks the system to turn Bluetooth on, and does not wait for the answer. Printing
        // goes on at once, and SendDataByte decides whether anything is written.
        checkBluetooth();
        try {
            String userPhone;
            String tipAndType; //最后结果
            String typeName;
            // Order type "1" prints without a time, "2" adds the reach time in brackets, "3" adds
            // the latest pick-up time, and any other value leaves both lines empty.
            if("1".equals(takeawayOrderVo.getType())){
                tipAndType = "立即送达";
                typeName = "立即送达";
            }else if("2".equals(takeawayOrderVo.getType())){
                tipAndType = "预定送达" + "(" + takeawayOrderVo.getReachTime() + ")";
                typeName = "预定送达";
            }else if("3".equals(takeawayOrderVo.getType())){
                tipAndType = "到店自取" + "(" + takeawayOrderVo.getLatestTakeTime() + ")";
                typeName = "到店自取";
            }else{
                tipAndType = "";
                typeName = "";
            }

            // Command.ESC_Align and Command.GS_ExclamationMark are static arrays shared by every
            // caller. Their third byte is overwritten before each block, and the last value set
            // stays in them after print returns.
            Command.ESC_Align[2] = 0x01;
            // Only this first send is checked. With no printer service, or none connected, print
            // returns after a single toast instead of one per line.
            if(!SendDataByte(Command.ESC_Align)){
                return;
            }
            Command.GS_ExclamationMark[2] = 0x12;
            SendDataByte(Command.GS_ExclamationMark);
            // Every text is encoded as GBK before it is sent.
            SendDataByte((takeawayOrderVo.getOrderNumber() + "\n\n").getBytes("GBK"));
            if (StringUtil.isNotNull(getInfo().getCurrentAppName())) {
                Command.ESC_Align[2] = 0x01;
                SendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                SendDataByte(Command.GS_ExclamationMark);
                SendDataByte((getInfo().getCurrentAppName() + "\n").getBytes("GBK"));
            }

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte((typeName + "\n").getBytes("GBK"));

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte((shopName + "\n").getBytes("GBK"));

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            SendDataByte(("订单号: " + takeawayOrderVo.getNumber() + "\n"
                    + "送达时间: " + tipAndType + "\n--------------------------------\n").getBytes("GBK"));

            Command.ESC_G[2] = 0x00;
            SendDataByte(Command.ESC_G);
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);
            // The remark line is printed only when StringUtil.isNotNull accepts the remark.
            if(StringUtil.isNotNull(takeawayOrderVo.getRemark())){
                SendDataByte(("备注:" + takeawayOrderVo.getRemark() + "\n").getBytes("GBK"));
            }
            // The tableware count is printed only above 2. For example, 3 prints "3份餐具", while 2
            // or fewer prints nothing.
            if (takeawayOrderVo.getTablewareNum() > 2) {
                SendDataByte((takeawayOrderVo.getTablewareNum() + "份餐具").getBytes("GBK"));
            }

            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte(("\n--------------------------------\n").getBytes("GBK"));

            Command.ESC_G[2] = 0x00;
            SendDataByte(Command.ESC_G);
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);
            // An 11-character phone is masked with PublicUtil.getStarPhone unless IS_VERSION_TC is
            // 1. Any other length, or a null, is printed as it is.
            if (takeawayOrderVo.getUserPhone() != null && takeawayOrderVo.getUserPhone().length() == 11 && HQCHApplication.IS_VERSION_TC != 1) {
                userPhone = PublicUtil.getStarPhone(takeawayOrderVo.getUserPhone());
            } else {
                userPhone = takeawayOrderVo.getUserPhone();
            }
            SendDataByte(("姓名:" + takeawayOrderVo.getUserName() + "\n"
                    + "电话:" + userPhone + "\n").getBytes("GBK"));

            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte(("\n").getBytes("GBK"));
            SendDataByte((takeawayOrderVo.getUserAddress() + "\n"
                    + "--------------------------------\n").getBytes("GBK"));

            SendDataByte(("商品/规格" + "            " + "数量" + "  " + "金额\n"
                    + "--------------------------------\n").getBytes("GBK"));

            // Each product prints its name lines, an optional code and spec line, an optional
            // refund line and a dashed separator.
            for (int i = 0; i < takeawayOrderVo.getProductList().size(); i++) {
                // A discount price of exactly "0" adds no suffix. Otherwise, for example, a
                // product "Tea" with discount "8.5" is printed as "Tea(折后8.5)".
                if ("0".equals(takeawayOrderVo.getProductList().get(i).getDiscountPrice())) {
                    discountPrice = "";
                    disCountStr = "";
                } else {
                    discountPrice = "(折后" + takeawayOrderVo.getProductList().get(i).getDiscountPrice() + ")";
                    disCountStr = "[折]";
                }

                String productName = takeawayOrderVo.getProductList().get(i).getProductName() + discountPrice;
                // Count and original price form the right-hand text. For example, count 2 and
                // price 10 give "x2  10".
                String productOddCount = "x" + takeawayOrderVo.getProductList().get(i).getCount() + "  " + takeawayOrderVo.getProductList().get(i).getOriginalPrice();

                // The name is split by getStrList with 10. The first piece is printed beside the
                // count and price through printTwoData, and each later piece gets a line of its
                // own.
                List<String> printText = PublicUtil.getStrList(productName, 10);

                if (printText != null && printText.size() > 0) {
                    for (int i1 = 0; i1 < printText.size(); i1++) {
                        if (i1 == 0) {
                            SendDataByte(PublicUtil.printTwoData(printText.get(i1), productOddCount).getBytes("GBK"));
                        } else {
                            SendDataByte((printText.get(i1) + "\n").getBytes("GBK"));
                        }
                    }
                }

                if (StringUtil.isNotNull(takeawayOrderVo.getProductList().get(i).getProductCode())) {
                    SendDataByte((takeawayOrderVo.getProductList().get(i).getProductCode() + "\n").getBytes("GBK"));
                }

                if (StringUtil.isNotNull(takeawayOrderVo.getProductList().get(i).getStandardStr())) {
                    SendDataByte((takeawayOrderVo.getProductList().get(i).getStandardStr() + "\n").getBytes("GBK"));
                }

                // 是否退款，0 未退款
                if (!"0".equals(takeawayOrderVo.getProductList().get(i).getIsRefund())) {
                    // A refunded product gets an extra row labelled "退" with the same count and
                    // price, followed by a blank line.
                    SendDataByte(PublicUtil.printTwoData("退","x" + takeawayOrderVo.getProductList().get(i).getCount() + "  " + takeawayOrderVo.getProductList().get(i).getOriginalPrice()).getBytes("GBK"));
                    SendDataByte(("\n").getBytes("GBK"));
                }
                SendDataByte(("--------------------------------\n").getBytes("GBK"));
            }

            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte(("商品金额：" + takeawayOrderVo.getTotalPrice() + "\n").getBytes("GBK"));
            SendDataByte(("包 装 费：" + takeawayOrderVo.getPackageFee() + "\n").getBytes("GBK"));
            // Each deduction line is skipped only when the value is exactly "0". For example, a
            // coupon price of "5" prints "优 惠 券：-5".
            if(!"0".equals(takeawayOrderVo.getCouponPrice())){
                SendDataByte(("优 惠 券：" + "-" + takeawayOrderVo.getCouponPrice() + "\n").getBytes("GBK"));
            }
            if(!"0".equals(takeawayOrderVo.getReducePrice())){
                SendDataByte(("满减优惠：" + "-" + takeawayOrderVo.getReducePrice() + "\n").getBytes("GBK"));
            }
            if(!"0".equals(takeawayOrderVo.getNewUserReduce())){
                SendDataByte(("首单立减：" + "-" + takeawayOrderVo.getNewUserReduce() + "\n").getBytes("GBK"));
            }
            if(!"0".equals(takeawayOrderVo.getRefundPrice())){
                SendDataByte(("退    单：" + "-" + takeawayOrderVo.getRefundPrice() + "\n").getBytes("GBK"));
            }
            SendDataByte(("配送费用：" + takeawayOrderVo.getDeliveryPrice()).getBytes("GBK"));
            SendDataByte(("\n--------------------------------\n").getBytes("GBK"));

            // The amount due is printed at normal size. The amount paid is printed between the two
            // writes of GS_ExclamationMark that set its third byte to 0x11 and back to 0x00.
            SendDataByte(("应收金额:" + takeawayOrderVo.getReceivePrice() + "\n").getBytes("GBK"));
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte(("实收金额:" + takeawayOrderVo.getPayPrice()).getBytes("GBK"));
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte(("\n--------------------------------\n" +
                    "店铺：" + shopName + "\n"
                    + "电话：" + shopPhone + "\n"
            ).getBytes("GBK"));

            String payType;
            // The pay type text is built only when getPayType is not empty. It is parsed as an int
            // and passed with getPayTypeStr to PublicUtil.getPayTypeStr4TakeAway.
            if (StringUtil.isNotNull(takeawayOrderVo.getPayType())) {
                payType = PublicUtil.getPayTypeStr4TakeAway(takeawayOrderVo.getPayTypeStr(), Integer.parseInt(takeawayOrderVo.getPayType()));
            } else {
                payType = "";
            }

            Command.ESC_Align[2] = 0x11;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte(("接单时间：" + takeawayOrderVo.getCreateTime()).getBytes("GBK"));
            SendDataByte(("支付方式：" + payType).getBytes("GBK"));

            // Blank lines come before the paper feed of 48 and the Command.GS_V_m_n command that
            // end the receipt.
            SendDataString("\n\n\n\n");

            byte[] cutter = PrinterCommand.POS_Set_PrtAndFeedPaper(48);
            SendDataByte(cutter);
            byte[] cutters = Command.GS_V_m_n;
            SendDataByte(cutters);
        } catch (UnsupportedEncodingException e) {
            // A GBK encoding failure stops the receipt at the line that failed, and the text
            // already sent stays sent.
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     */
    public Boolean SendDataByte(byte[] data) {
        // Returns false without writing, after a toast, when there is no printer service or it is
        // not in STATE_CONNECTED. Otherwise it writes the bytes and returns true.
        if (HQCHApplication.mService == null) {
            initToast("请先连接打印机！", 1);
            return false;
        } else if (HQCHApplication.mService.getState() != BluetoothService.STATE_CONNECTED) {
            Toast.makeText(TakeAwayBaseOrderAct.this, "打印机未连接",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            HQCHApplication.mService.write(data);
        }
        return true;
    }

    /**
     * 发送数据
     */
    public void SendDataString(String text) {
        if (HQCHApplication.mService == null) {
            initToast("请先连接打印机！", 1);
        } else if (HQCHApplication.mService.getState() != BluetoothService.STATE_CONNECTED) {
            Toast.makeText(TakeAwayBaseOrderAct.this, "打印机未连接",
                    Toast.LENGTH_SHORT).show();
        } else if (text.length() > 0) {
            try {
                byte[] buf = text.getBytes("GBK");
                HQCHApplication.mService.write(buf);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void checkBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // 设备不支持蓝牙
        if (mBluetoothAdapter == null) {
            // With no adapter there is only a toast. With Bluetooth turned off, the system enable
            // request starts with request code 111.
            initToast("该设备不支持蓝牙连接", 1);
        } else {
            // 如果设备支持蓝牙，但蓝牙尚未开启，将提示开启
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 111);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode. Only RESULT_OK together with request code 222 from
        // onTakeAndDeliveryClick is acted on: the order is read from the result's "printVo" extra
        // and printed.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 222) {
                    printVo = (TakeawayOrderVo) data.getSerializableExtra("printVo");
                    print(printVo);
                }
                break;
        }
    }

    /**
     * 备货完成提醒
     * @param orderId
     */
    public void onPrepareClick(Handler handler,String orderId){
        // A non-cancelable confirmation. Only the positive button sends type "2", and the negative
        // button just closes the dialog.
        new DialogTwoBtnNew.Builder(mContext).setTitle("确认备货完成")
                .setMessage("是否确认备货完成？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderOperation(WHAT_ORDEROPERATION,handler, orderId, "2");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }

        }).setCancelable(false).show();
    }
    /**
     * 去配送
     * @param orderDetailVo
     */
    public void onStartDeliveryClick(TakeawayOrderVo orderDetailVo){
        // Opens the delivery detail screen with orderId, orderStatus and shopId. It is started
        // without a request code, so returning from it never prints.
        Intent intent = new Intent(this, SendTakeawayOrderDetail.class);// 第一个参数是源Actity,第二个参数是目标Activity
        intent.putExtra("orderId",orderDetailVo.getOrderId());//订单id
        intent.putExtra("orderStatus",orderDetailVo.getOrderStatus());//订单状态
        intent.putExtra("shopId", shopId);//店铺id
        startActivity(intent);
    }
    /**
     * 确认送达
     * @param orderId
     */
    public void onSureClick(Handler handler,String orderId){
        // Confirming sends type "6" through orderOperation, and its reply reloads the list in
        // onOrderReply.
        new DialogTwoBtnNew.Builder(mContext).setTitle("确认送达")
                .setMessage("是否确认送达？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderOperation(WHAT_ORDEROPERATION,handler, orderId, "6");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }

        }).setCancelable(false).show();
    }
    /**
     * 接单并配送
     * @param orderDetailVo
     */
    public void onTakeAndDeliveryClick(final TakeawayOrderVo orderDetailVo){
        Intent intent = new Intent(this, SendTakeawayOrderDetail.class);// 第一个参数是源Actity,第二个参数是目标Activity
        intent.putExtra("orderId",orderDetailVo.getOrderId());//订单id
        intent.putExtra("orderStatus",orderDetailVo.getOrderStatus());//订单状态
        intent.putExtra("shopId", shopId);//店铺id
        intent.putExtra("printVo",orderDetailVo);
        // Request code 222 ties this launch to onActivityResult, which prints the order passed
        // back by the detail screen.
        startActivityForResult(intent, 222);
    }
    /**
     * 接单
     * @param handler
     * @param orderDetailVo
     */
    public void onTakeOrder(final TakeawayOrderVo orderDetailVo,final Handler handler){
        new DialogTwoBtnNew.Builder(mContext).setTitle("确认接单")
                .setMessage("备货快完成时，请记得配送，以免超时")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // printVo is set before the request, because the successful type "4" reply
                        // in onOrderReply prints whatever printVo holds.
                        printVo = orderDetailVo;

                        orderOperation(WHAT_ORDEROPERATION, handler, orderDetailVo.getOrderId(), "4");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }

        }).setCancelable(false).show();
    }
    /**
     * 电话配送员
     * @param orderDetailVo
     */
    public void onPhoneClick(TakeawayOrderVo orderDetailVo){
        // ACTION_DIAL only opens the dialer with the rider's number filled in. The user still has
        // to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + orderDetailVo.getRiderPhone());
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * 地图位置
     * @param orderDetailVo
     */
    public void onAdressClick(TakeawayOrderVo orderDetailVo){
        // Both the order's user location and CURRENT_LOCATION must be present. Each is split on a
        // comma and passed to Location with its second part first.
        if (StringUtil.isNotNull(orderDetailVo.getUserLocation()) && YYGYContants.CURRENT_LOCATION != null) {
            // For example, "120.1,30.2" becomes Location(30.2, 120.1, "我的位置").
            Location start = new Location(Double.parseDouble(YYGYContants.CURRENT_LOCATION.split(",")[1]), Double.parseDouble(YYGYContants.CURRENT_LOCATION.split(",")[0]), "我的位置");
            Location end = new Location(Double.parseDouble(orderDetailVo.getUserLocation().split(",")[1]), Double.parseDouble(orderDetailVo.getUserLocation().split(",")[0]), "" + orderDetailVo.getUserAddress());

            new NativeDialog(TakeAwayBaseOrderAct.this, start, end).show();
        } else {
            Toast.makeText(this, "暂未获取定位", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 复制订单号
     * @param orderDetailVo
     */
    public void onCopyClick(TakeawayOrderVo orderDetailVo){
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies getNumber, the number printed after "订单号", not the orderId used in requests.
        ClipData mClipData = ClipData.newPlainText("text", orderDetailVo.getNumber());
        cm.setPrimaryClip(mClipData);
        initToast("复制成功", 1);
    }
    /**
     * 确认自取
     * @param handler
     * @param orderId
     */
    public void onSureTakeClick(Handler handler,String orderId){
        // Confirming sends type "7" through orderOperation.
        new DialogTwoBtnNew.Builder(mContext).setTitle("确认自取")
                .setMessage("请确认用户已自取")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderOperation(WHAT_ORDEROPERATION,handler, orderId, "7");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }

        }).setCancelable(false).show();
    }
    /**
     * 电话顾客
     * @param orderDetailVo
     */
    public void onCallUserClick(TakeawayOrderVo orderDetailVo){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + orderDetailVo.getUserPhone());
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * 重新打印
     * @param orderDetailVo
     */
    public void onPrintClick(TakeawayOrderVo orderDetailVo){
        print(orderDetailVo);
    }
    /**
     * 取消订单
     * @param handler
     * @param orderId
     */
    public void onCancelClick(Handler handler, String orderId){
        // Confirming sends type "-1" through orderOperation.
        new DialogTwoBtnNew.Builder(mContext).setTitle("订单取消")
                .setMessage("确认取消订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderOperation(WHAT_ORDEROPERATION,handler, orderId, "-1");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }

        }).setCancelable(false).show();
    }
    /**
     * 退款凭证图片
     * @param orderDetailVo
     */
    public void checkPicClick(TakeawayOrderVo orderDetailVo, int position){
        ArrayList<XChartMsgVo> picUrls = new ArrayList<XChartMsgVo>();
        // Each comma-separated piece of getRefundPic becomes one XChartMsgVo. For example,
        // "a.jpg,b.jpg" gives two pictures, and position chooses which one opens first.
        for (int j = 0; j < orderDetailVo.getRefundPic().split(",").length; j++) {
            XChartMsgVo picUrl = new XChartMsgVo();
            picUrl.setMsgContent(orderDetailVo.getRefundPic().split(",")[j]);
            picUrls.add(picUrl);
        }

        if (picUrls != null && picUrls.size() > 0) {
            Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
            intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, picUrls);
            intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, position);

            startActivity(intent);
        }
    }
    /**
     * 驳回退款
     * @param handler
     * @param orderId
     */
    public void onRejectClick(Handler handler,String orderId){
        dialogs = new DialogWithEditText.Builder(mContext)
                .setTitle("")
                .setMessage("驳回原因")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or blank reason only shows a toast and sends nothing. Otherwise
                        // the trimmed text goes out as a rejection with type "2".
                        if (TextUtils.isEmpty(dialogs.getText().toString().trim())) {
                            initToast("请输入驳回原因 ", 1);
                        } else {
                            refundOperation(WHAT_REFUNDOPERATION,handler, orderId, dialogs.getText().toString().trim(), "2");
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        dialogs.show();

        // 清除Flag，使软键盘弹出
        dialogs.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The keyboard is shown 200 ms after the dialog. The timer cancels itself on its first
        // run, so it fires only once.
        final Timer timer = new Timer();
        // 延时弹出软键盘
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                dialogs.showKeyboard();
            }
        }, 200);
    }
    /**
     * 退款通过
     * @param handler
     * @param orderId
     */
    public void onPassClick(Handler handler,String orderId){
        new DialogTwoBtnNew.Builder(mContext).setTitle("确认通过")
                .setMessage("确认通过该退单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Approval sends refund type "1" with an empty reason. The reply reloads
                        // the list in onOrderReply.
                        refundOperation(WHAT_REFUNDOPERATION,handler, orderId, "", "1");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).setCancelable(false).show();
    }
    /**
     * 联系客服
     * @param orderDetailVo
     */
    public void onGotoXmppClick(TakeawayOrderVo orderDetailVo){
        // The chat target is built from the order's service fields and passed to XChatAct as
        // SERVER_INFO_PARAM.
        ServerInfoVo serverinfovo = new ServerInfoVo();//设置客服的模型
        serverinfovo.setId(orderDetailVo.getServiceJIDUserName());
        serverinfovo.setServiceHeadFace(orderDetailVo.getServiceHeadFace());
        serverinfovo.setServerJid(orderDetailVo.getServiceId());
        serverinfovo.setServiceName(orderDetailVo.getServiceName());

        Intent toChatIntent = new Intent(mContext, XChatAct.class);
        toChatIntent.putExtra(XChatAct.REQUEST_FROM_PARAM, XChatAct.REQUEST_FORM_PAGE);
        toChatIntent.putExtra(XChatAct.SERVER_INFO_PARAM, serverinfovo);
        startActivity(toChatIntent);
    }

    public void onDadaCancelClick(Handler handler,String orderId){
        // Confirming calls dataCancelOrder. Its WHAT_DATA_CANCEL_ORDER reply is handled together
        // with order operations in onOrderReply.
        new DialogTwoBtnNew.Builder(mContext).setTitle("订单取消")
                .setMessage("确认取消达达配送吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dataCancelOrder(WHAT_DATA_CANCEL_ORDER,handler, orderId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).setCancelable(false).show();
    }
    /**
     * 达达配送状态查看
     * @param orderId
     */
    public void onDadaTipsClick(String orderId){
        // Opens TakeawayDataTipsAct with only the order id. That screen loads the delivery status
        // itself.
        Intent intent = new Intent(this, TakeawayDataTipsAct.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }
}
