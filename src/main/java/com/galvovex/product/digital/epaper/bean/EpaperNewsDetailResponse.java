/*
 * Gson-mapped data for one e-paper article, covering its text fields, images, attachments and
 * related articles, with static objectFromData helpers that build instances from JSON text. Gson
 * matches JSON keys to field names by reflection, so the private related field is filled as
 * readily as the public ones. RelatedEntity's helpers read either the whole string or the value
 * under one key of a JSON object, and they differ on failure: the single form returns null, the
 * list form an empty list.
 */
package com.galvovex.product.digital.epaper.bean;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpaperNewsDetailResponse implements Serializable {
	public String fileId;
	public String author;
	public String source;
	public String title;
	public String layoutId;
	public String content;

	public String editor;
	public String collaborator;

	public String attAbstract;
	public String subtitle;
	public String layout;
	public String publishtime;
	public int articleType;
	public ArrayList<NewsDetailResponse.ImagesBean> images; // 内容图片
	public String shareUrl; // 分享接口
	private java.util.ArrayList<EpaperNewsDetailResponse.RelatedEntity> related;
	public long version;//当前文档时间戳
	public int discussClosed;//是否开启评论
	public List<AttachmentBean> attachment;


	/**
	 * A new Gson is built on each call; malformed JSON throws JsonSyntaxException, which is not
	 * caught here, and a null string yields null.
	 */
	public static EpaperNewsDetailResponse objectFromData(String str) {
		return new Gson().fromJson(str, EpaperNewsDetailResponse.class);
	}

	public java.util.ArrayList<EpaperNewsDetailResponse.RelatedEntity> getRelated() {
		return related;
	}

	public void setRelated(java.util.ArrayList<EpaperNewsDetailResponse.RelatedEntity> related) {
		this.related = related;
	}

	public static class AttachmentBean implements Serializable{
		public String content;
		public int type;
		public String url;
		public static EpaperNewsDetailResponse.AttachmentBean objectFromData(String str) {
			return new Gson().fromJson(str, EpaperNewsDetailResponse.AttachmentBean.class);
		}
	}
	public static class RelatedEntity {
		/**
		 * relId
		 */
		private int relId;
		/**
		 * articleType
		 */
		private int articleType;
		/**
		 * title
		 */
		private String title;
		/**
		 * relUrl
		 */
		private String relUrl;
		/**
		 * publishtime
		 */
		private String publishtime;
		/**
		 *  来源站点id
		 */
		private int sourceID;

		/**
		 * source
		 */
		private String source;

		/**
		 * The anonymous TypeToken subclass keeps the ArrayList<RelatedEntity> element type that
		 * erasure would drop, so Gson builds RelatedEntity objects rather than generic maps.
		 */
		public static List<EpaperNewsDetailResponse.RelatedEntity> arrayRelatedEntityFromData(String str) {

			Type listType = new com.google.gson.reflect.TypeToken<ArrayList<EpaperNewsDetailResponse.RelatedEntity>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		public static EpaperNewsDetailResponse.RelatedEntity objectFromData(String str) {

			return new Gson().fromJson(str, EpaperNewsDetailResponse.RelatedEntity.class);
		}

		/**
		 * Parses str as a JSON object and hands the text under key to Gson; for
		 * {"rel":{"relId":3}} with key rel it returns an entity with relId 3. A missing key or a
		 * str that is not an object raises JSONException, which is printed and turned into null,
		 * while Gson's own parse errors still propagate.
		 */
		public static EpaperNewsDetailResponse.RelatedEntity objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), EpaperNewsDetailResponse.RelatedEntity.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Same keyed lookup as objectFromData, but a JSONException ends in a new empty list
		 * instead of null, so callers on that path can iterate without a null check.
		 */
		public static List<EpaperNewsDetailResponse.RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);
				Type listType = new com.google.gson.reflect.TypeToken<ArrayList<EpaperNewsDetailResponse.RelatedEntity>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ArrayList<EpaperNewsDetailResponse.RelatedEntity>();
		}

		public int getArticleType() {
			return articleType;
		}

		public String getPublishtime() {
			return publishtime;
		}

		public int getRelId() {
			return relId;
		}

		public String getRelUrl() {
			return relUrl;
		}

		public String getSource() {
			return source;
		}

		public int getSourceID() {
			return sourceID;
		}

		public String getTitle() {
			return title;
		}

		public void setArticleType(int articleType) {
			this.articleType = articleType;
		}

		public void setPublishtime(String publishtime) {
			this.publishtime = publishtime;
		}

		public void setRelId(int relId) {
			this.relId = relId;
		}

		public void setRelUrl(String relUrl) {
			this.relUrl = relUrl;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setSourceID(int sourceID) {
			this.sourceID = sourceID;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
