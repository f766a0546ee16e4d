/*
 * One renewal price option; select is dialog state that starts false unless the reply has a select
 * key, and setSelect changes it afterwards.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 商家等级的一个续费价格：价格类型、名称、价格，select 为弹窗中的选中状态
 */
public class ShopLevelPayTypeItemVo extends BaseVo {
	private String priceType;
	private String typeName;
	private String price;
	private boolean select;

	public String getPriceType() {
		return priceType;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPrice() {
		return price;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
