/*
 * Links a merchant reply to the form and form result it answers, carrying both ids, the reply id
 * and text, and the result page address so a receiver can open that result.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 表单的留言实体
 */
public class FormMsgVo extends BaseVo{
	private static final long serialVersionUID = 1L;

	private int formId;//表单id
	private int msgId;//回复表id
	private String msgTitle;//商家回复内容
	private int formResultId;//表单结果id
	private String formResultUrl;//结果地址
	public String getFormResultUrl() {
		return formResultUrl;
	}
	public void setFormResultUrl(String formResultUrl) {
		this.formResultUrl = formResultUrl;
	}
	public int getFormId() {
		return formId;
	}
	public void setFormId(int formId) {
		this.formId = formId;
	}
	public int getFormResultId() {
		return formResultId;
	}
	public void setFormResultId(int formResultId) {
		this.formResultId = formResultId;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	/**
	 * Static, so it returns the class-wide version constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
