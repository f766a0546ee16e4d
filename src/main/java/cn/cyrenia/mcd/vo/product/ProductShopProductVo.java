/*
 * Carries one product's display data for a shop listing as plain text fields, filled through
 * setters and read back through getters, with no logic beyond storing and returning values.
 * Prices, counts and the yes/no style flags are all held as String, so any parsing, number checks
 * or flag values are left to whoever sets and reads them. It extends BaseVo and is declared
 * Serializable, and toString builds a one-line text form for logging.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

/**
 * No constructor is declared, so every field starts as null until its setter is called, and a
 * getter returns null for anything not yet set.
 */
public class ProductShopProductVo extends BaseVo implements Serializable
{
	private String prePicUrl;	//商品图片
	
	private String productName;//商品名称
	
	private String productId;//商品ID
	
	/**
	 * Stored as text, so a caller that sums or compares sales must parse it and handle null or
	 * non-numeric text itself.
	 */
	private String totalSale;//总销量
	
	private String stockCount;//库存数量
	
	/**
	 * This flag and the other flag fields take whatever text the setter is given; this class
	 * enforces no set of allowed values.
	 */
	private String isStandard;//是否有规格
	
	private String isEnoughStock;//是否有库存
	
	/**
	 * Price, originalPrice and plusPrice are Strings, so no rounding or currency rule is applied
	 * here; "12.50" and "12.5" are kept exactly as given and are not treated as equal.
	 */
	private String price;//商品价格
	
	private String groundingStatus;//上架状态
	
	private String priceTagUrl;
	
	private String originalPrice;
	
	private String firstAttributeName;
	
	private String secondAttributeName;
	
	private String isEdit;
	
	private String isActivity;//是否为活动商品
	
	private String isVirtual;
	
	private String isPlus;
	private String plusPrice;
	/**
	 * Kept alongside stockCount as a separate field; the two are set and read independently, and
	 * nothing here keeps them equal.
	 */
	private String stock;
	
	
	
	public String getIsEdit() {
		return isEdit;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public String getSecondAttributeName() {
		return secondAttributeName;
	}

	public void setSecondAttributeName(String secondAttributeName) {
		this.secondAttributeName = secondAttributeName;
	}

	public String getFirstAttributeName() {
		return firstAttributeName;
	}

	public void setFirstAttributeName(String firstAttributeName) {
		this.firstAttributeName = firstAttributeName;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

	public String getPriceTagUrl() {
		return priceTagUrl;
	}

	public void setPriceTagUrl(String priceTagUrl) {
		this.priceTagUrl = priceTagUrl;
	}

	public String getIsPlus() {
		return isPlus;
	}

	public void setIsPlus(String isPlus) {
		this.isPlus = isPlus;
	}

	public String getPlusPrice() {
		return plusPrice;
	}

	public void setPlusPrice(String plusPrice) {
		this.plusPrice = plusPrice;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPrePicUrl() {
		return prePicUrl;
	}

	public void setPrePicUrl(String prePicUrl) {
		this.prePicUrl = prePicUrl;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getTotalSale() {
		return totalSale;
	}

	public void setTotalSale(String totalSale) {
		this.totalSale = totalSale;
	}

	public String getStockCount() {
		return stockCount;
	}

	public void setStockCount(String stockCount) {
		this.stockCount = stockCount;
	}

	public String getIsStandard() {
		return isStandard;
	}

	public void setIsStandard(String isStandard) {
		this.isStandard = isStandard;
	}

	public String getIsEnoughStock() {
		return isEnoughStock;
	}

	public void setIsEnoughStock(String isEnoughStock) {
		this.isEnoughStock = isEnoughStock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGroundingStatus() {
		return groundingStatus;
	}

	public void setGroundingStatus(String groundingStatus) {
		this.groundingStatus = groundingStatus;
	}

	/**
	 * Plain string concatenation turns any unset field into the text null, e.g.
	 * productName='null', rather than throwing.
	 */
	@Override
	public String toString() {
		return "TakeawayShopProductVo{" +
				"prePicUrl='" + prePicUrl + '\'' +
				", productName='" + productName + '\'' +
				", productId='" + productId + '\'' +
				", totalSale='" + totalSale + '\'' +
				", stockCount='" + stockCount + '\'' +
				", isStandard='" + isStandard + '\'' +
				", isEnoughStock='" + isEnoughStock + '\'' +
				", price='" + price + '\'' +
				", groundingStatus='" + groundingStatus + '\'' +
				'}';
	}
}
