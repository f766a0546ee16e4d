/*
 * Describes one info post as listed for the member who published it: title, picture, publish time,
 * audit status, report and appeal details, pricing with an optional plus price and tag image, a
 * share link and the publisher's profile. Every value is a String held exactly as it was set, with
 * plain accessors and no validation or conversion. Status codes such as auditStatus are therefore
 * compared as text.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class InfoMyReleaseVo extends BaseVo{
	 private String infoReleaseId;//发布信息id
	 private String title ;//发布信息标题
	 private String picUrl ;//发布信息图片
	 private String publishTime ;//发布时间
	 /**
	  * The codes listed in the comment are not checked here, so any string, including one outside
	  * 0 to 4, is stored as given.
	  */
	 private String auditStatus ;//发布信息状态 2举报 1发布成功 0审核中3.上架 4.下架
	 private String reason ;//信息审核未通过原因
	 private String memberCompetence ;//信息发布者身份权限 1－商家 2-加盟商 3-运营商
	 /**
	  * The limit is kept as text, so the no-limit value arrives as "0" and must be parsed before
	  * any numeric comparison.
	  */
	 private String releaseLimitCount ;//信息限制展示条数 0不限制
	 private String memberName;//发布者名字
	 private String price;  //发布信息时填写的价格
	 /**
	  * The report fields from releaseReportId through releaseReportAppeals are independent;
	  * nothing here links them or clears them when auditStatus changes.
	  */
	 private String releaseReportId;	//信息举报id
	 private String releaseCategorySubName;	//信息所属的分类
	 private String reportMemberName;	//信息举报人姓名
	private String releaseReportReason	;  //信息举报原因
	private String releaseReportAppeals;		//举报申诉
	/**
	 * isDelete is a "1" or "0" string rather than a boolean, so callers compare it to "1".
	 */
	private String isDelete; // 1:可以删除 0：不可以删除
	private String shareUrl; //分享链接
	private String onlinePaySuccessType;	//0-支付成功，预约成功 1-申请成功，等待确认
	/**
	 * Because the field name begins with capitals, its accessors are getSUMOrderPrice and
	 * setSUMOrderPrice; the value is stored as text in the format the comment gives and is not
	 * evaluated here.
	 */
	private String SUMOrderPrice;	//累计支付金额：1-*  *:数字 SUM(orderPrice)>x  x:数字
	/**
	 * isPlus, plusPrice and priceTagUrl are each set separately, and nothing here clears plusPrice
	 * or priceTagUrl when isPlus is "0".
	 */
	private String isPlus;	//是否xx+ ;0--否；1--是
	private String plusPrice;
	private String priceTagUrl;	//xx+ 图片(价格前面的图片)
	private String jiFenPrice;
	private String memberRemark;	 //发布者简介

	
	public String getMemberRemark() {
		return memberRemark;
	}
	public void setMemberRemark(String memberRemark) {
		this.memberRemark = memberRemark;
	}
	public String getJiFenPrice() {
		return jiFenPrice;
	}
	public void setJiFenPrice(String jiFenPrice) {
		this.jiFenPrice = jiFenPrice;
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
	public String getSUMOrderPrice() {
		return SUMOrderPrice;
	}
	/**
	 * The parameter name differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without needing this.
	 */
	public void setSUMOrderPrice(String sUMOrderPrice) {
		SUMOrderPrice = sUMOrderPrice;
	}
	public String getOnlinePaySuccessType() {
		return onlinePaySuccessType;
	}
	public void setOnlinePaySuccessType(String onlinePaySuccessType) {
		this.onlinePaySuccessType = onlinePaySuccessType;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getReleaseReportId() {
		return releaseReportId;
	}
	public void setReleaseReportId(String releaseReportId) {
		this.releaseReportId = releaseReportId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getReleaseReportReason() {
		return releaseReportReason;
	}
	public void setReleaseReportReason(String releaseReportReason) {
		this.releaseReportReason = releaseReportReason;
	}
	public String getReleaseReportAppeals() {
		return releaseReportAppeals;
	}
	public void setReleaseReportAppeals(String releaseReportAppeals) {
		this.releaseReportAppeals = releaseReportAppeals;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getReportMemberName() {
		return reportMemberName;
	}
	public void setReportMemberName(String reportMemberName) {
		this.reportMemberName = reportMemberName;
	}
	public String getReleaseCategorySubName() {
		return releaseCategorySubName;
	}
	public void setReleaseCategorySubName(String releaseCategorySubName) {
		this.releaseCategorySubName = releaseCategorySubName;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public String getReleaseLimitCount() {
		return releaseLimitCount;
	}
	public void setReleaseLimitCount(String releaseLimitCount) {
		this.releaseLimitCount = releaseLimitCount;
	}
	public String getInfoReleaseId() {
		return infoReleaseId;
	}
	public void setInfoReleaseId(String infoReleaseId) {
		this.infoReleaseId = infoReleaseId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getMemberCompetence() {
		return memberCompetence;
	}
	public void setMemberCompetence(String memberCompetence) {
		this.memberCompetence = memberCompetence;
	}

}
