/*
 * One product bean shared by order lines, the chat card and the product page. Gson fills whichever
 * keys a reply carries and leaves the rest null, so each screen reads only its own subset. Prices
 * and counts arrive as strings and must be parsed before any arithmetic.
 */
package cn.cyrenia.mcd.vo;

import cn.cyrenia.mcd.vo.base.BaseVo;

/**
 * A product: a line of an order, the chat card and the product page.
 */
public class BuyProductVo extends BaseVo {
	/**
	 * A fixed UID keeps Java serialization of saved instances working when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String name;
	private String pic;
	private String picPath;
	private String productPic;
	private String price;
	private String oriPrice;
	private String porductCount;
	private String soldCount;
	private String commentCount;
	private String mainPara;
	private String match;
	private String standardValue;
	private String barCodeNumber;
	private String isPlus;
	private String priceTagUrl;
	/**
	 * The only numeric field: an absent key leaves 0 here, while every other field stays null.
	 */
	private int productSum;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getName() { return name; }
	public String getPic() { return pic; }
	public String getPicPath() { return picPath; }
	public String getProductPic() { return productPic; }
	public String getPrice() { return price; }
	public String getOriPrice() { return oriPrice; }
	public String getPorductCount() { return porductCount; }
	public String getSoldCount() { return soldCount; }
	public String getCommentCount() { return commentCount; }
	public String getMainPara() { return mainPara; }
	public String getMatch() { return match; }
	public String getStandardValue() { return standardValue; }
	public String getBarCodeNumber() { return barCodeNumber; }
	public String getIsPlus() { return isPlus; }
	public String getPriceTagUrl() { return priceTagUrl; }
	public int getProductSum() { return productSum; }
}
