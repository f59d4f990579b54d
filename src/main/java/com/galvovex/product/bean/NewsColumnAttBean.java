/*
 * Holds one news column attribute record, made of a type code, a long version and a site id, as a
 * mutable bean with one getter and setter per field.
 */
package com.galvovex.product.bean;

/**
 * 新闻栏目属性信息
 * 
 */
public class NewsColumnAttBean {
	
	private int newsColumnAttType;

	
	private long newsColumnAttVersion;

	
	private int newsSiteId;

	public int getNewsColumnAttType() {
		return newsColumnAttType;
	}


	public long getNewsColumnAttVersion() {
		return newsColumnAttVersion;
	}


	public int getNewsSiteId() {
		return newsSiteId;
	}


	public void setNewsColumnAttType(int newsColumnAttType) {
		this.newsColumnAttType = newsColumnAttType;
	}


	public void setNewsColumnAttVersion(long newsColumnAttVersion) {
		this.newsColumnAttVersion = newsColumnAttVersion;
	}


	public void setNewsSiteId(int newsSiteId) {
		this.newsSiteId = newsSiteId;
	}
	
	
	
}
