/*
 * Adds an edit permission flag and a local selection flag to the inherited category id and name,
 * for one row of a selection list.
 */
package cn.cyrenia.mcd.vo.product;

/**
 * 选择列表的一行（分类、聚合源、标签、本地标记）
 */
public class ProductSelectListCellVo extends ProductTypeVo
{
	private static final long serialVersionUID = 1L;

	private String shopPower;//"0": 不可编辑（不可选）

	/**
	 * Lives only on the device and starts false.
	 */
	private boolean select;//本地选中状态

	public String getShopPower() {
		return shopPower;
	}

	public void setShopPower(String shopPower) {
		this.shopPower = shopPower;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
