/*
 * Holds the id and name of one mall shop as strings, with plain getters and setters. It is
 * serializable through BaseVo, with serialVersionUID fixed at 1.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 商城店铺（getShopList 的 shopList 项）
 */
public class ProductShopVo extends BaseVo
{
	private static final long serialVersionUID = 1L;

	private String shopId;//店铺id

	private String shopName;//店铺名称

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
