/*
 * Holds a shop level's name and its expiry time, both strings as the reply sends them.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 商家等级的到期时间
 */
public class ShopLevelVo extends BaseVo {
	private String expireLevelTime;
	private String levelName;

	public String getExpireLevelTime() {
		return expireLevelTime;
	}

	public String getLevelName() {
		return levelName;
	}
}
