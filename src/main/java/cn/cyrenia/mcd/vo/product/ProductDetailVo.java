/*
 * Gathers what a product detail view shows into one mutable bean: pictures, name and grouping,
 * labels, promotion and commission settings, prices, stock, validity and reservation windows,
 * rich-text lines and the spec list. Each field has a plain getter and setter with no validation,
 * conversion or cross-field logic, so any rule that ties fields together is kept by the code that
 * fills or reads the bean. Flags, prices, counts and times are all held as strings, openDetail is
 * the only primitive field, and the two list fields are held by reference.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class is Serializable, writing an instance with Java serialization also writes the
 * elements of typeList and standardList, so when those lists hold items their element classes must
 * be serializable too.
 */
public class ProductDetailVo extends BaseVo implements Serializable {
    private String bannerPicUrl;//全屏展示封面图片
    private String picPathUUID;//大图
    /**
     * Flags in this bean are text, so test them with a string comparison such as
     * "1".equals(isVirtual); a null or any other value matches neither 0 nor 1 under such a test.
     */
    private String isVirtual;//是否为虚拟商品，0是实物,1是虚拟
    private String productName;//商品名称
    private String picPath;//封面图片(缩略图)
    private String targetUrl;//图文介绍
    /**
     * Kept as one joined string with no splitting here, so "3,7" stays a single value until a
     * caller splits it on the comma into two entries; the same holds for sortIds and the label
     * name and id fields.
     */
    private String sortNames;//分组名称，以逗号隔开
    private String sortIds;//分组id，以逗号隔开
    /**
     * The bean accepts any text for type, so checks against pt, yhq or tz must be exact string
     * comparisons, case included.
     */
    private String type;           //业务类型 ,pt为普通,yhq为优惠券，tz为特价
    private String productSourceGroupNames;         //商品来源组
    private String productSourceGroupIds;         //商品来源组id
    /**
     * Labels come in three fixed levels, each a name string and an id string; nothing here keeps a
     * name list and its id list the same length.
     */
    private String firstLabelNames;              //第一个标签名称
    private String firstLabelIds;              //第一个标签id
    private String secondLabelNames;              //第二个标签名称
    private String secondLabelIds;              //第二个标签id
    private String thirdLabelNames;              //第三个标签名称
    private String thirdLabelIds;              //第三个标签id
    private String customCode;//商品自定义编码

    /**
     * selfSupport, isOpenPromote and isPromote are independent strings; setting one never changes
     * another.
     */
    private String selfSupport;//是否是自营商品 0 不是 1是
    private String isOpenPromote;//是否参与分销商品 0 否 1是
    private String isPromote;//是否选择了推广商品 0不是 1是
    /**
     * commissionPercent and isCommissionFloat are stored whatever rewardRule holds; no setter
     * clears them when rewardRule is set back to 0.
     */
    private String rewardRule;//推荐商品自定义奖励 0按照模式的奖励返佣 1自定义返佣

    /**
     * Held as text such as "5"; it must be parsed before arithmetic, and a null or non-numeric
     * value throws at that parse, for example in new BigDecimal, not when it is set here.
     */
    private String commissionPercent;//自定义返佣的百分比
    private String isCommissionFloat;//是否按百分比比例返还给下线0否1是


    private String isStandard;  //是否开启多规格 0否1是
    private String isPlus;  //是否参与Plus 0否1是
    private String weight;  //商品权重

    private String isActivity;  //0普通商品 1活动商品
    /**
     * Prices are strings, so compare them as numbers: "19.90".equals("19.9") is false, while new
     * BigDecimal("19.90").compareTo(new BigDecimal("19.9")) is 0.
     */
    private String originalPrice;  //原价
    private String price;  //实际价格
    private String plusPrice;  //plus价
    private String retailPrice;  //零售参考价
    /**
     * Being an int, openDetail reads 0 when never set, where the String fields read null, so a
     * caller cannot tell an unset value from an explicit 0.
     */
    private int openDetail;

    private String stock;  //库存

    /**
     * Times are free-form strings; comparing them as text orders them correctly only when they
     * share one fixed-width format, since "9:00".compareTo("10:00") is positive because '9' sorts
     * after '1'.
     */
    private String validStartTime;          //有效开始时间,会员有效
    private String validEndTime;             //失效时间
    private String isUseAllTime;            //是否当前有效
    private String startWeekday;            //开始周
    private String endWeekday;              //结束周
    private String startDayTime;            //开始一日时间
    private String endDayTime;              //结束一日时间

    private String isReserve;               //是否需要预约
    /**
     * reserveDayNum is text too, so turning it into a day count means parsing it, and a null or
     * empty value must be handled first.
     */
    private String reserveDayNum;           //可预约天数

    private String useRule;    //使用规则

    /**
     * Rich-text lines of the detail, one ProductLineCellVo per cell; each cell carries its own
     * linePos, and the list keeps whatever order the setter was given.
     */
    private ArrayList<ProductLineCellVo> typeList;
    private String firstAttributeName;  //第一个属性名称
    private String secondAttributeName;  //第二个属性名称

    private ArrayList<ProductStandardVo> standardList;  //规格列表

    public int getOpenDetail() {
        return openDetail;
    }

    public void setOpenDetail(int openDetail) {
        this.openDetail = openDetail;
    }

    public String getBannerPicUrl() {
        return bannerPicUrl;
    }

    public void setBannerPicUrl(String bannerPicUrl) {
        this.bannerPicUrl = bannerPicUrl;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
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

    public String getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(String selfSupport) {
        this.selfSupport = selfSupport;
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

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    public String getIsPlus() {
        return isPlus;
    }

    public void setIsPlus(String isPlus) {
        this.isPlus = isPlus;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlusPrice() {
        return plusPrice;
    }

    public void setPlusPrice(String plusPrice) {
        this.plusPrice = plusPrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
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

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    /**
     * Returns the list instance itself rather than a copy, so adding to or clearing the result
     * changes this bean; getStandardList behaves the same way.
     */
    public ArrayList<ProductLineCellVo> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<ProductLineCellVo> typeList) {
        this.typeList = typeList;
    }

    public String getFirstAttributeName() {
        return firstAttributeName;
    }

    public void setFirstAttributeName(String firstAttributeName) {
        this.firstAttributeName = firstAttributeName;
    }

    public String getSecondAttributeName() {
        return secondAttributeName;
    }

    public void setSecondAttributeName(String secondAttributeName) {
        this.secondAttributeName = secondAttributeName;
    }

    public ArrayList<ProductStandardVo> getStandardList() {
        return standardList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through this bean, and null is accepted.
     */
    public void setStandardList(ArrayList<ProductStandardVo> standardList) {
        this.standardList = standardList;
    }
}
