/*
 * Carries one ordered product line: name, picture, code, ordered and refunded counts, several
 * prices, plus-pricing fields and a spec string. Unlike the other product beans here it does not
 * extend BaseVo, and it is Serializable with only String fields, so every instance serializes
 * without further requirements on its fields.
 */
package cn.cyrenia.mcd.vo.product;

import java.io.Serializable;

public class ProductListBean implements Serializable {
    private String productUrl;
    private String productName;
    private String originalPrice;
    /**
     * isRefund, refundCount and refundPrice are separate strings with nothing here keeping them
     * consistent, so a bean can hold isRefund "0" alongside a non-null refundCount.
     */
    private String isRefund;//是否退单,0否1是
    private String discountPrice;//优惠价
    /**
     * Counts are strings, so arithmetic needs parsing first: Integer.parseInt("3") minus
     * Integer.parseInt("1") gives 2, while a null refundCount makes parseInt throw and has to be
     * handled beforehand.
     */
    private String count;//下单时候购买数量
    private String refundCount;//退单购买数量
    private String refundPrice;//退单价格
    private String isPlus;     //Plus商品
    private String plusPrice;  //plus价
    private String priceTagUrl;
    private String productCode;//商品编码
    /**
     * A single preformatted string, not a structured list of spec entries; nothing here builds or
     * splits it.
     */
    private String standardStr;     //规格字符串

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPriceTagUrl() {
        return priceTagUrl;
    }

    public void setPriceTagUrl(String priceTagUrl) {
        this.priceTagUrl = priceTagUrl;
    }

    public String getPlusPrice() {
        return plusPrice;
    }

    public void setPlusPrice(String plusPrice) {
        this.plusPrice = plusPrice;
    }

    public String getIsPlus() {
        return isPlus;
    }

    public void setIsPlus(String isPlus) {
        this.isPlus = isPlus;
    }

    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getIsRefund() {
        return isRefund;
    }
    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductUrl() {
        return productUrl;
    }
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getStandardStr() {
        return standardStr;
    }

    public void setStandardStr(String standardStr) {
        this.standardStr = standardStr;
    }
}
