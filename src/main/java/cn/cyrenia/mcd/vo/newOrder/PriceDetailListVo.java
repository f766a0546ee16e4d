/*
 * Holds one price line: a live-time string, a meal-type code and a unit price, all as strings.
 * Unlike the other objects in this package, it neither extends BaseVo nor implements Serializable.
 */
package cn.cyrenia.mcd.vo.newOrder;

public class PriceDetailListVo {

	
	private String liveTime;
	/**
	 * The codes "0" to "3" are strings, and "3" means breakfast and dinner together rather than a
	 * further meal.
	 */
	private String breakfastType;//早晚餐类型（0:无早晚餐，1:早餐，2:晚餐，3:早晚餐）
	private String price;//单价
	public String getLiveTime() {
		return liveTime;
	}
	public void setLiveTime(String liveTime) {
		this.liveTime = liveTime;
	}
	public String getBreakfastType() {
		return breakfastType;
	}
	public void setBreakfastType(String breakfastType) {
		this.breakfastType = breakfastType;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	@Override
	public String toString() {
		return "PriceDetailListVo [liveTime=" + liveTime + ", breakfastType=" + breakfastType + ", price=" + price
				+ "]";
	}
	
	
}
