/*
 * Adds a low-stock warning flag to the inherited category id and name, for one product category of
 * a shop.
 */
package cn.cyrenia.mcd.vo.product;

/**
 * 店铺商品分类（stockProductSort 的 sortInfo 项）
 */
public class ProductShopTypeVo extends ProductTypeVo
{
	private static final long serialVersionUID = 1L;

	private String isWarning;//"1": 该分类下有库存不足的商品

	public String getIsWarning() {
		return isWarning;
	}

	public void setIsWarning(String isWarning) {
		this.isWarning = isWarning;
	}
}
