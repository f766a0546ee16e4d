/*
 * Splits and joins XMPP addresses of the form name@domain/resource with plain string operations,
 * returning null for input that StringUtil.isNull rejects.
 */
package cn.cyrenia.mcd.xmpptool;

import cn.cyrenia.mcd.util.StringUtil;

/**
 * xmpp专用属性的获取
 */
public class XmppStringUtil {

	/**
	 * 通过jid获取用户名
	 * @return String
	 */
	public static String getUserNameByJid(String jid){
		if (StringUtil.isNull(jid)) {
			return null;
		}
		if (!jid.contains("@")) {
			return jid;
		}
		// Only the text before the first @ is kept: name@domain/res gives name.
		return jid.split("@")[0];
	}
	
	/**
	 * 通过message的from取得jid
	 * @param fromStr
	 * @return String
	 */
	public static String getUserJidByFrom(String fromStr){
		if (StringUtil.isNull(fromStr)) {
			return null;
		}
		if (!fromStr.contains("/")) {
			return fromStr;
		}
		// name@domain/phone gives name@domain.
		return fromStr.split("/")[0];
	}
	
	/**
	 * 通过用户名和域名获取jid
	 * @param name
	 * @param domain
	 * @return String
	 */
	public static String getJidByName(String name,String domain){
		if (StringUtil.isNull(name)||StringUtil.isNull(domain)||StringUtil.isNull(domain)) {
			return null;
		}
		// The domain is ignored when the name already holds one.
		if (name.contains("@")) {//用户名中已包含域名的jid
			return name;
		}else{
			return name+"@"+domain;
		}
	}
}
