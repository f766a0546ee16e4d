/*
 * Pairs a merchant's frequently used module type with its count and a stock flag.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 商家常用系统
 * */
public class MoudleVo extends BaseVo {

	private String mouduleType;//系统类型（MouduleCtroller中）
	private int number;//数量
	/**
	 * 0 means enough and is also the unset default, so an unfilled entry reads as sufficient
	 * stock.
	 */
	private int isEnoughStock;//库存是否足（系统为订单或短信时为0）,0:充足1:不足


	public String getMouduleType() {
		return mouduleType;
	}
	public void setMouduleType(String mouduleType) {
		this.mouduleType = mouduleType;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getIsEnoughStock() {
		return isEnoughStock;
	}

	public void setIsEnoughStock(int isEnoughStock) {
		this.isEnoughStock = isEnoughStock;
	}
}
