/*
 * Holds one takeaway order as a serializable value object: amounts, times, customer and rider
 * details, refund data, status codes, the ordered products and a nested platform settlement
 * record. Each field is written and read only through its own setter and getter. The class does no
 * validation, parsing or arithmetic, so amounts such as totalPrice or couponPrice stay exactly the
 * strings that were set. The only field with a set starting value is the expand flag, which is
 * false until setExpand changes it. toString joins most of the fields into one line for debugging.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;
import cn.cyrenia.mcd.vo.product.ProductListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in this class, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field therefore changes that id, and copies serialized before the
 * change will fail to read back.
 */
public class TakeawayOrderVo extends BaseVo implements Serializable {

    /**
     * Money, time and count values below are Strings, not numbers. An unset value reads null
     * rather than zero, and any sum or comparison must first parse the text, which the class
     * itself never does.
     */
    private String payType;    // 支付方式	null
    private String couponPrice ;// 优惠券金额	0
    private String createTime ;// 创建时间
    private String deliveryPrice;// 配送费（元）	0
    private String incomePrice;// 账户收入	5
    private String lastSendTime ;// 最晚发货时间	null
    private String latestTakeTime ;// 最晚取货时间	null
    private String newUserReduce;// 新用户减免	null
    private String number;// 商品数量	1
    private String orderId;// 订单号
    private String orderNumber ;// 外卖订单号
    private String orderStatus;// 订单状态	50
    private String outTime;// 送达时间	null
    private String packageFee;// 包装费	null
    private String reachTime ;// 预计送达时间	null
    private String reducePrice;// 满减金额	null
    private String refundExplain;// 退款说明	null
    private String refundPic;//退货图片	null
    private String refundPrice ;// 退款金额	null
    private String refundReason;// 退款原因	null
    private String refundReasonType;// 退款原因类型	null
    private String refundStatus;// 退款状态	null
    private String remark;// 备注	null
    private String riderName;// 配送员姓名	null
    private String riderPhone;// 配送员电话	null
    private String riderPic;// 配送员头像	null
    private String riderState;// 配送员状态	null
    private String serviceHeadFace;// 单主头像	null
    private String serviceId;// 服务号ID
    private String serviceJIDUserName;// 主单jid
    private String serviceName;// 主单名称
    private String serviceOpenState;// 主单状态	1
    private String serviceUserNickName;// 单主昵称
    private String shopLocation;// 商家地址	null
    /**
     * This is the one int among the order counts. It reads 0 when never set, while number and
     * userTimes read null. toString prints it without quotes.
     */
    private int tablewareNum;// 餐具数量	0
    private String totalPrice;// 订单总价
    private String type ;// 订单类型
    private String useActivityPrice ;// 活动金额	null
    private String useActivityType ;// 使用的活动类型	null
    private String userAddress;// 接收方地址
    private String userDistance ;// 用户距离	null
    private String userLocation ;// 用户位置	null
    private String userName ;// 用户姓名
    private String userPhone;// 用户电话
    private String userTimes;// 用户下单次数
    private String receivePrice;//收入价格	0
    private String payPrice;//付款价格	0
    private String refundAccount;
    private String refundUserName;
    private String refundPayType;//退款返回方式
    /**
     * Holds the very list passed to setProductList; no copy is made on set or on get. Changes a
     * caller makes to that list therefore show up in this order, and the field stays null until a
     * list is set.
     */
    private List<ProductListBean> productList;

    /**
     * The explicit false matches Java's default for boolean fields. The getter is isExpand and the
     * setter is setExpand, so JavaBeans naming exposes this as a property called expand, not
     * isExpand.
     */
    private boolean isExpand=false;
    private String deliveryType;
    /**
     * isSelfTakeOk and isDelivery are Strings rather than booleans, so callers must compare their
     * text and handle null. Their getters keep the is prefix, as getIsSelfTakeOk and
     * getIsDelivery.
     */
    private String isSelfTakeOk;
    private String isDelivery;
    private String originalPrice;//初始价格	0
    private String dadaRiderState;//达达订单状态
    /**
     * Nested settlement breakdown for the order. It stays null until setPlatform is called, so
     * code reading getPlatform must allow for null.
     */
    private TakeawayPlatformInfoVo platform;
    private String productCode;//商品编码


