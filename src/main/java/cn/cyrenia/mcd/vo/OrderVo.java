/*
 * One goods or voucher order bean shared by the order list, the order detail and the chat card.
 * Gson fills whichever keys each reply carries, so most fields are null on screens whose reply
 * lacks them, and the int fields read 0. Status is the one field with a setter, letting a screen
 * update an order in place after acting on it; every other value is read-only.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.BuyComsuptionCodeVo;
import cn.cyrenia.mcd.vo.base.BaseVo;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单: one goods (or voucher) order of the order list, detail and chat card.
 */
public class OrderVo extends BaseVo {
	/**
	 * A fixed UID keeps saved instances readable by Java serialization when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String appId;
	private String id;
	private String orderId;
	private String number;
	private String groupId;
	private String groupName;
	/**
	 * A string, unlike the int pay fields, so compare it with equals rather than ==.
	 */
	private String status;
	/**
	 * These three ints read 0 when their keys are absent, which cannot be told apart from an
	 * explicit 0.
	 */
	private int payType;
	private int onlinePaySuccessType;
	private int discountType;
	/**
	 * Text kept alongside the numeric payType.
	 */
	private String payTypeStr;
	/**
	 * Money values stay strings as sent; parse them before comparing or adding, since string order
	 * differs from numeric order, as with "9.00" sorting after "10.00".
	 */
	private String totalPrice;
	private String originalPrice;
	private String totalNumber;
	private String discountPrice;
	private String postage;
	private String jiFenPrice;
	private String contactName;
	private String contactPhone;
	private String contactAddress;
	private String idName;
	private String idCard;
	private String msg;
	private String reason;
	private String createTime;
	private String logId;
	private String logisticUrl;
	private String sendRemark;
	private String refundStatus;
	private String isDispatch;
	private String ordersVirtualStatus;
	private String virtualStatus;
	private String numberCode;
	private String isRelatedFirst;
	private String consumerCode;
	private String isUse;
	private String validDate;
	private String useTime;
	private String useRule;
	private String usevalidDate;
	private String isReceivedOrder;
	private String userIcon;
	private String userName;
	private String userPhone;
	private String userOrderTime;
	private String serviceId;
	private String serviceName;
	private String serviceHeadFace;
	private String shareURL;
	private String picPath;
	/**
	 * Nested product beans keep count 0 unless their own JSON has a count key, because
	 * parseJson2List copies the total only into top-level items.
	 */
	private ArrayList<BuyProductVo> products;
	/**
	 * BuyOrderPreferentialVo has no import, so it resolves to this package; BuyComsuptionCodeVo
	 * below comes from cn.cyrenia.mcd.
	 */
	private List<BuyOrderPreferentialVo> orderPreferentialList;
	private List<BuyComsuptionCodeVo> consumptionCode;

	public String getAppId() { return appId; }
	public String getId() { return id; }
	public String getOrderId() { return orderId; }
	public String getNumber() { return number; }
	public String getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public int getPayType() { return payType; }
	public int getOnlinePaySuccessType() { return onlinePaySuccessType; }
	public int getDiscountType() { return discountType; }
	public String getPayTypeStr() { return payTypeStr; }
	public String getTotalPrice() { return totalPrice; }
	public String getOriginalPrice() { return originalPrice; }
	public String getTotalNumber() { return totalNumber; }
	public String getDiscountPrice() { return discountPrice; }
	public String getPostage() { return postage; }
	public String getJiFenPrice() { return jiFenPrice; }
	public String getContactName() { return contactName; }
	public String getContactPhone() { return contactPhone; }
	public String getContactAddress() { return contactAddress; }
	public String getIdName() { return idName; }
	public String getIdCard() { return idCard; }
	public String getMsg() { return msg; }
	public String getReason() { return reason; }
	public String getCreateTime() { return createTime; }
	public String getLogId() { return logId; }
	public String getLogisticUrl() { return logisticUrl; }
	public String getSendRemark() { return sendRemark; }
	public String getRefundStatus() { return refundStatus; }
	public String getIsDispatch() { return isDispatch; }
	public String getOrdersVirtualStatus() { return ordersVirtualStatus; }
	public String getVirtualStatus() { return virtualStatus; }
	public String getNumberCode() { return numberCode; }
	public String getIsRelatedFirst() { return isRelatedFirst; }
	public String getConsumerCode() { return consumerCode; }
	public String getIsUse() { return isUse; }
	public String getValidDate() { return validDate; }
	public String getUseTime() { return useTime; }
	public String getUseRule() { return useRule; }
	public String getUsevalidDate() { return usevalidDate; }
	public String getIsReceivedOrder() { return isReceivedOrder; }
	public String getUserIcon() { return userIcon; }
	public String getUserName() { return userName; }
	public String getUserPhone() { return userPhone; }
	public String getUserOrderTime() { return userOrderTime; }
	public String getServiceId() { return serviceId; }
	public String getServiceName() { return serviceName; }
	public String getServiceHeadFace() { return serviceHeadFace; }
	public String getShareURL() { return shareURL; }
	public String getPicPath() { return picPath; }
	/**
	 * The getters hand out the internal lists, so changes a caller makes to them show in this
	 * bean.
	 */
	public ArrayList<BuyProductVo> getProducts() { return products; }
	public List<BuyOrderPreferentialVo> getOrderPreferentialList() { return orderPreferentialList; }
	public List<BuyComsuptionCodeVo> getConsumptionCode() { return consumptionCode; }
}
