/*
 * Holds one server's IP, XMPP server and its name, and a key, all as strings behind plain
 * accessors.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 服务器信息表
 *
 */
public class ServerInfoVo extends BaseVo {

    private String IP;
    private String XMPP_SERVER;
    private String XMPP_SERVER_NAME;
    private String key;

    /**
     * JavaBeans keeps names whose first two letters are capitals unchanged, so getIP exposes the
     * property IP and getXMPP_SERVER exposes XMPP_SERVER.
     */
    public String getIP() {
        return IP;
    }

    public void setIP(String iP) {
        IP = iP;
    }

    public String getXMPP_SERVER_NAME() {
        return XMPP_SERVER_NAME;
    }

    public void setXMPP_SERVER_NAME(String xMPP_SERVER_NAME) {
        XMPP_SERVER_NAME = xMPP_SERVER_NAME;
    }

    public String getXMPP_SERVER() {
        return XMPP_SERVER;
    }

    public void setXMPP_SERVER(String xMPP_SERVER) {
        XMPP_SERVER = xMPP_SERVER;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


}
