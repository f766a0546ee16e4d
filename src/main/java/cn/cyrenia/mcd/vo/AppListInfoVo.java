/*
 * Holds the part of an app's record needed in an app list: id and name, the isDeployAlone marker,
 * API and XMPP server domains and a key, all strings behind plain accessors.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 应用列表部分信息vo
 */
public class AppListInfoVo extends BaseVo {
    private String appId;
    private String appName;
    private String isDeployAlone;
    private String APIServerDomain;
    private String xmppDomin;
    private String key;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIsDeployAlone() {
        return isDeployAlone;
    }

    public void setIsDeployAlone(String isDeployAlone) {
        this.isDeployAlone = isDeployAlone;
    }

    /**
     * By JavaBeans rules a name whose first two letters are capitals keeps its case, so this
     * getter exposes the property APIServerDomain rather than aPIServerDomain.
     */
    public String getAPIServerDomain() {
        return APIServerDomain;
    }

    public void setAPIServerDomain(String aPIServerDomain) {
        APIServerDomain = aPIServerDomain;
    }

    public String getXmppDomin() {
        return xmppDomin;
    }

    public void setXmppDomin(String xmppDomin) {
        this.xmppDomin = xmppDomin;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
