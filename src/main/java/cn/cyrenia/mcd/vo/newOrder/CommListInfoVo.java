/*
 * One reservation comment with the commenter, score, text, the merchant reply and pictures; CommVo
 * extends it for takeaway comments.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

/**
 * 生活预约的单条评论
 */
public class CommListInfoVo extends BaseVo {
	private String commentId;//评论id
	/**
	 * replyCommentId is separate from commentId and identifies the reply.
	 */
	private String replyCommentId;//回复id
	private String memberHeadUrl;//用户头像
	private String memberName;//用户名字
	private String commTime;//评论时间
	private String regular;//规格
	/**
	 * The score is a string; parse it before drawing stars or comparing.
	 */
	private String totalScore;//评分
	private String commContent;//评论内容
	private String replyContent;//商家回复
	/**
	 * PicListVo resolves to this package; the list is null, not empty, when the key is absent.
	 */
	private ArrayList<PicListVo> picList;//评论图片

	public String getCommentId() {
		return commentId;
	}
	public String getReplyCommentId() {
		return replyCommentId;
	}
	public String getMemberHeadUrl() {
		return memberHeadUrl;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getCommTime() {
		return commTime;
	}
	public String getRegular() {
		return regular;
	}
	public String getTotalScore() {
		return totalScore;
	}
	public String getCommContent() {
		return commContent;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public ArrayList<PicListVo> getPicList() {
		return picList;
	}
}
