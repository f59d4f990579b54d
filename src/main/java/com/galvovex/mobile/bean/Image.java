/*
 * Mutable record for one image tied to a news item by textID, holding a medium-size and a
 * thumbnail byte array plus a file path, all set field by field.
 */
package com.galvovex.mobile.bean;

/**
 * 图片实体类
 *
 */
public class Image {

	// 图片id,  
	private long imageID;
	// 所属新闻id
	private long textID;
	// 中等图片
	private byte[] middleArr;
	// 缩略图
	private byte[] smallArr;
	private String filePath;
	


	public Image() {
		super();
	}

	

	public String getFilePath() {
		return filePath;
	}

	public long getImageID() {
		return imageID;
	}

	/**
	 * Both byte-array getters hand back the stored arrays themselves, so a caller that changes
	 * them changes this object.
	 */
	public byte[] getMiddleArr() {
		return middleArr;
	}

	public byte[] getSmallArr() {
		return smallArr;
	}

	public long getTextID() {
		return textID;
	}

	

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public void setImageID(long imageID) {
		this.imageID = imageID;
	}

	public void setMiddleArr(byte[] middleArr) {
		this.middleArr = middleArr;
	}

	public void setSmallArr(byte[] smallArr) {
		this.smallArr = smallArr;
	}

	public void setTextID(long textID) {
		this.textID = textID;
	}

	

}
