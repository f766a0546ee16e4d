/*
 * Form settings from a reply; only the read and push flags have setters, so a screen can flip them
 * in place.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 表单(问卷)设置
 */
public class FormVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String formId;// 表单id
	private String formName;// 表单名称
	/**
	 * An absent key leaves 0, which reads the same as not needed.
	 */
	private int needRead;// 是否需要阅读(0:不需要；1:需要)
	private int needPush;// 是否推送(0:不推送；1:推送)

	public String getFormId() {
		return formId;
	}
	public String getFormName() {
		return formName;
	}
	public int getNeedRead() {
		return needRead;
	}
	public void setNeedRead(int needRead) {
		this.needRead = needRead;
	}
	public int getNeedPush() {
		return needPush;
	}
	public void setNeedPush(int needPush) {
		this.needPush = needPush;
	}
}
