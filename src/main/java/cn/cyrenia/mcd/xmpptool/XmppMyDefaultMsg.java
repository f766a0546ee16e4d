/*
 * Defines the custom element rootMsg in namespace cyrenia:msg, which is added to chat messages to
 * carry message type, time and app id, plus image size for picture messages. The two builders fill
 * a Smack DefaultExtensionElement with child values keyed by the ELEMENT_ names. The product,
 * order and id-type names are not written here, and ELEMENT_DELAY is the standard delayed-delivery
 * namespace rather than an element name.
 */
package cn.cyrenia.mcd.xmpptool;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

/**
 * 自定义默认消息的拓展属性
 */
public class XmppMyDefaultMsg {

	//根元素名称
	public static final String ROOTELEMENT_DEFAULT="rootMsg";
	//根元素命名空间
	public static final String NAMESPCE_DEFAULT="cyrenia:msg";
	
	//选择项的元素名称
	//消息类型
	public static final String ELEMENT_MSGTYPE="msgType";
	//消息时间
	public static final String ELEMENT_MSGTIME="msgTime";
	//应用id
	public static final String ELEMENT_APPID="appId";
	//图片宽度
	public static final String ELEMENT_IMGWIDTH="imageWidth";
	//图片高度
	public static final String ELEMENT_IMGHEIGHT="imageHeight";
	//idtype 产品，活动
	public static final String ELEMENT_IDTYPE="idType";
	//详情id
	public static final String ELEMENT_PRODUCTID="productId";
	//订单id
	public static final String ELEMENT_ORDERID="orderId";
	//离线消息延迟属性
	public static final String ELEMENT_DELAY="urn:xmpp:delay";
	
	/**
	 * 针对自定义的默认消息,返回拓展属性,是一个自定义元素，添加到message中
	 * @return DefaultExtensionElement
	 */
	public static DefaultExtensionElement getMyDefaultMsg(String msgType,String msgTime,String appId){
		// Each setValue adds one child element holding text, so every field, msgTime included,
		// travels as a string.
		DefaultExtensionElement defaultElement=new DefaultExtensionElement(ROOTELEMENT_DEFAULT, NAMESPCE_DEFAULT);
		defaultElement.setValue(ELEMENT_MSGTIME, msgTime);
		defaultElement.setValue(ELEMENT_MSGTYPE, msgType);
		defaultElement.setValue(ELEMENT_APPID, appId);
		return defaultElement;
	}
	
	/**
	 * 针对自定义的图片消息,返回拓展属性,是一个自定义元素，添加到message中
	 * 需要传入消息体内图片的宽和高
	 * @return DefaultExtensionElement
	 */
	public static DefaultExtensionElement getMyDefaultPicMsg(String msgType,String msgTime,String appId,int imgWidth,int imgHeight){
		DefaultExtensionElement defaultElement=new DefaultExtensionElement(ROOTELEMENT_DEFAULT, NAMESPCE_DEFAULT);
		defaultElement.setValue(ELEMENT_MSGTIME, msgTime);
		// Sizes become decimal text, for example 640 becomes "640", and readers must parse them
		// back.
		defaultElement.setValue(ELEMENT_IMGWIDTH, Integer.toString(imgWidth));
		defaultElement.setValue(ELEMENT_IMGHEIGHT, Integer.toString(imgHeight));
		defaultElement.setValue(ELEMENT_MSGTYPE, msgType);
		defaultElement.setValue(ELEMENT_APPID, appId);
		return defaultElement;
	}
}
