/*
 * Describes one cell of a product's rich-text detail, either text or a picture according to its
 * type code, with link, line position, video and picture size data. Fields are plain values behind
 * getters and setters, and toString prints all eleven of them for logging.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class ProductLineCellVo extends BaseVo {
	private String text;               //文本信息
	private String picUrl;          //图片地址
	private String picUrlUUID;  //图片对应的uuid
	private String picLocalPath;      //图片本地地址
	/**
	 * An int, so a cell whose type was never set reports 0, which matches neither the text code 1
	 * nor the picture code 2.
	 */
	private int type;                       //元素类型 1：文本，2：图片
	private int isLink;            //是否渲染成链接 0：否 1：是
	private String linkUrl;
	private int linePos;            //图文详情所在行

	private String videoUrl; //视频url

	/**
	 * Width and height are strings; parse them before computing sizes, e.g. "600" and "400" give
	 * an aspect ratio of 1.5.
	 */
	private String picWidth;
	private String picHeight;

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}

	public String getPicUrlUUID() {
		return picUrlUUID;
	}

	public String getPicLocalPath() {
		return picLocalPath;
	}

	public void setPicLocalPath(String picLocalPath) {
		this.picLocalPath = picLocalPath;
	}

	public void setPicUrlUUID(String picUrlUUID) {
		this.picUrlUUID = picUrlUUID;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getIsLink() {
		return isLink;
	}

	public void setIsLink(int isLink) {
		this.isLink = isLink;
	}

	public int getLinePos() {
		return linePos;
	}

	public void setLinePos(int linePos) {
		this.linePos = linePos;
	}

	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	@Override
	public String toString() {
		return "ProductLineCellVo{" +
				"text='" + text + '\'' +
				", picUrl='" + picUrl + '\'' +
				", picUrlUUID='" + picUrlUUID + '\'' +
				", picLocalPath='" + picLocalPath + '\'' +
				", type=" + type +
				", isLink=" + isLink +
				", linkUrl='" + linkUrl + '\'' +
				", linePos=" + linePos +
				", videoUrl='" + videoUrl + '\'' +
				", picWidth='" + picWidth + '\'' +
				", picHeight='" + picHeight + '\'' +
				'}';
	}
}
