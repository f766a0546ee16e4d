/*
 * Runs as an Android background service that keeps the user's XMPP chat session going. On each
 * start it either registers an XMPP account through a web service, when the stored profile has a
 * user id but no JID, or logs in; both results come back through MyHandler. After a login status
 * of 5 it fetches offline messages, installs a stanza filter that handles incoming chat messages,
 * and records the user's JID. Each accepted message is stored through ServerMessageDao, may be
 * preceded by a time-line record, and is broadcast to the UI; when that sender's chat screen is
 * not open it is also shown as a notification. A receiver for "xmpp_connecting" schedules init
 * again after five seconds, and onDestroy disconnects and undoes these registrations.
 */
package cn.cyrenia.yygy_ass.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.cyrenia.mcd.db.manager.ServerMessageDao;
import cn.cyrenia.mcd.util.DateUtil;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.vo.xmpp.XRegVo;
import cn.cyrenia.mcd.xmpptool.XMPPManager;
import cn.cyrenia.mcd.xmpptool.XmppMethod;
import cn.cyrenia.mcd.xmpptool.XmppStringUtil;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.XmppRequestPool;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.xmpp.XChatAct;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XChatService extends Service{
	/**
	 * Cached profile, filled lazily by getInfo(); read directly by doChatMsg, so it is only set
	 * once getInfo() has run.
	 */
	protected ClientPersionInfo info;
	
	private Context mContext;
	private static final int NOTIF_CONNECTED = 0;
	
	/**通知栏**/
	private NotificationManager myNotiManager;
	
	private static final int WHAT_LOGIN_XMPP = 1;
	private static final int WHAT_RECONNECT_XMPP = 2;
	/**注册xmpp帐号*/
	private static final int WHAT_REGI_XMPP = 3;
	
	/**是否在注册，避免重复注册*/
	private boolean isReging = false;
	
	private static final int WHAT_GETOFFLINE_MSG = 4;

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the service; every request pool posts its result here.
	 */
	private MyHandler myHandler = new MyHandler();
	
	/**监听接收到别人消息的listener*/
	private StanzaListener stanzaListener;
	private StanzaFilter stanzaFilter;
	/**
	 * Scratch state for offline-message parsing, reset for each message before it is parsed.
	 */
	private Node delayItem, offlineItem;
	private String delayTime, offlineTime;
	private boolean isReceiverRegistered = false;

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// The same "soresult" string carries a numeric login status for login results and a
			// JSON body for registration results.
			String result = data.getString("soresult");
			switch(msg.what){
			case WHAT_LOGIN_XMPP:
				int loginStatus = Integer.parseInt(result);
				// The login broadcast goes out for every status, before success is checked.
				sendLoginBroadCase(loginStatus);
				switch (loginStatus) {
				case 5:
					//xmpp登录返回成功
					
					//获取离线消息
					getOffLineMsg(WHAT_GETOFFLINE_MSG);
					
					//添加监听
					addPacketListener();
					// Set only after a successful login, from the stored JID user name.
					HQCHApplication.currentUserJid=XmppStringUtil.getJidByName(getInfo().getUserJIDUserName(), HQCHApplication.XMPP_SERVER_NAME);
					break;
				}
				break;
			case WHAT_RECONNECT_XMPP:
				// Posted with a 5 s delay by reConnect, so a reconnect simply re-runs the start-up
				// logic.
				init();
				break;
			case WHAT_REGI_XMPP:
				// Cleared before the result is checked, so a failed or unparsable registration
				// lets the next init try again.
				XChatService.this.isReging=false;
				XRegVo regVo = JsonParserUtil.parseJson2Vo(result, XRegVo.class);
				if(regVo != null){
					int retFlag = regVo.getRetFlag();
					// A retFlag of 1 means the account was created: its JID and password are
					// stored in the profile and then used for login.
					if(retFlag == 1){
						//开始登录
						getInfo().setUserJIDUserName(XmppStringUtil.getJidByName(regVo.getUserJIDUserName(), HQCHApplication.XMPP_SERVER_NAME));
						getInfo().setUserJIDPass(regVo.getUserJIDPassword());
						xmppLogin(WHAT_LOGIN_XMPP);
					}
				}
				break;
			}
		}
		
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//第一次进来发起登录请求
		init();
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void init(){
        //未在连接或者登录状态，则自动登录
        if(!XMPPManager.isXmppConnecting() || !XMPPManager.isXmppLogin()){
        	//判断是否有数据可以登录,userJIDUserName没有，则需要注册
        	if(getInfo().getUserId() != null){
	        	// Registration runs only when no JID user name is stored and no registration is
	        	// pending; otherwise login is tried.
	        	if(getInfo().getUserJIDUserName() == null && !isReging){
	        		//如果有UserId就注册
	        		String param = "appId="+HQCHApplication.CURRENT_APP_FLAG+"&userId="+getInfo().getUserId()+"&userType="+getInfo().getUserType();
	        		xmppReg(WHAT_REGI_XMPP, YYGYContants.XMPP_HISTORY+param);
	        	}else{
	        		//登录
	        		xmppLogin(WHAT_LOGIN_XMPP);
	        	}
        	}
        }
        // Created once and reused by showNotification and onDestroy.
        if(myNotiManager == null){
         	myNotiManager = (NotificationManager) 
         			this.getSystemService(Context.NOTIFICATION_SERVICE);
         }
        
        // The listener body is empty: incoming stanzas are handled inside the filter instead.
        if (stanzaListener == null) stanzaListener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {}
		};
		// accept() processes each Message itself and always returns false, so the listener is
		// never invoked. The filter is rebuilt on every init, and addPacketListener registers
		// whichever instance is current.
		stanzaFilter = new StanzaFilter() {
			@Override
			public boolean accept(Stanza packet) {
				 if (packet instanceof Message) {
					 receiveMsg((Message)packet);
				 }
				 return false;
			}
		};
		
        //注册监听
        regisBroadcast();
	}
	
	/**
	 * 获取离线消息
	 */
	private void getOffLineMsg(int what){
		XmppRequestPool requestPool = new XmppRequestPool(what, myHandler, new XmppRequestPool.DoXmppRequest(){
			@Override
			public int onXmppRequest() {
				try {
					// Runs inside the request pool's DoXmppRequest callback.
					List<Message> offLineMsg = XmppMethod.getOffLineMsg();
					if (offLineMsg != null && offLineMsg.size() >0) {
						for (int i = 0; i < offLineMsg.size(); i++) {
							String fromUserName = offLineMsg.get(i)
									.getFrom();
							fromUserName = XmppStringUtil
									.getUserJidByFrom(fromUserName);
							
							String[] fromArr = fromUserName.split("_");
							fromArr[2].split("@");
							// Reset so that values from the previous message cannot make this one
							// pass the time check.
							offlineTime = null;
							delayTime = null;
							offlineItem = null;
							delayItem = null;
							try {
								// 获取离线消息的发出时间和发送时间 用以判断时间差 <offlinetime>
								DocumentBuilderFactory factory = DocumentBuilderFactory
										.newInstance();
								try {
									// Rejects DOCTYPE declarations in the parsed stanza XML; if
									// the parser lacks the feature, its defaults are kept.
									factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
								} catch (ParserConfigurationException e) {
									// 解析器不支持该特性时沿用默认设置
								}
								DocumentBuilder builder = factory
										.newDocumentBuilder();
								Document document = builder
										.parse(new ByteArrayInputStream(offLineMsg
												.get(i).toString().getBytes()));
								Element root = document.getDocumentElement();
								NodeList childNodes = root.getChildNodes();
								int l = childNodes.getLength();
								// The offline node is the last child and the delay node the one
								// before it: with 5 children these are indexes 4 and 3, with 4
								// children 3 and 2. With more than 5 children neither branch picks
								// a node, the resulting exception is caught below, and the message
								// is skipped.
								if (l >= 4) {
									if (l == 5) {
										offlineItem = childNodes.item(4);
									} else if (l == 4) {
										offlineItem = childNodes.item(3);
									}
									Node item = offlineItem
											.getChildNodes().item(0);
									if (item.getNodeType() == Node.ELEMENT_NODE) {
										// Only the first 22 characters of the offline node's
										// "node" attribute are compared with the first 22 of the
										// delay node's "stamp".
										offlineTime = item
												.getAttributes()
												.getNamedItem("node")
												.getNodeValue()
												.substring(0, 22);// 获取离线消息的时间
									}
									if (l == 5) {
										delayItem = childNodes.item(3);
									} else if (l == 4) {
										delayItem = childNodes.item(2);
									}
									if (delayItem.getNodeType() == Node.ELEMENT_NODE) {
										delayTime = delayItem
												.getAttributes()
												.getNamedItem("stamp")
												.getNodeValue()
												.substring(0, 22);// 获取发出时间
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A message is delivered only when both stamps were found and match;
							// any parse failure leaves offlineTime null, so the message is
							// dropped.
							if (offlineTime != null && offlineTime.equals(delayTime)) {
								doChatMsg(offLineMsg.get(i));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The result code is not used; WHAT_GETOFFLINE_MSG has no case in handleMessage.
				return 0;
			}
		});
		requestPool.doRequest(requestPool);
	}
	
	/**
	 * xmpp登录
	 */
	private void xmppLogin(int flag){
		XmppRequestPool requestPool = new XmppRequestPool(flag, myHandler, new XmppRequestPool.DoXmppRequest(){
			@Override
			public int onXmppRequest() {
				// Reads a new ClientPersionInfo instead of the cached one, so it picks up whatever
				// the profile holds at request time.
				ClientPersionInfo info = new ClientPersionInfo(mContext);
				return XmppMethod.login(
						XmppStringUtil.getJidByName(info.getUserJIDUserName(),HQCHApplication.XMPP_SERVER_NAME),
						info.getUserJIDPass());
			}
		});
		requestPool.doRequest(requestPool);
	}
	
	private void xmppReg(int flag,String path){
		// Cleared again in the WHAT_REGI_XMPP branch of handleMessage once the web service
		// answers.
		isReging=true;
		Map<String, Object> map = new HashMap<>();
		map.put("appId", HQCHApplication.CURRENT_APP_FLAG);
		map.put("userId", getInfo().getUserId());
		map.put("userType", getInfo().getUserType());
		
		WebServicePool requestPool = new WebServicePool(WHAT_REGI_XMPP, myHandler, "json",
	        		PublicUtil.map2Json(map), "http://ws.service.example", YYGYContants.XMPP_HISTORY, "userRegister");
		requestPool.doRequest(requestPool);
	}
	
	/**
	 * 注册监听
	 */
	private void addPacketListener() {
		// Earlier ack hooks and the previous registration of the same listener are removed first,
		// so repeated logins do not stack duplicate handlers.
		XMPPManager.getInstance().getConnection().removeAllStanzaIdAcknowledgedListeners();
		XMPPManager.getInstance().getConnection().removeAllStanzaAcknowledgedListeners();
		XMPPManager.getInstance().getConnection().removeAllRequestAckPredicates();
		XMPPManager.getInstance().getConnection().removeSyncStanzaListener(stanzaListener);
		
		try {
			XMPPManager.getInstance().getConnection().addSyncStanzaListener(stanzaListener, stanzaFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 接收到了消息 并且生成时间分割线
	 * @param packet
	 */
	private void receiveMsg(Message packet) {
		String type = packet.getType().toString();
		ExtensionElement delay = packet
				.getExtension("urn:xmpp:delay");
		// Only "chat" messages go on to processing; all other types are dropped.
		if (type.equals("chat")) {
			doChatMsg(packet);
		} 
	}
	
	/**
	 * 聊天消息处理
	 * @param packet
	 */
	private void doChatMsg(Message packet){
		// A message with an empty body, no "cyrenia:msg" extension or a non-numeric msgType is
		// ignored.
		if(StringUtil.isNull(packet.getBody())){
			return;
		}
		
		DefaultExtensionElement msgExt = (DefaultExtensionElement) packet
				.getExtension("cyrenia:msg");
		if(msgExt == null){
			return;
		}
		int msgContentType;
		try{
			msgContentType = Integer.parseInt(msgExt.getValue("msgType"));
		}catch (NumberFormatException e) {
			return;
		}
		// Sender and recipient are reduced to user JIDs; the sender JID identifies the chat
		// partner throughout.
		String disPlayFromName = XmppStringUtil
				.getUserJidByFrom(packet.getFrom());
		String to = XmppStringUtil.getUserJidByFrom(packet.getTo());
		ServerInfoVo serverInfo = new ServerInfoVo();
		serverInfo.setServerJid(disPlayFromName);
		
		XChartMsgVo msgVo = new XChartMsgVo();
		msgVo.setUserJid(to);
		msgVo.setServerJid(disPlayFromName);
		msgVo.setAppId(HQCHApplication.CURRENT_APP_FLAG);
		msgVo.setMsgContentType(msgContentType);
		msgVo.setMsgContent(packet.getBody());
		msgVo.setSendType(2);
		msgVo.setCreateTime(DateUtil.getCurDateStr());
		
		// The optional idType links the message to a product (1, with productId) or an order (2,
		// with orderId); a missing or non-numeric idType, or any other value, leaves these fields
		// unset.
		try{
			int idType = Integer.parseInt(msgExt.getValue("idType"));
			if(idType > 0){
				if(idType == 1){
					String productId = msgExt.getValue("productId");
					msgVo.setIdType(idType);
					msgVo.setProductId(productId);
				}else if(idType == 2){
					String orderId = msgExt.getValue("orderId");
					msgVo.setIdType(idType);
					msgVo.setOrderId(orderId);
				}
			}
		}catch (Exception e) {
			
		}
		
		// Messages whose sender equals the recipient are dropped.
		if (packet.getBody() == null|| disPlayFromName.equals(to)) {
			return;
		}
		// Messages that come from the user's own JID are also dropped.
		if (disPlayFromName.equals(XmppStringUtil.getJidByName(info.getUserJIDUserName(), HQCHApplication.XMPP_SERVER_NAME))) {
			return;
		}
		
		//插入时间线
		XChartMsgVo oldMsg = ServerMessageDao.getInstance(mContext).getLatestMessageByFrom(to, disPlayFromName);
		if(oldMsg != null){
			String oldTime = oldMsg.getCreateTime();
			if(oldTime != null){
				int diffNum = DateUtil.getTimeDiffent2Min(oldTime);
				//大于分钟才添加时间线
				if(diffNum >= 1){
					XChartMsgVo timeVo = saveTimeLine(oldTime, disPlayFromName);
					if(timeVo != null){
						//接收消息页面刷新
						XmppMethod.sendMsgBoradCast(mContext, disPlayFromName, timeVo);
					}
				}
			}
		}
		
		//在聊天页面，且聊天人为当前推送人
		if (HQCHApplication.currentChatServerJID != null
				&& HQCHApplication.currentChatServerJID
						.equals(disPlayFromName)
				&& HQCHApplication.isChatActive) {
			// Counted as read when the chat screen is active and showing this sender; otherwise
			// unread, with a notification unless PUSH_TYPE is "1".
			msgVo.setReadStatus(1);
		} else {
			msgVo.setReadStatus(0);
			
			//推送类型为1的话，不创建通知
			if(!"1".equals(HQCHApplication.PUSH_TYPE)){
				// 通知栏内容
				String content = packet.getBody();
				String title = "新消息";
				this.showNotification(R.drawable.icon, title, content, serverInfo, XChatAct.class);
			}
		}
		
		//保存到数据库中
		ServerMessageDao.getInstance(mContext).saveXIMMessage(msgVo);

		//发送广播 通知接收消息
		XmppMethod.sendMsgBoradCast(mContext, disPlayFromName, msgVo);
		// Two broadcast overloads are called: one with the sender JID and one with the message
		// alone.
		XmppMethod.sendMsgBoradCast(mContext, msgVo);
	}
	
	/**
	 * 生成通知栏
	 * @param iconId
	 * @param title
	 * @param text
	 * @param serverInfo
	 * @param activity
	 */
	private void showNotification(
			int iconId,
			String title,
			String text,
			ServerInfoVo serverInfo,
			Class<? extends Activity> activity) {
		// Title and body are shown in the custom xnotification layout and are also set as standard
		// title and text.
		RemoteViews remoteView = new RemoteViews(this.getPackageName(), R.layout.xnotification);
		remoteView.setTextViewText(R.id.tv_up, title);
		remoteView.setTextViewText(R.id.tv_down, text);
		
		Intent intent = new Intent(this, activity);
		intent.putExtra(XChatAct.SERVER_INFO_PARAM, serverInfo);
		intent.putExtra(XChatAct.REQUEST_FROM_PARAM, XChatAct.REQUEST_FORM_NOTIFICATION);
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println(">>>>>>serve33333rInfo>>>>" + serverInfo);
		// Request code 0, so the existing PendingIntent for the same activity is reused, with its
		// extras replaced by the current ones.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		/* Build notification */
		Notification noti = new NotificationCompat.Builder(getApplicationContext())
          .setSmallIcon(R.drawable.icon)
          .setContent(remoteView)
          .setContentIntent(contentIntent)
          .setNumber(0)
          .setDefaults(Notification.DEFAULT_SOUND)
          .setAutoCancel(true)
          .setContentTitle(title)
          .setContentText(text)
          .build();

		// A fixed id of 0 means each new notification replaces the previous one.
		myNotiManager.notify(NOTIF_CONNECTED, noti);
	}
	
	@Override
	public void onDestroy() {
		try {
			if (XMPPManager.getInstance().getConnection() != null) {
				XMPPManager.getInstance().disonnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Drops any pending delayed reconnect, so init cannot run after the service is destroyed.
		myHandler.removeMessages(WHAT_RECONNECT_XMPP);
		// Unregisters only if regisBroadcast registered the receiver, then resets the flag.
		if(receiverReconnect != null && isReceiverRegistered){
			unregisterReceiver(receiverReconnect);
			isReceiverRegistered = false;
		}
		
        //清除通知栏
	 	if(myNotiManager !=null){
	 		myNotiManager.cancelAll();
	 	}	
	 	
	 	super.onDestroy();
	}
	
	/**
	 * 注册通知
	 */
	private void regisBroadcast() {
		// init runs on every start and reconnect, so this flag keeps the receiver from being
		// registered more than once.
		if (isReceiverRegistered) {
			return;
		}
		isReceiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("xmpp_connecting");
		registerReceiver(receiverReconnect, filter);
	}
	
	private BroadcastReceiver receiverReconnect = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Statuses 2 and 4 both schedule a reconnect; any other value, including the default
			// of -1 when no extra is present, is ignored.
			int xmppStatus = intent.getIntExtra("status", -1);
			switch (xmppStatus) {
			case 2:
				reConnect();
				break;
			case 4:
				//重新连接
				reConnect();
				break;
			}
		}
	};
	
	protected ClientPersionInfo getInfo() {
		if (info == null) {
			info = new ClientPersionInfo(mContext);
		}
		return info;
	}
	
	/**
	 * 发送登陆广播
	 * @param xmppStatus
	 */
	private void sendLoginBroadCase(int xmppStatus){
		Intent intent = new Intent();
		intent.setAction("xmpp_login");
		intent.putExtra("status", xmppStatus);
		sendBroadcast(intent);
	}
	
	protected void initToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
	
	private void reConnect(){
		// Each call posts another delayed message, so several broadcasts within 5 s lead to
		// several init runs.
		myHandler.sendEmptyMessageDelayed(WHAT_RECONNECT_XMPP, 5000);
	}
	
	/**
	 * 生成时间线 并且保存到数据中
	 * @param time
	 * @param serverJid
	 */
	private XChartMsgVo saveTimeLine(String time,String serverJid){
		try{
			XChartMsgVo msgVo = new XChartMsgVo();
			msgVo.setAppId(HQCHApplication.CURRENT_APP_FLAG);
			msgVo.setServerJid(serverJid);
			msgVo.setUserJid(getInfo().getUserJIDUserName());
			msgVo.setSendType(0);
			msgVo.setMsgContentType(1);
			msgVo.setCreateTime(DateUtil.getCurDateStr());
			ServerMessageDao.getInstance(this).saveXIMMessage(msgVo);
			return msgVo;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
	}
}