    public String getDadaRiderState() {
        return dadaRiderState;
    }

    public void setDadaRiderState(String dadaRiderState) {
        this.dadaRiderState = dadaRiderState;
    }

    public TakeawayPlatformInfoVo getPlatform() {
        return platform;
    }

    public void setPlatform(TakeawayPlatformInfoVo platform) {
        this.platform = platform;
    }

    /**
     * The backing field jiFenPrice is declared after these accessors, which Java allows because
     * field declaration order does not affect access from methods. toString does not include it.
     */
    public String getJiFenPrice() {
        return jiFenPrice;
    }

    public void setJiFenPrice(String jiFenPrice) {
        this.jiFenPrice = jiFenPrice;
    }

    private String jiFenPrice;


    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * refundPayType, refundAccount and refundUserName are filled independently. None is checked
     * here against refundStatus or refundPrice, so a refund record can be partly set.
     */
    public String getRefundPayType() {
        return refundPayType;
    }

    public void setRefundPayType(String refundPayType) {
        this.refundPayType = refundPayType;
    }

    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getRefundUserName() {
        return refundUserName;
    }

    public void setRefundUserName(String refundUserName) {
        this.refundUserName = refundUserName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIsSelfTakeOk() {
        return isSelfTakeOk;
    }

    public void setIsSelfTakeOk(String isSelfTakeOk) {
        this.isSelfTakeOk = isSelfTakeOk;
    }

    public String getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
    /**
     * A second pay-type field held beside payType. Nothing in this class derives one from the
     * other, so both must be set separately, and toString shows only payType.
     */
    private String payTypeStr;

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getIncomePrice() {
        return incomePrice;
    }

    public void setIncomePrice(String incomePrice) {
        this.incomePrice = incomePrice;
    }

    /**
     * receivePrice, payPrice and incomePrice are stored independently. No setter checks them
     * against each other or against totalPrice, so the values can disagree.
     */
    public String getReceivePrice() {
        return receivePrice;
    }

    public void setReceivePrice(String receivePrice) {
        this.receivePrice = receivePrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(String lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public String getLatestTakeTime() {
        return latestTakeTime;
    }

    public void setLatestTakeTime(String latestTakeTime) {
        this.latestTakeTime = latestTakeTime;
    }

    public String getNewUserReduce() {
        return newUserReduce;
    }

    public void setNewUserReduce(String newUserReduce) {
        this.newUserReduce = newUserReduce;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * orderNumber is kept separate from orderId. Both are free strings and nothing here links one
     * to the other.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getReachTime() {
        return reachTime;
    }

    public void setReachTime(String reachTime) {
        this.reachTime = reachTime;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public String getRefundPic() {
        return refundPic;
    }

    public void setRefundPic(String refundPic) {
        this.refundPic = refundPic;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    /**
     * The refund reason text and its reason type are set through separate setters. Changing one
     * leaves the other as it was.
     */
    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundReasonType() {
        return refundReasonType;
    }

    public void setRefundReasonType(String refundReasonType) {
        this.refundReasonType = refundReasonType;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public String getRiderPic() {
        return riderPic;
    }

    public void setRiderPic(String riderPic) {
        this.riderPic = riderPic;
    }

    public String getRiderState() {
        return riderState;
    }

    public void setRiderState(String riderState) {
        this.riderState = riderState;
    }

    /**
     * The service fields are independent strings. Setting serviceId does not fill serviceName,
     * serviceJIDUserName or the others.
     */
    public String getServiceHeadFace() {
        return serviceHeadFace;
    }

    public void setServiceHeadFace(String serviceHeadFace) {
        this.serviceHeadFace = serviceHeadFace;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceJIDUserName() {
        return serviceJIDUserName;
    }

    public void setServiceJIDUserName(String serviceJIDUserName) {
        this.serviceJIDUserName = serviceJIDUserName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceOpenState() {
        return serviceOpenState;
    }

    public void setServiceOpenState(String serviceOpenState) {
        this.serviceOpenState = serviceOpenState;
    }

    public String getServiceUserNickName() {
        return serviceUserNickName;
    }

    public void setServiceUserNickName(String serviceUserNickName) {
        this.serviceUserNickName = serviceUserNickName;
    }

    public String getShopLocation() {
        return shopLocation;
    }

    public void setShopLocation(String shopLocation) {
        this.shopLocation = shopLocation;
    }

    public int getTablewareNum() {
        return tablewareNum;
    }

    public void setTablewareNum(int tablewareNum) {
        this.tablewareNum = tablewareNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseActivityPrice() {
        return useActivityPrice;
    }

    public void setUseActivityPrice(String useActivityPrice) {
        this.useActivityPrice = useActivityPrice;
    }

    public String getUseActivityType() {
        return useActivityType;
    }

    public void setUseActivityType(String useActivityType) {
        this.useActivityType = useActivityType;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }


    /**
     * Distance and location are stored as plain text. No unit or coordinate format is enforced
     * here.
     */
    public String getUserDistance() {
        return userDistance;
    }

    public void setUserDistance(String userDistance) {
        this.userDistance = userDistance;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(String userTimes) {
        this.userTimes = userTimes;
    }

    /**
     * Returns null when setProductList was never called, because the field has no starting value.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Builds one line of name=value pairs. String fields are wrapped in single quotes, while
     * tablewareNum, productList and isExpand are not. A null field prints as the text null.
     */
    @Override
    public String toString() {
        // payTypeStr, receivePrice, payPrice, refundAccount, refundUserName, refundPayType,
        // dadaRiderState, platform, productCode and jiFenPrice are not included. A new field must
        // be added here by hand to appear in the output. productList is appended through the
        // list's own toString, which for standard lists prints each ProductListBean through its
        // toString.
        return "TakeawayOrderVo{" +
                "payType='" + payType + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", createTime='" + createTime + '\'' +
                ", deliveryPrice='" + deliveryPrice + '\'' +
                ", incomePrice='" + incomePrice + '\'' +
                ", lastSendTime='" + lastSendTime + '\'' +
                ", latestTakeTime='" + latestTakeTime + '\'' +
                ", newUserReduce='" + newUserReduce + '\'' +
                ", number='" + number + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", outTime='" + outTime + '\'' +
                ", packageFee='" + packageFee + '\'' +
                ", reachTime='" + reachTime + '\'' +
                ", reducePrice='" + reducePrice + '\'' +
                ", refundExplain='" + refundExplain + '\'' +
                ", refundPic='" + refundPic + '\'' +
                ", refundPrice='" + refundPrice + '\'' +
                ", refundReason='" + refundReason + '\'' +
                ", refundReasonType='" + refundReasonType + '\'' +
                ", refundStatus='" + refundStatus + '\'' +
                ", remark='" + remark + '\'' +
                ", riderName='" + riderName + '\'' +
                ", riderPhone='" + riderPhone + '\'' +
                ", riderPic='" + riderPic + '\'' +
                ", riderState='" + riderState + '\'' +
                ", serviceHeadFace='" + serviceHeadFace + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceJIDUserName='" + serviceJIDUserName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceOpenState='" + serviceOpenState + '\'' +
                ", serviceUserNickName='" + serviceUserNickName + '\'' +
                ", shopLocation='" + shopLocation + '\'' +
                ", tablewareNum=" + tablewareNum +
                ", totalPrice='" + totalPrice + '\'' +
                ", type='" + type + '\'' +
                ", useActivityPrice='" + useActivityPrice + '\'' +
                ", useActivityType='" + useActivityType + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", userDistance='" + userDistance + '\'' +
                ", userLocation='" + userLocation + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userTimes='" + userTimes + '\'' +
                ", productList=" + productList +
                ", isExpand=" + isExpand +
                ", deliveryType='" + deliveryType + '\'' +
                ", isSelfTakeOk='" + isSelfTakeOk + '\'' +
                ", isDelivery='" + isDelivery + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                '}';
    }
}
