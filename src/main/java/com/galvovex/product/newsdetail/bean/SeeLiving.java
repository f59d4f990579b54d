/*
 * Serializable holder for one live post: author, place, counters, content, attachments and a
 * pinned item. It is filled either field by field after the no-argument constructor or in one go
 * by the long constructor, which also turns the comment and like counts from text into ints.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeLiving implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after edits to this class, as long as the
	 * fields still line up.
	 */
	private static final long serialVersionUID = -8677637048076560404L;

	public int liveType;

	public String newFileId;

	public String discussClosed;// 是否可评论
	public int shareClosed;// 是否可分享

	public String articlePubTime;

	public String source;

	public String linkID;// 关联id
	/**
	 * 视频链接
	 */
	public String videoUrl;
	/**
	 * 图片链接
	 */
	public String imageUrl;
	public String fileId;

	public SeeLiving() {

	}

	/** 直播标题 */
	public String title;
	/** 发布时间 */
	public String publishtime;

	/** 发布的用户名称 */
	public String user;

	/** userID */
	public String userID;

	/** userIcon 用户头像*/
	public String userIcon;

	/** 直播地点 */
	public String location;
	/** 经度 */
	public double longitude;
	/** 纬度 */
	public double latitude;
	/** 距离 */
	public double distance;

	/** 评论数 */
	public int countDiscuss;
	/** 点赞数 */
	public int countPraise;

	public int countClick;//阅读数
	public int countClickReal;//真实阅读数

	/** 直播内容 */
	public String content;
	/** 直播的附件集合 */
	public ArrayList<SeeLivingAttachment> attachments;
	/** 置顶观点 */
	public SeeLivingGroup topDiscuss;

	public String url;

	public String multimediaLink;

	@Override
	public String toString() {
		// Covers the fields the long constructor sets except url, multimediaLink and the two click
		// counts; the other public fields do not appear.
		return "SeeLiving [fileId=" + fileId + ", title=" + title + ", publishtime="
				+ publishtime + ", user=" + user + ", userID=" + userID + ", userIcon=" + userIcon
				+ ", location=" + location + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", distance=" + distance
				+ ", countDiscuss=" + countDiscuss + ", countPraise="
				+ countPraise + ", content=" + content + ", attachments="
				+ attachments + ", topDiscuss=" + topDiscuss + "]";
	}

	/**
	 * liveType, newFileId, discussClosed, shareClosed, articlePubTime, source, linkID, videoUrl
	 * and imageUrl are not set here and keep null or 0. countDiscuss and countPraise must be
	 * decimal text: "15" gives 15, while null or "abc" throws NumberFormatException out of the
	 * constructor.
	 */
	public SeeLiving(String fileId, String title, String publishtime4date,
			String user, String userID, String userIcon, String location, double longitude,
			double latitude, double distance, String countDiscuss,
			String countPraise, String content,
			ArrayList<SeeLivingAttachment> attachments, SeeLivingGroup topDiscuss,String url,String multimediaLink,
					 int countClick,int countClickReal) {
		super();
		this.fileId = fileId;
		this.title = title;
		this.publishtime = publishtime4date;
		this.user = user;
		this.userID = userID;
		this.userIcon = userIcon;
		this.location = location;
		this.longitude = longitude;
		this.latitude = latitude;
		this.distance = distance;
		this.countDiscuss = Integer.valueOf(countDiscuss);
		this.countPraise = Integer.valueOf(countPraise);
		this.content = content;
		this.attachments = attachments;
		this.topDiscuss = topDiscuss;
		this.url = url;
		this.multimediaLink=multimediaLink;
		this.countClick=countClick;
		this.countClickReal=countClickReal;
	}

	/**
	 * Parses fileId on every call with no fallback: "305" gives 305, while null or non-numeric
	 * text throws NumberFormatException, unlike the 0 fallback in NewsDetailResponse.getFiledId.
	 */
	public Integer getFileIdInt() {
		return Integer.parseInt(fileId);
	}

	public int getLiveType() {
		return liveType;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}
}
