/*
 * Runs a one-to-one chat screen with a single service account over XMPP. It reads the service info
 * from the launching intent, normalises the service JID, loads older messages from
 * ServerMessageDao one page at a time, and listens for live messages broadcast under that JID.
 * Outgoing text, emoji and pictures are first saved to the database and appended to itemList, then
 * sent through XmppRequestPool, and the send result comes back to update the message's status.
 * MyHandler is where history pages, compressed pictures, send results and service, product and
 * order lookups reach the views, and it dismisses the loading dialog on every message. Fields such
 * as bmp, picPath and itemListTemp are written by request or worker code and read later on the UI
 * thread, so each must be set before the handler message that reads it is posted.
 */
package cn.cyrenia.yygy_ass.activity.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.db.manager.ServerMessageDao;
import cn.cyrenia.mcd.util.DateUtil;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.BuyProductVo;
import cn.cyrenia.mcd.vo.OrderVo;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.MyChatTextView;
import cn.cyrenia.mcd.widget.MyResizeLinearLayout;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.imgpicker.MultiImageSelectorActivity;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.mcd.xmpptool.XMPPManager;
import cn.cyrenia.mcd.xmpptool.XmppMethod;
import cn.cyrenia.mcd.xmpptool.XmppMyDefaultMsg;
import cn.cyrenia.mcd.xmpptool.XmppStringUtil;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.XmppRequestPool;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.productOrder.BuyProductDetail;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderDetail;
import cn.cyrenia.yygy_ass.activity.xmpp.adapter.ChatAdapter;
import cn.cyrenia.yygy_ass.activity.xmpp.emoji.EmojiParser;
import cn.cyrenia.yygy_ass.activity.xmpp.emoji.EmoticonView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：单对单聊天对话主界面
 */
public class XChatAct extends XBaseAct implements ChatAdapter.OnCellClickListener, EmoticonView.OnEmoticonTapListener, View.OnClickListener {
    /**
     * Intent extra key for the ServerInfoVo; without it, or without a server JID in it, the screen
     * shows an error toast and finishes.
     */
    public static String SERVER_INFO_PARAM = "serverInfo";
    public static String REQUEST_FROM_PARAM = "requestFrom";//启动页面请求来源
    /**
     * Launch-source values read from REQUEST_FROM_PARAM; initData falls back to
     * REQUEST_FORM_CHATLIST when the extra is absent, and the value decides whether service info
     * is refetched and whether the XMPP login is checked.
     */
    public static int REQUEST_FORM_PAGE = 1;//功能页进来
    public static int REQUEST_FORM_CHATLIST = 2;//聊天列表进来
    public static int REQUEST_FORM_NOTIFICATION = 3;//从通知栏进来
    public static int REQUEST_FORM_TEMPLATE = 4;//从模版进来

    /**
     * Handler "what" codes that MyHandler switches on; every send uses SEND_MSG_WHAT whatever id
     * is passed to sendMsg.
     */
    private static final int GET_HISMSG_WHAT = 1;
    private static final int SEND_PIC_WHAT = 2;
    private static final int SEND_MSG_WHAT = 3;
    private static final int GET_SERVERINFO_WHAT = 4;
    private static final int GET_PRODUCTBASEINFO_WHAT = 5;//商品基本所消息
    private static final int GET_ORDERBASEINFO_WHAT = 6;//订单基本所消息

    /**
     * Posted on every root layout resize; the handler then scrolls the list to its last row.
     */
    private static final int MSG_RESIZE = 7;
    private static final int SMALLER = 2;
    private static final int BIGGER = 1;
    /**
     * The request code of pick image.
     */
    public static final int REQUEST_FORM_IMAGE = 5;

    private TextView tv_title;
    private TextView tv_tip;
    private MyChatTextView tv_send;
    private PullDownListView chatListView;
    private ChatAdapter chatAdapter;

    /**
     * Backing list shared with ChatAdapter; older pages are inserted at index 0, and new sent or
     * received messages are appended at the end.
     */
    private List<XChartMsgVo> itemList = new ArrayList<XChartMsgVo>();
    /**
     * Holds the page most recently read by getHistoryMsg until the GET_HISMSG_WHAT case merges it
     * into itemList; it stays null when the user has no JID name.
     */
    private List<XChartMsgVo> itemListTemp;//临时存放聊天记录，加载聊天记录使用

    private LinearLayout ll_file;
    private Button btn_back;//返回按钮
    private Button btn_right;//右侧按钮
    private Button btn_pic;
    private Button btn_camera;
    private Button btn_face;
    private Button btn_SelPic;

    private Context context = this;


    private String currentOrderId;//当前跟踪的订单的id
    private String currentProductId;//当前跟踪的商品的id
    private String currentChatServerJid;
    /**
     * 0 means the page counts have not been read yet; getPageCount sets it to 1, and the handler
     * advances it after each page.
     */
    private int currentPage = 0;
    /**
     * Kept as a float so that dbTotalDataCount / pageSize keeps its fraction and Math.ceil can
     * round a partial last page up.
     */
    private float pageSize = 20; //设置每页加载大小
    private EditText mChatEditorTxt;


    private MyResizeLinearLayout ll_root;
    private RelativeLayout rel_faceChose;//表情和拍照选择
    private EmoticonView mEmoView;
    private String appFlag;
    private ServerInfoVo serverInfo;


    /**
     * Both counts are read once per screen in getPageCount and decide when pull-to-refresh is
     * turned off.
     */
    private int dbTotalDataCount;//数据库中有多少数据
    private int totalPageCount;//数据库中有多少条页

    /**
     * Decoded picture shared by compression, encode and getMsg; getMsg reads its width and height
     * for picture messages, so it must already hold the picture being sent.
     */
    private Bitmap bmp;// 导入临时图片

