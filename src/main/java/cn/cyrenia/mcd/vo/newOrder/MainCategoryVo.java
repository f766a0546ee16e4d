/*
 * Holds one cell of the home-page function grid: an icon resource, a label, a module type string,
 * a badge count and a stock flag, each read and written through plain getters and setters. It is
 * serializable through BaseVo, with serialVersionUID fixed at 1.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 首页功能模块格子
 */
public class MainCategoryVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private int icon;// 图标资源id
	private String name;
	private String mouduleType;// 模块类型, "0"为在线客服
	/**
	 * An int defaults to 0 when it is never set.
	 */
	private int number;// 角标数量
	private int isEnoughStock;// 1:库存不足

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
