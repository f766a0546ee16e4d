/*
 * Polls a web service for new order and form messages and turns each one into a system
 * notification. onCreate schedules a repeating alarm that starts this service again about every
 * ten seconds, and each start runs getLBS. The request answers through MyHandler, on the thread
 * that ran onCreate, into messagReturn. messagReturn parses the JSON and saves the reply's query
 * time, which the next poll sends as lastTime. It then builds one notification per push item and
 * per form message. onDestroy cancels the alarm.
 */
package cn.cyrenia.yygy_ass.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.FormMsgVo;
import cn.cyrenia.mcd.vo.PushListVo;
import cn.cyrenia.mcd.vo.RefundVo;
import cn.cyrenia.mcd.vo.ViewLBSReturnVo;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.ClientPersionInfo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.MainNew;
import cn.cyrenia.yygy_ass.activity.form.FormDetail;
import cn.cyrenia.yygy_ass.activity.form.FormDetailWebView;
import cn.cyrenia.yygy_ass.activity.newOrder.PayReadOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderDetail;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewLBSService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Context mContext;
	/**
	 * Tags the web request so MyHandler can route its reply back to messagReturn.
	 */
	private final int WHAT_ORDER_PUSH = 1;// 订单获取
	private MyHandler myHandler;
	/**
	 * Holds the most recent parsed reply; each successful poll overwrites it.
	 */
	private ViewLBSReturnVo lbsreturnVo;
	private NotificationManager myNotiManager;
	/**
	 * Nothing in the shown code changes this from 0, so form and refund notifications always post
	 * with id 0.
	 */
	private int notiID = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// The no-argument Handler binds to the looper of the thread running onCreate, so replies
		// are handled there.
		myHandler = new MyHandler();
		mContext = this;
		// 为了方便显示通知，通过系统服务来激活通知管理器，向通知管理器发送通知
		myNotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The first run is 10 s after creation, and later runs come at roughly 10 s intervals.
		startAlarm(10 * 1000L, ViewLBSService.class);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start, whether from ViewBroadCast or from the alarm, sends one poll.
		getLBS();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAlarm(ViewLBSService.class);
	}

	private void messagReturn(String soResult) {
		ClientPersionInfo clientPersionInfo;
		// A failed or empty reply is ignored, and the stored last push time stays unchanged.
		if (WebServiceRequest.WEB_ERROR.equals(soResult)
				|| WebServiceRequest.NO_DATA.equals(soResult)) {
		} else {
			lbsreturnVo = JsonParserDyn.parseJson2Vo(soResult,
					ViewLBSReturnVo.class);

			// Appending "" turns the flag into a string, so the check accepts a value of 1
			// whatever its type.
			if (lbsreturnVo != null && "1".equals(lbsreturnVo.getRetFlag() + "")) {
				clientPersionInfo = new ClientPersionInfo(this);
				if (StringUtil.isNotNull(lbsreturnVo.getQueryTime())) {
					// getLBS sends this value as lastTime on the next request.
					clientPersionInfo.updateLastPushMsgTime(lbsreturnVo.getQueryTime());
				}
				// 订单的推送
				ArrayList<PushListVo> showNoti = lbsreturnVo.getPushList();
				if (showNoti != null && lbsreturnVo.getPushList().size() != 0) {
					for (int i = 0; i < lbsreturnVo.getPushList().size(); i++) {
						// The list index becomes both the notification id and the request code.
						// Item 0 of the next poll therefore replaces item 0 of this one.
						showNotifi(lbsreturnVo.getPushList().get(i), i);
						// The broadcast goes out once per push item, not once per reply.
						sendBoradCast();
					}
				}

				// 表单的提醒
				ArrayList<FormMsgVo> formData = lbsreturnVo.getFormMsg();
				if (formData != null) {
					for (int i = 0; i < formData.size(); i++) {
						showNotifiForm(formData.get(i));
					}
				}

			}
		}

	}

	private void sendBoradCast() {
		Intent it = new Intent();
		it.setAction(YYGYContants.BORADCASET_PUSH);
		mContext.sendBroadcast(it);
	}

	/**
	 * Polling is skipped when no appIds are stored. The reply arrives later on myHandler with what
	 * set to WHAT_ORDER_PUSH.
	 */
	private void getLBS() {
		ClientPersionInfo clientPersionInfo = new ClientPersionInfo(this);
		if (StringUtil.isNotNull(clientPersionInfo.getAppIds())) {
			Map<String, Object> valuePairs = new HashMap<String, Object>();
			valuePairs.put("userId", clientPersionInfo.getUserId());
			valuePairs.put("appIds", clientPersionInfo.getAppIds());
			valuePairs.put("appId", clientPersionInfo.getCurrentAppId());
			valuePairs.put("lastTime", clientPersionInfo.getLastPushMsgTime());
			valuePairs.put("userType", clientPersionInfo.getUserType());
			WebServicePool webServiceThread = new WebServicePool(WHAT_ORDER_PUSH, myHandler,
					"json", PublicUtil.map2Json(valuePairs),
					"http://ws.app.example", YYGYContants.HELP_WS,
					"orderSketch");
			webServiceThread.doRequest(webServiceThread);
		}
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle = msg.getData();
			// WebServicePool puts the response text into the message bundle under the key
			// "soresult".
			String soResult = bundle.getString("soresult");

			switch (msg.what) {
			case WHAT_ORDER_PUSH:
				messagReturn(soResult);
				break;
			}
		}

	}
 
	private void showNotifi(PushListVo pushVo, int i) {
		setNotiType(R.drawable.icon, i, pushVo);
	}
	
	private void showNotifiForm(FormMsgVo formMsgVo) {
		setNotiTypeForm(R.drawable.icon, notiID, formMsgVo);
	}
	
	private void showNotify(RefundVo refundVo) {
		setNotiTypeRefund(R.drawable.icon, notiID, refundVo);
	}

	private void setNotiType(int iconId, int i, PushListVo appVo) {

		// A null item produces no notification.
		if(appVo==null)return;
		
		Intent intent=null;
		
		switch (appVo.getPushType()) {
		case 599:
			//产品订单，消费即到账 推送类型
			intent = new Intent(this, OrderDetail.class);
			intent.putExtra("isVirtual", "1");
			intent.putExtra("orderId", "" + appVo.getOrderId());
			break;
		case 600:
			//产品订单，确认收货后到账推送类型
			intent = new Intent(this, OrderDetail.class);
			intent.putExtra("orderId", "" + appVo.getOrderId());
			break;
		case 601:
			//酒店订单，推送类型
			intent = new Intent(this, HotelOrderDetail.class);
			intent.putExtra("orderId", "" + appVo.getOrderId());
			break;
		case 602:
			// 生活服务订单，推送类型
			intent = new Intent(this, LiveServiceOrderDetail.class);
			intent.putExtra("orderId", "" + appVo.getOrderId());
			break;
		case 603:
			//信息发布订单，推送类型,跳转到列表页即可
			intent = new Intent(this, InfoReleaseOrderList.class);
			break;
		case 604:
			//付费阅读订单，推送类型,跳转到列表页即可
			intent = new Intent(this, PayReadOrderList.class);
			break;
		case 7:
			// 表单的的推送
			intent = new Intent(this, FormDetail.class);
			intent.putExtra("formId", "" + appVo.getOrderId());
			intent.putExtra("title", "" + appVo.getTitle());
			break;
		// Push types outside 599–604 and 7 leave intent null, so the method returns before
		// anything is posted.
		default:
			break;
		}
		
		
		
		if(intent==null){
			return;
		}
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The activity is launched from a notification and not from an existing activity, so a new
		// task is requested. Any matching existing task is reset.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 监听notification 消息并启动相对应的程序
		PendingIntent contentIntent = PendingIntent.getActivity(ViewLBSService.this, i, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String CHANNEL_ID = "viewassit_channel_01";
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			String CHANNEL_NAME = "新的消息";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel notificationChannel =
					new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
			// Creating a channel that already exists does not change its importance, so repeat
			// calls on each notification are harmless.
			myNotiManager.createNotificationChannel(notificationChannel);
		}

		Notification notification = new NotificationCompat.Builder(ViewLBSService.this, CHANNEL_ID).
				setContentTitle("您有新的消息！")
				.setContentText(appVo.getSummary())                                   // 显示在内容栏的内容
				.setSmallIcon(iconId)                                          // 显示在状态栏中的图标
				.setContentIntent(contentIntent)                                    // 显示在内容栏指定的PendingIntent
				.setAutoCancel(true)
				.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify))    //设置通知的铃声
				.setOngoing(true)
				.build();
		// Posting with an id already in use replaces that notification.
		myNotiManager.notify(i, notification);
	}

	private void setNotiTypeForm(int iconId, int i, FormMsgVo formMsgVo) {

		Intent intent = new Intent(this, FormDetailWebView.class);
		// The whole message object is passed along with its URL and title, so FormDetailWebView
		// can read either.
		intent.putExtra("formMsgVo", formMsgVo);
		intent.putExtra("urlStr", formMsgVo.getFormResultUrl());
		intent.putExtra("title", formMsgVo.getMsgTitle());
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 监听notification 消息并启动相对应的程序
		PendingIntent contentIntent = PendingIntent.getActivity(ViewLBSService.this, i, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String CHANNEL_ID = "viewassit_channel_03";
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_NAME = "我是渠道名字1";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel notificationChannel =
					new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
			myNotiManager.createNotificationChannel(notificationChannel);
		}

		// 构造函数的第二个参数对应上面的 CHANNEL_ID
		Notification notification = new NotificationCompat.Builder(ViewLBSService.this, CHANNEL_ID)
				.setContentTitle("您有新的表单数据！")
				.setContentText("点击处理")
				.setSmallIcon(iconId)
				// 显示在状态栏中的图标
				.setContentIntent(contentIntent)
				// 显示在内容栏指定的PendingIntent
				.setAutoCancel(true)
				.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify))    //设置通知的铃声
				.setOngoing(true)
				.build();
		// The "form" tag separates these notifications from push notifications with the same
		// numeric id. With notiID at 0, each new form message replaces the previous one.
		myNotiManager.notify("form", i, notification);

	}
 
	private void setNotiTypeRefund(int iconId, int i, RefundVo refundVo) {

		// Opens MainNew and carries the refund object as an extra. Unlike the other builders, it
		// sets no ACTION_MAIN or launcher category.
		Intent intent = new Intent(this, MainNew.class);
		intent.putExtra("refundOrder", refundVo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 监听notification 消息并启动相对应的程序
		PendingIntent contentIntent = PendingIntent.getActivity(ViewLBSService.this, i, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		String CHANNEL_ID = "viewassit_channel_04";
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_NAME = "我是渠道名字1";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel notificationChannel =
					new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
			myNotiManager.createNotificationChannel(notificationChannel);
		}

		// 构造函数的第二个参数对应上面的 CHANNEL_ID
		Notification notification = new NotificationCompat.Builder(ViewLBSService.this, CHANNEL_ID)
				.setContentTitle("您有新的退款消息！")
				.setContentText("点击处理")
				.setSmallIcon(iconId)
				// 显示在状态栏中的图标
				.setContentIntent(contentIntent)
				// 显示在内容栏指定的PendingIntent
				.setAutoCancel(true)
				.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify))    //设置通知的铃声
				.setOngoing(true)
				.build();
		// This posts without a tag, so it shares the id space of the order notifications in
		// setNotiType. An id of 0 replaces the order notification at index 0.
		myNotiManager.notify(i, notification);

	}

	/**
	 * triggerAtTime is used both as the first delay and as the repeat interval. ELAPSED_REALTIME
	 * counts time since boot and does not wake a sleeping device.
	 */
	public void startAlarm (long triggerAtTime, Class<?> cls) {
		AlarmManager alarmMgr = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
		Intent intent = new Intent(this.getApplicationContext(), cls);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);


		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + triggerAtTime, triggerAtTime, pendingIntent);
	}

	public void stopAlarm(Class<?> cls) {
		AlarmManager alarmMgr = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(), cls);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The cancel matches the alarm from startAlarm by the same component and request code 0.
		// The differing flag does not prevent the match.
		alarmMgr.cancel(pendingIntent);
	}

}
