/*
 * Carries the details of one service order as text fields for display; setters store each value
 * and getters return it as set, with no checks, conversion or arithmetic between fields. The
 * values cover contact and address, the service item and shop, prices and refund, status history,
 * the assigned staff member and payment. Nearly every value is a String, so numbers, codes, dates
 * and flags arrive already formatted; payType and discountType are the only ints. The class
 * extends BaseVo and is marked Serializable, so its own non-transient fields are part of its
 * serialized state.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class LiveServiceOrderDetailVo extends BaseVo implements Serializable{

	/**
	 * restTime is stored as given text; nothing here counts it down or compares it with
	 * serviceTime.
	 */
	private String restTime; //服务剩余时间
	private String contactPerson; // 联系人名称
	private String contactPhone; // 联系人电话
	private String address;//家政订单地址
	private String reserverNum; // 预约人数
	private String serviceTime;   //预约时间
	private String orderNum; // 订单编号

	/**
	 * serveName and serveId describe the service item, while serviceName and serviceId further
	 * down describe the staff member, so the similar names are easy to swap when mapping data in.
	 */
	private String serveName; // 服务名字
	private String isFree; // 是否免费
	private String shopName; // 商铺名称
	private String shopId; // 商铺ID

	
	private String servicePicUrl; // 服务图片路径
	private String serveId; // 服务id
	/**
	 * regular holds the service duration as text, and no unit is fixed by this class.
	 */
	private String regular; // 服务时长
	/**
	 * All prices here (total, single, discount, points deduction, actual, refund) are strings and
	 * are never checked against each other, so any sum or difference must be computed before it is
	 * set.
	 */
	private String totalPrice; // 总价格
	
	/**
	 * status and refundStatus are independent strings; nothing here keeps them consistent with
	 * each other or with orderLatestState.
	 */
	private String status; // 订单状态
	private String refundStatus; // 退款状态
	private String createTime; // 下单时间
	
	private String orderLatestState; // 订单的最近状态
	/**
	 * The latest change is split into a date string and a time string that are set separately, so
	 * both must be set to show a full moment.
	 */
	private String orderLatestDate; // 订单最近一次状态修改日期
	private String orderLatestTime; // 订单最近一次状态修改时间
	private String rejectReason;//拒单原因
	/**
	 * The codes "0", "1" and "2" are strings, so tests must use equals on the text rather than
	 * numeric comparison.
	 */
	private String serviceManner;//服务方式：0.无方式，1.到店，2.上门
	/**
	 * onlinePayType is a string code while payType below is an int; the two are set separately and
	 * nothing here ties them together.
	 */
	private String onlinePayType;//1:微信支付 2:支付宝支付
	/**
	 * serviceId through serviceName refer to the staff member who serves the order, not to the
	 * service item named by serveId and serveName.
	 */
	private String serviceId;//服务人员id
	private String serviceJid;//服务人员jid
	private String serviceJIDUserName;//服务人员用户名
	private String serviceUserNickName;//服务人员昵称
	private String serviceHeadFace;//服务人员头像
	private String serviceName;//服务人员名字
	private String remark;//备注信息
	/**
	 * location is kept apart from address; neither is derived from the other and both are returned
	 * exactly as set.
	 */
	private String location;
	private String isEvaluate;//是否评价
	private String refundPrice;//退款金额
	private String refundReason;//退款原因
	/**
	 * Being an int, payType reads 0 until set, whereas every String field reads null until set.
	 */
	private int payType;//支付方式
    /**
     * discountType also starts at 0, which in the listed codes means offline payment, so an object
     * whose discount type was never set cannot be told apart from one set to offline payment.
     */
    private int discountType;//优惠方式,优惠方式（0:线下支付,1:线上支付,2:达到指定金额消费减免,3:达到指定金额直接打折减免）
    private String singlePrice;//单价
    /**
     * These staff fields (number, head image, pick, arrival and finish times, and staffName) sit
     * beside the service* staff fields above; the two groups are filled independently.
     */
    private String staffNumber;//工号
    private String staffHeadUrl;//员工头像
    private String staffPickTime;//取单时间
    private String staffReserveTime;// 到达时间
    private String staffFinishTime; //服务完成时间
    private String jiFenPrice;//积分抵扣
    private String discountPrice;//优惠总额
    private String actualPrice;//实际付款额
    private String staffName;

	/**
	 * The accessors for shareStaffUrl come before its declaration, which Java allows because field
	 * position inside a class does not matter to methods.
	 */
	public String getShareStaffUrl() {
		return shareStaffUrl;
	}

	public void setShareStaffUrl(String shareStaffUrl) {
		this.shareStaffUrl = shareStaffUrl;
	}

	private String shareStaffUrl;
	
	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getStaffNumber() {
		return staffNumber;
	}

	public void setStaffNumber(String staffNumber) {
		this.staffNumber = staffNumber;
	}

	public String getStaffHeadUrl() {
		return staffHeadUrl;
	}

	public void setStaffHeadUrl(String staffHeadUrl) {
		this.staffHeadUrl = staffHeadUrl;
	}

	public String getStaffPickTime() {
		return staffPickTime;
	}

	public void setStaffPickTime(String staffPickTime) {
		this.staffPickTime = staffPickTime;
	}

	public String getStaffReserveTime() {
		return staffReserveTime;
	}

	public void setStaffReserveTime(String staffReserveTime) {
		this.staffReserveTime = staffReserveTime;
	}

	public String getStaffFinishTime() {
		return staffFinishTime;
	}

	public void setStaffFinishTime(String staffFinishTime) {
		this.staffFinishTime = staffFinishTime;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getRefundPrice() {
		return refundPrice;
	}

	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public String getSinglePrice() {
		return singlePrice;
	}

	public void setSinglePrice(String singlePrice) {
		this.singlePrice = singlePrice;
	}

	public String getRestTime() {
		return restTime;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public void setRestTime(String restTime) {
		this.restTime = restTime;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getReserverNum() {
		return reserverNum;
	}
	public void setReserverNum(String reserverNum) {
		this.reserverNum = reserverNum;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getServeName() {
		return serveName;
	}

	public void setServeName(String serveName) {
		this.serveName = serveName;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getServicePicUrl() {
		return servicePicUrl;
	}

	public void setServicePicUrl(String servicePicUrl) {
		this.servicePicUrl = servicePicUrl;
	}

	public String getServeId() {
		return serveId;
	}

	public void setServeId(String serveId) {
		this.serveId = serveId;
	}

	public String getRegular() {
		return regular;
	}

	public void setRegular(String regular) {
		this.regular = regular;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderLatestState() {
		return orderLatestState;
	}

	public void setOrderLatestState(String orderLatestState) {
		this.orderLatestState = orderLatestState;
	}

	public String getOrderLatestDate() {
		return orderLatestDate;
	}

	public void setOrderLatestDate(String orderLatestDate) {
		this.orderLatestDate = orderLatestDate;
	}

	public String getOrderLatestTime() {
		return orderLatestTime;
	}

	public void setOrderLatestTime(String orderLatestTime) {
		this.orderLatestTime = orderLatestTime;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}


	public String getServiceManner() {
		return serviceManner;
	}

	public void setServiceManner(String serviceManner) {
		this.serviceManner = serviceManner;
	}

	public String getOnlinePayType() {
		return onlinePayType;
	}

	public void setOnlinePayType(String onlinePayType) {
		this.onlinePayType = onlinePayType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceJid() {
		return serviceJid;
	}

	public void setServiceJid(String serviceJid) {
		this.serviceJid = serviceJid;
	}

	public String getServiceJIDUserName() {
		return serviceJIDUserName;
	}

	public void setServiceJIDUserName(String serviceJIDUserName) {
		this.serviceJIDUserName = serviceJIDUserName;
	}

	public String getServiceUserNickName() {
		return serviceUserNickName;
	}

	public void setServiceUserNickName(String serviceUserNickName) {
		this.serviceUserNickName = serviceUserNickName;
	}

	public String getServiceHeadFace() {
		return serviceHeadFace;
	}

	public void setServiceHeadFace(String serviceHeadFace) {
		this.serviceHeadFace = serviceHeadFace;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Prints only the fields from restTime through serviceName; remark, location, refund and
	 * payment fields, the price breakdown, every staff field and shareStaffUrl are left out, so a
	 * new field shows up here only if appended by hand, and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "LiveServiceOrderDetailVo [restTime=" + restTime + ", contactPerson=" + contactPerson + ", contactPhone="
				+ contactPhone + ", address=" + address + ", reserverNum=" + reserverNum + ", serviceTime="
				+ serviceTime + ", orderNum=" + orderNum + ", serveName=" + serveName + ", isFree=" + isFree
				+ ", shopName=" + shopName + ", shopId=" + shopId + ", servicePicUrl=" + servicePicUrl + ", serveId="
				+ serveId + ", regular=" + regular + ", totalPrice=" + totalPrice + ", status=" + status
				+ ", refundStatus=" + refundStatus + ", createTime=" + createTime + ", orderLatestState="
				+ orderLatestState + ", orderLatestDate=" + orderLatestDate + ", orderLatestTime=" + orderLatestTime
				+ ", rejectReason=" + rejectReason + ", serviceManner=" + serviceManner + ", onlinePayType="
				+ onlinePayType + ", serviceId=" + serviceId + ", serviceJid=" + serviceJid + ", serviceJIDUserName="
				+ serviceJIDUserName + ", serviceUserNickName=" + serviceUserNickName + ", serviceHeadFace="
				+ serviceHeadFace + ", serviceName=" + serviceName + "]";
	}
	
	

}
