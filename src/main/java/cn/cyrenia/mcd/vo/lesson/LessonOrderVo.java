/*
 * One lesson order row of the list, with status as both a code and ready text; only the merchant
 * remark has a setter, so a row can show a new remark without reloading.
 */
package cn.cyrenia.mcd.vo.lesson;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 课程订单 (getLessonOrderList 的 orderList)
 */
public class LessonOrderVo extends BaseVo {
	/**
	 * id identifies the order, while number is the order number shown to people.
	 */
	private String id;		//订单id
	private String number;		//订单号
	private String createTime;		//下单时间
	private String shopName;		//门店
	private String productName;		//课程名称
	private String productPic;		//课程图片
	private String contactPhone;		//联系电话
	private String remark;		//商家备注
	/**
	 * An absent key leaves 0, which reads as unconfirmed.
	 */
	private int status;		//订单状态：-1已取消 0未确认 1已预约 3已完成
	private String statusStr;		//订单状态文字

	public String getId() {
		return id;
	}
	public String getNumber() {
		return number;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getShopName() {
		return shopName;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductPic() {
		return productPic;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusStr() {
		return statusStr;
	}
}
