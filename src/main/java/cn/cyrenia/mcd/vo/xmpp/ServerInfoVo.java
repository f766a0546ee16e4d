/*
 * Carries the details of one chat service entry, linking an app and user JID to a service JID with
 * the service's nickname, name, head image address and JID user name. Every field is a String that
 * starts null and is only stored and returned. toString writes all eight fields on one line for
 * logging, and a static getter exposes the fixed serialization id.
 */
package cn.cyrenia.mcd.vo.xmpp;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 服务数据信息
 */
public class ServerInfoVo extends BaseVo{
	/**
	 * Java serialization compares this id when reading objects back, so changing it makes
	 * instances written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;//id
	private String appId;//app标识
	private String userJid;//用户jid
	private String serverJid;//服务jid
	private String serviceUserNickName;//服务用户昵称
	private String serviceName;//服务名称
	private String serviceHeadFace;//服务用户头像地址
	private String serviceJIDUserName;//服务用户jid名称


	public String getServiceUserNickName() {
		return serviceUserNickName;
	}

	public void setServiceUserNickName(String serviceUserNickName) {
		this.serviceUserNickName = serviceUserNickName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceHeadFace() {
		return serviceHeadFace;
	}

	public void setServiceHeadFace(String serviceHeadFace) {
		this.serviceHeadFace = serviceHeadFace;
	}

	public String getServiceJIDUserName() {
		return serviceJIDUserName;
	}

	public void setServiceJIDUserName(String serviceJIDUserName) {
		this.serviceJIDUserName = serviceJIDUserName;
	}

	public String getUserJid() {
		return userJid;
	}

	public void setUserJid(String userJid) {
		this.userJid = userJid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getServerJid() {
		return serverJid;
	}

	public void setServerJid(String serverJid) {
		this.serverJid = serverJid;
	}

	@Override
	public String toString() {
		return "ServerInfoVo{" +
				"id='" + id + '\'' +
				", appId='" + appId + '\'' +
				", userJid='" + userJid + '\'' +
				", serverJid='" + serverJid + '\'' +
				", serviceUserNickName='" + serviceUserNickName + '\'' +
				", serviceName='" + serviceName + '\'' +
				", serviceHeadFace='" + serviceHeadFace + '\'' +
				", serviceJIDUserName='" + serviceJIDUserName + '\'' +
				'}';
	}

	/**
	 * Static, so it can be read without an instance; it returns the same 1L as the constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
