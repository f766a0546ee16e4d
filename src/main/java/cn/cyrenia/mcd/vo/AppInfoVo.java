/*
 * Carries one app's dashboard snapshot: identity and icon, activity, member and SMS figures,
 * today's per-feature counters and the switches that say whether each feature exists. It holds no
 * logic; every instance member is a plain accessor over a private field, so values are whatever
 * the filling code set. A daily counter such as orderCount only means something when the matching
 * have* switch is on, so readers check the switch before showing the count. Both booleans start
 * false and every int starts at 0 until set, so an unfilled instance looks like an app with
 * nothing today.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class AppInfoVo extends BaseVo {
    /**
     * Version stamp used by Java serialization when the type is serialized; changing it makes
     * copies written before the change unreadable.
     */
    private static final long serialVersionUID = 6239225732921200320L;
    private String appId;
    private String appName;
    private String iconURL;
    private String vipLevel;
    /**
     * These two flags are read by isSelect()/isNewOrder() and written by setSelect/setNewOrder,
     * which under JavaBeans naming gives the properties select and newOrder, not isSelect and
     * isNewOrder, so bean- or getter-based mappers emit those shorter names.
     */
    private boolean isSelect = false;
    private boolean isNewOrder = false;
    /**
     * The activity, member and SMS figures are strings, so they must be parsed before any
     * arithmetic or comparison, and each is null until set.
     */
    private String totalActive;
    private String todayActive;
    private String totalMember;
    private String todayMember;
    private String smsStock;
    private String todaySmsUsed;
    private int orderCount;//app今日订单数（需判断app有购买订单功能）
    private int reserveCount;//app今日预约数（需判断app有预约功能）
    /**
     * Unlike the sibling daily counters this one is a String, so an unset value is null rather
     * than 0 and needs parsing before it is compared with the int counts.
     */
    private String formCount;//app今日表单数（需判断app有表单订单功能）
    private int hotelCount;//app今日酒店预定数(需判断app有酒店功能)
    /**
     * These permission flags are ints, and an instance that was never filled reads 0 for each of
     * them.
     */
    private int isManagerUserPower;//app是否有子账号管理权限
    private int isBlacklist;//app是否有黑名单权限
    private int isUserLevelPower;//app是否有会员等级权限
    private int infoReleaseCount;//app今日信息发布数(需判断app有信息发布功能)
    private int payReadCount;//app今日群发付费阅读数(需判断app有群发付费阅读功能)
    private int orderVirtualCount;//app今日自助核销订单数(需判断app有自助核销功能)
    /**
     * The have* switches hold the text "0" or "1", so a test must compare strings, e.g.
     * "1".equals(getHaveForm()); the default null matches neither value.
     */
    private String haveForm;//是否有商城表单功能（0无，1有）
    private String haveShopOrder;//是否有购物订单功能（0无，1有）
    private String haveVirtualOrder;//是否有自助核销功能（0无，1有）
    private String havePayRead;//是否有群发付费阅读功能（0无，1有）
    private String haveInfoRelease;//是否有信息发布功能（0无，1有）
    private String moneyFlag;
    private int refundCount;//退款单数量(未处理以及商家拒绝的申请退款数量)
    private String haveLiveService;//是否有生活服务功能（0无，1有）
    private String haveHotel;//是否有酒店功能（0无，1有）
    private String haveTakeaway;// 是否有外卖功能(0无，1有)

    /**
     * Unlike the string switches this is an int where 1 means available and 2 means not; the unset
     * default 0 matches neither, so testing == 1 and testing != 2 give different answers for an
     * unfilled instance.
     */
    private int haveXmppServicePower;// 是否有客服功能（），1有,2为无

    private int refundVirtualCount;//退款单数量（自助核销）(未处理以及商家拒绝的申请退款数量)
    /**
     * Number of digits after the decimal point for prices, e.g. 2 for amounts written like 12.50;
     * it is 0 when never set.
     */
    private int priceAccuracy;// 价格时小数精度

    /**
     * Daily count that sits beside the haveTakeaway switch in the same way as the other counters
     * and their switches.
     */
    private int takeawayCount; //外卖订单数量

    public int getPriceAccuracy() {
        return priceAccuracy;
    }
    public void setPriceAccuracy(int priceAccuracy) {
        this.priceAccuracy = priceAccuracy;
    }
    public String getMoneyFlag() {
        return moneyFlag;
    }
    public void setMoneyFlag(String moneyFlag) {
        this.moneyFlag = moneyFlag;
    }
    public int getTakeawayCount() {
        return takeawayCount;
    }
    public void setTakeawayCount(int takeawayCount) {
        this.takeawayCount = takeawayCount;
    }

    public String getHaveTakeaway() {
        return haveTakeaway;
    }
    public void setHaveTakeaway(String haveTakeaway) {
        this.haveTakeaway = haveTakeaway;
    }

    public String getHaveForm() {
        return haveForm;
    }
    public void setHaveForm(String haveForm) {
        this.haveForm = haveForm;
    }

    public String getHaveShopOrder() {
        return haveShopOrder;
    }

    public void setHaveShopOrder(String haveShopOrder) {
        this.haveShopOrder = haveShopOrder;
    }

    public String getHaveVirtualOrder() {
        return haveVirtualOrder;
    }

    public void setHaveVirtualOrder(String haveVirtualOrder) {
        this.haveVirtualOrder = haveVirtualOrder;
    }

    public String getHavePayRead() {
        return havePayRead;
    }

    public void setHavePayRead(String havePayRead) {
        this.havePayRead = havePayRead;
    }

    public String getHaveInfoRelease() {
        return haveInfoRelease;
    }

    public void setHaveInfoRelease(String haveInfoRelease) {
        this.haveInfoRelease = haveInfoRelease;
    }


    public String getHaveLiveService() {
        return haveLiveService;
    }
    public void setHaveLiveService(String haveLiveService) {
        this.haveLiveService = haveLiveService;
    }
    public String getHaveHotel() {
        return haveHotel;
    }
    public void setHaveHotel(String haveHotel) {
        this.haveHotel = haveHotel;
    }
    public int getPayReadCount() {
        return payReadCount;
    }
    public void setPayReadCount(int payReadCount) {
        this.payReadCount = payReadCount;
    }
    public int getInfoReleaseCount() {
        return infoReleaseCount;
    }
    public void setInfoReleaseCount(int infoReleaseCount) {
        this.infoReleaseCount = infoReleaseCount;
    }

    public int getHotelCount() {
        return hotelCount;
    }
    public void setHotelCount(int hotelCount) {
        this.hotelCount = hotelCount;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }
    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderVirtualCount() {
        return orderVirtualCount;
    }

    public void setOrderVirtualCount(int orderVirtualCount) {
        this.orderVirtualCount = orderVirtualCount;
    }

    public int getRefundVirtualCount() {
        return refundVirtualCount;
    }
    public void setRefundVirtualCount(int refundVirtualCount) {
        this.refundVirtualCount = refundVirtualCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getHaveXmppServicePower() {
        return haveXmppServicePower;
    }
    public void setHaveXmppServicePower(int havexmppservicepower) {
        this.haveXmppServicePower = havexmppservicepower;
    }
    /**
     * APP是否有子账号管理权限
     */
    public int getIsManagerUserPower() {
        return isManagerUserPower;
    }

    public void setIsManagerUserPower(int isManagerUserPower) {
        this.isManagerUserPower = isManagerUserPower;
    }
    /**
     * APP是否有会员等级权限
     */
    public int getIsUserLevelPower() {
        return isUserLevelPower;
    }

    public void setIsUserLevelPower(int isUserLevelPower) {
        this.isUserLevelPower = isUserLevelPower;
    }
    /**
     * APP是否有黑名单权限
     */
    public int getIsBlacklist() {
        return isBlacklist;
    }
    public void setIsBlacklist(int isBlacklist) {
        this.isBlacklist = isBlacklist;
    }
    public String getFormCount() {
        return formCount;
    }
    public void setFormCount(String formCount) {
        this.formCount = formCount;
    }
    public boolean isNewOrder() {
        return isNewOrder;
    }

    public void setNewOrder(boolean isNewOrder) {
        this.isNewOrder = isNewOrder;
    }

    public String getTotalActive() {
        return totalActive;
    }

    public void setTotalActive(String totalActive) {
        this.totalActive = totalActive;
    }

    public String getTodayActive() {
        return todayActive;
    }

    public void setTodayActive(String todayActive) {
        this.todayActive = todayActive;
    }

    public String getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(String totalMember) {
        this.totalMember = totalMember;
    }

    public String getTodayMember() {
        return todayMember;
    }

    public void setTodayMember(String todayMember) {
        this.todayMember = todayMember;
    }

    public String getSmsStock() {
        return smsStock;
    }

    public void setSmsStock(String smsStock) {
        this.smsStock = smsStock;
    }

    public String getTodaySmsUsed() {
        return todaySmsUsed;
    }

    public void setTodaySmsUsed(String todaySmsUsed) {
        this.todaySmsUsed = todaySmsUsed;
    }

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

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Both static getters return the same class constant and read no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Builds a bracketed name=value summary covering identity, selection, activity, member and
        // SMS figures, orderCount, formCount and the three permission ints; the other counters,
        // the have* switches, moneyFlag and priceAccuracy are not printed, and null strings appear
        // as the word null.
        return "AppInfoVo [appId=" + appId + ", appName=" + appName
                + ", iconURL=" + iconURL + ", vipLevel=" + vipLevel
                + ", isSelect=" + isSelect + ", isNewOrder=" + isNewOrder
                + ", totalActive=" + totalActive + ", todayActive="
                + todayActive + ", totalMember=" + totalMember
                + ", todayMember=" + todayMember + ", smsStock=" + smsStock
                + ", todaySmsUsed=" + todaySmsUsed + ", orderCount="
                + orderCount + ", formCount=" + formCount + ", isManagerUserPower=" + isManagerUserPower
                + ", isBlacklist=" + isBlacklist + ", isUserLevelPower=" + isUserLevelPower +
                "]";
    }


}
