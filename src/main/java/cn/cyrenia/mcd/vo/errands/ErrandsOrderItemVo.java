/*
 * One errand order row holding title, time, status codes and the pick-up and receiving parties'
 * address, name and phone. It declares no serialVersionUID, so Java derives one from the class
 * shape and changes to its fields alter it.
 */
package cn.cyrenia.mcd.vo.errands;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * One row of getErrandsOrderList's orderList: the errand's title, both parties and its status.
 */
public class ErrandsOrderItemVo extends BaseVo {

    private String orderId;
    private String title;
    private String createTime;
    /**
     * An absent key leaves 0, the same as awaiting acceptance; code 4 is not among those listed.
     */
    private int status; //-1待付款 0待接单 1待取件 2取件中 3送件中 5已完成 6已取消
    /**
     * Read as a flag: 0, including an absent key, means not refunded.
     */
    private int refundStatus; //>0 已退款
    private String pickAddress;
    private String pickUserName;
    private String pickUserPhone;
    private String receiveAddress;
    private String receiveUserName;
    private String receiveUserPhone;

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public String getPickUserName() {
        return pickUserName;
    }

    public String getPickUserPhone() {
        return pickUserPhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }
}
