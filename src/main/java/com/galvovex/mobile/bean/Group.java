/*
 * Mutable holder for a column or topic: its id, title, content string and the number of news items
 * under it, filled through setters with no checks.
 */
package com.galvovex.mobile.bean;

public class Group {

	private long groupID;// 	栏目ID或专题ID
	private String groupTitle;// 栏目或专题标题
	private String groupContent;// 更新对象内容
	/**
	 * An int rather than a long like groupID, and 0 until setGroupCount is called.
	 */
	private int groupCount;// 栏目或专题下新闻条目

	public Group() {
		super();
	}

	public String getGroupContent() {
		return groupContent;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public long getGroupID() {
		return groupID;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupContent(String groupContent) {
		this.groupContent = groupContent;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

}
