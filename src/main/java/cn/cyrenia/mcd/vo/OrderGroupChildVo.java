package cn.cyrenia.mcd.vo;

/**
 * A merchant group whose orders the order lists may show.
 */
public class OrderGroupChildVo {
	private String groupId;
	private String groupName;
	private boolean select;

	public String getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
}
