package cn.cyrenia.mcd.vo.newOrder;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 一种配送方式（getSendWay 的 sendList 项）：1 达达配送, 2 第三方配送, 3 自提
 */
public class SendTypeVo extends BaseVo {
	private String sendType;
	private String sendName;

	public String getSendType() {
		return sendType;
	}

	public String getSendName() {
		return sendName;
	}
}
