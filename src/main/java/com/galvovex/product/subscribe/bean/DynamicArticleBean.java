/*
 * Carries one article record decoded from JSON: titles, abstracts, nine numbered picture strings
 * plus small, middle and big variants, link and share fields, and several counters and int flags.
 * The two static factories turn a JSON array or object into instances, with a fresh Gson on each
 * call. Gson writes the private fields by reflection and never calls the setters, so a key missing
 * from the JSON leaves its field null, 0 or 0L. The getters and setters only read and write those
 * fields.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DynamicArticleBean implements Serializable {
	/**
	 * Despite its name, this yields a list of DynamicArticleBean from a JSON array. Gson returns
	 * null for null or empty input, and throws JsonSyntaxException on malformed JSON or a type
	 * mismatch, such as an object where the array is expected.
	 */
	public static ArrayList<DynamicArticleBean> arrayCatBeanFromData(String str) {

		// The TypeToken subclass preserves ArrayList<DynamicArticleBean> at runtime; passing
		// ArrayList.class instead would fill the list with generic maps that fail with
		// ClassCastException when read as beans.
		Type listType = new TypeToken<ArrayList<DynamicArticleBean>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Parses a single JSON object; a JSON array here throws JsonSyntaxException rather than
	 * returning the first element.
	 */
	public static DynamicArticleBean objectFromData(String str) {

		return new Gson().fromJson(str, DynamicArticleBean.class);
	}
	public int getArticleType() {
		return articleType;
	}

	public String getAttAbstract() {
		return attAbstract;
	}

	public int getBigPic() {
		return bigPic;
	}

	public int getColID() {
		return colID;
	}

	public String getColName() {
		return colName;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public int getCountClick() {
		return countClick;
	}

	public int getCountClickInitial() {
		return countClickInitial;
	}

	public int getCountClickReal() {
		return countClickReal;
	}

	public int getCountDiscuss() {
		return countDiscuss;
	}

	public int getCountPraise() {
		return countPraise;
	}

	public int getCountShare() {
		return countShare;
	}

	public int getCountShareClick() {
		return countShareClick;
	}

	public int getExtGroupID() {
		return extGroupID;
	}

	public int getFileId() {
		return fileId;
	}

	public int getIsBigPic() {
		return isBigPic;
	}

	public int getIsRel() {
		return isRel;
	}

	public int getIsTop() {
		return isTop;
	}

	public int getLinkID() {
		return linkID;
	}

	public String getLinkName() {
		return linkName;
	}

	public String getMark() {
		return mark;
	}

	public String getMultimediaLink() {
		return multimediaLink;
	}

	public String getPic0() {
		return pic0;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getPic5() {
		return pic5;
	}

	public String getPic6() {
		return pic6;
	}

	public String getPic7() {
		return pic7;
	}

	public String getPic8() {
		return pic8;
	}

	public String getPicBig() {
		return picBig;
	}

	/**
	 * Returns a String even though the count-like fields are ints; Gson stores a JSON number such
	 * as 3 here as the text "3".
	 */
	public String getPicCount() {
		return picCount;
	}

	public String getPicMiddle() {
		return picMiddle;
	}

	public String getPicSmall() {
		return picSmall;
	}

	public int getPosition() {
		return position;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getSource() {
		return source;
	}

	public String getTag() {
		return tag;
	}

	public String getTextAbstract() {
		return textAbstract;
	}

	public String getTextTitle() {
		return textTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getTrade() {
		return trade;
	}

	public String getTradeID() {
		return tradeID;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlPad() {
		return urlPad;
	}

	/**
	 * Version is the only long field, so a value above 2147483647 parses here but would fail with
	 * a JsonSyntaxException in an int field.
	 */
	public long getVersion() {
		return version;
	}

	public void setArticleType(int articleType) {
		this.articleType = articleType;
	}

	public void setAttAbstract(String attAbstract) {
		this.attAbstract = attAbstract;
	}

	public void setBigPic(int bigPic) {
		this.bigPic = bigPic;
	}

	public void setColID(int colID) {
		this.colID = colID;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setCountClick(int countClick) {
		this.countClick = countClick;
	}

	public void setCountClickInitial(int countClickInitial) {
		this.countClickInitial = countClickInitial;
	}

	public void setCountClickReal(int countClickReal) {
		this.countClickReal = countClickReal;
	}

	public void setCountDiscuss(int countDiscuss) {
		this.countDiscuss = countDiscuss;
	}

	public void setCountPraise(int countPraise) {
		this.countPraise = countPraise;
	}

	public void setCountShare(int countShare) {
		this.countShare = countShare;
	}

	public void setCountShareClick(int countShareClick) {
		this.countShareClick = countShareClick;
	}

	public void setExtGroupID(int extGroupID) {
		this.extGroupID = extGroupID;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setIsBigPic(int isBigPic) {
		this.isBigPic = isBigPic;
	}

	public void setIsRel(int isRel) {
		this.isRel = isRel;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setMultimediaLink(String multimediaLink) {
		this.multimediaLink = multimediaLink;
	}

	public void setPic0(String pic0) {
		this.pic0 = pic0;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public void setPic4(String pic4) {
		this.pic4 = pic4;
	}

	public void setPic5(String pic5) {
		this.pic5 = pic5;
	}

	public void setPic6(String pic6) {
		this.pic6 = pic6;
	}

	public void setPic7(String pic7) {
		this.pic7 = pic7;
	}

	public void setPic8(String pic8) {
		this.pic8 = pic8;
	}

	public void setPicBig(String picBig) {
		this.picBig = picBig;
	}

	public void setPicCount(String picCount) {
		this.picCount = picCount;
	}

	public void setPicMiddle(String picMiddle) {
		this.picMiddle = picMiddle;
	}

	public void setPicSmall(String picSmall) {
		this.picSmall = picSmall;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTextAbstract(String textAbstract) {
		this.textAbstract = textAbstract;
	}

	public void setTextTitle(String textTitle) {
		this.textTitle = textTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public void setTradeID(String tradeID) {
		this.tradeID = tradeID;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlPad(String urlPad) {
		this.urlPad = urlPad;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * Field names double as JSON keys under Gson's default naming, so renaming any field silently
	 * stops that key from being read. The letter case must also match, e.g. tradeID, not tradeId.
	 */
	private String tradeID;
	private int colID;
	private String title;
	private String textTitle;
	private String publishtime;
	/**
	 * pic0 through pic8 are independent fields rather than an array, so a JSON pic9 key has no
	 * field and is ignored.
	 */
	private String pic0;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String pic5;
	private String pic6;
	private String pic7;
	private String pic8;
	private String picSmall;
	private String picMiddle;
	private String picBig;
	private String source;
	/**
	 * The int fields reject decimal JSON numbers such as 1.5 with a JsonSyntaxException, while a
	 * quoted number such as "7" is still accepted.
	 */
	private int extGroupID;
	private int bigPic;
	private String shareUrl;
	private String attAbstract;
	private String textAbstract;
	private long version;
	/**
	 * A JSON null for isTop or any other primitive field is skipped, so the field keeps 0 instead
	 * of causing an error.
	 */
	private int isTop;
	private int isRel;
	private int position;
	private int fileId;
	private int linkID;
	private String url;
	private String contentUrl;
	private String tag;
	private String urlPad;
	private String trade;
	private String colName;
	private String linkName;
	private String multimediaLink;
	private int isBigPic;
	/**
	 * The counters are plain ints filled from the JSON; nothing in this class relates countClick
	 * to countClickInitial or countClickReal.
	 */
	private int countDiscuss;
	private int countPraise;
	private int countClickInitial;
	private int countShare;
	private String picCount;
	private int countClickReal;
	private int countClick;
	private int countShareClick;
	private String mark;
	/**
	 * articleType holds whatever int the JSON carries; this class attaches no meaning to its
	 * values.
	 */
	private int articleType;
	private String arthorName;
}
