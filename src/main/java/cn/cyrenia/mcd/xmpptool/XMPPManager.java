/*
 * Keeps one shared XMPP connection over TCP in a static field, creating and connecting it on
 * demand and announcing its state to the app by broadcast. getConnection hands back the live
 * connection or calls initConnection. initConnection builds a connection from application
 * constants, attaches a listener that turns connection events into status codes, then connects.
 * Status codes are sent under action "xmpp_connecting": 1 connected or reconnected, 2 reconnection
 * failed, 3 reconnecting, 4 closed or connect failed.
 */
package cn.cyrenia.mcd.xmpptool;

import android.content.Intent;

import cn.cyrenia.yygy_ass.HQCHApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * xmpp连接管理,单类
 */
public class XMPPManager {

	// 单例
	private XMPPManager() {
	}
	private static XMPPManager xmppConnectonManager;
	private static XMPPTCPConnection connection;
	
	/**
	 * The instance holds no state of its own; the connection lives in a static field shared by all
	 * callers.
	 */
	public synchronized static XMPPManager getInstance() {
		if (xmppConnectonManager == null) {
			xmppConnectonManager = new XMPPManager();
		}
		return xmppConnectonManager;
	}
	
	/**
	 * XMPP服务是否连接中
	 * 
	 * @return
	 */
	public static boolean isXmppConnecting() {
		return connection!=null && connection.isConnected();
	}
	
	/**
	 * 是否登录成功
	 * @return boolean
	 */
	public static boolean isXmppLogin(){
		if (connection!=null&&connection.getUser()!=null) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化xmpp链接
	 * 
	 * @return XMPPTCPConnection
	 */
	 public XMPPTCPConnection initConnection() {
	     try{
	    	XMPPTCPConnectionConfiguration.Builder builder=XMPPTCPConnectionConfiguration.builder();
	    	builder.setHost(HQCHApplication.XMPP_SERVER);
	    	builder.setPort(HQCHApplication.XMPP_PORT);
	    	builder.setServiceName(HQCHApplication.XMPP_SERVER_NAME);
	    	builder.setResource(HQCHApplication.XMPP_DEVICETYPE);
	    	builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
	    	builder.setSendPresence(false);//是否登录后自动发送在线状态
	    	builder.setDebuggerEnabled(true);
	           final XMPPTCPConnection newConnection=new XMPPTCPConnection(builder.build());
	           // Stored before connect, so if connect throws, both the field and the return value
	           // are this unconnected object, not null.
	           connection=newConnection;
	           connection.setUseStreamManagement(true);
		    	connection.addConnectionListener(new ConnectionListener() {
					public void authenticated(XMPPConnection arg0,boolean arg1) {
					}
		
					public void connected(XMPPConnection arg0) {
						sendConnectBroadCast(1);
					}
		
					public void connectionClosed() {
						sendConnectBroadCast(4);
					}
		
					public void connectionClosedOnError(Exception arg0) {
						sendConnectBroadCast(4);
					}
		
					public void reconnectingIn(int arg0) {
						sendConnectBroadCast(3);
					}
		
					public void reconnectionFailed(Exception arg0) {
						// Uses the captured connection, not the static field, so it closes the
						// connection this listener was added to even if a newer one has replaced
						// it.
						newConnection.disconnect();
						sendConnectBroadCast(2);
					}
		
					public void reconnectionSuccessful() {
						sendConnectBroadCast(1);
					}
		            
				});
	           connection.connect();
	         }catch(Exception e){
	        	 e.printStackTrace();
	        	 sendConnectBroadCast(4);
	         }
	        return connection;  
	     }
	 
	 /**
	  * 取得连接
	  * @return XMPPTCPConnection
	  */
	 public synchronized XMPPTCPConnection getConnection(){
		if (connection!=null&&connection.isConnected()) {
			return connection;
		}
		 // A returned connection may still be unconnected when connect failed inside
		 // initConnection.
		 return initConnection();
	 }
	 
	 /**
	  * 关闭连接
	  * @return void
	  */
	 public void disonnection(){
		 if (connection!=null) {
			 try {
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	 }
	 
	 /**
	  * 发送连接状态广播
	  * @return void
	  */
	 private void sendConnectBroadCast(int status){
			// Events raised before the application instance exists are dropped.
			if (HQCHApplication.getInstance()!=null) {
				Intent intent=new Intent();
				intent.setAction("xmpp_connecting");
				intent.putExtra("status", status);
				HQCHApplication.getInstance().sendBroadcast(intent);
			}
		}
}
