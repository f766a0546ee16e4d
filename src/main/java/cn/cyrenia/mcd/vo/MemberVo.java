/*
 * One member row of a member list; Gson fills it, and level, level name and status have setters so
 * a row can be changed in place after an edit.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * One app member in getMemberList's memberArray.
 */
public class MemberVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String memberId;
	private String nickName;
	private String headFace;// 头像地址
	private String phone;
	private String createTime;// 注册时间
	private int level;// 会员等级
	private String levelName;
	/**
	 * An absent key leaves 0, which reads as normal rather than blacklisted.
	 */
	private int status;// 0 正常 2 黑名单

	public String getMemberId() {
		return memberId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadFace() {
		return headFace;
	}

	public String getPhone() {
		return phone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Does not touch levelName; a caller changing the level sets both.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