    private RelativeLayout rel_productInfo;//商品详见相关信息布局
    private RemoteImageView img_product;
    private TextView tv_product_title;
    private TextView tv_product_contView;
    private TextView tv_product_price;
    /**
     * Bubble colour for the user's own messages, taken from the app's top colour and passed to the
     * send button and ChatAdapter.
     */
    private int rightColor;//右侧显示框背景色
    private int leftColor = Color.WHITE;//左侧显示框背景色
    /**
     * Cache path of the compressed picture, written on a worker thread and read by the
     * SEND_PIC_WHAT case.
     */
    private String picPath;
    /**
     * Id type of the newest message; 1 drives the product panel and 2 the order panel in
     * doMsgIdType.
     */
    private int currentIdType = 0;//当前消息的id类型

    /**
     * Created in onCreate before getUserBaseInfo runs, because initData's requests post their
     * results to it.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_chatlist);
        // The app id is stamped onto the service info, on every saved message and on every web
        // request.
        appFlag = this.getInfo().getCurrentAppId();
        regisConnectBroadcast();//注册监听连接服务器广播
        // Initialises the shared emoji parser with this context before any chat rows are rendered.
        EmojiParser.getInstance(this);
        mHandler = new MyHandler(this);
        //获得背景颜色
        rightColor = FunctionPublic.convertColor(HQCHApplication.PERSIONCENTER_TOP_COLOR);

        getUserBaseInfo();
    }

    /**
     * 获取用户基本信息
     */
    private void getUserBaseInfo() {
        // Reads the service info from the intent, then fills in the app id and the user's full JID
        // built from the user name and the XMPP server name.
        serverInfo = (ServerInfoVo) getIntent().getSerializableExtra(SERVER_INFO_PARAM);

        if (serverInfo != null) {
            serverInfo.setAppId(appFlag);
            serverInfo.setUserJid(XmppStringUtil.getJidByName(getInfo().getUserJIDUserName(), HQCHApplication.XMPP_SERVER_NAME));
        }
        if (serverInfo == null || StringUtil.isNull(serverInfo.getServerJid())) {
            // Clearing the receiver before finish makes onDestroy skip unregistering, since
            // regisMsgBroadcast never ran on this path.
            msgBroadCastReceiver = null;
            initToast("数据初始化错误", Toast.LENGTH_SHORT);
            finish();
        } else {
            initData();
        }

    }

    /**
     * 数据加载
     */
    private void initData() {
        // Turns the raw server name into a full JID; the same value is the broadcast action, the
        // DAO key and the send target, so all three must match.
        currentChatServerJid = XmppStringUtil.getJidByName(serverInfo.getServerJid(), HQCHApplication.XMPP_SERVER_NAME);
        // Exposed statically for the rest of the app while this screen is open; onDestroy sets it
        // back to null.
        HQCHApplication.currentChatServerJID = currentChatServerJid;
        serverInfo.setServerJid(currentChatServerJid);
        //请求来源
        int requestFrom = getIntent().getIntExtra(REQUEST_FROM_PARAM, REQUEST_FORM_CHATLIST);
        //从通知栏进来和从模版进来时，需要从后台获取信息
        if (requestFrom == REQUEST_FORM_NOTIFICATION || requestFrom == REQUEST_FORM_TEMPLATE) {
            // Notification and template launches may carry only a JID, so the cached row decides
            // whether name and avatar come from the database or from the web service.
            ServerInfoVo serverInfoDb = ServerMessageDao.getInstance(context).getServerInfoByJID(currentChatServerJid);
            // A cached row that lacks either the avatar or the name counts as incomplete and
            // triggers a fetch.
            if (serverInfoDb != null && (serverInfoDb.getServiceHeadFace() == null || serverInfoDb.getServiceName() == null))//通知栏或者模版过来还没有缓存，需要去取数据
            {
                getServerInfo(GET_SERVERINFO_WHAT, serverInfo.getServerJid());
            } else {
                // Otherwise both cached values are copied into serverInfo; a missing row also
                // triggers a fetch.
                if (serverInfoDb != null) {
                    serverInfo.setServiceHeadFace(serverInfoDb.getServiceHeadFace());
                    serverInfo.setServiceName(serverInfoDb.getServiceName());
                } else {
                    getServerInfo(GET_SERVERINFO_WHAT, serverInfo.getServerJid());//处理数据库为空的异
                }
            }
        } else {
            //聊天内容没有获取到服务名和头像，需要获取一次
            if (StringUtil.isNull(serverInfo.getServiceName()) || StringUtil.isNull(serverInfo.getServiceHeadFace())) {
                // Chat-list and page launches fetch only when the intent lacked a name or an
                // avatar.
                getServerInfo(GET_SERVERINFO_WHAT, serverInfo.getServerJid());
            }
        }


        // Views must exist before the receiver is registered and before history arrives, because
        // both paths update the list and the panel.
        initWidget();

        regisMsgBroadcast();//注册消息接收监听广播
        regisConnectBroadcast();//注册监听连接服务器广播
        // Saving also marks every message from this service as read, so opening the chat clears
        // its unread count.
        saveChatUser2DB(serverInfo);//保存用户信息到数据库

        //如果是从功能页进来或者从模版进来需要自动检测登录状态
        if (requestFrom == REQUEST_FORM_PAGE || requestFrom == REQUEST_FORM_TEMPLATE) {
            // Only page and template launches check the connection; other launches assume it is
            // already handled.
            checkXmppLogin();
        }

        // Loads the first history page; the first GET_HISMSG_WHAT result creates the adapter.
        getHistoryMsg(GET_HISMSG_WHAT, currentChatServerJid);

    }

    /**
     * 检测服务器登录情况
     */
    private void checkXmppLogin() {
        System.out.println(">>>>>聊天登录");
        // A user with no JID name yet triggers a connect, shown as automatic registration.
        if (this.getInfo().getUserJIDUserName() == null) {
            tv_tip.setText("自动注册中...");
            connnectXmppService();
        }

        // Picks the tip text by state: not connecting, connecting but not logged in, or logged in;
        // the first two also start a connect.
        if (!XMPPManager.isXmppConnecting()) {
            tv_tip.setText("聊天服务器连接中...");
            connnectXmppService();
        } else if (XMPPManager.isXmppConnecting() && !XMPPManager.isXmppLogin()) {
            tv_tip.setText("聊天登录中...");
            connnectXmppService();
        } else {
            tv_tip.setText("服务器登录成功");
        }

    }


