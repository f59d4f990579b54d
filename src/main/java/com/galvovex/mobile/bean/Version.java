/*
 * Mutable holder for an app version as three int parts plus a download address string, with no
 * comparison or parsing of its own.
 */
package com.galvovex.mobile.bean;

/**
 * 应用程序版本号实体类
 *
 */
public class Version {
	private int mainVer;// 主版本号
	private int subVer;// 子版本号
	private int modVer;// 修改版本号

	/**
	 * Kept as a plain String that is neither parsed nor checked here.
	 */
	private String appUrl;// 下载地址

	public Version() {
		super();
	}

	public String getAppUrl() {
		return appUrl;
	}

	public int getMainVer() {
		return mainVer;
	}

	public int getModVer() {
		return modVer;
	}

	public int getSubVer() {
		return subVer;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setMainVer(int mainVer) {
		this.mainVer = mainVer;
	}

	public void setModVer(int modVer) {
		this.modVer = modVer;
	}

	public void setSubVer(int subVer) {
		this.subVer = subVer;
	}

}
