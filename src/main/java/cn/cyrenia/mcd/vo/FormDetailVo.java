/*
 * Holds one reply to a form; Gson parses it and it has getters only.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

/**
 * 表单回复
 */
public class FormDetailVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String replyName;// 回复显示名称
	private String replyContent;// 回复内容
	private String replyTime;// 回复时间
	/**
	 * Stays null, not empty, when the reply has no picture key, so check it before iterating.
	 */
	private ArrayList<String> piclist;// 回复图片

	public String getReplyName() {
		return replyName;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public ArrayList<String> getPiclist() {
		return piclist;
	}
}
