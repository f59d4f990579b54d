/*
 * Mutable record for one attachment: its id, the id of the file it belongs to, a compressed image
 * as bytes, the full path, format, size and a content string. Fields are filled through setters
 * after the empty constructor with no checks, so ids and size stay 0 and the rest null until set.
 */
package com.galvovex.mobile.bean;

/**
 * 附件实体类
 *
 */
public class Attach {

	// 附件id
	private long attID;
	// 所属文件id
	private long attTextID;
	// 图片（压缩）
	private byte[] attIconArr;
	// 文件全路径
	private String attPath;
	// 文件类型
	private String attFormat;
	// 文件大小
	private long attSize;
	private String attContent;

	public Attach() {
		super();
	}

	public String getAttContent() {
		return attContent;
	}

	public String getAttFormat() {
		return attFormat;
	}

	public long getAttID() {
		return attID;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that edits it edits this object.
	 */
	public byte[] getAttIconArr() {
		return attIconArr;
	}

	public String getAttPath() {
		return attPath;
	}

	public long getAttSize() {
		return attSize;
	}

	public long getAttTextID() {
		return attTextID;
	}

	public void setAttContent(String attContent) {
		this.attContent = attContent;
	}

	public void setAttFormat(String attFormat) {
		this.attFormat = attFormat;
	}

	public void setAttID(long attID) {
		this.attID = attID;
	}

	public void setAttIconArr(byte[] attIconArr) {
		this.attIconArr = attIconArr;
	}

	public void setAttPath(String attPath) {
		this.attPath = attPath;
	}

	public void setAttSize(long attSize) {
		this.attSize = attSize;
	}

	public void setAttTextID(long attTextID) {
		this.attTextID = attTextID;
	}

	
}
