/*
 * Base of the category types: an id and a display name, both strings. ProductShopTypeVo and
 * ProductSelectListCellVo extend it with their own flags.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 商品分类（getProductCategoryList 的 categoryList 项）
 */
public class ProductTypeVo extends BaseVo
{
	private static final long serialVersionUID = 1L;

	private String id;//分类id

	private String name;//分类名称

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
}
