/*
 * Carries one order's settlement breakdown, reached from TakeawayOrderVo through its platform
 * field, as a serializable value object of string amounts plus a settlement-type code. Each amount
 * has its own getter and setter and nothing is computed between them, so the parts are never
 * checked to add up to payPrice.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class TakeawayPlatformInfoVo extends BaseVo implements Serializable {

    /**
     * Separate from TakeawayOrderVo's payPrice. The two are stored independently, so they may hold
     * different text.
     */
    private String payPrice;
    private String platformCouponMoney ;// 平台优惠券金额	null
    private String platformMoney;
    private String platformManagerMoney;
    private String platformDeliverMoney;
    private String shopDeliverMoney;
    /**
     * The pormote spelling is part of both these field names and their accessors, so any mapping
     * by name must use it as written.
     */
    private String pormoteMoney;
    private String pormoteServiceMoney;
    /**
     * The values this settlement-type code can take are not defined in this class.
     */
    private String takeAwaySettleType;// 结算方式


    public String getTakeAwaySettleType() {
        return takeAwaySettleType;
    }

    public void setTakeAwaySettleType(String takeAwaySettleType) {
        this.takeAwaySettleType = takeAwaySettleType;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPlatformCouponMoney() {
        return platformCouponMoney;
    }

    public void setPlatformCouponMoney(String platformCouponMoney) {
        this.platformCouponMoney = platformCouponMoney;
    }

    public String getPlatformMoney() {
        return platformMoney;
    }

    public void setPlatformMoney(String platformMoney) {
        this.platformMoney = platformMoney;
    }

    public String getPlatformManagerMoney() {
        return platformManagerMoney;
    }

    public void setPlatformManagerMoney(String platformManagerMoney) {
        this.platformManagerMoney = platformManagerMoney;
    }

    public String getPlatformDeliverMoney() {
        return platformDeliverMoney;
    }

    public void setPlatformDeliverMoney(String platformDeliverMoney) {
        this.platformDeliverMoney = platformDeliverMoney;
    }

    public String getShopDeliverMoney() {
        return shopDeliverMoney;
    }

    public void setShopDeliverMoney(String shopDeliverMoney) {
        this.shopDeliverMoney = shopDeliverMoney;
    }

    public String getPormoteMoney() {
        return pormoteMoney;
    }

    public void setPormoteMoney(String pormoteMoney) {
        this.pormoteMoney = pormoteMoney;
    }

    public String getPormoteServiceMoney() {
        return pormoteServiceMoney;
    }

    public void setPormoteServiceMoney(String pormoteServiceMoney) {
        this.pormoteServiceMoney = pormoteServiceMoney;
    }
}
