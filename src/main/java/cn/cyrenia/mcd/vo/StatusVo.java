/*
 * Holds one day's user and activity counts with the shop's day-level and overall opening states,
 * as plain fields with getters and setters. The ints default to 0 until set, which for dayStatus
 * and totalStatus coincides with the non-business-time and resting codes in their comments.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class StatusVo extends BaseVo{

	private static final long serialVersionUID = 1L;
	private String createDay;//创建时间
	private int newActive;//当日新增活跃数
	private int newUser;//当日新增用户数
	private int totalActive;//至今所有活跃数
	private int totalUser;//至今所有用户数
	private int dayStatus; // 0,非开业时间  1，开门营业   2，  继续营业（休息转正常模式）  3，  关门休息  4 马上开门（  5，  超过3分钟无营业行为了,已经休息）

	private int totalStatus;  //  0 休息    1营业中


	public int getDayStatus() {
		return dayStatus;
	}

	public void setDayStatus(int dayStatus) {
		this.dayStatus = dayStatus;
	}

	public int getTotalStatus() {
		return totalStatus;
	}

	public void setTotalStatus(int totalStatus) {
		this.totalStatus = totalStatus;
	}

	public String getCreateDay() {
		return createDay;
	}
	public void setCreateDay(String createDay) {
		this.createDay = createDay;
	}
	public int getNewActive() {
		return newActive;
	}
	public void setNewActive(int newActive) {
		this.newActive = newActive;
	}
	public int getNewUser() {
		return newUser;
	}
	public void setNewUser(int newUser) {
		this.newUser = newUser;
	}
	public int getTotalActive() {
		return totalActive;
	}
	public void setTotalActive(int totalActive) {
		this.totalActive = totalActive;
	}
	public int getTotalUser() {
		return totalUser;
	}
	public void setTotalUser(int totalUser) {
		this.totalUser = totalUser;
	}
	/**
	 * Static, so bean-style mappers that look for instance getters do not treat it as a property;
	 * it only returns the constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
