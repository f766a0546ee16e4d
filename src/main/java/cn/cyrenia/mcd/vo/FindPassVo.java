package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * Reply of the password reset's getSmsCode / getPicCode.
 */
public class FindPassVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String smsPhone;// 验证码发送到的手机号
	private int waitTime;// 重新发送间隔(分钟)
	private String needImageCode;// "1": 需要图片验证码
	private String imageURL;// 图片验证码地址

	public String getSmsPhone() {
		return smsPhone;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public String getNeedImageCode() {
		return needImageCode;
	}

	public String getImageURL() {
		return imageURL;
	}
}
