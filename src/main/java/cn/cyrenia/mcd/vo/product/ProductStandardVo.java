/*
 * Groups value combinations under one first specification name, holding the list of
 * ProductStandardValueVo entries by reference; the getter returns the same list the setter
 * received, and it is null until set.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductStandardVo extends BaseVo implements Serializable
{
	private String firstStandardName;//第一规格名称
	
	private ArrayList<ProductStandardValueVo> relationList;
	
	
	
	public String getFirstStandardName() {
		return firstStandardName;
	}

	public void setFirstStandardName(String firstStandardName) {
		this.firstStandardName = firstStandardName;
	}

	public ArrayList<ProductStandardValueVo> getRelationList() {
		return relationList;
	}

	public void setRelationList(ArrayList<ProductStandardValueVo> relationList) {
		this.relationList = relationList;
	}
}
