/*
 * Product line of an order detail; it implements Serializable itself, so it has none of BaseVo's
 * reply fields.
 */
package cn.cyrenia.mcd.vo.girl;

import java.io.Serializable;

/**
 * 订单中的商品 (getGirlHoodOrderDetail 的 productList)
 */
public class OrderProductItemVo implements Serializable {
	private String picUrl;		//商品图片
	private String productName;		//商品名称

	public String getPicUrl() {
		return picUrl;
	}
	public String getProductName() {
		return productName;
	}
}
