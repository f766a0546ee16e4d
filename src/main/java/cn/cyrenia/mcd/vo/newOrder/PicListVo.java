/*
 * Holds the URL of one comment image, read through its single getter.
 */
package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 评论图片
 */
public class PicListVo extends BaseVo {
	private String picUrl;//图片地址

	public String getPicUrl() {
		return picUrl;
	}
}
