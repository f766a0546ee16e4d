/*
 * Describes one item's two specification groups, each as a type name plus a list of value ids and
 * a list of value names, for handing spec choices between layers. The class only stores
 * references: setters keep the list passed in and getters return that same list, so a change made
 * through either side shows up in the other. Nothing ties the id and name lists together, so
 * keeping them the same length and order is up to the code that fills them.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.util.ArrayList;

public class ProductStandardListVo extends BaseVo
{
	private String id;//单品id
	
	private String name;//单品名称
	
	private String firstTypeName;//第一规格名称
	
	/**
	 * The declared type is ArrayList rather than List, so callers must pass an ArrayList or copy
	 * their data into one.
	 */
	private ArrayList<String> firstValueIdList;//第一个规格组所有规格的id
	
	private ArrayList<String> firstValueNameList;//第一个规格组所有规格的名称
	
	private String secondTypeName;//第二个规格名称
	
	private ArrayList<String> secondValueIdList;//第二个规格组所有规格的id
	
	private ArrayList<String> secondValueNameList;//第二个规格组所有规格的名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstTypeName() {
		return firstTypeName;
	}

	public void setFirstTypeName(String firstTypeName) {
		this.firstTypeName = firstTypeName;
	}

	public ArrayList<String> getFirstValueIdList() {
		return firstValueIdList;
	}

	public void setFirstValueIdList(ArrayList<String> firstValueIdList) {
		this.firstValueIdList = firstValueIdList;
	}

	public ArrayList<String> getFirstValueNameList() {
		return firstValueNameList;
	}

	public void setFirstValueNameList(ArrayList<String> firstValueNameList) {
		this.firstValueNameList = firstValueNameList;
	}

	public String getSecondTypeName() {
		return secondTypeName;
	}

	public void setSecondTypeName(String secondTypeName) {
		this.secondTypeName = secondTypeName;
	}

	public ArrayList<String> getSecondValueIdList() {
		return secondValueIdList;
	}

	public void setSecondValueIdList(ArrayList<String> secondValueIdList) {
		this.secondValueIdList = secondValueIdList;
	}

	public ArrayList<String> getSecondValueNameList() {
		return secondValueNameList;
	}

	public void setSecondValueNameList(ArrayList<String> secondValueNameList) {
		this.secondValueNameList = secondValueNameList;
	}

	/**
	 * ArrayList's own toString prints each list as bracketed elements, such as [a, b], and an
	 * unset list prints as null.
	 */
	@Override
	public String toString() {
		return "ProductStandardListVo{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", firstTypeName='" + firstTypeName + '\'' +
				", firstValueIdList=" + firstValueIdList +
				", firstValueNameList=" + firstValueNameList +
				", secondTypeName='" + secondTypeName + '\'' +
				", secondValueIdList=" + secondValueIdList +
				", secondValueNameList=" + secondValueNameList +
				'}';
	}
}