    /**
     * 保存用户到数据库
     */
    private void saveChatUser2DB(ServerInfoVo serverInfo) {
        ServerMessageDao.getInstance(context).saveOrUpdateServerInfo(serverInfo);
        // Runs on every save, including after a service info refresh in the handler.
        ServerMessageDao.getInstance(context).setAllMsgRead(serverInfo.getServerJid());//所有未读变成已读
    }


    /**
     * 消息广播注册
     */
    private void regisMsgBroadcast() {
        IntentFilter filter = new IntentFilter();
        // The filter action is the chat JID itself, so this receiver gets only broadcasts sent
        // under this conversation's JID.
        filter.addAction(currentChatServerJid);
        registerOwnReceiver(msgBroadCastReceiver, filter);
    }

    /**
     * 接收广播
     */
    protected BroadcastReceiver msgBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each received message is first checked for product or order ids, then appended and
            // scrolled into view; broadcasts without a "msg" extra are ignored.
            XChartMsgVo vo = (XChartMsgVo) intent.getSerializableExtra("msg");
            if (vo != null) {
                //处理信息的id标注
                doMsgIdType(vo);
                itemList.add(vo);
                dataChange();
            }
        }
    };

    /**
     * 处理信息对类型和id处理
     * 1:如果有新类型就添加进去并且信息id也要和原有的不相等
     */
    private void doMsgIdType(XChartMsgVo vo) {
        // An id type above 0 keeps or refreshes the product/order panel; any other value hides it.
        if (vo.getIdType() > 0) {
            currentIdType = vo.getIdType();
            // Type 1 asks for product info when no product is tracked, when the product id
            // changed, or when the same id has neither loaded data nor a request in flight.
            // Example: after product p1 has loaded, a second p1 message only shows the panel
            // again.
            if (vo.getIdType() == 1) {
                if (currentProductId == null || !currentProductId.equals(vo.getProductId()) || (currentProductId.equals(vo.getProductId()) && (tempProductVo == null && !isProductInfoLoading))) {
                    currentProductId = vo.getProductId();
                    //请求商品接口
                    getProductBaseInfo(GET_PRODUCTBASEINFO_WHAT, vo.getProductId());
                } else {
                    // The panel is shown only when an id is already tracked; the last loaded data
                    // still fills it.
                    if (currentProductId != null) {
                        rel_productInfo.setVisibility(View.VISIBLE);
                    }
                }
            } else if (vo.getIdType() == 2) {
                // Type 2 follows the same rule as products, using the order id and the current
                // user id as member.
                if (currentOrderId == null || !currentOrderId.equals(vo.getOrderId()) || (currentOrderId.equals(vo.getOrderId()) && (tempOrderVo == null && !isOrderInfoLoading))) {
                    currentOrderId = vo.getOrderId();
                    //请求订单接口
                    getOrderBaseInfo(GET_ORDERBASEINFO_WHAT, vo.getOrderId(), getInfo().getUserId());
                } else {
                    if (currentOrderId != null) {
                        rel_productInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A message without an id type hides the panel; it is not reshown until a later
            // message carries one.
            rel_productInfo.setVisibility(View.GONE);
        }
    }


    private void initWidget() {
        // One loading dialog serves the whole screen, and MyHandler dismisses it on every message
        // it handles.
        loadDialog = createLoadingDialog(R.string.loaddata);

        tv_tip = (TextView) findViewById(R.id.chat_tip);

        // The connection tip label is visible only in debug builds, but its text is still kept up
        // to date.
        if (HQCHApplication.DEBUG) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }


        // Also stored in the base class's tip field, so the base class's connection callbacks can
        // write to the same label.
        tv_tipMsg = tv_tip;
        tv_tipMsg.setText("聊天服务器连接...");
        btn_back = (Button) findViewById(R.id.topmenu_btn_left);
        btn_right = (Button) findViewById(R.id.topmenu_btn_right);
        tv_title = (TextView) findViewById(R.id.topmenu_tv_title);
        tv_title.setOnClickListener(this);
        RelativeLayout topMenu = (RelativeLayout) findViewById(R.id.topmenu_rel);
        FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topMenu);

        tv_send = (MyChatTextView) findViewById(R.id.chat_tv_send);
        // The send button uses the same colour as the user's own bubbles, with no arrow.
        tv_send.setBgColor(rightColor, MyChatTextView.ARRORPOS_NONE);//设置聊天背景颜色
        mChatEditorTxt = (EditText) findViewById(R.id.chat_et_content);

        mChatEditorTxt.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        // Without a known name the title stays empty until GET_SERVERINFO_WHAT supplies one.
        if (StringUtil.isNotNull(serverInfo.getServiceName())) {
            tv_title.setText(serverInfo.getServiceName());
        }

        //注册商品
        rel_productInfo = (RelativeLayout) findViewById(R.id.chat_product_rel_root);
        img_product = (RemoteImageView) findViewById(R.id.chat_product_img);
        tv_product_title = (TextView) findViewById(R.id.chat_product_tv_title);
        tv_product_contView = (TextView) findViewById(R.id.chat_product_tv_content);
        tv_product_price = (TextView) findViewById(R.id.chat_product_tv_price);

        initListView();
        initEditText();
        initFaceWidget();
    }

    /**
     * 注册EditText控件
     */
    private void initEditText() {
        // Switches between the send button and the more-files button as the text changes between
        // empty and non-empty.
        mChatEditorTxt.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw length, so text of only spaces still shows the send button; tapping
                // send then trims it and falls into the empty branch.
                if (s.length() <= 0) {
                    tv_send.setVisibility(View.GONE);
                    btn_SelPic.setVisibility(View.VISIBLE);
                } else {
                    tv_send.setVisibility(View.VISIBLE);
                    btn_SelPic.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化聊天列表
     */
    private void initListView() {
        // Pulling down from the top loads the next older page, not newer messages.
        chatListView = (PullDownListView) findViewById(R.id.chat_listview);
        chatListView.setDividerHeight(0);//不显示分隔线

        //下拉刷新，上拉加载为假
        chatListView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //加载历史聊天记录
                getHistoryMsg(GET_HISMSG_WHAT, currentChatServerJid);
            }
        }, true);

        // Called with zero counts once at setup to configure the footer.
        chatListView.onFootNodata(0, 0);

    }


    /**
     * 初始化表情布局
     */
    private void initFaceWidget() {
        // A resize usually means the soft keyboard opened or closed; the list is scrolled to the
        // end so the newest message stays visible.
        ll_root = (MyResizeLinearLayout) findViewById(R.id.t_main_menu_ll_root);
        ll_root.setOnResizeListener(new MyResizeLinearLayout.OnResizeListener() {

            /**
             * 键盘的显示状态
             */
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A shrinking height counts as SMALLER, anything else as BIGGER; the value travels
                // in arg1.
                int change = BIGGER;
                if (h < oldh) {
                    change = SMALLER;
                }
                // Sent through the handler, so the scroll happens as a separate message after the
                // layout pass.
                Message msg = new Message();
                msg.what = MSG_RESIZE;
                msg.arg1 = change;
                mHandler.sendMessage(msg);
            }
        });

        ll_file = (LinearLayout) findViewById(R.id.t_commentlist_ll_file);
        btn_pic = (Button) findViewById(R.id.chat_btn_pic);
        btn_camera = (Button) findViewById(R.id.chat_btn_camera);
        btn_face = (Button) findViewById(R.id.chat_btn_face);
        btn_SelPic = (Button) findViewById(R.id.chat_btn_selpic);
        mEmoView = (EmoticonView) findViewById(R.id.xchat_emoji);
        rel_faceChose = (RelativeLayout) findViewById(R.id.t_commentlist_rel_facechoose);


        btn_camera.setOnClickListener(this);
        btn_pic.setOnClickListener(this);
        btn_SelPic.setOnClickListener(this);
        btn_face.setOnClickListener(this);
        // Registers this activity as the tap and delete listener for the emoji grid.
        mEmoView.init(this, this, this.getResources());

    }


    /**
     * 获取分页数相关数据
     */
    private void getPageCount(String serverJid) {


        // Counts every stored message for this server JID; only this count is used for paging.
        dbTotalDataCount = ServerMessageDao.getInstance(context).getChatMsgCount2Server(serverJid);

        // Example: 45 messages / 20f = 2.25, rounded up to 3 pages; with 0 messages there are 0
        // pages, and the first page result turns refresh off.
        totalPageCount = (int) Math.ceil(dbTotalDataCount / pageSize);
        // The first load reads page 1; the handler then raises it until it reaches totalPageCount.
        currentPage = 1;

    }


    /**
     * 获取服务器发送信息历史记录
     */
    private void getHistoryMsg(int what, final String serverJid) {
        // The lambda reads counts on the first call only, then reads the page for currentPage; the
        // result goes to the handler under the given what code.
        XmppRequestPool xmppRequestPool = new XmppRequestPool(what, mHandler, new XmppRequestPool.DoXmppRequest() {
            @Override
            public int onXmppRequest() {
                if (currentPage == 0) {
                    getPageCount(serverJid);
                }
                // Without a user JID name no page is read, and the handler substitutes an empty
                // list.
                if (StringUtil.isNotNull(getInfo().getUserJIDUserName())) {
                    itemListTemp = ServerMessageDao.getInstance(context).getMessageListByFrom(getInfo().getUserJIDUserName(), serverJid, currentPage, (int) pageSize, dbTotalDataCount);
                }
                // The return value is fixed; the handler does not read it for history.
                return 1;
            }
        });
        xmppRequestPool.doRequest(xmppRequestPool);
    }

    /**
     * 发送消息
     *
     * @param what
     */
    private void sendMsg(int what, final org.jivesoftware.smack.packet.Message msg) {
        // The send runs through XmppRequestPool; the saved row id, passed as the last argument, is
        // the requestParam string that the SEND_MSG_WHAT case matches against item ids.
        XmppRequestPool xmppRequestPool = new XmppRequestPool(SEND_MSG_WHAT, mHandler, new XmppRequestPool.DoXmppRequest() {
            @Override
            public int onXmppRequest() {
                try {
                    // Sends only when both connected and logged in; 2 is the success status, and 0
                    // covers offline and any exception, so the message stays retryable.
                    if (XMPPManager.isXmppConnecting() && XMPPManager.isXmppLogin()) {
                        XmppMethod.sendTalkMsg(currentChatServerJid, msg);
                        return 2;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }, Integer.toString(what));
        xmppRequestPool.doRequest(xmppRequestPool);
    }


    /**
     * 保存要发送的消息内容
     */
    private void saveSendMsg2DB(int contentType, String msgContent, String picSourcePath) {
        // Clears the input and hides both panels before the message is built, for every content
        // type.
        mChatEditorTxt.setText("");
        ll_file.setVisibility(View.GONE);
        rel_faceChose.setVisibility(View.GONE);

        //获取当前时间保存到数据库当中去
        String curTimeStr = DateUtil.getCurDateStr();
        /** 增加两次发送信息时间显示 */
        if (itemList != null && itemList.size() > 0) {
            // When the last shown item is at least one minute old by DateUtil, a time separator
            // row is inserted before the new message.
            String createTime2Db = itemList.get(itemList.size() - 1).getCreateTime();
            if (createTime2Db != null && DateUtil.getTimeDiffent2Min(createTime2Db) >= 1)//两次发送信息时间超过一分钟
            {
                saveTimeLine(createTime2Db);
            }
        }


        // The outgoing row carries the service name and avatar so the list can render it without
        // another lookup.
        XChartMsgVo chartMsgVo = new XChartMsgVo();
        chartMsgVo.setAppId(appFlag);
        chartMsgVo.setServerJid(currentChatServerJid);
        chartMsgVo.setServerHeadUrl(serverInfo.getServiceHeadFace());
        chartMsgVo.setServerName(serverInfo.getServiceName());

        chartMsgVo.setUserJid(this.getInfo().getUserJIDUserName());
        // 1 marks the message as sent by the user; the time separator uses 0.
        chartMsgVo.setSendType(1);
        chartMsgVo.setSendStatus(0);
        chartMsgVo.setMsgContentType(contentType);
        // For pictures the stored content is the file path, so the list and a later resend can
        // reach the file; the Base64 text goes only into the XMPP body.
        if (contentType == 2)
            chartMsgVo.setMsgContent(picSourcePath);//需要解析的文件路径
        else
            chartMsgVo.setMsgContent(msgContent);
        chartMsgVo.setReadStatus(1);
        chartMsgVo.setCreateTime(curTimeStr);

        // The row is saved with send status 0 and its database id becomes the item id; the
        // in-memory item is then set to 1 until the send result overwrites it.
        long userMsgId = ServerMessageDao.getInstance(context).saveXIMMessage(chartMsgVo);
        chartMsgVo.setId(Integer.toString((int) userMsgId));
        chartMsgVo.setSendStatus(1);
        itemList.add(chartMsgVo);
        // The item is shown first, then the chat list is notified, then the network send starts.
        dataChange();
        //发送广播取刷新列表信息
        sendMsgBroadCast(chartMsgVo);
        //需要封装发送信息
        sendMsg((int) userMsgId, getMsg(contentType, msgContent));

    }

    /**
     * 发送未读信息广播
     */
    private void sendMsgBroadCast(XChartMsgVo vo) {
        // Package-restricted broadcast under the fixed action "xmpp_receiveMsg", which lets other
        // screens of this app refresh their lists.
        Intent intent = new Intent();
        intent.setAction("xmpp_receiveMsg");
        intent.setPackage(context.getPackageName());
        intent.putExtra("msg", vo);
        context.sendBroadcast(intent);
    }

    /**
     * 获取消息发送体
     */
    private org.jivesoftware.smack.packet.Message getMsg(int contentType, String msgContent) {
        // The body is the text, or the Base64 picture for pictures; an extension carries the
        // content type, a timestamp and the app id.
        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
        message.setBody(msgContent);
        //获取扩展消息
        if (contentType == 2) {
            // Picture messages also carry the width and height of bmp, which encode or compression
            // has just set.
            message.addExtension(XmppMyDefaultMsg.getMyDefaultPicMsg(Integer.toString(contentType), System.currentTimeMillis() + "", appFlag, bmp.getWidth(), bmp.getHeight()));
        } else {
            message.addExtension(XmppMyDefaultMsg.getMyDefaultMsg(Integer.toString(contentType), System.currentTimeMillis() + "", appFlag));
        }
        return message;
    }

    /**
     * Bitmap ==> Base64
     */
    private String encode(String path) {
        // Decodes the file into bmp, so that getMsg reports this picture's size, then returns its
        // PNG bytes as Base64.
        String result = null;
        bmp = BitmapFactory.decodeFile(path);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Base64.DEFAULT inserts line breaks in the output.
        byte[] output = Base64.encode(baos.toByteArray(), Base64.DEFAULT);

        result = new String(output);

        return result;


    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.topmenu_btn_left: {
                finish();
                break;
            }
            // Opens the history screen for this service, passing the JID and the avatar URL.
            case R.id.topmenu_btn_right: {
                intent = new Intent(mContext, XChatHistory.class);
                intent.putExtra("serviceJID", currentChatServerJid);
                intent.putExtra("serviceHeadUrl", serverInfo.getServiceHeadFace());
                startActivity(intent);
                break;
            }

            case R.id.chat_btn_pic: {
                ll_file.setVisibility(View.GONE);


                // Opens the picker for exactly one image, with a camera entry; the result arrives
                // as REQUEST_FORM_IMAGE.
                intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置模式为单选
                intent.putExtra("select_count_mode", 0);

                startActivityForResult(intent, REQUEST_FORM_IMAGE);
                break;
            }
            case R.id.chat_et_content: {
                ll_file.setVisibility(View.GONE);
                rel_faceChose.setVisibility(View.GONE);
                break;
            }

            //拍照
            case R.id.chat_btn_camera: {
                // The camera result comes back in onActivityResult under 5001.
                ImgUtil.openCameraImage(this);
                ll_file.setVisibility(View.GONE);
                break;
            }
            //表情选择
            case R.id.chat_btn_face: {
                // The keyboard is closed before the emoji panel is shown, so the two do not appear
                // together.
                PublicUtil.closeKeyBoard(this);
                ll_file.setVisibility(View.GONE);
                rel_faceChose.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.chat_btn_selpic: {//发送更多文件,隐藏键盘
                PublicUtil.closeKeyBoard(this);
                ll_file.setVisibility(View.VISIBLE);
                rel_faceChose.setVisibility(View.GONE);

                break;
            }
            case R.id.chat_tv_send: {
                // Trimmed text decides the branch: non-empty text is sent as type 1, otherwise the
                // tap acts as the more-files button.
                String msg = mChatEditorTxt.getText().toString().trim();
                if (StringUtil.isNotNull(msg)) {
                    saveSendMsg2DB(1, msg, null);
                } else {
                    // With the emoji panel just hidden, the check below takes the else branch,
                    // which closes the keyboard and opens the file panel.
                    rel_faceChose.setVisibility(View.GONE);

                    if (rel_faceChose.getVisibility() == View.VISIBLE)// 表情
                    {
                        ll_file.setVisibility(View.GONE);
                    } else {// 发送更多
                        PublicUtil.closeKeyBoard(this);
                        ll_file.setVisibility(View.VISIBLE);
                    }

                }

                break;
            }
        }
    }

    /**
     * 前端返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FORM_IMAGE:
                // A cancelled picker or an empty selection returns without starting compression.
                if (resultCode != RESULT_OK)
                    return;

                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                if (path == null || path.size() == 0)
                    return;
                // Only the first selected path is used, which matches the single-select picker.
                comPressImg(path.get(0));
                break;
            /**
             * 拍照
             */
            case 5001:
                // The camera and crop cases read the Uri that ImgUtil stored statically when it
                // started the intent.
                if (ImgUtil.imageUriFromCamera != null) {
                    comPressImg(ImgUtil.imageUriFromCamera);
                }
                break;
            /**
             * 从相册选
             */
            case 5002:
                if (data != null && data.getData() != null) {
                    // The album Uri is resolved to a file path; if none resolves, the path is only
                    // logged and nothing is sent.
                    String imagePath = ImgUtil.getPath(this, data.getData());

                    if (StringUtil.isNull(imagePath)) {
                        String imageId = data.getData().getPath();
                        System.out.println(">>>picpath：" + imageId);
                    } else {
                        Uri uri = Uri.fromFile(new File(imagePath));
                        if (uri != null) {
                            comPressImg(uri);
                        }
                    }
                }
                break;
            /**
             * 裁剪
             */
            case 5003:
                if (ImgUtil.cropImageUri != null) {
                    comPressImg(ImgUtil.cropImageUri);
                }
                break;
        }
    }


    /**
     * 图片压缩
     */
    private void comPressImg(Uri imgUri) {

        // The Uri variant decodes on the UI thread and gives up silently when no bitmap can be
        // read.
        bmp = ImgUtil.getBitmapFromUri(imgUri, this);

        if (bmp == null) {//获取图片为空
            return;
        }


        loadDialog.show();
        // Compression runs on a plain thread; when it succeeds the handler is posted
        // SEND_PIC_WHAT, and its dismiss closes the dialog.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The cache file name is the MD5 of the current time in milliseconds.
                    String tempName = PublicUtil.getMD5Str(System.currentTimeMillis() + "");
                    // The decoded bitmap is written to the cache first, because compressBywidth
                    // reads from a path; the compressed result then overwrites the same file name.
                    picPath = ImgUtil.saveMyBitmap4Path(bmp, HQCHApplication.baseImgCachePath, tempName);

                    //  压缩
                    bmp = ImgUtil.compressBywidth(picPath, YYGYContants.screenWidth, 100);

                    picPath = ImgUtil.saveMyBitmap4Path(bmp, HQCHApplication.baseImgCachePath, tempName);
                    mHandler.sendEmptyMessage(SEND_PIC_WHAT);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the dialog is closed here and nothing is sent.
                    loadDialog.dismiss();
                }

            }
        }).start();
    }

    /**
     * 图片压缩
     *
     * @param imgUri
     */
    private void comPressImg(String imgUri) {

        // The path variant skips the first save, because the picker already returns a file path.
        if (StringUtil.isNull(imgUri)) {//获取图片为空
            return;
        }
        loadDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // picPath briefly holds the source path; after compression it points to the
                    // new cache file.
                    picPath = imgUri;//发送信息存储图片路径
                    String tempName = PublicUtil.getMD5Str(System.currentTimeMillis() + "");
                    //  压缩
                    bmp = ImgUtil.compressBywidth(picPath, YYGYContants.screenWidth, 100);

                    picPath = ImgUtil.saveMyBitmap4Path(bmp, HQCHApplication.baseImgCachePath, tempName);
                    mHandler.sendEmptyMessage(SEND_PIC_WHAT);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadDialog.dismiss();
                }

            }
        }).start();
    }

    /**
     * 保存当前时间的时间线信息
     *
     * @param createTime
     */
    private void saveTimeLine(String createTime) {
        // Builds a separator row with no content, type 1, send type 0 and the current time, saves
        // it, and shows it in the list.
        try {
            XChartMsgVo chartMsgVo = new XChartMsgVo();
            chartMsgVo.setAppId(appFlag);
            chartMsgVo.setServerJid(currentChatServerJid);
            chartMsgVo.setUserJid(getInfo().getUserJIDUserName());
            chartMsgVo.setSendType(0);
            chartMsgVo.setMsgContentType(1);
            chartMsgVo.setCreateTime(DateUtil.getCurDateStr());

            ServerMessageDao.getInstance(context).saveXIMMessage(chartMsgVo);
            itemList.add(chartMsgVo);
            // Notifies the adapter without scrolling; saveSendMsg2DB scrolls once the real message
            // is added.
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the last picture and clears the field.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
        }

        // Clears the shared chat JID and the active flag.
        HQCHApplication.currentChatServerJID = null;
        HQCHApplication.isChatActive = false;

        try {
            // Unregistering is skipped when the receiver was nulled, and any exception from it is
            // ignored.
            if (msgBroadCastReceiver != null)
                unregisterReceiver(msgBroadCastReceiver);
        } catch (Exception e) {
        }
        if (mHandler != null) {
            // Drops any pending handler messages so that late results do not touch destroyed
            // views.
            mHandler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    /**
     * Static handler holding the activity only weakly, so queued results do not keep a finished
     * screen alive; messages that arrive after it is collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<XChatAct> mActivity;

        MyHandler(XChatAct activity) {
            mActivity = new WeakReference<XChatAct>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            Bundle data = msg.getData();
            final XChatAct mAct = mActivity.get();
            if (mAct == null) {
                return;
            }
            // Every message dismisses the loading dialog, including resize and history messages
            // that never showed it.
            mAct.loadDialog.dismiss();

            switch (msg.what) {

                case MSG_RESIZE:
                    if (mAct.chatAdapter != null)
                        mAct.chatListView.setSelection(mAct.chatAdapter.getCount());
                    break;
                // Ends the pull-down animation first; a null page becomes an empty list so the
                // merge below works.
                case GET_HISMSG_WHAT:
                    mAct.chatListView.onHeadRefreshComplete();
                    if (mAct.itemListTemp == null) {
                        mAct.itemListTemp = new ArrayList<XChartMsgVo>();
                    }

                    // The first page creates the adapter over itemList and scrolls to the end,
                    // then restores the product/order panel from the newest message.
                    if (mAct.chatAdapter == null) {//第一次加载聊天记录

                        mAct.itemList.addAll(mAct.itemListTemp);
                        mAct.chatAdapter = new ChatAdapter(mAct.context, mAct.itemList, mAct.leftColor, mAct.rightColor, mAct.serverInfo);
                        mAct.chatAdapter.setOnCellClickListener(mAct);
                        mAct.chatListView.setAdapter(mAct.chatAdapter);
                        mAct.dataChange();
                        //处理聊天记录message初始化
                        if (mAct.itemList != null && mAct.itemList.size() > 0) {
                            mAct.currentIdType = mAct.itemList.get(mAct.itemList.size() - 1).getIdType();
                            mAct.doMsgIdType(mAct.itemList.get(mAct.itemList.size() - 1));
                        }
                    } else {
                        // Later pages are older and go to the front. Example: 20 rows prepended,
                        // selection 20 keeps the row that was on top in view.
                        mAct.itemList.addAll(0, mAct.itemListTemp);
                        mAct.chatAdapter.notifyDataSetChanged();
                        mAct.chatListView.setSelected(true);
                        mAct.chatListView.setSelection(mAct.itemListTemp.size());
                    }

                    // Advances the page until the last one; reaching it turns pull-to-refresh off,
                    // so no request is made past the last page.
                    if (mAct.currentPage < mAct.totalPageCount) {
                        mAct.currentPage++;
                    } else {
                        mAct.chatListView.setRefreshable(false);
                    }


                    break;
                case SEND_PIC_WHAT: {
                    // encode runs as an argument before saveSendMsg2DB, so bmp and the Base64 body
                    // both come from the cached picture.
                    mAct.saveSendMsg2DB(2, mAct.encode(mAct.picPath), mAct.picPath);
                    break;
                }
                case SEND_MSG_WHAT: {
                    // Writes the returned status to both the database and the matching in-memory
                    // item; a missing item leaves only the database updated.
                    String resultId = data.getString("requestParam");
                    int result1 = data.getInt("intresult");
                    ServerMessageDao.getInstance(mAct.context).updateMsgSendStatus(resultId, result1);
                    // Scans from the end, because the just-sent message is usually near the
                    // bottom, and stops at the first id match.
                    for (int i = mAct.itemList.size() - 1; i >= 0; i--) {
                        if (mAct.itemList.get(i).getId() != null && mAct.itemList.get(i).getId().equals(resultId)) {
                            mAct.itemList.get(i).setSendStatus(result1);
                            mAct.dataChange();
                            break;
                        }
                    }
                    break;
                }
                case GET_SERVERINFO_WHAT: {
                    // The service's nickname wins over the service name for the title; an empty
                    // avatar keeps the old one, then the info is saved and the list redrawn.
                    String soResult = data.getString("soresult");
                    if (soResult != null) {
                        ServerInfoVo vo = JsonParserUtil.parseJson2Vo(soResult, ServerInfoVo.class);
                        if (vo != null) {
                            //设置用户昵称有限，优先于设置的服务名称
                            if (StringUtil.isNotNull(vo.getServiceUserNickName())) {
                                mAct.serverInfo.setServiceName(vo.getServiceUserNickName());
                                mAct.tv_title.setText(vo.getServiceUserNickName());
                            } else {
                                mAct.serverInfo.setServiceName(vo.getServiceName());
                                mAct.tv_title.setText(vo.getServiceName());
                            }
                            if (StringUtil.isNotNull(vo.getServiceHeadFace())) {
                                mAct.serverInfo.setServiceHeadFace(vo.getServiceHeadFace());
                            }
                            //保存并刷新界面
                            mAct.saveChatUser2DB(mAct.serverInfo);
                            if (mAct.chatAdapter != null) {
                                mAct.chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
                }
                //获取商品信息
                case GET_PRODUCTBASEINFO_WHAT: {
                    String soResult = data.getString("soresult");
                    // The loading flag is cleared before parsing, so a failed or empty reply lets
                    // doMsgIdType ask again on the next message.
                    mAct.isProductInfoLoading = false;
                    if (soResult != null) {
                        mAct.tempProductVo = JsonParserUtil.parseJson2Vo(
                                soResult, BuyProductVo.class);
                        // Only a reply with retFlag 1 fills the panel; any other parsed reply
                        // hides it, and a null reply leaves it as it is.
                        if (mAct.tempProductVo != null && mAct.tempProductVo.getRetFlag() == 1) {
                            mAct.rel_productInfo.setVisibility(View.VISIBLE);
                            mAct.img_product.setImageUrlCorner(mAct.tempProductVo.getPicPath(), 5);
                            mAct.tv_product_title.setText(mAct.tempProductVo.getTitle());
                            mAct.tv_product_price.setText(YYGYContants.moneyFlag + mAct.tempProductVo.getPrice());
                            mAct.tv_product_contView.setVisibility(View.GONE);//隐藏内容
                            //点击事件
                            mAct.rel_productInfo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The click reads tempProductVo when tapped, so it opens
                                    // whatever product loaded last.
                                    Intent intent = new Intent(mAct, BuyProductDetail.class);
                                    intent.putExtra("id", mAct.tempProductVo.getId());
                                    mAct.startActivity(intent);
                                }
                            });
                        } else {
                            //找不到商品信息的情况
                            mAct.rel_productInfo.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
                //获取订单信息
                case GET_ORDERBASEINFO_WHAT: {
                    String soResult = data.getString("soresult");
                    // Mirrors the product case with order fields; the content line is shown here
                    // for the amount label.
                    mAct.isOrderInfoLoading = false;
                    if (soResult != null) {
                        mAct.tempOrderVo = JsonParserUtil.parseJson2Vo(
                                soResult, OrderVo.class);
                        if (mAct.tempOrderVo != null && mAct.tempOrderVo.getRetFlag() == 1) {
                            mAct.rel_productInfo.setVisibility(View.VISIBLE);
                            mAct.img_product.setImageUrlCorner(mAct.tempOrderVo.getPicPath(), 5);
                            mAct.tv_product_title.setText("订单号:" + mAct.tempOrderVo.getNumber());
                            mAct.tv_product_contView.setVisibility(View.VISIBLE);//显示内容
                            mAct.tv_product_contView.setText("应付金额:");
                            mAct.tv_product_price.setText(YYGYContants.moneyFlag + mAct.tempOrderVo.getTotalPrice());
                            //点击事件
                            mAct.rel_productInfo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mAct, OrderDetail.class);
                                    intent.putExtra("ordernumber", mAct.tempOrderVo.getNumber());
                                    mAct.startActivity(intent);
                                }
                            });
                        } else {
                            //找不到订单信息的情况
                            mAct.rel_productInfo.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Called on a successful login; it only updates the tip label.
     */
    @Override
    void onLoginSuccess() {
        tv_tip.setText("登录成功");
    }

    @Override
    public void onEmoticonTap(final String code) {

        // The tapped code is a hex code point. Example: "1F600" parses to 0x1F600, which lies
        // above the basic plane, so toChars returns two chars.
        int unicode = Integer.parseInt(code, 16);
        String emoji = new String(Character.toChars(unicode));
        Editable et = mChatEditorTxt.getText();
        // Inserts at the cursor, or appends when the cursor is at the end, then moves the cursor
        // past the inserted chars.
        int start = mChatEditorTxt.getSelectionEnd();
        if (start < mChatEditorTxt.length())
            et.insert(start, emoji);
        else
            et.append(emoji);
        mChatEditorTxt.setSelection(start + emoji.length());
    }

    @Override
    public void onEmoticonDel() {
        // A down and up DEL pair makes the field delete as it does for a hardware backspace.
        mChatEditorTxt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mChatEditorTxt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Loads every picture message of this conversation so the viewer can swipe through all of
     * them.
     */
    @Override
    public void onImgClick(int position) {
        //需要所有图片的大图，可以在放大的时候滑到所有图片
        ArrayList<XChartMsgVo> dataList = ServerMessageDao.getInstance(context).getServerHisPicList(currentChatServerJid, appFlag, XmppStringUtil.getJidByName(getInfo().getUserJIDUserName(), HQCHApplication.XMPP_SERVER_NAME));
        // Scans dataList from the end down to index 1 for content equal to the tapped item's; with
        // no match the viewer opens at 0.
        int currentPosition = 0;
        for (int i = dataList.size() - 1; i > 0; i--) {
            if (itemList.get(position).getMsgContent().equals(dataList.get(i).getMsgContent())) {
                currentPosition = i;
                break;
            }
        }

        if (dataList != null && dataList.size() > 0) {
            Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
            intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, dataList);
            intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, currentPosition);
            startActivity(intent);
        }

    }

    /**
     * Resending saves and sends a new copy, then deletes the failed row and removes it from the
     * list.
     */
    @Override
    public void onReSendBtnClick(int position) {
        //发送信息失败
        XChartMsgVo vo = itemList.get(position);
        //发送信息是图片的需要特殊处理
        if (vo.getMsgContentType() == 2) {
            // Pictures are re-encoded from their stored path, which also resets bmp for the size
            // extension.
            saveSendMsg2DB(vo.getMsgContentType(), encode(vo.getMsgContent()), vo.getMsgContent());
        } else {
            saveSendMsg2DB(vo.getMsgContentType(), vo.getMsgContent(), vo.getMsgContent());
        }
        //重新发送后删除原有的信息
        ServerMessageDao.getInstance(context).delMsgById(vo.getId());
        // The new copy was appended at the end, so position still points to the failed item.
        itemList.remove(position);
        dataChange();
    }

    /**
     * Does nothing before the first history page creates the adapter; afterwards it redraws and
     * scrolls to the last row.
     */
    private void dataChange() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatAdapter.getCount());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The active flag is false while paused and true again on resume.
        HQCHApplication.isChatActive = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HQCHApplication.isChatActive = true;
    }

    /**
     * 方法描述请求服务信息
     *
     * @param what
     * @param requestUrl
     */
    private void getServerInfo(int what, String requestUrl) {
        // The user-name part of the JID is split on "_"; at least three parts are needed. Example:
        // "a_12_3" sends serviceId "12" and userType "3"; fewer parts send no request.
        String[] params = XmppStringUtil.getUserNameByJid(requestUrl).split("_");
        if (params.length >= 3) {
            Map<String, Object> obj = new HashMap<String, Object>();
            obj.put("appId", appFlag);
            obj.put("serviceId", params[1]);
            obj.put("userType", params[2]);
            String jsonString = map2Json(obj);
            WebServicePool webservicePool = new WebServicePool(what, mHandler, "json", jsonString,
                    "http://ws.service.example", YYGYContants.HELP_WS, "getServiceInfoById");
            webservicePool.doRequest(webservicePool);
        }
    }

    /**
     * 获取商品基本信息
     *
     * @param what
     */
    boolean isProductInfoLoading = false;
    /**
     * Last product reply; null together with a false loading flag lets doMsgIdType request the
     * same id again.
     */
    BuyProductVo tempProductVo;

    private void getProductBaseInfo(int what, String productId) {

        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put("appId", appFlag);
        obj.put("productId", productId);

        String jsonString = map2Json(obj);
        WebServicePool webservicePool = new WebServicePool(what, mHandler, "json", jsonString,
                "http://ws.service.example", YYGYContants.HELP_WS,
                "getProductBaseInfo");
        // Set before the request starts, so messages arriving meanwhile do not send duplicate
        // requests for the same id.
        isProductInfoLoading = true;
        webservicePool.doRequest(webservicePool);
    }

    /**
     * 获取订单基本信息
     */
    OrderVo tempOrderVo;
    boolean isOrderInfoLoading = false;

    /**
     * Sends app id, order id and member id; the result arrives as GET_ORDERBASEINFO_WHAT.
     */
    private void getOrderBaseInfo(int what, String orderId, String memberId) {

        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put("appId", appFlag);
        obj.put("orderId", orderId);
        obj.put("memberId", memberId);

        String jsonString = map2Json(obj);
        WebServicePool webservicePool = new WebServicePool(what, mHandler, "json", jsonString,
                "http://ws.service.example", YYGYContants.HELP_WS, "getOrderBaseInfo");
        // Cleared in the handler whatever the reply, so the same order id can be requested again.
        isOrderInfoLoading = true;
        webservicePool.doRequest(webservicePool);
    }


}
