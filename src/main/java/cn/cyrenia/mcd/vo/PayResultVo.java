/*
 * Pay page result; status is matched as the string "00", so "0" fails.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 支付页面回传的支付结果：status "00" 支付成功
 */
public class PayResultVo extends BaseVo {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
