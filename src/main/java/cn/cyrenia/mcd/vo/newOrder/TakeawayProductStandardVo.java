/*
 * Describes one specification of a takeaway product: its name and the list of values under it,
 * each a TakeawayProductStandardValueVo.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

/**
 * 外卖商品的一个规格及其规格值
 */
public class TakeawayProductStandardVo extends BaseVo {
	private String standardName;
	/**
	 * Stays null until it is set. The getter returns this same list, so changes made through it
	 * show here.
	 */
	private ArrayList<TakeawayProductStandardValueVo> subStandardList;

	public String getStandardName() {
		return standardName;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public ArrayList<TakeawayProductStandardValueVo> getSubStandardList() {
		return subStandardList;
	}

	public void setSubStandardList(ArrayList<TakeawayProductStandardValueVo> subStandardList) {
		this.subStandardList = subStandardList;
	}
}
