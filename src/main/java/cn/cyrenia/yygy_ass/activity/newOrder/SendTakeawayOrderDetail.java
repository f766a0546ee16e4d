/*
 * Lets the user choose how a takeaway order is delivered and then submits that choice to a web
 * service. onCreate reads the order id, shop id, order status and a serializable order object from
 * the intent. It then requests the available delivery types, and the first one returned becomes
 * the default. Bottom popups let the user change the delivery type, tip and publish time, while
 * switches and two setting rows fill in the other fields. On finish, delivery types "1" and "2"
 * first fetch a fee and ask for confirmation before committing, and type "3" commits directly. All
 * three replies come back through one handler that routes them by request code.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.newOrder.SendListVo;
import cn.cyrenia.mcd.vo.newOrder.SendTypeVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtnNew;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.SendSelectAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for its own views and also for the cancel row and empty area of
 * whichever popup is showing, so one switch in onClick handles both.
 */
public class SendTakeawayOrderDetail extends BaseAct implements View.OnClickListener {


    @BindView(R.id.takeaway_sendorder_rel_root)
    RelativeLayout takeawaySendorderRelRoot;
    @BindView(R.id.takeaway_sendorder_tv_cancel)
    TextView takeawaySendorderTvCancel;
    @BindView(R.id.takeaway_sendorder_iv_normal)
    ImageView takeawaySendorderIvNormal;
    @BindView(R.id.takeaway_sendorder_iv_custom)
    ImageView takeawaySendorderIvCustom;
    @BindView(R.id.takeaway_sendorder_ll_normal)
    LinearLayout takeawaySendorderLlNormal;
    @BindView(R.id.takeaway_sendorder_ll_custom)
    LinearLayout takeawaySendorderLlCustom;
    @BindView(R.id.takeaway_sendorder_ll_custom_expand)
    LinearLayout takeawaySendorderLlCustomExpand;
    @BindView(R.id.takeaway_sendorder_ll_sendtype)
    LinearLayout takeawaySendorderLlSendtype;
    @BindView(R.id.takeaway_sendorder_ll_tip)
    LinearLayout takeawaySendorderLlTip;
    @BindView(R.id.takeaway_sendorder_ll_ordertime)
    LinearLayout takeawaySendorderLlOrdertime;
    @BindView(R.id.takeaway_sendorder_tv_sendtype)
    TextView takeawaySendorderTvSendtype;
    @BindView(R.id.takeaway_sendorder_tv_tip)
    TextView takeawaySendorderTvTip;
    @BindView(R.id.takeaway_sendorder_tv_ordertime)
    TextView takeawaySendorderTvOrdertime;
    @BindView(R.id.takeaway_sendorder_iv_protectprice)
    ImageView takeawaySendorderIvProtectprice;
    @BindView(R.id.takeaway_sendorder_iv_receivecode)
    ImageView takeawaySendorderIvReceivecode;
    @BindView(R.id.takeaway_sendorder_iv_takeandsend)
    ImageView takeawaySendorderIvTakeandsend;
    @BindView(R.id.takeaway_sendorder_et)
    EditText takeawaySendorderEt;
    @BindView(R.id.takeaway_sendorder_tv_finish)
    TextView takeawaySendorderTvFinish;
    @BindView(R.id.takeaway_sendorder_ll_expand)
    LinearLayout takeawaySendorderLlExpand;
    @BindView(R.id.tv_normal_msg)
    TextView tvNormalMsg;
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;

    /**
     * Holds only the most recently shown popup. Each showPopupWindow call replaces it, and both
     * the list click and the pop_* cases in onClick dismiss that latest instance.
     */
    private PopupWindow popupWindow;
    /**
     * Receives the replies to all three requests. It is handed to each WebServicePool, and
     * msg.what tells it which request a reply belongs to.
     */
    private MyHandler handler;
    /**
     * The WHAT_* codes pair with the METHOD_* names: each request method sends its code, and
     * MyHandler switches on that same value.
     */
    private final int WHAT_GETDETAIL = 1;
    private final String METHOD_DETAIL = "getSendWay";
    private final int WHAT_COMMIT = 2;
    private final String METHOD_COMMIT = "getAcceptSend ";
    private final int WHAT_SENDFEE = 3;
    private final String METHOD_SENDFEE = "getSendFree ";

