/*
 * Holds one shop product together with virtual-product data: listing figures such as sales, stock
 * and shelf status, the grouping, label, promotion and commission fields, validity windows,
 * reservation settings, usage rules, plus pricing and a price tag picture. It is a flat set of
 * getter and setter pairs with no validation or derived values, so any relation between fields is
 * kept by the code that fills it. toString reports a fixed subset of the listing fields for
 * logging.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

/**
 * Every field declared here is a String, so none of them adds a requirement when an instance is
 * written with Java serialization.
 */
public class ProductShopProductVirtualVo extends BaseVo implements Serializable {
    private String picPathUUID;//大图
    private String isVirtual;//是否为虚拟商品，0是实物,1是虚拟

    /**
     * prePicUrl and picPath are separate picture fields set independently; neither getter falls
     * back to the other when one is null.
     */
    private String prePicUrl;        //商品图片，配送或自提
    private String productName;     //商品名称
    private String productId;       //商品id
    private String totalSale;        //总销售量
    /**
     * stockCount and the later stock field are stored separately, and isEnoughStock is stored
     * rather than computed from either, so a bean can hold isEnoughStock "1" with stockCount "0"
     * unless whoever fills it keeps them aligned.
     */
    private String stockCount;      //库存
    private String isStandard;      //是否开启多规格 0开启 1未开启
    private String isEnoughStock;   //是否库存充足 0否 1是
    /**
     * Amounts are strings and order differently as text than as numbers: "8.5".compareTo("10") is
     * positive because '8' sorts after '1', though 8.5 is less than 10, so parse before comparing
     * price with originalPrice or retailPrice.
     */
    private String price;        //商品金额/活动金额
    /**
     * Here 0 means on sale, the reverse of the 1-means-yes pattern of most other flags in this
     * bean, so an on-shelf check is "0".equals(groundingStatus).
     */
    private String groundingStatus; //是否上架0上架1下架

    private String targetUrl;//图文介绍
    /**
     * Joined as text with no splitting here; "2,5" stays one string until a caller splits it on
     * the comma, and the same applies to sortIds and the label fields.
     */
    private String sortNames;//分组名称，以逗号隔开
    private String sortIds;//分组id，以逗号隔开
    /**
     * Any text is accepted, so a check against pt, yhq or tz must be an exact, case-sensitive
     * string comparison.
     */
    private String type;           //业务类型 ,pt为普通,yhq为优惠券，tz为特价
    private String productSourceGroupNames;         //商品来源组
    private String productSourceGroupIds;         //商品来源组id
    /**
     * Three label levels, each a name string and an id string, with no check here that their
     * counts match.
     */
    private String firstLabelNames;              //第一个标签名称
    private String firstLabelIds;              //第一个标签id
    private String secondLabelNames;              //第二个标签名称
    private String secondLabelIds;              //第二个标签id
    private String thirdLabelNames;              //第三个标签名称
    private String thirdLabelIds;              //第三个标签id
    private String customCode;//商品自定义编码

    private String isOpenPromote;//是否参与分销商品 0 否 1是
    private String isPromote;//是否选择了推广商品 0不是 1是
    /**
     * The commission fields below are kept whatever rewardRule holds; no setter clears them when
     * rewardRule returns to 0.
     */
    private String rewardRule;//推荐商品自定义奖励 0按照模式的奖励返佣 1自定义返佣

    /**
     * A percentage as text, e.g. "5"; parsing it for arithmetic throws on null or non-numeric
     * input, so that case belongs to the caller.
     */
    private String commissionPercent;//自定义返佣的百分比
    private String isCommissionFloat;//是否按百分比比例返还给下线0否1是

    /**
     * isActivity is a separate flag; setting it changes neither price nor originalPrice, which are
     * kept exactly as given.
     */
    private String isActivity;  //0普通商品 1活动商品
    private String originalPrice;  //原价
    private String picPath;  //活动商品封面图片

    private String retailPrice;  //零售参考价

    /**
     * Validity and daily time bounds are free-form text; text comparison only orders them when
     * they share one fixed-width format, as "9:00".compareTo("10:00") is positive.
     */
    private String validStartTime;          //有效开始时间,会员有效
    private String validEndTime;             //失效时间
    /**
     * A text flag like the others; null, which every String field holds until set, matches neither
     * 0 nor 1 in a string test.
     */
    private String isUseAllTime;            //是否当前有效
    private String startWeekday;            //开始周
    private String endWeekday;              //结束周
    private String startDayTime;            //开始一日时间
    private String endDayTime;              //结束一日时间

