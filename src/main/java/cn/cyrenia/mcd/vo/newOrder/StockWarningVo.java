/*
 * Holds one stock warning setting: an on/off switch coded "0" or "1" and the minimum stock level,
 * both as strings. Nothing here compares the level with actual stock or reads the switch.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;

public class StockWarningVo extends BaseVo implements Serializable{

	
	private String isOpenWarning;//预警开关0：关、1：开
	private String stockMinCount;//库存预警值
	public String getIsOpenWarning() {
		return isOpenWarning;
	}
	public void setIsOpenWarning(String isOpenWarning) {
		this.isOpenWarning = isOpenWarning;
	}
	public String getStockMinCount() {
		return stockMinCount;
	}
	public void setStockMinCount(String stockMinCount) {
		this.stockMinCount = stockMinCount;
	}
	
	
}
