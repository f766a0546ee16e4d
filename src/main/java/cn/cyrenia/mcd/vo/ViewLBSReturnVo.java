/*
 * Order polling reply whose queryTime becomes the next poll's lastTime.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

/**
 * 订单轮询(orderSketch)返回
 */
public class ViewLBSReturnVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String queryTime;// 本次查询时间,下次轮询的lastTime
	/**
	 * Both lists stay null, not empty, when their keys are absent; FormMsgVo resolves to this
	 * package.
	 */
	private ArrayList<PushListVo> pushList;
	private ArrayList<FormMsgVo> formMsg;

	public String getQueryTime() {
		return queryTime;
	}

	public ArrayList<PushListVo> getPushList() {
		return pushList;
	}

	public ArrayList<FormMsgVo> getFormMsg() {
		return formMsg;
	}
}
