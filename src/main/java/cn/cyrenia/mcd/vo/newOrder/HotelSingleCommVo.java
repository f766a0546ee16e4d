/*
 * Holds one hotel comment for display: a total score and four sub-scores as floats, the
 * commenter's id, name and avatar, the comment time and text, the shop's reply and attached
 * pictures. Fields are set and read through plain accessors with no checks, and toString renders
 * most of them on one line.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

public class HotelSingleCommVo extends BaseVo {
	private String commentId;//评论id
	/**
	 * The scores are primitive floats, so an unset score reads as 0.0 rather than null, and
	 * nothing here derives totalScore from the four sub-scores.
	 */
	private float totalScore;//综合评分
	private float healthScore;//卫生分数
	private float locationScore;//位置分数
	private float serviceScore;//服务分数
	private float performanceScore;//性价比分数
	private String memberId;//用户id
	private String memberHeadUrl;//用户头像
	private String memberName;//用户名字
	private String memberJid;
	private String commTime;//评论时间
	private String roomTypeName;//房型名字
	private String content;//内容
	private String replyContent;//回复内容
	/**
	 * getPicList returns the same ArrayList that was passed to setPicList, so changes made through
	 * either reference are shared; the field is null until it is set.
	 */
	private ArrayList<PicListVo> picList;//评论图片信息
	/**
	 * commContent is a String kept apart from the float score fields, and nothing here fills it
	 * from those scores.
	 */
	private String commContent;//平均评分
	/**
	 * replyCommentId has its own accessor pair and is independent of commentId; neither is set
	 * from the other.
	 */
	private String replyCommentId;//回复的评论id
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getReplyCommentId() {
		return replyCommentId;
	}
	public void setReplyCommentId(String replyCommentId) {
		this.replyCommentId = replyCommentId;
	}
	public String getCommContent() {
		return commContent;
	}
	public void setCommContent(String commContent) {
		this.commContent = commContent;
	}
	public float getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}
	public float getHealthScore() {
		return healthScore;
	}
	public void setHealthScore(float healthScore) {
		this.healthScore = healthScore;
	}
	public float getLocationScore() {
		return locationScore;
	}
	public void setLocationScore(float locationScore) {
		this.locationScore = locationScore;
	}
	public float getServiceScore() {
		return serviceScore;
	}
	public void setServiceScore(float serviceScore) {
		this.serviceScore = serviceScore;
	}
	public float getPerformanceScore() {
		return performanceScore;
	}
	public void setPerformanceScore(float performanceScore) {
		this.performanceScore = performanceScore;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberHeadUrl() {
		return memberHeadUrl;
	}
	public void setMemberHeadUrl(String memberHeadUrl) {
		this.memberHeadUrl = memberHeadUrl;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMemberJid() {
		return memberJid;
	}
	public void setMemberJid(String memberJid) {
		this.memberJid = memberJid;
	}
	public String getCommTime() {
		return commTime;
	}
	public void setCommTime(String commTime) {
		this.commTime = commTime;
	}
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public ArrayList<PicListVo> getPicList() {
		return picList;
	}
	public void setPicList(ArrayList<PicListVo> picList) {
		this.picList = picList;
	}
	/**
	 * The output runs from totalScore to commContent and leaves out commentId and replyCommentId;
	 * picList is printed through ArrayList.toString, which calls toString on each PicListVo.
	 */
	@Override
	public String toString() {
		return "HotelSingleCommVo [totalScore=" + totalScore + ", healthScore=" + healthScore + ", locationScore="
				+ locationScore + ", serviceScore=" + serviceScore + ", performanceScore=" + performanceScore
				+ ", memberId=" + memberId + ", memberHeadUrl=" + memberHeadUrl + ", memberName=" + memberName
				+ ", memberJid=" + memberJid + ", commTime=" + commTime + ", roomTypeName=" + roomTypeName
				+ ", content=" + content + ", replyContent=" + replyContent + ", picList=" + picList + ", commContent="
				+ commContent + "]";
	}
	
	
	
}
