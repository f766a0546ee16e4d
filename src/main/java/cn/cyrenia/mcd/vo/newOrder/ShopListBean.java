/*
 * Holds the id and name of one takeaway shop as strings, read through getters only.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 一个外卖店铺（getTakeawayShopList 的 shopList 项）
 */
public class ShopListBean extends BaseVo {
	private String shopId;
	private String shopName;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}
}
