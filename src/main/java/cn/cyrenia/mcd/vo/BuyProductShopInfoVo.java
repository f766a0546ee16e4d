/*
 * Describes the merchant behind a product category on the shopping pages, plus per-template style
 * hints that tell the view where the tab bar goes and whether to show the merchant block. It is a
 * plain data holder that implements Serializable directly while also extending BaseVo.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

/**
 * 购物商品所属分类的商家信息
 */
public class BuyProductShopInfoVo extends BaseVo implements Serializable {
	/**
	 * Version stamp checked by Java serialization; changing it makes instances serialized before
	 * the change unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String groupId;// 商家id
	/**
	 * Two separate show flags exist, this one for the merchant and style_groupInfoShow for the
	 * template; both are 1/0 ints and read 0, not shown, until set.
	 */
	private int isGroupInfoShow;//是否显示商家信息，1显示，0不显示
	private String shopName;//商家名
	private String shopPicUrl;//商家图片
	/**
	 * Kept as a string, so it must be parsed before any numeric comparison.
	 */
	private String shopProductCount; // 商家所有商品数量
	
	private String style_tabPosition;// 部分模板头部导航位置(top:头部；bottom:尾部)
	private int style_groupInfoShow;// 部分模板商家信息是否需要显示(0:不显示；1:显示) * 模板一：不显示 模板二：显示
	private int sys_modelType;// 部份模板区分，如【product_big_img_text】模板
	

	

	public int getIsGroupInfoShow() {
		return isGroupInfoShow;
	}

	public void setIsGroupInfoShow(int isGroupInfoShow) {
		this.isGroupInfoShow = isGroupInfoShow;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopPicUrl() {
		return shopPicUrl;
	}

	public void setShopPicUrl(String shopPicUrl) {
		this.shopPicUrl = shopPicUrl;
	}

	public String getShopProductCount() {
		return shopProductCount;
	}

	public void setShopProductCount(String shopProductCount) {
		this.shopProductCount = shopProductCount;
	}

	public String getStyle_tabPosition() {
		return style_tabPosition;
	}

	public void setStyle_tabPosition(String style_tabPosition) {
		this.style_tabPosition = style_tabPosition;
	}

	public int getStyle_groupInfoShow() {
		return style_groupInfoShow;
	}

	public void setStyle_groupInfoShow(int style_groupInfoShow) {
		this.style_groupInfoShow = style_groupInfoShow;
	}
	
	public int getSys_modelType() {
		return sys_modelType;
	}

	public void setSys_modelType(int sys_modelType) {
		this.sys_modelType = sys_modelType;
	}

	@Override
	public String toString() {
		// Prints under the label BuyProductShopInfo and leaves isGroupInfoShow out of the summary.
		return "BuyProductShopInfo [groupId=" + groupId + ", shopName="
				+ shopName + ", shopPicUrl=" + shopPicUrl
				+ ", shopProductCount=" + shopProductCount
				+ ", style_tabPosition=" + style_tabPosition
				+ ", style_groupInfoShow=" + style_groupInfoShow
				+ ", sys_modelType=" + sys_modelType 
				+	"]";
	}

}
