package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * A member level of getMemberLevelList; select is the screen's own check state.
 */
public class MemberTypeVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private int level;
	private String levelName;
	private boolean select;

	public int getLevel() {
		return level;
	}

	public String getLevelName() {
		return levelName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
