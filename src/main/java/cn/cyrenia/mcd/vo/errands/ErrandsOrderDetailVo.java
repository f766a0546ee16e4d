/*
 * Holds an errand order's detail as plain mutable fields: pickup and receiver contacts and places,
 * order and refund status, prices, payment timing, receipt code, photo lists for pickup and
 * arrival, cancellation and deduction reasons, and the assigned staff member's contact, score and
 * position. Status, refund status, payment type and yes/no markers are ints defaulting to 0, while
 * money, distances, times and locations are strings kept as given, so no totals are computed or
 * checked. The status codes listed for status skip 0, so a 0 read back means status was never set.
 */
package cn.cyrenia.mcd.vo.errands;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

public class ErrandsOrderDetailVo extends BaseVo {

    private String pickAddress;
    /**
     * Location strings are stored raw; nothing here parses or validates them, so their format is
     * whatever producer and consumer agree on.
     */
    private String pickLocation;
    private String pickUserName;
    private String pickUserPhone;
    private String receiveAddress;
    private String receiveLocation;
    private String receiveUserName;
    private String receiveUserPhone;
    private String title;

    private int status; //-1待支付 1待接单 2待取货 3待送达 4已完成  5已取消
    /**
     * Independent of status: an order can carry any pair, for example status 5 with refundStatus
     * 3, and nothing here rejects a mismatched pair.
     */
    private int refundStatus; //退款状态 0未退款 1等待审核/审核中 2已拒绝 3同意 / 完成


    private String distance;
    /**
     * Stored as given, not derived from the delivery, tip, coupon and jiFenPrice fields, so a
     * caller changing one part must also set the total.
     */
    private String totalPrice;

    private String refundPrice;//退款金额

    /**
     * An int countdown beside the textual lastPayTime; neither is recomputed from the other, and
     * this class fixes no unit, so a client counting down must refresh both from the source.
     */
    private int remainingPayTime;
    private String lastPayTime;
    private String expectReachTime;
    private String expectPickTime; //期望提货时间
    private String deliveryPrice; //配送费
    private String tipPrice; //  小费
    private String couponPrice;
    private String jiFenPrice;
    private String remark;
    private String number;
    private String createTime;
    /**
     * No codes are listed for payType, and 0 is also its default, so a 0 cannot be told apart from
     * never set.
     */
    private int payType;
    /**
     * An int marker next to the textual receiptCode; they are set separately, and nothing clears
     * receiptCode when the marker is 0.
     */
    private int haveReceiptCode;

    private String receiptCode;
    private int isInvoice;
    private int isComment;
    /**
     * Both photo lists are null until set, so callers should check for null before iterating.
     */
    private ArrayList<String> pickPicList;
    private ArrayList<String> reachPicList;
    private String shareUrl;
    private String cancelReason;
    /**
     * Free text with no link to status or refundPrice; setting a reason does not change either.
     */
    private String deductReason;

    /**
     * Staff fields stay null until set; score and distance are text, so sorting or comparing staff
     * by them needs parsing.
     */
    private String staffName;
    private String staffPicUrl;
    private String staffPhone;
    private String staffScore;
    private String staffDistance;
    private String staffLocation;

    public String getPickAddress() {
        return pickAddress;
    }

    public void setPickAddress(String pickAddress) {
        this.pickAddress = pickAddress;
    }

    public String getPickLocation() {
        return pickLocation;
    }

    public void setPickLocation(String pickLocation) {
        this.pickLocation = pickLocation;
    }

    public String getPickUserName() {
        return pickUserName;
    }

    public void setPickUserName(String pickUserName) {
        this.pickUserName = pickUserName;
    }

    public String getPickUserPhone() {
        return pickUserPhone;
    }

    public void setPickUserPhone(String pickUserPhone) {
        this.pickUserPhone = pickUserPhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveLocation() {
        return receiveLocation;
    }

    public void setReceiveLocation(String receiveLocation) {
        this.receiveLocation = receiveLocation;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public int getRemainingPayTime() {
        return remainingPayTime;
    }

    public void setRemainingPayTime(int remainingPayTime) {
        this.remainingPayTime = remainingPayTime;
    }

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public String getExpectReachTime() {
        return expectReachTime;
    }

    public void setExpectReachTime(String expectReachTime) {
        this.expectReachTime = expectReachTime;
    }

    public String getExpectPickTime() {
        return expectPickTime;
    }

    public void setExpectPickTime(String expectPickTime) {
        this.expectPickTime = expectPickTime;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getTipPrice() {
        return tipPrice;
    }

    public void setTipPrice(String tipPrice) {
        this.tipPrice = tipPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getJiFenPrice() {
        return jiFenPrice;
    }

    public void setJiFenPrice(String jiFenPrice) {
        this.jiFenPrice = jiFenPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getHaveReceiptCode() {
        return haveReceiptCode;
    }

    public void setHaveReceiptCode(int haveReceiptCode) {
        this.haveReceiptCode = haveReceiptCode;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public ArrayList<String> getPickPicList() {
        return pickPicList;
    }

    /**
     * Stores the caller's reference rather than a copy, so later additions to that list appear
     * here too.
     */
    public void setPickPicList(ArrayList<String> pickPicList) {
        this.pickPicList = pickPicList;
    }

    public ArrayList<String> getReachPicList() {
        return reachPicList;
    }

    public void setReachPicList(ArrayList<String> reachPicList) {
        this.reachPicList = reachPicList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getDeductReason() {
        return deductReason;
    }

    public void setDeductReason(String deductReason) {
        this.deductReason = deductReason;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffPicUrl() {
        return staffPicUrl;
    }

    public void setStaffPicUrl(String staffPicUrl) {
        this.staffPicUrl = staffPicUrl;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    public String getStaffScore() {
        return staffScore;
    }

    public void setStaffScore(String staffScore) {
        this.staffScore = staffScore;
    }

    public String getStaffDistance() {
        return staffDistance;
    }

    public void setStaffDistance(String staffDistance) {
        this.staffDistance = staffDistance;
    }

    public String getStaffLocation() {
        return staffLocation;
    }

    public void setStaffLocation(String staffLocation) {
        this.staffLocation = staffLocation;
    }
}
