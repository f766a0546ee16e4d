package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 店铺商品分类（stockProductSort 的 sortInfo 项）
 */
public class ProductShopTypeVo extends BaseVo
{
	private static final long serialVersionUID = 1L;

	private String id;//分类id

	private String name;//分类名称

	private String isWarning;//"1": 该分类下有库存不足的商品

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsWarning() {
		return isWarning;
	}

	public void setIsWarning(String isWarning) {
		this.isWarning = isWarning;
	}
}
