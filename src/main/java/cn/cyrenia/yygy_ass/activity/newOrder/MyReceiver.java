/*
 * Receives push broadcasts and turns custom messages into system notifications. onReceive only
 * logs notification-received and notification-opened events. It hands custom-message bundles to
 * processCustomMessage, which parses the extras JSON into a JPushReturnVo. processCustomMessage
 * then asks getMessageNotifyIntent for the screen to open, based on the numeric push type, and
 * asks getSoundByType for the sound resource. getMessageNotifyIntent also writes the push's app id
 * into HQCHApplication.CURRENT_APP_FLAG before it picks a screen. When it returns no screen, no
 * notification is posted.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.JPushReturnVo;
import cn.cyrenia.mcd.vo.JPushXmppReturnVo;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.form.FormDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.HotelOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.InfoReleaseOrderList;
import cn.cyrenia.yygy_ass.activity.newOrder.resolve.LiveServiceOrderDetail;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeAwayShopMain;
import cn.cyrenia.yygy_ass.activity.newOrder.takeaway.TakeawayProductStockList;
import cn.cyrenia.yygy_ass.activity.productOrder.OrderDetail;
import cn.cyrenia.yygy_ass.activity.xmpp.XChatAct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承BroadcastReceiver，来接收 通知并处理
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = MyReceiver.class.getSimpleName();
    /**
     * Each notification built here gets this fixed value as its displayed number; the value does
     * not count messages.
     */
    private final static int NOTIFICATION_SHOW_SHOW_AT_MOST = 3;// 通知上显示的数字
    /**
     * Assigned only when the extras parse as a non-empty JSON object; otherwise it keeps whatever
     * value it already held.
     */
    private JPushReturnVo pushReturnVo;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("lck", "jpush onReceive: 推送来了--------->推送来了");
        final Bundle bundle = intent.getExtras();
        Log.e("lck", "jpush onReceive: 推送来了--------->" + intent.getAction());
        if (intent.getAction().equals(
                "cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            String notifTitle = bundle
                    .getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Log.i(TAG, "jpush " + "标题:【" + notifTitle + "】，内容：【" + content + "】，附加参数:【"
                    + extras + "】");
            // 用户接收到自定义消息 包括推送内容和附加字段
        } else if (intent.getAction().equals(
                "cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            // 虽然推送过来的是自定义消息但是客户端会把自定义消息放到通知栏
            String message = bundle.getString("cn.jpush.android.MESSAGE");

            // Builds and posts the notification for this custom message; the message text read
            // above is only logged here.
            processCustomMessage(context, bundle);

            Log.i(TAG, "jpush 接收到的消息是:【" + message + "】");
            // 用户点击通知时触发
        } else if (intent.getAction().equals(
                "cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            Log.i(TAG, "jpush 用户正在打开通知");
        }
    }

    /**
     * The title and message become the notification text, while the extras JSON supplies the push
     * type, order, shop, app and sound fields.
     */
    private void processCustomMessage(Context mContext, Bundle bundle) {
        String title = bundle
                .getString("cn.jpush.android.TITLE");
        String message = bundle
                .getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        // Decoded for each message and used as the notification's large icon.
        Bitmap btm = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon);

        // Missing or empty extras skip parsing entirely.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                // An empty object such as {} has length 0 and is not mapped; the JSONObject serves
                // only this check, and the mapping parses the raw string again.
                if (extraJson != null && extraJson.length() > 0) {
                    pushReturnVo = JsonParserDyn.parseJson2Vo(extras,
                            JPushReturnVo.class);
                    Log.e("lck", "jpush 接收到推送了extras: --------->" + extras);
                    Log.e("lck", "jpush 接收到推送了: --------->" + pushReturnVo);
                }
            } catch (JSONException e) {
                // Malformed extras are only printed, and nothing is assigned from them.
                e.printStackTrace();
            }
        }

        // The push type must be a decimal integer string: "600" opens the order detail screen,
        // while a value like "abc" makes Integer.parseInt throw NumberFormatException.
        if (pushReturnVo != null && pushReturnVo.getPushType() != null) {
            // show the notification
            Intent notificationIntent = getMessageNotifyIntent(mContext,
                    Integer.parseInt(pushReturnVo.getPushType()), pushReturnVo);
            // A null intent ends processing without a notification, for example type 4 without
            // xmpp data or while the chat screen is active.
            if (notificationIntent == null)
                return;
            NotificationManager manager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Gives an id from 1 to 1000: Math.random() returning 0.4567 gives 456, plus 1 is 457.
            // Two messages that draw the same id share one notification slot, so the later one
            // replaces the earlier.
            int notifyId = ((int) (Math.random() * 1000)) + 1;
            // The notification id is also the request code, so each notification keeps its own
            // pending intent and extras.
            PendingIntent intent = PendingIntent.getActivity(mContext, notifyId,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String showTitle = title;

            // A null or empty title falls back to the literal text "title".
            if (TextUtils.isEmpty(title)) {
                showTitle = "title";
            }

            // Auto-cancel removes the notification once it is tapped and its pending intent fires.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    mContext).setContentTitle(showTitle)
                    .setContentText(message).setSmallIcon(R.drawable.icon)
                    .setContentIntent(intent).setLargeIcon(btm)
                    .setAutoCancel(true)
                    .setNumber(NOTIFICATION_SHOW_SHOW_AT_MOST);

            // 自定义声音
            if (pushReturnVo.getSound() != null) {
                // Consulted only when the push carries a sound field; otherwise no sound is set on
                // the builder.
                Uri sound = getSoundByType(mContext, pushReturnVo.getSound());
                builder.setSound(sound);
            }

            Notification notification = builder.build();
            // Posted under the same random id that served as the pending intent's request code.
            manager.notify(notifyId, notification);
        }
    }

    /**
     * 推送声音类型切换
     */
    private Uri getSoundByType(Context mContext, String soundType) {

        Log.e("xyh", "jpush 声音类型:--->" + soundType);
        if (StringUtil.isNull(soundType)) {
            // 未指定类型时使用默认的声音
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492870");
        } else if ("1".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492871");
        } else if ("2".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492876");
        } else if ("3".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492875");
        } else if ("4".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492867");
        } else if ("5".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492866");
        } else if ("6".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492873");
        } else if ("7".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492872");
        } else if ("8".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492865");
        } else if ("9".equals(soundType)) {
            return Uri.parse("android.resource://"
                    + mContext.getPackageName() + "/2131492869");
        } else if ("10".equals(soundType)) {
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492874");
        } else { // 默认
            return Uri.parse("android.resource://" + mContext.getPackageName()
                    + "/2131492870");
        }
    }

    // 根据推送类型生成点击通知后跳转的Intent
    private Intent getMessageNotifyIntent(Context mContext, int messageType,
                                          JPushReturnVo pushReturnVo) {
        // Starts null and stays null for type 4 when no chat screen is chosen.
        Intent messageIntent = null;
        if (HQCHApplication.getInstance() != null) {
            // Written before any screen is chosen, so the app id is recorded even when this method
            // returns null.
            HQCHApplication.CURRENT_APP_FLAG = pushReturnVo.getAppId();
        }

        // Push types are matched by number; any type not listed below, such as 5, goes to the
        // default order search screen.
        switch (messageType) {
            case 7://表单支付
                messageIntent = new Intent(mContext, FormDetail.class);
                messageIntent.putExtra("formId",
                        pushReturnVo.getOrderId());
                break;
            case 607:
            case 608://外卖
                // IS_VERSION_TC equal to 1 selects the stock list screen and any other value
                // selects the shop main screen; both get the same shop, order and functionType
                // extras.
                if (HQCHApplication.IS_VERSION_TC == 1) {
                    messageIntent = new Intent(mContext, TakeawayProductStockList.class);
                } else {
                    messageIntent = new Intent(mContext, TakeAwayShopMain.class);
                }
                messageIntent.putExtra("shopId", pushReturnVo.getShopId());
                messageIntent.putExtra("orderId", pushReturnVo.getOrderId());//订单ID
                messageIntent.putExtra("functionType", "1");//直接打开订单详情页
                // Only this case and the default case add FLAG_ACTIVITY_NEW_TASK to the target
                // intent.
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 4:// 来自平台的消息
                // The xmpp field holds a nested JSON string, which is parsed again to get the
                // service JID user name.
                if (pushReturnVo != null && pushReturnVo.getXmpp() != null) {
                    JPushXmppReturnVo jPushXmppVo = JsonParserDyn
                            .parseJson2Vo(pushReturnVo.getXmpp(),
                                    JPushXmppReturnVo.class);

                    // 当前不在聊天界面时才跳转到聊天页
                    if (HQCHApplication.currentChatServerJID == null
                            || !HQCHApplication.isChatActive) {
                        // Reached when no chat server JID is recorded or the chat screen is not
                        // active; otherwise messageIntent stays null and no notification is shown.
                        messageIntent = new Intent(mContext, XChatAct.class);
                        // Only the server JID is filled in on the ServerInfoVo passed to the chat
                        // screen.
                        ServerInfoVo serverInfoVo = new ServerInfoVo();
                        serverInfoVo.setServerJid(jPushXmppVo.getServiceJIDUserName());
                        messageIntent.putExtra(XChatAct.SERVER_INFO_PARAM,
                                serverInfoVo);
                        messageIntent.putExtra(XChatAct.REQUEST_FROM_PARAM,
                                XChatAct.REQUEST_FORM_PAGE);
                    }
                }
                break;
            case 603:// 信息发布订单推送
                // Types 603 and 604 open list screens without any order extras.
                messageIntent = new Intent(mContext, InfoReleaseOrderList.class);
                break;
            case 604:// 付费阅览
                messageIntent = new Intent(mContext, PayReadOrderList.class);
                break;
            case 600:// 订单推送
                messageIntent = new Intent(mContext, OrderDetail.class);
                messageIntent.putExtra("orderId", pushReturnVo.getOrderId());
                break;
            case 599:// 虚拟点卡订单推送
                messageIntent = new Intent(mContext, OrderDetail.class);
                // Type 599 differs from 600 only by the isVirtual extra set to "1".
                messageIntent.putExtra("isVirtual", "1");
                messageIntent.putExtra("orderId", pushReturnVo.getOrderId());
                break;
            case 601:// 酒店订单推送
                messageIntent = new Intent(mContext, HotelOrderDetail.class);
                messageIntent.putExtra("orderId", pushReturnVo.getOrderId());
                break;
            case 602:// 生活服务订单推送
                messageIntent = new Intent(mContext, LiveServiceOrderDetail.class);
                messageIntent.putExtra("orderId", pushReturnVo.getOrderId());
                break;
            default:
                // Any unlisted type opens the order search list with the same shop, order and
                // functionType extras as the takeaway case.
                messageIntent = new Intent(mContext, TakeOrderSearchList.class);
                messageIntent.putExtra("shopId", pushReturnVo.getShopId());
                messageIntent.putExtra("orderId", pushReturnVo.getOrderId());//订单ID
                messageIntent.putExtra("functionType", "1");//直接打开订单详情页
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }

        return messageIntent;

    }
}
