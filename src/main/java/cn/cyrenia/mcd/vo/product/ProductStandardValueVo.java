/*
 * Holds one combination of a first and second specification value together with its stock, prices
 * and commission, all as text; ProductStandardVo collects these in its relationList. Fields start
 * null and are only set and returned, with no checks on numbers or on the ids matching a real
 * specification.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class ProductStandardValueVo extends BaseVo implements Serializable
{
	private String firstValueId;
	
	private String secondValueId;
	
	private String secondStandardName;
	
	private String relationId;//关联ID
	
	private String stock;
	
	private String price;

	private String plusPrice;//plus价格
	
	

	/**
	 * Kept as text, so a value such as "5" or "0.05" is not interpreted here, and whoever computes
	 * a commission decides the scale.
	 */
	private String commissionPercent;//分销佣金百分比
	
	public String getFirstValueId() {
		return firstValueId;
	}

	public void setFirstValueId(String firstValueId) {
		this.firstValueId = firstValueId;
	}

	public String getSecondValueId() {
		return secondValueId;
	}

	public void setSecondValueId(String secondValueId) {
		this.secondValueId = secondValueId;
	}

	public String getCommissionPercent() {
		return commissionPercent;
	}

	public void setCommissionPercent(String commissionPercent) {
		this.commissionPercent = commissionPercent;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getSecondStandardName() {
		return secondStandardName;
	}

	public void setSecondStandardName(String secondStandardName) {
		this.secondStandardName = secondStandardName;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPlusPrice() {
		return plusPrice;
	}

	public void setPlusPrice(String plusPrice) {
		this.plusPrice = plusPrice;
	}
}
