/*
 * Static helpers over the shared connection kept by XMPPManager: logging in, fetching offline
 * messages, sending chat messages and broadcasting received messages inside the app. Each call
 * reaches the connection through XMPPManager.getConnection, so any of them may open a new
 * connection if the current one is down. login answers with codes: 5 success, 8 authentication
 * rejected by SASL, 10 not connected or any other error.
 */
package cn.cyrenia.mcd.xmpptool;

import android.content.Context;
import android.content.Intent;

import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.yygy_ass.HQCHApplication;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.offline.OfflineMessageManager;

/**
 * xmpp申明好的方法
 */
public class XmppMethod {
	/**
	 * Returns null only when getConnection throws.
	 */
	public static XMPPConnection getConnection(){
		try {
			return XMPPManager.getInstance().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 登录xmpp服务器
	 * @return Integer
	 */
	public static Integer login(String username,String password){
		try {
			XMPPTCPConnection connection=XMPPManager.getInstance().getConnection();
				if (connection.isConnected()) {
					// Only the local part is sent, so a jid such as name@domain logs in as name.
					connection.login(XmppStringUtil.getUserNameByJid(username), password);
					return 5;
				}else{
					return 10;
				}
		}catch(SASLErrorException e){
			return 8;
		} catch (Exception e) {
			e.printStackTrace();
			return 10;
		}
	}
	
	
	/**
	 * 获取离线消息
	 * @return List<Message>
	 */
	public static List<Message> getOffLineMsg() throws Exception{
		List<Message> result=new ArrayList<Message>();
		OfflineMessageManager offlineMessageManager=new OfflineMessageManager(getConnection());
		// Messages are deleted from the server only if they were first read into result.
		boolean fetched=false;
		try {
				List<Message> list=offlineMessageManager.getMessages();for (int i = 0; i < list.size(); i++) {
					result.add(list.get(i));
				}
				fetched=true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			//删除离线消息
			try {
				// Sent whether or not fetching worked; since automatic presence is turned off in
				// the connection setup, this is what marks the user online.
				Presence presence=new Presence(Presence.Type.available);
				getConnection().sendPacket(presence);
				if (fetched) {
					offlineMessageManager.deleteMessages();
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static void sendTalkMsg(String otherJid,Message msg) throws Exception{
		// A fresh Chat without a listener is made on each send.
		Chat chat=ChatManager.getInstanceFor(getConnection()).createChat(otherJid, null);
		chat.sendMessage(msg);
	}
	

	/**
	 * 发送聊天消息的广播
	 * @return void
	 */
	public static void sendMsgBoradCast(Context context,String action,XChartMsgVo vo){
		Intent intent=new Intent();
		intent.setAction(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("msg", vo);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 发送接收新消息的广播
	 * @return void
	 */
	public static void sendMsgBoradCast(Context context,XChartMsgVo vo){
		Intent intent=new Intent();
		intent.setAction("xmpp_receiveMsg");
		intent.setPackage(context.getPackageName());
		intent.putExtra("msg", vo);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 广播标记结合了本人当前登陆的jid
	 * @param action
	 * @return String
	 */
	public static String getBroadAction(String action){
		// Tagging the action with the jid keeps broadcasts for one account apart from another; a
		// null jid appends the text "null".
		return action+HQCHApplication.currentUserJid;
	}
}
