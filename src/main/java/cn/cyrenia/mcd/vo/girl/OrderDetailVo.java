/*
 * Holds one order's details for passing between layers: text fields for codes, expiry and state
 * flags, plus a list of product items, all read and written through plain accessors with no checks
 * or conversion.
 */
package cn.cyrenia.mcd.vo.girl;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.List;

public class OrderDetailVo extends BaseVo{
	private String number;		//消费码
	
	private String consumerCode;		//验证码
	private String validEndTime;		//有效截止时间
	private String isUse;		//是否上门;0--不上门 ;1--上门
	private String status;		//订单状态：0--未启动服务；1--服务中；2--完成服务；
	
	 /**
	  * setProductList stores the list reference it is given and getProductList returns that same
	  * list, so a caller who changes the list changes what this object reports; the field stays
	  * null until it is set.
	  */
	 private List<OrderProductItemVo> productList;
	 
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getConsumerCode() {
		return consumerCode;
	}
	public void setConsumerCode(String consumerCode) {
		this.consumerCode = consumerCode;
	}
	public String getValidEndTime() {
		return validEndTime;
	}
	public void setValidEndTime(String validEndTime) {
		this.validEndTime = validEndTime;
	}
	public String getIsUse() {
		return isUse;
	}
	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<OrderProductItemVo> getProductList() {
		return productList;
	}
	public void setProductList(List<OrderProductItemVo> productList) {
		this.productList = productList;
	}
	 
	
}
