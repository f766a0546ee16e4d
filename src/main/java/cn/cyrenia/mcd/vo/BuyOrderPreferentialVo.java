/*
 * Pairs a readable discount text with an int code for its kind, 1 to 4 as listed on the field; the
 * unset default 0 matches none of them.
 */
package cn.cyrenia.mcd.vo;

/**
 * 购物优惠信息Vo
 */
public class BuyOrderPreferentialVo {
	
	private String preferential;//优惠信息
	private int activityType;//优惠类型(1：满减活动，2：满免邮费，3：包邮活动【全场免邮，4：包邮活动【指定区域收取一定邮费】)
	
	public String getPreferential() {
		return preferential;
	}
	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}
	public int getActivityType() {
		return activityType;
	}
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	

}