    private String isReserve;               //是否需要预约
    /**
     * A day count held as text; callers parse it, e.g. Integer.parseInt("7") is 7, and must handle
     * null or empty first.
     */
    private String reserveDayNum;           //可预约天数

    private String useRule;    //使用规则

    private String priceTagUrl;//价签图片url
    private String isPlus;     //是否plus商品
    /**
     * isPlus and plusPrice are set independently; nothing here requires plusPrice when isPlus is 1
     * or clears it otherwise.
     */
    private String plusPrice;     //plus商品价格
    private String stock;          //配送或自提的库存

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getIsUseAllTime() {
        return isUseAllTime;
    }

    public void setIsUseAllTime(String isUseAllTime) {
        this.isUseAllTime = isUseAllTime;
    }

    public String getStartWeekday() {
        return startWeekday;
    }

    public void setStartWeekday(String startWeekday) {
        this.startWeekday = startWeekday;
    }

    public String getEndWeekday() {
        return endWeekday;
    }

    public void setEndWeekday(String endWeekday) {
        this.endWeekday = endWeekday;
    }

    public String getStartDayTime() {
        return startDayTime;
    }

    public void setStartDayTime(String startDayTime) {
        this.startDayTime = startDayTime;
    }

    public String getEndDayTime() {
        return endDayTime;
    }

    public void setEndDayTime(String endDayTime) {
        this.endDayTime = endDayTime;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getReserveDayNum() {
        return reserveDayNum;
    }

    public void setReserveDayNum(String reserveDayNum) {
        this.reserveDayNum = reserveDayNum;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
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

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPathUUID() {
        return picPathUUID;
    }

    public void setPicPathUUID(String picPathUUID) {
        this.picPathUUID = picPathUUID;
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

    /**
     * productId is stored as given; nothing here checks it against any other field.
     */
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

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSortNames() {
        return sortNames;
    }

    public void setSortNames(String sortNames) {
        this.sortNames = sortNames;
    }

    public String getSortIds() {
        return sortIds;
    }

    public void setSortIds(String sortIds) {
        this.sortIds = sortIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductSourceGroupNames() {
        return productSourceGroupNames;
    }

    public void setProductSourceGroupNames(String productSourceGroupNames) {
        this.productSourceGroupNames = productSourceGroupNames;
    }

    public String getProductSourceGroupIds() {
        return productSourceGroupIds;
    }

    public void setProductSourceGroupIds(String productSourceGroupIds) {
        this.productSourceGroupIds = productSourceGroupIds;
    }

    public String getFirstLabelNames() {
        return firstLabelNames;
    }

    public void setFirstLabelNames(String firstLabelNames) {
        this.firstLabelNames = firstLabelNames;
    }

    public String getFirstLabelIds() {
        return firstLabelIds;
    }

    public void setFirstLabelIds(String firstLabelIds) {
        this.firstLabelIds = firstLabelIds;
    }

    public String getSecondLabelNames() {
        return secondLabelNames;
    }

    public void setSecondLabelNames(String secondLabelNames) {
        this.secondLabelNames = secondLabelNames;
    }

    public String getSecondLabelIds() {
        return secondLabelIds;
    }

    public void setSecondLabelIds(String secondLabelIds) {
        this.secondLabelIds = secondLabelIds;
    }

    public String getThirdLabelNames() {
        return thirdLabelNames;
    }

    public void setThirdLabelNames(String thirdLabelNames) {
        this.thirdLabelNames = thirdLabelNames;
    }

    public String getThirdLabelIds() {
        return thirdLabelIds;
    }

    public void setThirdLabelIds(String thirdLabelIds) {
        this.thirdLabelIds = thirdLabelIds;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getIsOpenPromote() {
        return isOpenPromote;
    }

    public void setIsOpenPromote(String isOpenPromote) {
        this.isOpenPromote = isOpenPromote;
    }

    public String getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(String isPromote) {
        this.isPromote = isPromote;
    }

    public String getRewardRule() {
        return rewardRule;
    }

    public void setRewardRule(String rewardRule) {
        this.rewardRule = rewardRule;
    }

    public String getCommissionPercent() {
        return commissionPercent;
    }

    public void setCommissionPercent(String commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public String getIsCommissionFloat() {
        return isCommissionFloat;
    }

    public void setIsCommissionFloat(String isCommissionFloat) {
        this.isCommissionFloat = isCommissionFloat;
    }

    /**
     * Prints only the nine listing fields from prePicUrl to groundingStatus, so prices other than
     * price, flags like isVirtual and all time and promotion fields do not appear when an instance
     * is logged.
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
