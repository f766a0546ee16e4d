// Stand-in for the Umeng share SDK (not served): the platforms ShareAct names, with the app each hands on to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), QQ("com.tencent.mobileqq");

    /** Package of the platform's app, which receives Android's share intent. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) { this.appPackage = appPackage; }
}
