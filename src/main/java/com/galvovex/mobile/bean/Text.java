/*
 * Mutable record for one news item: ids linking it to its group, thumbnail image and media, plus
 * title, source, author, content, status and flag codes, a local file path and two timestamps.
 * Values are set field by field after the empty constructor and read back unchanged, and no field
 * is derived from another or validated.
 */
package com.galvovex.mobile.bean;

import java.sql.Timestamp;

/**
 * 新闻信息实体类
 *
 */
public class Text {
	// 新闻ID
	private long textID;
	// 新闻标题
	private String textTitle;
	// 所属栏目ID
	private long groupID;
	// 更新时间
	private Timestamp dataLastModified;
	// 发布时间
	private Timestamp dateCreated;
	// 新闻来源
	private String textSource;
	// 新闻状态
	private int textStatus;
	// 缩略图ID
	private long imageID;
	// 新闻内容
	private String textContent;
	// 作者
	private String textAuthor;
	// 终端新闻路径
	private String filePath;
	// 新闻标识
	private int textFlag;
	// 新闻关联的多媒体
	private int textMediaID;

	public Text() {
		super();
	}

	/**
	 * The timestamp getters and setters pass the same mutable java.sql.Timestamp object through,
	 * so changing it after a set or get changes this record's value.
	 */
	public Timestamp getDataLastModified() {
		return dataLastModified;
	}

	public Timestamp getDateCreated() {
		return dateCreated;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getGroupID() {
		return groupID;
	}

	public long getImageID() {
		return imageID;
	}

	public String getTextAuthor() {
		return textAuthor;
	}

	public String getTextContent() {
		return textContent;
	}

	public int getTextFlag() {
		return textFlag;
	}

	public long getTextID() {
		return textID;
	}

	
	/**
	 * textMediaID is an int while the other ids here are long, and it defaults to 0.
	 */
	public int getTextMediaID() {
		return textMediaID;
	}


	public void setTextMediaID(int textMediaID) {
		this.textMediaID = textMediaID;
	}


	public String getTextSource() {
		return textSource;
	}

	/**
	 * textStatus and textFlag are plain int codes whose meaning this class does not fix, and both
	 * default to 0.
	 */
	public int getTextStatus() {
		return textStatus;
	}

	public String getTextTitle() {
		return textTitle;
	}

	public void setDataLastModified(Timestamp dataLastModified) {
		this.dataLastModified = dataLastModified;
	}

	public void setDateCreated(Timestamp dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}

	public void setImageID(long imageID) {
		this.imageID = imageID;
	}

	public void setTextAuthor(String textAuthor) {
		this.textAuthor = textAuthor;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public void setTextFlag(int textFlag) {
		this.textFlag = textFlag;
	}

	public void setTextID(long textID) {
		this.textID = textID;
	}

	public void setTextSource(String textSource) {
		this.textSource = textSource;
	}

	public void setTextStatus(int textStatus) {
		this.textStatus = textStatus;
	}

	public void setTextTitle(String textTitle) {
		this.textTitle = textTitle;
	}

}
