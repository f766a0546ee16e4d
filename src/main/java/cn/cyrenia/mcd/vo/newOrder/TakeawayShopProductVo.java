/*
 * Describes one product as a shop lists it for takeaway: identity, category and label ids,
 * pricing, packaging fee, sale windows, stock and a list of option groups. It is a serializable
 * value object whose fields are read and written only through getters and setters, with no
 * validation or derived values. toString reports only a subset of the fields.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared here, so the JVM derives one from the class shape. Any change to
 * the fields changes that id and breaks reading back older serialized copies.
 */
public class TakeawayShopProductVo extends BaseVo implements Serializable{
    /**
     * categoryIds and labelIds each hold their ids in a single string, and any splitting into
     * separate ids is left to callers. categoryName and labelName sit beside them without being
     * checked against them.
     */
    private String categoryIds;
    private String categoryName;
    /**
     * The sale window is four independent strings: a start and an end, both by week and by day.
     * Nothing here checks that a start comes before its end or that both ends are set.
     */
    private String endSellDay;
    private String endSellWeek;
    private String groundingStatus;
    private String hotLevel;
    /**
     * isEnoughStock, isPlus, isStandard and openPrintLable are Strings, not booleans. They read
     * null when unset and must be compared as text.
     */
    private String isEnoughStock;
    private String isPlus;
    private String isStandard;
    private String labelIds;
    private String labelName;
    private String mainPara;
    private String markType;
    private String openPrintLable;
    private String packageFee;
    private String picPathUUID;
    /**
     * plusPrice and price are separate values. Setting one does not change the other, and only
     * price appears in toString.
     */
    private String plusPrice;
    private String prePicUrl;
    private String price;
    private String priceTagUrl;
    private String productCode;
    private String productId;
    private String productName;
    private String showPackName;
    private String showPackageFee;
    private String specialSellStatus;
    /**
     * Declared as ArrayList rather than List, so setStandardList accepts only ArrayList instances.
     * The getter returns the stored reference itself, with no copy, and it is null until set.
     */
    private ArrayList<TakeawayProductStandardVo> standardList;
    private String startSellDay;
    private String startSellWeek;
    /**
     * stock, stockCount and isEnoughStock are three separate strings. None is computed from the
     * others, so they can disagree if set from different sources.
     */
    private String stock;
    private String stockCount;
    private String targetUrl;
    private String totalSale;

    /**
     * The accessor names keep the field's spelling, so the bean property is openPrintLable.
     */
    public String getOpenPrintLable() {
        return openPrintLable;
    }

    public void setOpenPrintLable(String openPrintLable) {
        this.openPrintLable = openPrintLable;
    }

    public String getPriceTagUrl() {
        return priceTagUrl;
    }

    public void setPriceTagUrl(String priceTagUrl) {
        this.priceTagUrl = priceTagUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShowPackageFee() {
        return showPackageFee;
    }

    public void setShowPackageFee(String showPackageFee) {
        this.showPackageFee = showPackageFee;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(String hotLevel) {
        this.hotLevel = hotLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getPicPathUUID() {
        return picPathUUID;
    }

    public void setPicPathUUID(String picPathUUID) {
        this.picPathUUID = picPathUUID;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMainPara() {
        return mainPara;
    }

    public void setMainPara(String mainPara) {
        this.mainPara = mainPara;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getSpecialSellStatus() {
        return specialSellStatus;
    }

    public void setSpecialSellStatus(String specialSellStatus) {
        this.specialSellStatus = specialSellStatus;
    }

    public String getStartSellWeek() {
        return startSellWeek;
    }

    public void setStartSellWeek(String startSellWeek) {
        this.startSellWeek = startSellWeek;
    }

    public String getEndSellWeek() {
        return endSellWeek;
    }

    public void setEndSellWeek(String endSellWeek) {
        this.endSellWeek = endSellWeek;
    }

    public String getStartSellDay() {
        return startSellDay;
    }

    public void setStartSellDay(String startSellDay) {
        this.startSellDay = startSellDay;
    }

    public String getEndSellDay() {
        return endSellDay;
    }

    public void setEndSellDay(String endSellDay) {
        this.endSellDay = endSellDay;
    }

    public ArrayList<TakeawayProductStandardVo> getStandardList() {
        return standardList;
    }

    public void setStandardList(ArrayList<TakeawayProductStandardVo> standardList) {
        this.standardList = standardList;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getShowPackName() {
        return showPackName;
    }

    public void setShowPackName(String showPackName) {
        this.showPackName = showPackName;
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
     * Prints only prePicUrl, productName, productId, totalSale, stockCount, isStandard,
     * isEnoughStock, price and groundingStatus. Every other field, including stock, productCode
     * and standardList, is left out, so a field must be added here by hand to show in logs. Null
     * values print as the text null inside the quotes.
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
