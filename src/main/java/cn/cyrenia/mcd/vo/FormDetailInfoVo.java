/*
 * Holds the reply side of one form submission: whether official-account reply is on, the form
 * link, a preview of the newest reply (time, text, name, pictures), a reply count and the full
 * list of reply records as FormDetailVo entries.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

/**
 * 商城表单结果详细内容
 */
public class FormDetailInfoVo extends BaseVo {
	private String isOpenReply;// 是否开启微信公众号回复(0:未开启，1:已开启)
	private String formUrl;// 表单跳转url
	private String newReplyTime;// 最新回复时间(没有回复则为空)
	private String newReplyContent;// 最新回复内容(回复内容或者语音描述文字)
	private String newReplyName;// 回复显示名称
	/**
	 * A string, so callers parse it before the greater-than-zero check that decides whether the
	 * count is shown; null means it was never set.
	 */
	private String replyCount;// 回复数量(大于0则需显示)
	private ArrayList<String> newPiclist;// 最新回复图片数组（为空则不显示）


	private ArrayList<FormDetailVo> replyList;// table5formdetail基础信息集合，即显示的回复内容

	public String getNewReplyName() {
		return newReplyName;
	}
	public void setNewReplyName(String newReplyName) {
		this.newReplyName = newReplyName;
	}
	public String getFormUrl() {
		return formUrl;
	}
	public void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
	}
	public String getIsOpenReply() {
		return isOpenReply;
	}
	public void setIsOpenReply(String isOpenReply) {
		this.isOpenReply = isOpenReply;
	}
	public String getNewReplyTime() {
		return newReplyTime;
	}
	public void setNewReplyTime(String newReplyTime) {
		this.newReplyTime = newReplyTime;
	}
	public String getNewReplyContent() {
		return newReplyContent;
	}
	public void setNewReplyContent(String newReplyContent) {
		this.newReplyContent = newReplyContent;
	}
 
	public String getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public ArrayList<String> getNewPiclist() {
		return newPiclist;
	}
	/**
	 * The getters return the stored list itself and the setters keep the caller's list as given,
	 * so later changes made through either reference show up in this object.
	 */
	public void setNewPiclist(ArrayList<String> newPiclist) {
		this.newPiclist = newPiclist;
	}
	public ArrayList<FormDetailVo> getReplyList() {
		return replyList;
	}
	public void setReplyList(ArrayList<FormDetailVo> replyList) {
		this.replyList = replyList;
	}

}
