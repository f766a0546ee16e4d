/*
 * Holds one row of the delivery option popup: a title plus a selected flag that starts false and
 * is changed through setSelct.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 配送选项弹窗的一行：标题和是否选中
 */
public class SendListVo extends BaseVo {
	private String title;
	private boolean selct;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelct() {
		return selct;
	}

	public void setSelct(boolean selct) {
		this.selct = selct;
	}
}
