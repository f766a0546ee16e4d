/*
 * Describes one order source offered for selection: a hotel name with its shop id, a live name and
 * an info-release source name, all plain strings, plus a selected flag. Every value is stored and
 * returned unchanged.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class OrderSourceVo extends BaseVo{

	private String hotelName;
	private String shopID;
	
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getShopID() {
		return shopID;
	}
	public void setShopID(String shopID) {
		this.shopID = shopID;
	}
	private String liveName;
	
	public String getLiveName() {
		return liveName;
	}
	public void setLiveName(String liveName) {
		this.liveName = liveName;
	}
	private String infoReleaseSourceName;

	public String getInfoReleaseSourceName() {
		return infoReleaseSourceName;
	}
	public void setInfoReleaseSourceName(String infoReleaseSourceName) {
		this.infoReleaseSourceName = infoReleaseSourceName;
	}

	/**
	 * Starts true, so a new source counts as selected until setSelect(false); by JavaBeans naming
	 * its property is select, not isSelect.
	 */
	private boolean isSelect = true;//选择标示

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
}
