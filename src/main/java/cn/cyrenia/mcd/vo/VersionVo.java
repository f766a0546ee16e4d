/*
 * Version check reply; flag is compared as the string "1", and a null flag means the key was
 * absent.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * 版本检测返回
 */
public class VersionVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String flag;// "1":有新版本
	private String url;// 新版本安装包地址

	public String getFlag() {
		return flag;
	}

	public String getUrl() {
		return url;
	}
}