    /**
     * Send type of the current choice ("1", "2" or "3"). It decides whether the extra options
     * panel is shown and what the finish button does. While null, finish does nothing.
     */
    private String type;
    /**
     * Sent as sendType in both the fee request and the commit. It is set together with type
     * whenever a delivery type is chosen.
     */
    private String selectType;
    /**
     * Starts at "0", so the tip row titled "0" is pre-marked when the tip popup first opens.
     */
    private String selectTip = "0";
    /**
     * After a pick, this holds the chosen row's title text. The initial "0" equals no row title,
     * so no row is marked until a choice is made.
     */
    private String selectTime = "0";
    private ArrayList<SendTypeVo> itemList = new ArrayList<SendTypeVo>();
    private ArrayList<String> tipsList = new ArrayList<String>();//小费列表
    /**
     * The three switches all start off, and each tap flips both the flag and its icon. The flags
     * are sent as "1" or "0".
     */
    private boolean isProtectPrice;
    private boolean isReceiveCode;
    private boolean isTakeAndSend;
    /**
     * Becomes "0" when the normal row is tapped and "1" when the custom row is tapped, and is sent
     * as sendSetting. It stays null until one of those rows is tapped.
     */
    private String dadaSetting;//是否自定义

    private String orderId;
    private String shopId;
    private String orderStatus;
    /**
     * Not read on this screen. It is put back unchanged into the result intent after a successful
     * commit.
     */
    private TakeawayOrderVo printVo;
    private String sendType;
    /**
     * Becomes "1" when the first publish-time row (immediate) is picked and "2" for any delayed
     * row.
     */
    private String publishType = "1";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_sendorder_layout);
        ButterKnife.bind(this);
        // Every request reuses these values for the rest of the activity's life.
        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getStringExtra("shopId");
        orderStatus = getIntent().getStringExtra("orderStatus");
        printVo = (TakeawayOrderVo) getIntent().getSerializableExtra("printVo");
        initWidget();
    }

    private void initWidget() {
        takeawaySendorderTvCancel.setOnClickListener(this);
        handler = new MyHandler();

        // The handler has to be created above this call, because getDelivertType passes the
        // handler field to WebServicePool, and a null there would leave no target for the reply.
        getDelivertType(WHAT_GETDETAIL);//获取配送方式

        takeawaySendorderLlSendtype.setOnClickListener(this);
        takeawaySendorderLlTip.setOnClickListener(this);
        takeawaySendorderLlOrdertime.setOnClickListener(this);

        takeawaySendorderLlNormal.setOnClickListener(this);
        takeawaySendorderLlCustom.setOnClickListener(this);

        takeawaySendorderIvProtectprice.setOnClickListener(this);
        takeawaySendorderIvReceivecode.setOnClickListener(this);
        takeawaySendorderIvTakeandsend.setOnClickListener(this);

        takeawaySendorderTvFinish.setOnClickListener(this);
    }

    /**
     * Requests the delivery types for this shop and order. Taking the code as a parameter lets the
     * reload callback in MyHandler repeat the same request.
     */
    private void getDelivertType(int what) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());

        paramsMap.put("shopId", shopId);
        paramsMap.put("orderId", orderId);
        WebServicePool wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_DETAIL);
        wsp.doRequest(wsp);
    }

    /**
     * Submits the final choice. It is reached directly for type "3", and otherwise only from the
     * positive button of the fee dialog.
     */
    private void commit(int what) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("orderStatus", orderStatus);

        paramsMap.put("orderId", orderId);
        paramsMap.put("sendType", selectType);
        paramsMap.put("sendTip", selectTip);//固定小费

        paramsMap.put("sendSetting", dadaSetting);
        // The trimmed text of the weight field. It can be empty unless the custom setting is on,
        // because only then does the finish step require it.
        paramsMap.put("orderWeight", takeawaySendorderEt.getText().toString().trim());   //重量
        paramsMap.put("keepValue", isProtectPrice ? "1" : "0");
        paramsMap.put("receiptCode", isReceiveCode ? "1" : "0");
        paramsMap.put("directDelivery", isTakeAndSend ? "1" : "0");
        paramsMap.put("publishTime", selectTime);
        paramsMap.put("publishType", publishType);

        WebServicePool wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_COMMIT);
        wsp.doRequest(wsp);
    }

    /**
     * Builds the same parameters as commit and differs only in method name. This way the quoted
     * fee is based on exactly the fields that commit will send afterwards.
     */
    private void getSendFee(int what) {//获取配送费
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId", getInfo().getCurrentAppId());
        paramsMap.put("userType", getInfo().getUserType());
        paramsMap.put("userId", getInfo().getUserId());
        paramsMap.put("orderStatus", orderStatus);
        paramsMap.put("orderId", orderId);
        paramsMap.put("sendType", selectType);
        paramsMap.put("sendTip", selectTip);//固定小费
        paramsMap.put("sendSetting", dadaSetting);
        paramsMap.put("orderWeight", takeawaySendorderEt.getText().toString().trim());   //重量
        paramsMap.put("keepValue", isProtectPrice ? "1" : "0");
        paramsMap.put("receiptCode", isReceiveCode ? "1" : "0");
        paramsMap.put("directDelivery", isTakeAndSend ? "1" : "0");
        paramsMap.put("publishTime", selectTime);
        paramsMap.put("publishType", publishType);
        WebServicePool wsp = new WebServicePool(what, handler, "json", PublicUtil.map2Json(paramsMap), "http://ws.service.example", YYGYContants.HELP_WS, METHOD_SENDFEE);
        wsp.doRequest(wsp);
    }

    /**
     * Applies the first returned delivery type as the default. With an empty list, type stays null
     * and the finish button has no effect.
     */
    private void setData() {
        if (itemList.size() > 0) {
            takeawaySendorderTvSendtype.setText(itemList.get(0).getSendName() + "");
            type = itemList.get(0).getSendType();
            selectType = itemList.get(0).getSendType();
            // Type "1" shows the extra options panel, and types "2" and "3" hide it. The same
            // mapping is repeated when a type is picked in the popup.
            if ("1".equals(type)) {
                takeawaySendorderLlExpand.setVisibility(View.VISIBLE); // 外卖配送可见
            } else if ("2".equals(type)) {
                takeawaySendorderLlExpand.setVisibility(View.GONE); // 第三方配送不可见
            } else if ("3".equals(type)) {
                takeawaySendorderLlExpand.setVisibility(View.GONE); // 自提
            }
        }
    }

    /**
     * These lists are reused, and each popup opening clears and rebuilds its list, so marks from
     * earlier openings do not carry over.
     */
    private ArrayList<SendListVo> sendTypeList = new ArrayList<SendListVo>();
    private ArrayList<SendListVo> tipList = new ArrayList<SendListVo>();
    private ArrayList<SendListVo> orderTimeList = new ArrayList<SendListVo>();
    /**
     * Minute offsets for delayed publishing. With the leading immediate row, the publish-time
     * popup has 7 rows.
     */
    private String[] time = {"20", "30", "40", "60", "90", "120"};

    /**
     * Inflates a new full-screen popup listing the given items. clickType "1", "2" or "3" decides
     * which field an item tap writes to.
     */
    private void showPopupWindow(final ArrayList<SendListVo> list, final String clickType) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.sendtakeawaydetail_pop_layout, null);
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        View empty = contentView.findViewById(R.id.pop_emptyview);
        LinearLayout exitLL = (LinearLayout) contentView.findViewById(R.id.pop_ll_cancel);
        RelativeLayout rel = (RelativeLayout) contentView.findViewById(R.id.pop_rel_bottom);
        ListView lv = (ListView) contentView.findViewById(R.id.pop_listview);
        // Sizes the bottom panel to the list: three or fewer rows get 165dp, longer lists get
        // 255dp. For example, the 13-row tip list uses 255dp.
        if (list.size() <= 3) {
            rel.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(165)));
        } else {
            rel.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(255)));
        }

        lv.setAdapter(new SendSelectAdapter(this, list));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ("1".equals(clickType)) {
                    takeawaySendorderTvSendtype.setText(list.get(position).getTitle() + "");//选择配送方式
                    // Looks up the send type in itemList by the tapped position. This works
                    // because sendTypeList was built from itemList one-to-one in the same order.
                    selectType = itemList.get(position).getSendType() + "";
                    popupWindow.dismiss();
                    type = itemList.get(position).getSendType();
                    if ("1".equals(type)) {
                        takeawaySendorderLlExpand.setVisibility(View.VISIBLE); // 外卖配送可见
                    } else if ("2".equals(type)) {
                        takeawaySendorderLlExpand.setVisibility(View.GONE); // 第三方配送不可见
                    } else if ("3".equals(type)) {
                        takeawaySendorderLlExpand.setVisibility(View.GONE); // 自提
                    }
                } else if ("2".equals(clickType)) {
                    takeawaySendorderTvTip.setText(list.get(position).getTitle() + "元");//选择小费
                    // Stores the bare number without the currency suffix that the label shows, so
                    // it matches tip row titles when the popup reopens.
                    selectTip = list.get(position).getTitle() + "";
                    popupWindow.dismiss();
                } else if ("3".equals(clickType)) {//选择发单时间方式
                    takeawaySendorderTvOrdertime.setText(list.get(position).getTitle() + "");
                    // The stored value is the row title itself, such as the text for 30 minutes
                    // later. This is what is sent as publishTime.
                    selectTime = list.get(position).getTitle();
                    popupWindow.dismiss();
                    // Row 0 is the immediate entry added first in onClick, so only that row gives
                    // publishType "1".
                    if(position == 0){
                        publishType = "1";
                    }else{
                        publishType = "2";
                    }
                }
            }
        });

        // Both views route to the pop_ll_cancel and pop_emptyview case in onClick, which dismisses
        // the popup.
        empty.setOnClickListener(this);
        exitLL.setOnClickListener(this);
        // The popup is anchored to the root layout at the bottom of the screen.
        popupWindow.showAtLocation(takeawaySendorderRelRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.takeaway_sendorder_tv_cancel:
                load.hidden();
                this.finish();
                break;
            case R.id.takeaway_sendorder_ll_normal:
                // The normal and custom rows act as a radio pair. Each one swaps the two icons,
                // shows or hides the custom options, and sets dadaSetting.
                dadaSetting = "0";
                takeawaySendorderIvNormal.setImageResource(R.drawable.icon_select_blue);
                takeawaySendorderIvCustom.setImageResource(R.drawable.icon_unselect);
                takeawaySendorderLlCustomExpand.setVisibility(View.GONE);
                tvNormalMsg.setVisibility(View.VISIBLE);
                break;
            case R.id.takeaway_sendorder_ll_custom:
                dadaSetting = "1";
                takeawaySendorderIvNormal.setImageResource(R.drawable.icon_unselect);
                takeawaySendorderIvCustom.setImageResource(R.drawable.icon_select_blue);
                takeawaySendorderLlCustomExpand.setVisibility(View.VISIBLE);
                tvNormalMsg.setVisibility(View.GONE);
                break;
            // The icon is chosen from the old flag value before the flag is flipped. So a switch
            // that was off shows the on icon and becomes true.
            case R.id.takeaway_sendorder_iv_protectprice:
                if (isProtectPrice) {
                    takeawaySendorderIvProtectprice.setImageResource(R.drawable.icon_switch_off);
                } else {
                    takeawaySendorderIvProtectprice.setImageResource(R.drawable.icon_switch_on);
                }
                isProtectPrice = !isProtectPrice;
                break;
            case R.id.takeaway_sendorder_iv_receivecode:
                if (isReceiveCode) {
                    takeawaySendorderIvReceivecode.setImageResource(R.drawable.icon_switch_off);
                } else {
                    takeawaySendorderIvReceivecode.setImageResource(R.drawable.icon_switch_on);
                }
                isReceiveCode = !isReceiveCode;
                break;
            case R.id.takeaway_sendorder_iv_takeandsend:
                if (isTakeAndSend) {
                    takeawaySendorderIvTakeandsend.setImageResource(R.drawable.icon_switch_off);
                } else {
                    takeawaySendorderIvTakeandsend.setImageResource(R.drawable.icon_switch_on);
                }
                isTakeAndSend = !isTakeAndSend;
                break;
            case R.id.takeaway_sendorder_ll_sendtype:
                // Builds one row per delivery type. If selectType is set, the row whose send type
                // matches it is marked.
                sendTypeList.clear();
                for (int i = 0; i < itemList.size(); i++) {
                    SendListVo vo = new SendListVo();
                    vo.setTitle(itemList.get(i).getSendName());
                    sendTypeList.add(vo);
                }
                // With no selection yet, the first row is marked. Otherwise any row whose send type
                // equals the stored value is marked.
                if (StringUtil.isNull(selectType)) {
                    if (sendTypeList.size() > 0) {
                        sendTypeList.get(0).setSelct(true);
                    }
                } else {
                    for (int i = 0; i < sendTypeList.size(); i++) {
                        if (selectType.equals(itemList.get(i).getSendType())) {
                            sendTypeList.get(i).setSelct(true);
                        }
                    }
                }
                showPopupWindow(sendTypeList, "1");
                break;
            case R.id.takeaway_sendorder_ll_tip:
                tipList.clear();
                // Tips 0 to 10 followed by 15 and 20, which makes 13 rows. selectTip is matched
                // against these titles.
                for (int i = 0; i < 11; i++) {
                    SendListVo vo = new SendListVo();
                    vo.setTitle(i + "");
                    tipList.add(vo);
                }
                SendListVo vo15 = new SendListVo();
                vo15.setTitle("15");
                tipList.add(vo15);
                SendListVo vo20 = new SendListVo();
                vo20.setTitle("20");
                tipList.add(vo20);
                if (StringUtil.isNull(selectTip)) {
                    if (tipList.size() > 0) {
                        tipList.get(0).setSelct(true);
                    }
                } else {
                    for (int i = 0; i < tipList.size(); i++) {
                        if (tipList.get(i).getTitle().equals(selectTip)) {
                            tipList.get(i).setSelct(true);
                        }
                    }
                }
                showPopupWindow(tipList, "2");
                break;
            case R.id.takeaway_sendorder_ll_ordertime://选择发单时间（类型）
                orderTimeList.clear();
                // Row 0 is the immediate entry, and the six time values follow it.
                SendListVo vo1 = new SendListVo();
                vo1.setTitle("立即发单");
                orderTimeList.add(vo1);
                for(String str : time){
                    SendListVo vo = new SendListVo();
                    vo.setTitle(str + "分钟后发单");
                    orderTimeList.add(vo);
                }
                // The initial selectTime "0" is not null, so this goes to the loop, which marks
                // nothing until a title has been stored.
                if (StringUtil.isNull(selectTime)) {
                    if (orderTimeList.size() > 0) {
                        orderTimeList.get(0).setSelct(true);
                    }
                } else {
                    for (int i = 0; i < orderTimeList.size(); i++) {
                        if (orderTimeList.get(i).getTitle().equals(selectTime)) {
                            orderTimeList.get(i).setSelct(true);
                        }
                    }
                }
                showPopupWindow(orderTimeList, "3");
                break;
            case R.id.takeaway_sendorder_tv_finish:
                // Types "1" and "2" both ask for a fee first, and the commit waits for the user to
                // confirm it. Type "3" commits without a fee.
                if ("1".equals(type)) {
                    //外卖配送
                    //如果是自定义，判断重量
                    if ("1".equals(dadaSetting) && StringUtil.isNull(takeawaySendorderEt.getText().toString().trim())) {
                        initToast("请填写重量", 1);
                        break;
                    }
                    getSendFee(WHAT_SENDFEE);
                } else if ("2".equals(type)) {
                    //第3方配送
                    getSendFee(WHAT_SENDFEE);
                } else if ("3".equals(type)) {
                    //自提
                    commit(WHAT_COMMIT);
                }
                break;
            // Shared by the cancel row and the empty area of the popup.
            case R.id.pop_ll_cancel:
            case R.id.pop_emptyview:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Created in initWidget on the UI thread, so its messages are handled on that thread, where
     * views may be updated.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The raw reply is read from the "soresult" key. The error markers of
            // WebServiceRequest are compared against this same string.
            String result = bundle.getString("soresult");
            String info = "";
            switch (msg.what) {
                case WHAT_GETDETAIL:
                    // On a missing reply or a network error, the load view shows its error state,
                    // and its reload action repeats the delivery-type request.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress() {
                            @Override
                            public void reloadData() {
                                getDelivertType(WHAT_GETDETAIL);
                            }
                        });
                    } else {
                        load.hidden();
                        // Parses the "sendList" array into a new itemList, replacing the old one.
                        // setData then applies the first entry as the default.
                        itemList = (ArrayList<SendTypeVo>) JsonParserDyn.parseJson2List(result,new TypeToken<ArrayList<SendTypeVo>>(){}.getType(),"sendList","count");
                        setData();
                    }

                    break;

                case WHAT_COMMIT:
                    // Message passed to checkResultShowRet along with the reply. The screen closes
                    // only when that check returns true.
                    info = "订单操作失败";
                    load.hidden();
                    if (checkResultShowRet(result, info)) {
                        Intent intent = new Intent();
                        intent.putExtra("printVo", printVo);
                        // Returns RESULT_OK and sends printVo back to the caller.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case WHAT_SENDFEE:
                    info = "获取配送费失败";
                    load.hidden();
                    // The fee dialog appears only when checkResultRetMsg accepts the reply, with
                    // this message passed as the failure text.
                    if (checkResultRetMsg(result, info)) {
                        // Reads the fee from the "sendFree" node and shows it as given, without
                        // reformatting.
                        String sendFee = JsonParserDyn.parseNodeResult(result, "sendFree");
                        // The dialog cannot be cancelled, so the user has to press one of its two
                        // buttons.
                        new DialogTwoBtnNew.Builder(SendTakeawayOrderDetail.this)
                                .setTitle("配送费")
                                .setMessage("您将支付" + sendFee + "元配送费")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming the fee is the only way a type "1" or
                                                // "2" order gets committed.
                                                commit(WHAT_COMMIT);
                                            }

                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            // Declining leaves every choice on screen unchanged,
                                            // so finish can be pressed again.
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setCancelable(false).show();
                    }
                    break;
            }
        }

    }
}
