/*
 * Backs a list view of news entries, each a string map, showing at most five rows: an optional
 * leading row (carousel header, custom header or pad image) followed by article rows whose layout
 * is picked from each entry's articleType and bigPic fields. rebuildIndexes splits the data into
 * the first topCount "top" entries, which feed the carousel, and the remaining "normal" entries,
 * and toDataIndex maps a row position back into the data list. getCount, getItemViewType and
 * getView must agree on that mapping, which shifts by one whenever row 0 is a leading row. getView
 * reuses views through per-type holder objects kept as view tags, binds text, Glide images and
 * read-state colours, and sets click listeners that start NewsDetailActivity, ImageViewActivity,
 * LinkWebViewActivity, LivingListItemDetailActivity or a video player with the entry's fields
 * packed into a Bundle. The static noPicMode, is2Gor3G and fontStyle flags are shared by every
 * adapter instance.
 */
package app.column.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.Weather;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.view.DynamicHeightImageView;
import com.galvovex.product.view.LocationHeaderView;
import com.galvovex.product.view.PadItemView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.NewsHeaderView;

import app.account.AppEngine;
import com.bumptech.glide.Glide;
import image.ImageUrlPicker;
import app.tortatia.JsonUtils;
import app.tortatia.NewsReadHelper;
import app.util2.EventSubmitUtil;
import app.util3.DateUtils;
import app.util3.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialNewsAdapter extends ArrayAdapter<HashMap<String,String>>{
	//列表项类型
	final int typeCount=19;
	/**
	 * View type codes returned by getItemViewType. Values run from 0 to 18 and getViewTypeCount
	 * reports typeCount (19); the list view's recycler requires every returned type to be below
	 * that count, so adding a type with a higher value means raising typeCount as well.
	 */
	final int typeHeader=0;
	final int typeNewsSimple=1;
	final int typeActivity=2;
	final int typeStoreAd=3;
	final int typeNewsAbstract=4;
	final int typeImageList=5;
	final int typeNewsPic=6;
	final int typeBallot=7;
	final int typeUnused8=8;
	final int typeViewSpot=9;
	final int typeNewsTag=10;
	final int typeEmpty=11;
	final int typeUnused12=12;
	final int typeBigImage=13;
	/**
	 * Used only for row 0 when the integer columnStyle is 216; that row shows the column's pad
	 * icon instead of data.
	 */
	final int typePadImage = 14;
	//大图模式的列表项
	final int typeBigNews=15;
	/**
	 * The big-picture variants (15 to 18) replace typeNewsSimple, typeNewsTag, typeImageList and
	 * typeNewsAbstract when the entry's bigPic field sets bigPicMode to 1; the values are not in
	 * source order, so 18 is the variant of typeNewsAbstract (4).
	 */
	final int typeBigNewsPic=18;
	final int typeBigNewsTag=16;
	final int typeBigImageList=17;
	//大图名称
	final String imagePageName = "NewsImagePage";
	
	/**
	 * Styles 205 and 212 are kept as strings because they are compared with
	 * String.valueOf(columnStyle) everywhere; both remove the carousel and make row 0 a header
	 * row.
	 */
	final String styleTypeA = String.valueOf(205);
	final String styleTypeB = String.valueOf(212);
	
	private LayoutInflater inflater=null;
	/**
	 * The same list object is handed to the ArrayAdapter superclass, so both see the same entries;
	 * after it changes, rebuildIndexes must run again before the next layout, or topIndexes and
	 * normalIndexes still point at the old positions.
	 */
	private ArrayList<HashMap<String, String>> newsList = null;// it contains all
														// data in the list.
	private ArrayList<HashMap<String, String>> topNewsList = null;
	private ArrayList<HashMap<String, String>> topDataList;
	public List<ImageView> topImageViews;
	public String[] topImageUrls;
	/**
	 * Server root taken from ReaderApplication.mainAddress; it is prefixed to any image name that
	 * does not contain "http", so a relative name such as "pic/a.jpg" becomes mainAddress +
	 * "pic/a.jpg".
	 */
	private String imageBaseUrl = null;
	/**
	 * Number of leading entries that feed the header carousel. Forced to 0 for styles 205, 212 and
	 * 216 and clamped by rebuildIndexes to the list size; any value above 0 makes row 0 the header
	 * and shifts every article row down by one.
	 */
	private int topCount;
	private int parentColumnId = 0;
	private String parentColumnName = "";
	Context context;
	Activity activity;
	private ReaderApplication app = null;

	/**
	 * Completed in the constructor to "&size=" + the NewsListTopImageSize string + "&resolution="
	 * + the application's currentTag.
	 */
	private String sizeParam = "&size=";
	/**
	 * Starts as "&columnId=" and gets the column id appended once in the constructor, so column 42
	 * gives "&columnId=42"; this whole query fragment, not the bare number, travels as the
	 * "columnId" extra to detail and image pages.
	 */
	private  String columnParam = "&columnId=";
	private int columnId;
	/**
	 * Public scratch field written by getItemViewType; when a position maps past the end of the
	 * data, that method returns whatever value this field held from the previous call.
	 */
	public int viewType;
	/**
	 * Integer style code chosen by the caller; 205, 212 and 216 change how rows are counted, typed
	 * and mapped to data.
	 */
	private int columnStyle;//栏目样式
	private String linkId;
	//是否为积分栏目
	private boolean isScore;
	/**
	 * Value of the isNewHeaderView string resource; only "yes" makes getView build and fill a
	 * NewsHeaderView for the carousel row.
	 */
	private String headerViewFlag;

	 /**
	  * When true, images still load on Wi-Fi; only when is2Gor3G is also true are placeholders
	  * shown and the image URL handed to click handlers left empty.
	  */
	 public static boolean noPicMode;// false显示图片
	  /**
	   * Written by updateNetworkState: true for an active non-Wi-Fi network, false for Wi-Fi.
	   */
	  public static boolean is2Gor3G;
    /**
     * 0 applies the default typeface to row text, 1 a custom typeface, and any other value, such
     * as the -1 set in the constructor, leaves fonts as inflated.
     */
    public static int fontStyle;
    /**
     * Scratch value reused by every row binding; it carries over from one row to the next unless
     * reassigned.
     */
    private String tagText = "";
	/**
	 * Points at the image view created for the most recent pad row; the typePadImage binding loads
	 * into this field rather than into a holder.
	 */
	private DynamicHeightImageView padImageView;
	/**
	 * Column path sent as "fullNodeName" to NewsDetailActivity: the current column's full node
	 * name, or parentColumnName when no Column was given.
	 */
	private String fullNodeName;
	/**
	 * Last parsed "isRel" value: 0 takes the tag from "tag", 1 from the text after the last "~" in
	 * "colName". It changes only when an entry has a non-blank isRel, so an entry without one
	 * inherits the previous row's mode.
	 */
	private int relMode = 0;
	//是否隐藏列表文章的摘要、图片等信息。
	private boolean hideDetails = false;

	/**
	 * When non-empty, text rows inflate the compact search_listview_item layout that holds only a
	 * title and a time.
	 */
	private List<String> searchKeywords = null;
	/**
	 * Passed, together with isFirstLoad, to LocationHeaderView when a 205-style header row is
	 * built.
	 */
	private Weather weather;
	
	private boolean isFirstLoad;
	/**
	 * 0 for normal rows, 1 for big-picture rows, parsed from the entry's "bigPic" field in
	 * getItemViewType. It persists across rows, so entries without bigPic use the last value set;
	 * getView calls getItemViewType first, so the value it reads is the one just computed for that
	 * row.
	 */
	private int bigPicMode = 0;
	private boolean isLargeLayout = false;
	/**
	 * When true, article rows alternate white and fix_item backgrounds by data-index parity, skip
	 * image loading, and give unread summaries a different colour.
	 */
	private boolean isAlternateBg = false;
	/**
	 * Data index, as a string, of the activity row first found with an end time in the past; empty
	 * until such a row is bound.
	 */
	private String lastEndedId = "";
	private SharedPreferences fontPrefs;
	/**
	 * May be null in several places that check it; its own style string is compared with "205",
	 * "212" and "216" separately from the integer columnStyle.
	 */
	private Column currentColumn;


	/**
	 * data bind method
	 * @param activity
	 * @param dataList
	 * @param parentColumnId
	 * @param parentColumnName
	 * @param topCount
	 * @param columnId
	 * @param columnStyle 列表项的样式
	 */
	public SpecialNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> dataList, int parentColumnId,
			String parentColumnName,int topCount,int columnId,int columnStyle, Column currentColumn) {
		// Resource id 0 is never inflated by the superclass because getView is overridden and
		// builds every row itself.
		super(activity, 0, dataList);

		this.columnStyle = columnStyle;
		if("NewsImagePage".equals(columnStyle)){
			topCount = 0;
		}
		// Inside an embedded child activity the parent is used, so intents start from, and the
		// application is fetched through, the hosting activity.
		this.activity = activity.getParent() != null ? activity.getParent() : activity;
		this.context=activity;
		this.inflater=LayoutInflater.from(activity);
		this.newsList = dataList;
		//IOS 样式(205, 212)及 216 样式不显示焦点图
		if(216 == columnStyle
				|| styleTypeA.equals(String.valueOf(columnStyle))
				|| styleTypeB.equals(String.valueOf(columnStyle))){
			// Styles 216, 205 and 212 never show the carousel, whatever topCount the caller
			// passes.
			this.topCount = 0;
		}else{
			this.topCount = topCount;
		}
		Log.i("SpecialNewsAdapter","AAA-this.topArticleNum:"+this.topCount);
		this.app = (ReaderApplication) this.activity.getApplication();

		this.imageBaseUrl = app.mainAddress;
		this.parentColumnId = parentColumnId;
		this.parentColumnName = parentColumnName;
		this.columnId = columnId;
		this.columnParam+=columnId;
		sizeParam += this.context.getString(R.string.NewsListTopImageSize)
				+ "&resolution=" + this.app.currentTag;
		headerViewFlag = context.getString(R.string.isNewHeaderView);
		is2Gor3G = SpecialNewsAdapter.updateNetworkState(this.context);
		is2Gor3G = true;

		Log.i("SpecialNewsAdapter", "is2Gor3G==="+is2Gor3G);
		
		// Must run after newsList and topCount are assigned; it may lower topCount to the list
		// size, which getCount and the header binding then rely on.
		this.rebuildIndexes();
		
		fontPrefs=activity.getSharedPreferences("fontSytleMsg", Activity.MODE_PRIVATE);
        // -1 matches neither font branch in getView, so row fonts stay as inflated until fontStyle
        // is set to 0 or 1.
        fontStyle=-1;
        
        this.currentColumn = currentColumn;
        Log.i("SpecialNewsAdapter", "currentColumn==="+currentColumn);
        if(null == currentColumn){
        	fullNodeName = parentColumnName;
        }
        else{
        	fullNodeName = currentColumn.getFullNodeName();
        }
        // Created here because the header binding clears and refills it; it has to exist before
        // the first getView call.
        topNewsList = new ArrayList<HashMap<String,String>>();
	}
	/**
	 * Check the network state
	 *
	 * @param context
	 * @return true: 2G or 3G false: wifi
	 */
	public static boolean updateNetworkState(Context context) {
		// Reads the active network's type name: Wi-Fi clears the static is2Gor3G flag, any other
		// type sets it. With no active network the NetworkInfo is null; that and any other
		// exception is caught and returns false without changing the flag.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			String typeName = networkInfo.getTypeName().toLowerCase();
			if ("wifi".equalsIgnoreCase(typeName))
				SpecialNewsAdapter.is2Gor3G = false;
			else {
				networkInfo.getExtraInfo().toLowerCase();
				SpecialNewsAdapter.is2Gor3G = true;
			}
			return SpecialNewsAdapter.is2Gor3G;
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * the top indexes refer to the first topCount items of the data list,
	 * the normal indexes refer to all the other items.
	 */
	private List  normalIndexes=new ArrayList();
	private List<Integer> topIndexes = new ArrayList<Integer>();

	/**
	 * Maps a row position, already reduced by the header offset, to an index in newsList. Style
	 * 216 returns it unchanged, 205 and 212 subtract one when topCount is 0, and other styles look
	 * it up in normalIndexes, returning -1 past its end. Example: topCount 3 with 10 entries gives
	 * normalIndexes 3..9, so position 0 maps to entry 3.
	 */
	public int toDataIndex(int pos) {
		if(216 == columnStyle) {
	    	return pos;
	    }else if(styleTypeA.equals(String.valueOf(columnStyle))
					|| styleTypeB.equals(String.valueOf(columnStyle))){
	    	// For these styles row 0 is the header, so row 1 arrives here as pos 1 and maps to
	    	// entry 0.
	    	return pos  + (topCount == 0 ? -1 : 0); 
	  }else{
		if(pos>=normalIndexes.size()) return -1;
		return ((Integer)normalIndexes.get(pos)).intValue();
	  }
	}

	/**
	 * Returns the data index of the pos-th carousel entry, or -1 when pos is not below the number
	 * of top entries.
	 */
	public int getTopIndex(int pos) { 

		if(topIndexes.size()<=pos)
			return -1;
		return topIndexes.get(pos).intValue();
	}

	/**
	 * Fills topIndexes with the first topCount positions, stopping early when the list is shorter,
	 * then places every other position in normalIndexes in data order. Example: topCount 5 with 3
	 * entries gives topIndexes [0, 1, 2], topCount 3 and an empty normalIndexes.
	 */
	public void rebuildIndexes() {
		int i;
		topIndexes.clear();
		normalIndexes.clear();
		for (i = 0; i < newsList.size(); i++) {
			if (topIndexes.size() == topCount)
				break;
			topIndexes.add(new Integer(i));
		}
		
		// Clamps topCount so later code never asks for more top entries than exist.
		topCount = topIndexes.size();

		// A set makes the membership test below constant-time; the autoboxed index compares equal
		// to the stored Integer values.
		Set set=new HashSet();
		for(Integer top : topIndexes){
			set.add(new Integer(top)) ;
		}
		int index = 0;
		// Each position not taken by the carousel becomes the next normal row, keeping the data
		// order.
		for (Object item : newsList) {
			if (!set.contains(index)){
				normalIndexes.add(new Integer(index)) ;
			}
			index++;
		}
	}

	/**
	 * deal with ad item page flip
	 *
	 * @param title
	 * @param content
	 * @param thisMap
	 * @param position
	 */
	protected void dealAdItemClick(
			TextView title,
			TextView content,
			HashMap<String, String> thisMap, int position){
		// Opens an ad-type entry. A non-empty videoUrl goes to any installed video player when a
		// network is available; otherwise the contentUrl is shown in LinkWebViewActivity with
		// share extras. Before branching, a BROWSE_NEWS_CONTENT task is reported and the title,
		// when given, is greyed to mark it read; store ad rows pass no title view.
		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		if (title != null)
			title.setTextColor(Color.parseColor("#a7a7a7"));

		String url = JsonUtils.getString(thisMap, "contentUrl");
		String videoUrl = "";
		videoUrl = JsonUtils.getString(thisMap, "videoUrl");
		Log.i("SpecialNewsAdapter","要播放的url===="+videoUrl);
		if(videoUrl != null && !videoUrl.equals("")){
			Log.i("SpecialNewsAdapter","广告稿件中有视频资源");
			// Without a connection only a toast is shown and no activity starts.
			if(InfoHelper.checkNetWork(context)){
				Log.i("SpecialNewsAdapter","开始播放视频了");
				Uri uri = Uri.parse(videoUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.setType("video/*");
	            intent.setDataAndType(uri, "video/*");
	            // With no installed player the ActivityNotFoundException becomes a toast instead
	            // of a crash.
	            try {
	                activity.startActivityForResult(intent,202);
	            } catch (ActivityNotFoundException e) {
	            	ToastUtils.showTextToast(context, "该视频无法播放");
	            }
				
			}else{
				ToastUtils.showTextToast(context, " mContext.getString(R.string.network_error)");
			}
			
		}else{
			Log.i("SpecialNewsAdapter","广告稿件中没有视频资源");
			
			if(url.startsWith("HTTP://")){
				url = "http"+url.substring(4);
			}else if(url.startsWith("HTTPS://")){
				url = "https"+url.substring(5);
			}
			
			Log.i("SpecialNewsAdapter","SpecialNewsAdapter-dealAdItemClick-thisMap:"+thisMap.toString());
			// The web page gets the corrected url, while the share extras below keep the raw
			// contentUrl.
			Intent intent = new Intent(activity,	LinkWebViewActivity.class);
			intent.putExtra("URL", url);
										
			Bundle bundle = new Bundle();
			bundle.putString("shareUrl", JsonUtils.getString(thisMap, "contentUrl"));
			bundle.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
			bundle.putString("title", JsonUtils.getString(thisMap, "title"));
			bundle.putString("imageUrl", JsonUtils.getString(thisMap, "picSmall"));
			bundle.putString("title", JsonUtils.getString(thisMap, "title"));
			bundle.putString("fullNodeName", currentColumn.getFullNodeName());
			bundle.putString("isHasShare", "true");
			intent.putExtras(bundle);
			// A missing activity is only logged.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("SpecialNewsAdapter", "Nothing available to handle " + intent);
			}
		}
	}
	
	/**
	 * open image page
	 *
	 * @param title
	 * @param content
	 * @param thisMap
	 * @param position
	 */
	protected void openImagePage(TextView title, TextView content,
			HashMap<String, String> thisMap, int position) {

		//集团计数服务
		EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
		// Opens ImageViewActivity for a gallery entry with its content and share URLs, ids, praise
		// count and column names in one Bundle. baseUrl is a static field of EventSubmitUtil, so
		// it is assigned for this entry just before the click report.
		EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), false);

		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		if (title != null)
			title.setTextColor(Color.parseColor("#a7a7a7"));
		Intent i = new Intent();
		Bundle b = new Bundle();
		
		Log.i("SpecialNewsAdapter", "点击查看某一个图片");
		b.putString("shareUrl", JsonUtils.getString(thisMap, "shareUrl"));
		b.putString("theContentUrl", JsonUtils.getString(thisMap, "contentUrl"));
		b.putBoolean("isCollect", false);
		b.putString("fileId", JsonUtils.getString(thisMap, "fileId"));
		// Sends the "&columnId=N" fragment, not a bare id.
		b.putString("columnId", this.columnParam);
		b.putInt("theParentColumnId", this.parentColumnId);


		b.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));

		
		b.putString("theParentColumnName", this.parentColumnName);
		b.putString("version", JsonUtils.getString(thisMap, "version"));

		b.putString("title", JsonUtils.getString(thisMap, "title"));
		b.putString("articleType", JsonUtils.getString(thisMap, "articleType"));
		// fullNodeName is added only when a Column was supplied.
		if(null != currentColumn){
			
			b.putString("fullNodeName", currentColumn.getFullNodeName());
		}
		// The same fileId goes out twice, as a string under "fileId" and as an int under
		// "news_id".
		b.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
		b.putInt("column_id", JsonUtils.getInt(thisMap, "colID"));

		i.putExtras(b);
		i.setClass(context,	ImageViewActivity.class);
		activity.startActivity(i);
	
	}

	/**
	 * Opens NewsDetailActivity for an article. position is the data index, sent as "currentID"
	 * next to the list size as "totalCounter"; imageUrl is the list image already resolved by
	 * getView, empty when none was loaded, and is sent under both "imageUrl" and "leftImageUrl".
	 */
	protected void openNewsDetail(TextView title,
										 TextView content, HashMap<String, String> item, final int position, String imageUrl) {
		//集团计数服务
		EventSubmitUtil.baseUrl = JsonUtils.getString(item, "contentUrl");
		EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);

		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		if (title != null)
			title.setTextColor(Color.parseColor("#a7a7a7"));
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("imageUrl",imageUrl);
		b.putString("columnId", columnParam);
		//积分功能
		String extProperty=JsonUtils.getString(item,"extproperty");
		if(extProperty != null && !StringUtils.isBlank(extProperty)){
			if(extProperty.contains("integral")){
				isScore=true;
			}else{
				isScore=false;
			}
		}else{
			isScore=false;
		}
		
		b.putBoolean("isScore", isScore);
		if(isScore){
			// Only score articles carry the whole data list, as a Serializable ArrayList of maps.
			b.putSerializable("dataList", newsList);
		}
		b.putInt("totalCounter", newsList.size());
		b.putInt("currentID", position);
		//取第几条数据的ID
		b.putInt("theNewsID", JsonUtils.getInt(item, "fileId"));
		b.putInt("thisParentColumnId", parentColumnId);


		b.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));

		
		b.putString("thisParentColumnName", parentColumnName);
		b.putString("fullNodeName", fullNodeName);

		//分享需要
		b.putInt("news_id", JsonUtils.getInt(item, "fileId"));
		//分享需要
		b.putInt("column_id", JsonUtils.getInt(item, "colID"));

		b.putString("leftImageUrl", imageUrl);
		b.putString("theTitle", JsonUtils.getString(item, "title"));
		intent.putExtras(b);
		intent.setClass(activity, NewsDetailActivity.class);
		activity.startActivity(intent);

	}


	/**
	 * Row count, never above 5. For style 216, and for 205 or 212 without a carousel, it is one
	 * leading row plus the entries: 3 entries give 4, 10 give 5, a null list gives 1. Other styles
	 * with a carousel give one header row plus the entries after the top ones, e.g. topCount 3 and
	 * 5 entries give 3; without a carousel they give the entries alone.
	 */
	@Override
	public int getCount() {
		if(216 == columnStyle){
			int listSize=newsList==null?1:newsList.size()+1;
			if(listSize>5){
				return 5;
			}else if(newsList!=null){
				return newsList.size()+1;
			}else{
				return 1;
			}
		}
		else if(styleTypeA.equals(String.valueOf(columnStyle))
				|| styleTypeB.equals(String.valueOf(columnStyle))){
			if(topCount == 0){
				int listSize=newsList==null?1:newsList.size()+1;
				if(listSize>5){
					return 5;
				}else if(newsList!=null){
					return newsList.size()+1;
				}else{
					return 1;
				}
			}else{
				int listSize=newsList!=null && newsList.size() > topCount
						? newsList.size() - topCount + 2 : 2;
				if(listSize>5){
					return 5;
				}else if(newsList!=null && newsList.size() > topCount){
					return 2+(newsList.size() - topCount);
				}else{
					return 2;
				}
			}
		}
		else{
			// An empty list shows no rows at all, while a null list falls through and reports one
			// row.
			if(null != newsList && newsList.size() == 0){
				return 0;
			}
			else if (this.topCount == 0) {
				int listSize=newsList!=null && newsList.size() > topCount
						? newsList.size() - topCount : 1;
				if(listSize>5){
					return 5;
				}else if(newsList!=null && newsList.size() > topCount){
					return newsList.size() - topCount;
				}else{
					return 1;
				}
			}
			else {
				// Example: topCount 2 and 4 entries give listSize 3, so the rows are the header
				// plus entries 2 and 3; with exactly topCount entries only the header row remains.
				int listSize=newsList!=null && newsList.size() > topCount
						? newsList.size() - topCount + 1 : 1;
				if(listSize>5){
					return 5;
				}else if(newsList!=null && newsList.size() > topCount){
					return 1+(newsList.size() - topCount);
				}else{
					return 1;
				}
			}
		}
	}

	/**
	 * Indexes newsList by the raw row position, without the header offset or toDataIndex; getView
	 * does its own mapping instead of calling this.
	 */
	@Override
	public HashMap<String, String> getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	/**
	 * Picks the layout for a row. Row 0 is typePadImage for style 216 and typeHeader for 205, 212
	 * or any carousel; other rows map through toDataIndex to an entry whose articleType chooses
	 * the type, and a bigPic of 1 promotes four types to their big-picture variants.
	 */
	@Override
	public int getItemViewType(int position) {
		HashMap<String, String> thisMap=null;
		if(216 == columnStyle && position == 0) {
			viewType = typePadImage;
			return typePadImage;
		}
		if(styleTypeA.equals(String.valueOf(columnStyle)) && position == 0) {
			viewType = typeHeader;
			return typeHeader;
		}
		if(styleTypeB.equals(String.valueOf(columnStyle)) && position == 0){
			viewType = typeHeader;
			return typeHeader;
		}
		if (this.topCount != 0 && position == 0) {
			viewType = typeHeader;
		} else {
			// Removes the header row from the position before mapping: with topCount 3, row 1
			// becomes pos 0 and therefore entry 3.
			int nCnt = this.topCount > 0 ? 1 : 0;
			int currentID = this.toDataIndex(position - nCnt);
			// A Column whose style string is "216" steps back one more entry. With integer style
			// 216 as well, toDataIndex returns the row unchanged, so row 1 lands on entry 0,
			// matching getView's position - 1 for that style.
			if(currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("216")){
				currentID = currentID - 1;
			}
			Log.i("SpecialNewsAdapter","position==="+position+",nCnt==="+nCnt+",currentID==="+currentID);
			// Negative indexes, such as -1 from an exhausted normalIndexes, fall back to the
			// simple news layout.
			if (currentID < 0)
				return typeNewsSimple;
			if (currentID < this.newsList.size()) {
				thisMap = newsList.get(currentID);
				String articleType = JsonUtils.getString(thisMap,"articleType");
				Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-headerType===" + articleType);
				// bigPic goes through Integer.parseInt, so a non-numeric value throws
				// NumberFormatException; a blank one leaves bigPicMode as the previous entry set
				// it.
				if(!StringUtils.isBlank(JsonUtils.getString(thisMap,"bigPic"))){
					//bigPic 0 普通列表 1 大图列表 模式
					this.bigPicMode = Integer.parseInt(JsonUtils.getString(thisMap, "bigPic"));
				}
				// articleType mapping: 7 and 72 give typeActivity, 8 typeStoreAd, 4
				// typeNewsAbstract, 1 typeImageList, 3 typeNewsPic, 68 typeBallot, 71
				// typeViewSpot, 6 typeNewsTag, and 70 or any other value typeNewsSimple.
				if ("7".equals(articleType)) {
					viewType = typeActivity;
				} else if ("8".equals(articleType)) {
					viewType = typeStoreAd;
				} else if ("4".equals(articleType)) {
					viewType = typeNewsAbstract;
				} else if ("1".equals(articleType)) {
					viewType = typeImageList;
				} else if ("3".equals(articleType)) {
					viewType = typeNewsPic;
				} else if ("68".equals(articleType)) {
					viewType = typeBallot;
				} else if ("70".equals(articleType)) {
					viewType = typeNewsSimple;
				} else if ("71".equals(articleType)) {
					viewType = typeViewSpot;
				} else if("72".equals(articleType)){
					viewType = typeActivity;//活动的新样式，与活动的样式相同
				} else if ("6".equals(articleType)) {
					viewType = typeNewsTag;
				} else
					viewType = typeNewsSimple;

				// Example: articleType "4" with bigPic "1" yields 18 (typeBigNewsPic) instead of
				// 4.
				if(viewType == typeNewsAbstract && this.bigPicMode == 1){
					viewType = typeBigNewsPic;
				}
				if(viewType == typeNewsSimple && this.bigPicMode == 1){
					viewType = typeBigNews;
				}
				if(viewType == typeNewsTag && this.bigPicMode == 1){
					viewType = typeBigNewsTag;
				}
				if(viewType == typeImageList && this.bigPicMode == 1){
					viewType = typeBigImageList;
				}
			}
		}
		return viewType;

	}

	/**
	 * Builds or reuses the row view, then binds it. The type is computed first, which also
	 * refreshes bigPicMode for this row; a recycled view's tag is cast to the holder class for
	 * that type, otherwise a layout is inflated and tagged with a new holder. Article cases then
	 * turn the position into a data index, fill the holder and install a click listener that
	 * captures the entry.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 1 when row 0 is the carousel header, so article rows subtract it before mapping to data.
		final int nnCnt = topCount > 0 ? 1 : 0;
		final int viewType = getItemViewType(position);
		View itemView = convertView;
		HolderImageList holderImageList = null;
		HolderNews holderNews = null;
		HolderActivity holderActivity = null;
		HolderStoreAd holderStoreAd = null;
		HolderHeader holderHeader = null;
		HolderVideo holderVideo =null;
		HolderViewSpot holderViewSpot = null;
		HolderBallot holderBallot = null;
		HolderBigImage holderBigImage = null;
		HolderPad holderPad = null;
		HolderEmpty holderEmpty = null;

		// The list view hands back only views of the same type, so each cast matches the holder
		// created for that type. Views tagged null, such as the search layouts for activity, image
		// list, view-spot and big-image rows, and the untagged pad image, always fall through to
		// creation and are never reused.
		if (convertView != null && convertView.getTag() != null) {
			// reuse the cached item view
			switch (viewType) {
			case typeHeader:
				// The header holder is picked by the Column's style string, the same test used
				// when it was created below.
				if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")) {
					holderVideo = (HolderVideo) convertView.getTag();
				} else if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("212")) {
					holderPad = (HolderPad) convertView.getTag();
				} else if (headerViewFlag != null && headerViewFlag.equals("yes")) {
					holderHeader = (HolderHeader) convertView.getTag();
				}
				break;
			case typeNewsSimple:
			case typeNewsAbstract:
			case typeNewsPic:
			case typeNewsTag:
			case typeBigNews:
			case typeBigNewsTag:
			case typeBigNewsPic:
				holderNews = (HolderNews) convertView.getTag();
				break;
			case typeActivity:
				holderActivity = (HolderActivity) convertView.getTag();
				break;
			case typeStoreAd:
				holderStoreAd = (HolderStoreAd) convertView.getTag();
				break;
			case typeImageList:
			case typeBigImageList:
				holderImageList = (HolderImageList) convertView.getTag();
				break;
			case typeBallot:
				holderBallot = (HolderBallot) convertView.getTag();
				break;
			case typeViewSpot:
				holderViewSpot = (HolderViewSpot) convertView.getTag();
				break;
			case typeEmpty:
				holderEmpty = (HolderEmpty) convertView.getTag();
				break;
			case typeBigImage:
				holderBigImage = (HolderBigImage) convertView.getTag();
				break;
			default:
				break;
			}
		} else {
			// create a new item view
			switch (viewType) {
			// 205 builds a LocationHeaderView, 212 a PadItemView, and otherwise a NewsHeaderView
			// only when headerViewFlag is "yes"; in each case the custom view is the row itself,
			// tagged with its holder.
			case typeHeader:
				if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")) {
					LocationHeaderView locationHeaderView = new LocationHeaderView(context,
							parentColumnId, parentColumnName, columnParam, currentColumn, app, isFirstLoad, weather);
					itemView = locationHeaderView;
					holderVideo = new HolderVideo();
					holderVideo.headerView = locationHeaderView;
					itemView.setTag(holderVideo);
				} else if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("212")) {
					PadItemView padItemView = new PadItemView(context,
							null, parentColumnId, parentColumnName, columnParam);
					itemView = padItemView;
					holderPad = new HolderPad();
					holderPad.padView = padItemView;
					itemView.setTag(holderPad);
				} else if (headerViewFlag != null && headerViewFlag.equals("yes")) {
					NewsHeaderView newsHeadView = new NewsHeaderView(context,
							parentColumnId, parentColumnName, columnParam, topCount, currentColumn, null);
					itemView = newsHeadView;
					holderHeader = new HolderHeader();
					holderHeader.headerView = newsHeadView;
					//保持图片的默认比例
					newsHeadView.setRatio(1.3333);
					itemView.setTag(holderHeader);
				}
				break;
			case typeNewsSimple:
			case typeNewsAbstract:
			case typeNewsTag:
				// Search mode swaps in the compact layout with only a title and a time, so the
				// other holder fields stay null.
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderNews = new HolderNews();
					holderNews.title = (TextView) itemView.findViewById(R.id.news_item_title);
					// The time view id comes from the androidx core library's R class.
					holderNews.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(holderNews);
					break;
				}
				itemView = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
				holderNews = new HolderNews();
				holderNews.title = (TextView) itemView.findViewById(R.id.news_item_title);
				holderNews.summary = (TextView) itemView.findViewById(R.id.news_item_abstract);
				holderNews.image = (ImageView) itemView.findViewById(R.id.news_item_image);
				holderNews.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
				holderNews.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
				holderNews.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
				holderNews.commentCount = (TextView) itemView.findViewById(R.id.commentCount_tv);
				holderNews.station = itemView.findViewById(R.id.new_station);
				itemView.setTag(holderNews);
				break;
			case typeActivity:
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderActivity = new HolderActivity();
					holderActivity.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderActivity.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(null);
				} else {
					itemView = inflater.inflate(R.layout.activitylist_item, parent, false);
					holderActivity = new HolderActivity();
					holderActivity.image = (ImageView) itemView.findViewById(R.id.imageView_top);
					holderActivity.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderActivity.time = (TextView) itemView.findViewById(R.id.activity_start_end_time);
					holderActivity.endLine = (TextView) itemView.findViewById(R.id.end_line);
					holderActivity.endAssist = (TextView) itemView.findViewById(R.id.end_assist);
					holderActivity.status = (TextView) itemView.findViewById(R.id.activity_status);
					itemView.setTag(holderActivity);
				}
				break;
			case typeStoreAd:
				itemView = inflater.inflate(R.layout.store_ad_item, parent, false);
				holderStoreAd = new HolderStoreAd();
				holderStoreAd.title = (TextView) itemView.findViewById(R.id.imagelist_tv);
				holderStoreAd.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
				holderStoreAd.image = (SelfadaptionImageView) itemView.findViewById(R.id.iamgelist_iv1);
				holderStoreAd.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
				itemView.setTag(holderStoreAd);
				break;
			case typeImageList:
			case typeBigImageList:
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderImageList = new HolderImageList();
					holderImageList.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderImageList.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(null);
					break;
				}
				// typeImageList inflates the three-image layout and typeBigImageList the
				// big-picture layout; both share the view ids looked up below.
				if (viewType == typeImageList) {
					itemView = inflater.inflate(R.layout.specialimagelistview_item, parent, false);
				} else {
					itemView = inflater.inflate(R.layout.xinhua_imagelist_big, parent, false);
				}
				holderImageList = new HolderImageList();
				holderImageList.title = (TextView) itemView.findViewById(R.id.imagelist_tv);
				holderImageList.image1 = (ImageView) itemView.findViewById(R.id.iamgelist_iv1);
				holderImageList.image2 = (ImageView) itemView.findViewById(R.id.iamgelist_iv2);
				holderImageList.image3 = (ImageView) itemView.findViewById(R.id.iamgelist_iv3);
				holderImageList.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
				holderImageList.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
				holderImageList.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
				holderImageList.commentCount = (TextView) itemView.findViewById(R.id.commentCount_tv);
				holderImageList.station = (LinearLayout) itemView.findViewById(R.id.image_station);
				itemView.setTag(holderImageList);
				break;
			case typeNewsPic:
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderNews = new HolderNews();
					holderNews.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderNews.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(holderNews);
					break;
				}
				itemView = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
				holderNews = new HolderNews();
				holderNews.title = (TextView) itemView.findViewById(R.id.news_item_title);
				holderNews.summary = (TextView) itemView.findViewById(R.id.news_item_abstract);
				holderNews.image = (ImageView) itemView.findViewById(R.id.news_item_image);
				holderNews.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
				holderNews.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
				holderNews.station = itemView.findViewById(R.id.station);
				holderNews.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
				itemView.setTag(holderNews);
				break;
			case typeBallot:
				itemView = inflater.inflate(R.layout.ballotlistview_item, parent, false);
				holderBallot = new HolderBallot();
				holderBallot.image = (ImageView) itemView.findViewById(R.id.ballot_imageView_top);
				holderBallot.title = (TextView) itemView.findViewById(R.id.ballot_item_title);
				holderBallot.summary = (TextView) itemView.findViewById(R.id.ballot_item_abstract);
				itemView.setTag(holderBallot);
				break;
			case typeViewSpot:
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderViewSpot = new HolderViewSpot();
					holderViewSpot.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderViewSpot.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(null);
				} else {
					itemView = inflater.inflate(R.layout.newslistview_item_viewspot, parent, false);
					holderViewSpot = new HolderViewSpot();
					holderViewSpot.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderViewSpot.summary = (TextView) itemView.findViewById(R.id.news_item_abstract);
					holderViewSpot.image = (ImageView) itemView.findViewById(R.id.news_item_image);
					holderViewSpot.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					holderViewSpot.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
					holderViewSpot.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
					holderViewSpot.discount = (TextView) itemView.findViewById(R.id.tv_newsitem_discount);
					holderViewSpot.keyword = (TextView) itemView.findViewById(R.id.tv_newsitem_position);
					itemView.setTag(holderViewSpot);
				}
				break;
			case typeBigImage:
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderBigImage = new HolderBigImage();
					holderBigImage.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderBigImage.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(null);
					break;
				}
				holderBigImage = new HolderBigImage();
				// Inflated without a parent, so layout params from the XML root are not applied.
				itemView = inflater.inflate(R.layout.gjdw_imagelist_big1, null);
				holderBigImage.image1 = (ImageView) itemView.findViewById(R.id.iamgelist_iv1);
				holderBigImage.commentCount = (TextView) itemView.findViewById(R.id.commentCount_tv);
				holderBigImage.image2 = (ImageView) itemView.findViewById(R.id.iamgelist_iv2);
				holderBigImage.image3 = (ImageView) itemView.findViewById(R.id.iamgelist_iv3);
				holderBigImage.grid = (RelativeLayout) itemView.findViewById(R.id.grid_linearlayout);
				holderBigImage.title = (TextView) itemView.findViewById(R.id.image_item_textview);
				holderBigImage.picCount = (TextView) itemView.findViewById(R.id.count_pic_tv);
				holderBigImage.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
				holderBigImage.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
				holderBigImage.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
				holderBigImage.station = itemView.findViewById(R.id.new_station);
				itemView.setTag(holderBigImage);
				break;
			case typePadImage:
				// The pad image gets no tag, so every bind builds a fresh one and padImageView
				// always refers to the view returned for that row.
				padImageView = new DynamicHeightImageView(context);
				padImageView.setHeightRatio(0.4531);
				padImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				itemView = padImageView;
				break;
			case typeBigNews:
			case typeBigNewsTag:
			case typeBigNewsPic:
				if (searchKeywords != null && searchKeywords.size() > 0) {
					itemView = inflater.inflate(R.layout.search_listview_item, parent, false);
					holderNews = new HolderNews();
					holderNews.title = (TextView) itemView.findViewById(R.id.news_item_title);
					holderNews.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
					itemView.setTag(holderNews);
					break;
				}
				itemView = inflater.inflate(R.layout.xinhua_newlist_big, parent, false);
				holderNews = new HolderNews();
				holderNews.title = (TextView) itemView.findViewById(R.id.news_item_title);
				holderNews.summary = (TextView) itemView.findViewById(R.id.news_item_abstract);
				holderNews.image = (ImageView) itemView.findViewById(R.id.news_item_image);
				holderNews.time = (TextView) itemView.findViewById(androidx.core.R.id.time);
				holderNews.tag = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
				holderNews.readCount = (TextView) itemView.findViewById(R.id.readCount_tv);
				holderNews.commentCount = (TextView) itemView.findViewById(R.id.commentCount_tv);
				holderNews.station = itemView.findViewById(R.id.new_station);
				itemView.setTag(holderNews);
				break;
			default:
				break;
			}
		}

		switch (viewType) {
		// 205 and 212 headers fill their own content, so binding stops here for them.
		case typeHeader: {
			if(currentColumn!=null && (currentColumn.getColumnStyle().equalsIgnoreCase("205")
					|| currentColumn.getColumnStyle().equalsIgnoreCase("212"))){
				break;
			}
			topImageViews = new ArrayList<ImageView>();
			topImageUrls = new String[topCount];
			topDataList = new ArrayList<HashMap<String, String>>();
			topNewsList.clear();
			// Collects the first topCount entries through getTopIndex, relying on rebuildIndexes
			// having clamped topCount to the list size.
			for (int i = 0; i < topCount; i++) {
				int index = this.getTopIndex(i);
				HashMap<String, String> data = newsList.get(index);
				topNewsList.add(data);
			}
			if(currentColumn!=null && currentColumn.getColumnStyle().equalsIgnoreCase("205")){
				holderVideo.headerView.refreshPages(topImageViews, topImageUrls);
				break;
			}
			// Only the NewsHeaderView variant receives the carousel entries.
			if (headerViewFlag != null && headerViewFlag.equals("yes")){
				holderHeader.headerView.updateHeaderData(topNewsList);
			}
			break;
		}

		// Shared by simple and abstract rows and their big-picture variants. Style 216 steps back
		// one row for the pad image; other styles map through toDataIndex.
		case typeNewsSimple:
		case typeNewsAbstract:
		case typeBigNews:
		case typeBigNewsPic: {
			int currentIndex;
			if(216 == columnStyle) {
				currentIndex = position - 1;
			}else{
				currentIndex = this.toDataIndex(position - nnCnt);
			}
			final int currentID = currentIndex;

			Log.i("AAA","AAA-city-currentID:"+currentID);
			Log.i("AAA","AAA-city-dataListsize:"+newsList.size());

			final HashMap<String, String> thisMap=newsList.get(currentID);
			String newsTitle =JsonUtils.getString(thisMap, "title");
			String newsPublishTime = JsonUtils.getString(thisMap, "publishtime");
			final int finalViewType = viewType;
			// publishtime is parsed to milliseconds and reformatted as a short date by DateUtils.
			String newsPublishTimeSt = DateUtils.formatShortDate(DateUtils.parseToMillis(null,newsPublishTime));
			if(holderNews.time != null){
				holderNews.time.setText(newsPublishTimeSt);
			}
			String readCountSt = JsonUtils.getString(thisMap, "countClick");
			String commentCount = JsonUtils.getString(thisMap, "commentCount");
			applyTitleStyle(holderNews, true, true, true);
			if(holderNews.readCount != null){
				// The read count is shown with a fixed suffix appended.
				holderNews.readCount.setText(readCountSt + "人阅读");
			}
			if(holderNews.commentCount != null){
				holderNews.commentCount.setText(commentCount);
			}
			holderNews.title.setText(newsTitle);
			if(holderNews.tag != null){
				if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
					relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));
				}
				if(relMode == 0){
					tagText = JsonUtils.getString(thisMap, "tag");
				}else if(relMode == 1){
					tagText = JsonUtils.getString(thisMap, "colName");
					// Keeps only the last segment of a "~"-separated column path:
					// "News~Local~City" gives "City"; without "~", lastIndexOf returns -1 and the
					// whole string is kept.
					tagText = tagText.substring(tagText.lastIndexOf("~")+1);
				}
				Log.i("SpecialNewsAdapter","tag===" + tagText); 
				tagText = "";
				if(!StringUtils.isBlank(tagText)){
					holderNews.tag.setText(tagText);
					holderNews.tag.setVisibility(View.VISIBLE);
					holderNews.station.setVisibility(View.VISIBLE);
				}else{
					holderNews.tag.setVisibility(View.GONE);
					holderNews.station.setVisibility(View.GONE);
				}
				
			}
			
			String imageUrl = "";
			// With alternating backgrounds no image is loaded for these rows; the background
			// follows data-index parity, so index 3 gets fix_item and index 4 white.
			if(isAlternateBg){
				
				// get list view altenate background
				int nTempId = currentID % 2;
				switch (nTempId) {
				case 0:
					itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
					break;
				case 1:
					itemView.setBackgroundColor(context
							.getResources().getColor(R.color.fix_item));
				default:
					break;
				}
			}else if(bigPicMode == 0){
				// Normal mode prefers the small picture, then middle, then big.
				String imageName = JsonUtils.getString(thisMap, "picSmall");
				if (StringUtils.isBlank(imageName))
					imageName = JsonUtils.getString(thisMap, "picMiddle");
				if (StringUtils.isBlank(imageName))
					imageName = JsonUtils.getString(thisMap, "picBig");
				// An absolute URL is used as is; a name without "http" is appended to
				// imageBaseUrl. nflogo is set first so a recycled view does not keep the previous
				// row's picture before Glide delivers the new one.
				if (!StringUtils.isBlank(imageName) && holderNews.image!=null) { imageUrl+=imageName;
					holderNews.image.setVisibility(View.VISIBLE);// show image
					if (!SpecialNewsAdapter.noPicMode) {
						if (imageUrl.indexOf("http") < 0)
							imageUrl = imageBaseUrl + imageName;
 	    				holderNews.image.setImageResource(R.drawable.nflogo);
				   if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
						   Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
						  Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderNews.image);
				   }
					} else {
						// In no-picture mode images still load on Wi-Fi; on a mobile network the
						// placeholder stays and imageUrl is cleared, so the detail page receives
						// no list image.
						if (!is2Gor3G) {
							if (imageUrl.indexOf("http") < 0)
								imageUrl = imageBaseUrl + imageName;
							holderNews.image.setImageResource(R.drawable.nflogo);
							if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
								Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderNews.image);
							}
						} else {
                            holderNews.image.setImageResource(R.drawable.nflogo);
                            imageUrl = "";
						}
					}
				} else if(holderNews.image != null) {
					holderNews.image.setVisibility(View.GONE);
					// 传过来的串为null或为空时图片这里也需要补上
					holderNews.image.setImageResource(R.drawable.nflogo);
					
				}
			}else{
				// Big-picture mode prefers middle, then big, then small, and uses the larger
				// default drawable as placeholder.
				String imageName = JsonUtils.getString(thisMap, "picMiddle");
				if (StringUtils.isBlank(imageName))
					imageName = JsonUtils.getString(thisMap, "picBig");
				if (StringUtils.isBlank(imageName))
					imageName = JsonUtils.getString(thisMap, "picSmall");
				if (!StringUtils.isBlank(imageName) && holderNews.image!=null) { imageUrl+=imageName;
					holderNews.image.setVisibility(View.VISIBLE);// show image
					if (!SpecialNewsAdapter.noPicMode) {
						if (imageUrl.indexOf("http") < 0)
							imageUrl = imageBaseUrl + imageName;
						holderNews.image.setImageResource(R.drawable.list_image_default_big);
						if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
							Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
							Glide.with(activity).load(imageUrl) .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into(holderNews.image);
						}
					} else {
						if (!is2Gor3G) {
							if (imageUrl.indexOf("http") < 0)
								imageUrl = imageBaseUrl + imageName;
							holderNews.image.setImageResource(R.drawable.list_image_default_big);
							if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
								Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageUrl) .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into(holderNews.image);
							}
						} else {
							holderNews.image.setImageResource(R.drawable.list_image_default_big);
							imageUrl = "";
						}
					}
				} else if(holderNews.image != null) {
					holderNews.image.setVisibility(View.VISIBLE);
				}
			}

		    // Typefaces change only for fontStyle 0 or 1; with alternating backgrounds the time
		    // view keeps its font, and the custom face is skipped for large or alternating
		    // layouts.
		    if(fontStyle==0){
		        if(isAlternateBg){
		            holderNews.title.setTypeface(Typeface.DEFAULT);
		            holderNews.summary.setTypeface(Typeface.DEFAULT);
		        }else{
		            holderNews.title.setTypeface(Typeface.DEFAULT);
		            holderNews.summary.setTypeface(Typeface.DEFAULT);
		            holderNews.time.setTypeface(Typeface.DEFAULT);
		        }
		    }else if (fontStyle==1&&!isLargeLayout&&!isAlternateBg){
		            holderNews.title.setTypeface(app.getTypeface());
		            holderNews.summary.setTypeface(app.getTypeface());
		            holderNews.time.setTypeface(app.getTypeface());
		      }
			final TextView titleView = holderNews.title;
			final TextView abstractView = holderNews.summary;
			final String finalImageUrl = imageUrl;
			// The listener captures this row's entry, data index and resolved image URL, so later
			// data changes do not alter what a tap opens.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("SpecialNewsAdapter","SpecialNewsAdapter4-type-"+getItemViewType(position));
					// 4 and 18 are typeNewsAbstract and typeBigNewsPic; those rows open through
					// dealAdItemClick, every other type here through openNewsDetail.
					if(4 != finalViewType && 18 != finalViewType){
						openNewsDetail(titleView, abstractView, thisMap,
								currentID, finalImageUrl);
					}else{
						dealAdItemClick(titleView, abstractView, thisMap,
								currentID);
					}
				}
	
			});
			// Entries already read, looked up by fileId, are greyed; unread ones get the normal
			// title colour and a summary colour that depends on isAlternateBg. Both branches set
			// colours because a recycled view may still carry the other state.
			if (NewsReadHelper.isSupported(context)) {
				int toid = JsonUtils.getInt(thisMap, "fileId");
				// 阅读过后都置为灰色
				if (NewsReadHelper.hasReadRecord(activity, context, toid)) {
					if(holderNews.title != null)
						holderNews.title.setTextColor(Color.parseColor("#a7a7a7"));
					if(holderNews.summary != null)
						holderNews.summary.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderNews.title != null)
						holderNews.title.setTextColor(Color.parseColor("#414347"));//单列表项标题
					if (isAlternateBg) {
						if(holderNews.summary != null)
							holderNews.summary.setTextColor(Color.parseColor("#3D7FBE"));
					} else {
						if(holderNews.summary != null)
							holderNews.summary.setTextColor(Color.parseColor("#8A8D94"));//单列表项话题
					}
				}
			}
			break;
		}
		case typeActivity: {
			// Activity rows: title, optional picture, and start time and running or ended status
			// taken from the extproperty JSON.
			final int currentID = 216 == columnStyle ? position - 1 : this.toDataIndex(position - nnCnt);
			final HashMap<String, String> thisMap = newsList.get(currentID);
			String newsTitle =JsonUtils.getString(thisMap, "title");
			holderActivity.title.setText(newsTitle);
			String imageUrl;
			
			if(hideDetails){
				holderActivity.image.setVisibility(View.GONE);
				holderActivity.status.setVisibility(View.GONE);
				holderActivity.count.setVisibility(View.GONE);
				holderActivity.title.setVisibility(View.GONE);
				holderActivity.time.setVisibility(View.GONE);
				imageUrl = "";
			}else{
				//支持属性字段里面有图片
				String imageName = JsonUtils.getString(thisMap, "picSmall");
				if(StringUtils.isBlank(imageName)){
					imageName = JsonUtils.getString(thisMap, "picMiddle");
				}
				if(StringUtils.isBlank(imageName)){
					imageName = JsonUtils.getString(thisMap, "picBig");
				}

				// Same picture order as normal news (small, middle, big) with nflogo as
				// placeholder; in no-picture mode on a mobile network the default_grid background
				// is shown instead and no URL is passed on.
				if(!StringUtils.isBlank(imageName)){
					imageUrl = "" + imageName;
					holderActivity.image.setVisibility(View.VISIBLE);
					if(!SpecialNewsAdapter.noPicMode){
						if (imageUrl.indexOf("http")<0) imageUrl = imageBaseUrl + imageName;
						if(!StringUtils.isBlank(imageUrl))
							Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderActivity.image);
					}else if(is2Gor3G){
						holderActivity.image.setBackgroundResource(R.drawable.default_grid);
						imageUrl = "";
					}else {
						if (imageUrl.indexOf("http")<0) imageUrl = imageBaseUrl + imageName;
						if(!StringUtils.isBlank(imageUrl))
							Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderActivity.image);
					}
				}else{
					holderActivity.image.setVisibility(View.GONE);
					imageUrl = "";
				}
			}
			String extProperty = JsonUtils.getString(thisMap, "extproperty");
			// extproperty is expected to carry one wrapping character on each side, for example
			// "[{...}]"; the first and last characters are stripped before parsing, so the inner
			// text must be a single JSON object.
			if(extProperty.length() > 0){
				extProperty = extProperty.substring(1,extProperty.length() - 1);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(extProperty);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String endTime = null;
				String inteCount = "", startTime = null, nowCount = "";
				// The start time is read under the key "stratTime" as spelled. A missing key
				// throws, is printed, and leaves that value and the ones after it at their
				// defaults.
				try {
					endTime = jsonObject.getString("endTime");
					startTime = jsonObject.getString("stratTime");
					inteCount = jsonObject.getString("inteCount");
					nowCount = jsonObject.getString("nowCount");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(holderActivity.count != null)
					holderActivity.count.setText(nowCount + "/" + inteCount);
				holderActivity.time.setVisibility(View.VISIBLE);
				holderActivity.time.setText("活动时间:" + startTime);
				holderActivity.time.setTextColor(activity.getResources().getColor(R.color.activity_start_end_time));
				Date now = new Date();
				// End times must follow the pattern yyyy-MM-dd HH:mm; a later one marks the
				// activity as running with the status background colour, an earlier one as ended
				// with a grey badge. A parse failure is swallowed, leaving the status text as the
				// view already had it.
				DateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					String end;
					
					if(d.parse(endTime).after(now)){
						end = "进行中";
						holderActivity.status.setBackgroundColor(activity.getResources().getColor(R.color.activity_status_background));
					}else{
						end = "已结束";
						holderActivity.status.setBackgroundColor(Color.GRAY);
						
						// Only the first row found ended, or that same row when bound again,
						// records its data index in lastEndedId.
						String activityPositionStr = ""+currentID;
						if("".equals(lastEndedId) || activityPositionStr.equals(lastEndedId)){
							holderActivity.endLine.setVisibility(View.VISIBLE);
							holderActivity.endAssist.setVisibility(View.VISIBLE);
							lastEndedId = activityPositionStr;
						}
					}
					holderActivity.status.setText(end);
				} catch (Exception e) {
				}
				holderActivity.endLine.setVisibility(View.GONE);
				holderActivity.endAssist.setVisibility(View.GONE);
			}else {
				holderActivity.time.setVisibility(View.GONE);
			}
			
          //判断所选字体样式（0 默认字体，1 方正兰亭特黑体）
            if(fontStyle==0){
                holderActivity.title.setTypeface(Typeface.DEFAULT);
                holderActivity.time.setTypeface(Typeface.DEFAULT);
                holderActivity.status.setTypeface(Typeface.DEFAULT);
                holderActivity.endLine.setTypeface(Typeface.DEFAULT);
            }else if (fontStyle==1){
                // fontStyle 1 loads the typeface from the app's font asset on each bind, instead
                // of the application's shared typeface used by other row types.
                Typeface fontFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FZLTZHUNH_GB18030_YS.ttf");
                holderActivity.title.setTypeface(fontFace);
                holderActivity.time.setTypeface(fontFace);
                holderActivity.status.setTypeface(fontFace);
                holderActivity.endLine.setTypeface(fontFace);
           }
			String articleTypeId=JsonUtils.getString(thisMap, "contentUrl");
			final TextView titles = holderActivity.title;
			final String finalImageUrl1 = imageUrl;
			// A contentUrl containing "getArticleContent" marks a native article opened in
			// NewsDetailActivity; any other URL goes through dealAdItemClick as a web or video
			// link.
			if(articleTypeId.contains("getArticleContent")){
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openNewsDetail(titles, null, thisMap,
								currentID, finalImageUrl1);
					}
		
				});
			}else{
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dealAdItemClick(titles, null, thisMap,
								currentID);
					}
		
				});
			}
			
			if (NewsReadHelper.isSupported(context)) {
				int toid = JsonUtils.getInt(thisMap, "fileId");
				// 阅读过后都置为灰色
				if (NewsReadHelper.hasReadRecord(activity, context, toid)) {
					if(holderActivity.title != null)
						holderActivity.title.setTextColor(Color.parseColor("#a7a7a7"));
					if(holderActivity.time != null)
						holderActivity.time.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderActivity.title != null)
						holderActivity.title.setTextColor(Color.parseColor("#414347"));
					if(holderActivity.time != null)
						holderActivity.time.setTextColor(Color.parseColor("#8A8D94"));
				}
			}

			break;
		}
		// Store ad rows: title, read count and a banner image; every click goes through
		// dealAdItemClick with no title view, so the title is not greyed by the click itself.
		case typeStoreAd: {
			int currentIndex;
			if(216 == columnStyle){
				currentIndex = position - 1;
			}else{
				currentIndex = this.toDataIndex(position - nnCnt);
			}
			final int currentID = currentIndex;
			final HashMap<String, String> thisMap = newsList.get(currentID);

	        holderStoreAd.title.setText(JsonUtils.getString(thisMap, "title"));
	        String countClick = JsonUtils.getString(thisMap, "countClick");
	        holderStoreAd.readCount.setText(countClick+"人阅读");
			if(null != holderStoreAd.tag){

				if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
					relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));
				}
				if(relMode == 0){
					tagText = JsonUtils.getString(thisMap, "tag");
				}else if(relMode == 1){
					tagText = JsonUtils.getString(thisMap, "colName");
					tagText = tagText.substring(tagText.lastIndexOf("~")+1);
				}
				tagText = "";
				if(!StringUtils.isBlank(tagText)){
					holderStoreAd.tag.setText(tagText);
					holderStoreAd.tag.setVisibility(View.VISIBLE);	
				}else{
					holderStoreAd.tag.setVisibility(View.GONE);	
				}
				
			}
	        
	        // Prefers the middle picture, then small, then big.
	        String imageName = JsonUtils.getString(thisMap, "picMiddle");
			if (StringUtils.isBlank(imageName))
				imageName = JsonUtils.getString(thisMap, "picSmall");
			if (StringUtils.isBlank(imageName))
				imageName = JsonUtils.getString(thisMap, "picBig");
			holderStoreAd.image.setRatio(3);//列表项内横幅
			
			if (!StringUtils.isBlank(imageName)) {
				String imageUrl = "" + imageName;
				holderStoreAd.image.setVisibility(View.VISIBLE);
				if(!SpecialNewsAdapter.noPicMode){
					if (imageUrl.indexOf("http")<0) imageUrl = imageBaseUrl + imageName;
					holderStoreAd.image.setImageResource(R.drawable.list_image_default_logo);
					if(!StringUtils.isBlank(imageUrl))
						Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderStoreAd.image);
				}else if (is2Gor3G) {
					holderStoreAd.image.setImageResource(R.drawable.list_image_default_logo);
				} else {
					if (imageUrl.indexOf("http")<0) imageUrl = imageBaseUrl + imageName;
					if(!StringUtils.isBlank(imageUrl))
						{Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
						Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderStoreAd.image);}
				}
			}else{
				holderStoreAd.image.setBackgroundResource(R.drawable.list_image_default_logo);
				
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealAdItemClick(null, null, thisMap,
							currentID);
				}
	
			});
			if (NewsReadHelper.isSupported(context)) {
				int toid = JsonUtils.getInt(thisMap, "fileId");
				// 阅读过后都置为灰色
				if (NewsReadHelper.hasReadRecord(activity, context, toid)) {
					if(holderStoreAd.title != null)
						holderStoreAd.title.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderStoreAd.title != null)
						holderStoreAd.title.setTextColor(Color.parseColor("#414347"));
				}
			}

			break;
		}
		case typeImageList:
		// Gallery rows: title, time, counts and up to three thumbnails; clicks open
		// ImageViewActivity through openImagePage.
		case typeBigImageList: {
			int currentIndex;
			if(216 == columnStyle){
				currentIndex = position - 1;
			}else{
				currentIndex = this.toDataIndex(position - nnCnt);
			}
			final int imageListpostion = currentIndex;
			final HashMap<String, String> thisMap = newsList.get(imageListpostion);
			String newsTitle = JsonUtils.getString(thisMap, "title");
			holderImageList.title.setText(newsTitle);

			//新闻列表发布时间在左下角
            String publishTime=JsonUtils.getString(thisMap, "publishtime");
    		String publishTimeSt = DateUtils.formatShortDate(DateUtils.parseToMillis(null,publishTime));
    		holderImageList.time.setText(publishTimeSt);
            if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
            	relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));

    		}
            
            if(relMode == 0){
            	tagText = JsonUtils.getString(thisMap, "tag");
            }else if(relMode == 1){
            	tagText = JsonUtils.getString(thisMap, "colName");
				tagText = tagText.substring(tagText.lastIndexOf("~")+1);
            }
            tagText = "";
            if(!StringUtils.isBlank(tagText)){
            	holderImageList.tag.setText(tagText);
            	holderImageList.tag.setVisibility(View.VISIBLE);	
            	holderImageList.station.setVisibility(View.VISIBLE);
            }else{
            	holderImageList.tag.setVisibility(View.GONE);	
            	holderImageList.station.setVisibility(View.GONE);
            }
            String readCount = JsonUtils.getString(thisMap, "countClick");
            if(holderImageList.readCount != null)
            	holderImageList.readCount.setText(readCount +"人阅读");
            String commentCountI = JsonUtils.getString(thisMap, "commentCount");
            if(holderImageList.commentCount != null)
            	holderImageList.commentCount.setText(commentCountI);
            
			final TextView titles4 = holderImageList.title;
			
			//显示多个图片，大图模式只显示一个图片
			ArrayList<String> imageUrls = new ArrayList<String>();
			final ArrayList<View> listImageViews = new ArrayList<View>();
			listImageViews.add(holderImageList.image1);
			listImageViews.add(holderImageList.image2);
			listImageViews.add(holderImageList.image3);
			String imageName3 = "";
			// Normal mode collects pic0, pic1 and pic2, skipping blank ones and appending ".2" to
			// each; they are loaded as given, without imageBaseUrl. Example: only pic0 and pic2
			// set gives two URLs, which fill image1 and image2 in list order.
			if(this.bigPicMode == 0){
				imageName3 = JsonUtils.getString(thisMap, "pic0");
				if(!StringUtils.isBlank(imageName3)){
					imageUrls.add(imageName3+".2");
				}
				imageName3 = JsonUtils.getString(thisMap, "pic1");
				if(!StringUtils.isBlank(imageName3)){
					imageUrls.add(imageName3+".2");
				}
				imageName3 = JsonUtils.getString(thisMap, "pic2");
				if(!StringUtils.isBlank(imageName3)){
					imageUrls.add(imageName3+".2");
				}
				if(imageUrls.size()>0){
					for(int i = 0; i<imageUrls.size(); i++){
						((ImageView)listImageViews.get(i)).setImageResource(R.drawable.nflogo);
						if(!SpecialNewsAdapter.noPicMode){
							String imageUrl3 = imageUrls.get(i);
							if(!imageUrl3.equals("")){
								Glide.with(activity).load(imageUrl3) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into((ImageView)listImageViews.get(i));
							}else{
								((ImageView)listImageViews.get(i)).setImageResource(R.drawable.nflogo);
							}
						}else{
							if(is2Gor3G){
								((ImageView)listImageViews.get(i)).setImageResource(R.drawable.nflogo);
							}
							else{
								String imageUrl3 = imageUrls.get(i);
								if(!imageUrl3.equals("")){
									Glide.with(activity).load(imageUrl3) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into((ImageView)listImageViews.get(i));
								}else{
									((ImageView)listImageViews.get(i)).setImageResource(R.drawable.nflogo);
								}
							}
						}
					}
				}
					
			}else{
				// Big mode loads a single picture into image1, preferring middle, then big, then
				// small.
				imageName3 = JsonUtils.getString(thisMap, "picMiddle");
				if (StringUtils.isBlank(imageName3))
					imageName3 = JsonUtils.getString(thisMap, "picBig");
				imageUrls.add(StringUtils.isBlank(imageName3) ? JsonUtils.getString(thisMap, "picSmall") : imageName3);
				if(imageUrls.size()>0){
					for(int i = 0; i<imageUrls.size(); i++){
						((ImageView)listImageViews.get(i)).setImageResource(R.drawable.list_image_default_big);
						if(!SpecialNewsAdapter.noPicMode){
							String imageUrl3 = imageUrls.get(i);
							if(!imageUrl3.equals("")){
								Glide.with(activity).load(imageUrl3) .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into((ImageView)listImageViews.get(i));
							}else{
								((ImageView)listImageViews.get(i)).setImageResource(R.drawable.list_image_default_big);
							}
						}else if(!is2Gor3G){
							String imageUrl3 = imageUrls.get(i);
							if(!imageUrl3.equals("")){
								Glide.with(activity).load(imageUrl3) .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into((ImageView)listImageViews.get(i));
							}else
								((ImageView)listImageViews.get(i)).setImageResource(R.drawable.list_image_default_big);
						}
					}
				}
				
			}
				
	          //判断所选字体样式（0 默认字体，1 方正兰亭特黑体）
            if(fontStyle==0){
                holderImageList.title.setTypeface(Typeface.DEFAULT);
            }else if (fontStyle==1){
                holderImageList.title.setTypeface(app.getTypeface());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openImagePage(titles4, null, thisMap,imageListpostion);
				}
			});
			if (NewsReadHelper.isSupported(context)) {
				int toid = JsonUtils.getInt(thisMap, "fileId");
				// 阅读过后都置为灰色
				if (NewsReadHelper.hasReadRecord(activity, context, toid)) {
					if(holderImageList.title != null)
						holderImageList.title.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderImageList.title != null)
						holderImageList.title.setTextColor(Color.parseColor("#414347"));
				}
			}

			break;
		}
		// typeNewsPic rows: title, one picture and a summary; clicks go to openSpecialDetail.
		case typeNewsPic: {
			int currentID;
			if(216 == columnStyle){
				currentID = position - 1;
			}else{
				currentID = this.toDataIndex(position - nnCnt);
			}
			final HashMap<String, String> thisMap = newsList.get(currentID);
			holderNews.title.setText(JsonUtils.getString(thisMap, "title"));
			holderNews.time.setVisibility(View.GONE);
			String imageName0 = JsonUtils.getString(thisMap, "picMiddle");
			if (StringUtils.isBlank(imageName0))
				imageName0 = JsonUtils.getString(thisMap, "picBig");
			if (StringUtils.isBlank(imageName0))
				imageName0 = JsonUtils.getString(thisMap, "picSmall");
			Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-TYPE_7-imageName-" + imageName0);
			if (!StringUtils.isBlank(imageName0)) {

				holderNews.image.setVisibility(View.VISIBLE);
				if(!SpecialNewsAdapter.noPicMode){
					// Outside no-picture mode relative names are prefixed with imageBaseUrl; in
					// no-picture mode on Wi-Fi only absolute URLs load, and a relative name is
					// cleared so nothing is requested.
					if (imageName0.indexOf("http")<0) imageName0 = imageBaseUrl + imageName0;
					if(imageName0 != null && !StringUtils.isBlank(imageName0))
						Glide.with(activity).load(imageName0) .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into(holderNews.image);
				}else{
					if (is2Gor3G) {
						holderNews.image.setImageResource(R.drawable.list_image_default_big);
					} else {
						if (imageName0.indexOf("http") < 0)
							imageName0 = "";
						if (imageName0 != null && !StringUtils.isBlank(imageName0))
							Glide.with(activity).load(imageName0).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holderNews.image);
					}
				}
			} else {
				holderNews.image.setVisibility(View.VISIBLE);
				holderNews.image.setImageResource(R.drawable.list_image_default_big);
			}
			
			// The summary falls back to the title when attAbstract is blank.
			String attAbstract = JsonUtils.getString(thisMap, "attAbstract");
			if (StringUtils.isBlank(attAbstract)) {
				holderNews.summary.setText(JsonUtils.getString(thisMap, "title"));
			} else {
				holderNews.summary.setText(attAbstract);
			}
			String readCountSt = JsonUtils.getString(thisMap, "countClick");
			applyTitleStyle(holderNews, true, true, true);
			if(holderNews.readCount != null)
				holderNews.readCount.setText(readCountSt + "人阅读");
			if(holderNews.tag != null && holderNews.station != null){
				if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
					relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));
				}
				if(relMode == 0){
					tagText = JsonUtils.getString(thisMap, "tag");
				}else if(relMode == 1){
					tagText = JsonUtils.getString(thisMap, "colName");
					tagText = tagText.substring(tagText.lastIndexOf("~")+1);
				}
				if(!StringUtils.isBlank(tagText)){
					holderNews.tag.setText(tagText);
					holderNews.tag.setVisibility(View.VISIBLE);
					holderNews.station.setVisibility(View.VISIBLE);
				}else{
					holderNews.tag.setText("专题");
					holderNews.tag.setVisibility(View.VISIBLE);
					holderNews.station.setVisibility(View.VISIBLE);
				}
				holderNews.tag.setText("");
				holderNews.tag.setVisibility(View.GONE);
				holderNews.station.setVisibility(View.GONE);
			}
			
		     if(fontStyle==0){
		            holderNews.title.setTypeface(Typeface.DEFAULT);
		            holderNews.summary.setTypeface(Typeface.DEFAULT);
		    }else if (fontStyle==1){
		            holderNews.title.setTypeface(app.getTypeface());
		            holderNews.summary.setTypeface(app.getTypeface());
		      }
		    String articleTypeId=JsonUtils.getString(thisMap, "contentUrl");
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openSpecialDetail(thisMap);
				}
			});
			
			if (NewsReadHelper.isSupported(context)) {
				int postID;
				postID = JsonUtils.getInt(thisMap, "fileId");
				
				if (NewsReadHelper.hasReadRecord(activity, context, postID)) {
					if(holderNews.title != null)
						holderNews.title.setTextColor(Color.parseColor("#a7a7a7"));
					if(holderNews.summary != null)
						holderNews.summary.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderNews.title != null)
						holderNews.title.setTextColor(Color.parseColor("#414347"));
					if(holderNews.summary != null)
						holderNews.summary.setTextColor(Color.parseColor("#8A8D94"));
				}
			}
			break;
		}
		// Ballot rows bind title, summary and a small-first picture; the click hands the entry to
		// onBallotClick.
		case typeBallot: {
			int currentID;
			if(216 == columnStyle){
				currentID = position - 1;
			}else{
				currentID = this.toDataIndex(position - nnCnt);
			}
			final HashMap<String, String> thisMap = newsList.get(currentID);
			
			holderBallot.title.setText(JsonUtils.getString(thisMap, "title"));
			String attAbstract_1 = JsonUtils.getString(thisMap, "attAbstract");
			if(StringUtils.isBlank(attAbstract_1)){
				holderBallot.summary.setText(JsonUtils.getString(thisMap, "title"));
			}else{
				holderBallot.summary.setText(attAbstract_1);
			}

			String imageName_1 = JsonUtils.getString(thisMap, "picSmall");
			if (StringUtils.isBlank(imageName_1))
				imageName_1 = JsonUtils.getString(thisMap, "picMiddle");
			if (StringUtils.isBlank(imageName_1))
				imageName_1 = JsonUtils.getString(thisMap, "picBig");
			
			if (!StringUtils.isBlank(imageName_1)) {
				String imageUrl = "" + imageName_1;
				holderBallot.image.setVisibility(View.VISIBLE);
				if(!SpecialNewsAdapter.noPicMode){
					if (imageUrl.indexOf("http")<0) imageUrl = imageBaseUrl + imageName_1;
					if(imageUrl != null && !StringUtils.isBlank(imageUrl))
						Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderBallot.image);
				}else{
			           if (is2Gor3G) {
				    	    holderBallot.image.setBackgroundResource(R.drawable.list_image_default_logo);
						} else {
				    	    if (imageUrl.indexOf("http")<0) imageUrl = imageBaseUrl + imageName_1;
				    	    if(imageUrl != null && !StringUtils.isBlank(imageUrl))
				    		Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderBallot.image);
						}
				}
			}else{
				holderBallot.image.setVisibility(View.GONE);
			}
		    if(fontStyle==0){
		            holderBallot.title.setTypeface(Typeface.DEFAULT);
		            holderBallot.summary.setTypeface(Typeface.DEFAULT);
		    }else if (fontStyle==1){
		            holderBallot.title.setTypeface(app.getTypeface());
		            holderBallot.summary.setTypeface(app.getTypeface());
		   }
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBallotClick(thisMap);
				}
	
			});
			if (NewsReadHelper.isSupported(context)) {
				int toid = JsonUtils.getInt(thisMap, "fileId");
				if (NewsReadHelper.hasReadRecord(activity, context, toid)) {
					if(holderBallot.title != null)
						holderBallot.title.setTextColor(Color.parseColor("#a7a7a7"));
					if(holderBallot.summary != null)
						holderBallot.summary.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderBallot.title != null)
						holderBallot.title.setTextColor(Color.parseColor("#414347"));
					if(holderBallot.summary != null)
						holderBallot.summary.setTextColor(Color.parseColor("#8A8D94"));
				}
			}
			break;
		}
		case typeUnused8: {
			int currentID;
			if (216 == columnStyle) {
				currentID = position - 1;
			} else {
				currentID = this.toDataIndex(position - nnCnt);
			}

			HashMap<String, String> thisMap = newsList.get(currentID);
			// this item type has no view holder, so binding it fails
			if (currentID == 0) {
				throw new NullPointerException();
			}
			throw new NullPointerException();
		}
		// View-spot rows add a keyword label and a discount marker driven by extproperty, and open
		// NewsDetailActivity when tapped.
		case typeViewSpot: {
			int currentIndex;
			if(216 == columnStyle){
				currentIndex = position - 1;
			}else{
				currentIndex = this.toDataIndex(position - nnCnt);
			}
			final int currentID = currentIndex;

			final HashMap<String, String> thisMap = newsList.get(currentID);
			String newsTitle = JsonUtils.getString(thisMap, "title");
			
			String newsPublishTime = JsonUtils.getString(thisMap, "publishtime");
			String newsPublishTimeSt = DateUtils.formatShortDate(DateUtils.parseToMillis(null,newsPublishTime));
			String extPropertyVS = JsonUtils.getString(thisMap, "extproperty");
			String keyword = JsonUtils.getString(thisMap, "keyWord");
	
			if(!StringUtils.isBlank(keyword)){
				holderViewSpot.keyword.setText(keyword);
				holderViewSpot.keyword.setVisibility(View.VISIBLE);
			}else{
				holderViewSpot.keyword.setVisibility(View.GONE);
			}
			
				// extproperty is parsed into a map only when non-blank; the discount marker shows
				// only when that map has a non-blank discountUrl.
				HashMap<String, String> jsonMap = null;
				if(!StringUtils.isBlank(extPropertyVS)){
					jsonMap = JsonUtils.jsonToMap(extPropertyVS);
				}
				if(jsonMap != null){
					if(!StringUtils.isBlank(JsonUtils.getString(jsonMap, "discountUrl"))){
						holderViewSpot.discount.setVisibility(View.VISIBLE);
					}else{
						holderViewSpot.discount.setVisibility(View.GONE);
					}
				}else{
					holderViewSpot.discount.setVisibility(View.GONE);
				}
			holderViewSpot.time.setText(newsPublishTimeSt);

			// The read count here comes from "readCount", not "countClick", and has no suffix.
			String readCount2 = JsonUtils.getString(thisMap, "readCount");
			if(null != holderViewSpot.readCount){
				holderViewSpot.readCount.setText(readCount2);
			}
			holderViewSpot.title.setText(newsTitle);
			

			if(holderViewSpot.tag != null){
				if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
					relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));

				}
				if(relMode == 0){
					tagText = JsonUtils.getString(thisMap, "tag");
				}else if(relMode == 1){
					tagText = JsonUtils.getString(thisMap, "colName");
					tagText = tagText.substring(tagText.lastIndexOf("~")+1);
				}
				if(!StringUtils.isBlank(tagText)){
					holderViewSpot.tag.setText(tagText);
					holderViewSpot.tag.setVisibility(View.VISIBLE);
				}else{
					holderViewSpot.tag.setVisibility(View.GONE);
				}
			}
			String imageUrl4;
			String imageName5;
			imageName5 = JsonUtils.getString(thisMap, "picSmall");
			if(StringUtils.isBlank(imageName5))
				imageName5 = JsonUtils.getString(thisMap, "picMiddle");
			if(StringUtils.isBlank(imageName5))
				imageName5 = JsonUtils.getString(thisMap, "picBig");
			if (!StringUtils.isBlank(imageName5)) {imageUrl4 = "" + imageName5;
			holderViewSpot.image.setVisibility(View.VISIBLE);
				if(!SpecialNewsAdapter.noPicMode){
					if (imageUrl4.indexOf("http")<0)
					imageUrl4 = imageBaseUrl + imageName5;
					holderViewSpot.image.setImageResource(R.drawable.list_image_default_logo);
					if(imageUrl4 != null && !StringUtils.isBlank(imageUrl4))
					{Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl4);
					Glide.with(activity).load(imageUrl4) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderViewSpot.image);}
	         
				}else{
	               if (is2Gor3G) {
	            	   holderViewSpot.image.setImageResource(R.drawable.list_image_default_logo);
	            	   imageUrl4 = "";
			    	} else {
	    			    if (imageUrl4.indexOf("http")<0)
	    			    imageUrl4 = imageBaseUrl + imageName5;
	    			    holderViewSpot.image.setImageResource(R.drawable.list_image_default_logo);
					    if(imageUrl4 != null && !StringUtils.isBlank(imageUrl4))
					    {Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl4);
					     Glide.with(activity).load(imageUrl4) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderViewSpot.image);}
			    	}
				}
			}else{
				holderViewSpot.image.setVisibility(View.GONE);
				imageUrl4 = "";
			}

			if(fontStyle==0){
				if(isLargeLayout){
				    holderViewSpot.title.setTypeface(Typeface.DEFAULT);
				    holderViewSpot.time.setTypeface(Typeface.DEFAULT);
				}else if(isAlternateBg){
				    holderViewSpot.title.setTypeface(Typeface.DEFAULT);
				    holderViewSpot.summary.setTypeface(Typeface.DEFAULT);
				}else{
				    holderViewSpot.title.setTypeface(Typeface.DEFAULT);
				    holderViewSpot.summary.setTypeface(Typeface.DEFAULT);
				    holderViewSpot.time.setTypeface(Typeface.DEFAULT);
				}
		    }else if (fontStyle==1){
		    	if(!isLargeLayout && !isAlternateBg){
				    holderViewSpot.title.setTypeface(app.getTypeface());
				    holderViewSpot.summary.setTypeface(app.getTypeface());
				    holderViewSpot.time.setTypeface(app.getTypeface());
		    	}
		   }
			final TextView titles5 = holderViewSpot.title;
			final TextView content5 = holderViewSpot.summary;
			final String finalImageUrl4 = imageUrl4;
			// Clicks pass the resolved picture URL, empty when no picture was loaded.
			itemView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					openNewsDetail(titles5, content5, thisMap,
							currentID, finalImageUrl4);
				}
	
			});
			if (NewsReadHelper.isSupported(context)) {
				int toid = JsonUtils.getInt(thisMap, "fileId");
				
				if (NewsReadHelper.hasReadRecord(activity, context, toid)) {
					if(holderViewSpot.title != null)
						holderViewSpot.title.setTextColor(Color.parseColor("#a7a7a7"));
					if(holderViewSpot.summary != null)
						holderViewSpot.summary.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderViewSpot.title != null)
						holderViewSpot.title.setTextColor(Color.parseColor("#414347"));//分类列表项标题
					if (isAlternateBg) {
						if(holderViewSpot.summary != null)
							holderViewSpot.summary.setTextColor(Color.parseColor("#3D7FBE"));
					} else {
						if(holderViewSpot.summary != null)
							holderViewSpot.summary.setTextColor(Color.parseColor("#8A8D94"));//分类列表项话题
					}
				}
			}
			break;
		}
		case typeNewsTag:
		// Tag rows and their big variant: same picture rules as simple news, a summary that falls
		// back to the title, and clicks routed to openObraRen.
		case typeBigNewsTag: {
			int currentID;
			if(216 == columnStyle){
				currentID = position - 1;
			}else{
				currentID = this.toDataIndex(position - nnCnt);
			}
			final HashMap<String, String> thisMap = newsList.get(currentID);
			holderNews.title.setText(JsonUtils.getString(thisMap, "title"));
			String imageName;
	           // bigPicMode 0 uses the small-first order with nflogo; 1 uses the middle-first
	           // order with the big default drawable.
	           if(bigPicMode == 0){
	        	   imageName = JsonUtils.getString(thisMap, "picSmall");
					if (StringUtils.isBlank(imageName))
						imageName = JsonUtils.getString(thisMap, "picMiddle");
					if (StringUtils.isBlank(imageName))
						imageName = JsonUtils.getString(thisMap, "picBig");
					if (!StringUtils.isBlank(imageName)) {
						holderNews.image.setVisibility(View.VISIBLE);
						if(!SpecialNewsAdapter.noPicMode){
							String imageUrl = imageName;
							if (imageUrl.indexOf("http")<0)
							imageUrl = imageBaseUrl + imageName;
							holderNews.image.setImageResource(R.drawable.nflogo);
							if(imageUrl != null && !StringUtils.isBlank(imageUrl)){
								Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + imageUrl);
								Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderNews.image);
							}else{
								holderNews.image.setVisibility(View.GONE);
								holderNews.image.setImageResource(R.drawable.nflogo);
							}
		         
						}else{
			               if (is2Gor3G) {
				    	    	holderNews.image.setImageResource(R.drawable.nflogo);
						    }	
							else {
							String imageUrl = imageName;
	    					if (imageUrl.indexOf("http")<0)
	    					imageUrl = imageBaseUrl + imageName;
				    	    if(imageUrl != null && !StringUtils.isBlank(imageUrl))
				    		Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.nflogo) .into(holderNews.image);
							}
						}
					}else{
						holderNews.image.setVisibility(View.GONE);
						holderNews.image.setImageResource(R.drawable.nflogo);
					}
	           }else{
	        	   imageName = JsonUtils.getString(thisMap, "picMiddle");
					if (StringUtils.isBlank(imageName))
						imageName = JsonUtils.getString(thisMap, "picBig");
					if (StringUtils.isBlank(imageName))
						imageName = JsonUtils.getString(thisMap, "picSmall");
					if (!StringUtils.isBlank(imageName)) {
						holderNews.image.setVisibility(View.VISIBLE);
						if(!SpecialNewsAdapter.noPicMode){
							String imageUrl = imageName;
							if (imageUrl.indexOf("http")<0)
							imageUrl = imageBaseUrl + imageName;
							holderNews.image.setImageResource(R.drawable.list_image_default_big);
							if(imageUrl != null && !StringUtils.isBlank(imageUrl)){
								Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + imageUrl);
								Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into(holderNews.image);
							}
		         
						}else{
			               if (is2Gor3G) {
				    	    	holderNews.image.setImageResource(R.drawable.list_image_default_big);
						    }	
							else {
							String imageUrl = imageName;
	    					if (imageUrl.indexOf("http")<0)
	    					imageUrl = imageBaseUrl + imageName;
				    	    if(imageUrl != null && !StringUtils.isBlank(imageUrl))
				    		Glide.with(activity).load(imageUrl) .asBitmap() .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .placeholder(R.drawable.list_image_default_big) .into(holderNews.image);
							}
						}
					}else{
						holderNews.image.setVisibility(View.VISIBLE);
					}
	           }
		   	
			String attAbstract1 = JsonUtils.getString(thisMap, "attAbstract");
			if (StringUtils.isBlank(attAbstract1)) {
				holderNews.summary.setText(JsonUtils.getString(thisMap, "title"));
			} else {
				holderNews.summary.setText(attAbstract1);
			}
			String newsPublishTime = JsonUtils.getString(thisMap, "publishtime");
			String newsPublishTimeSt = DateUtils.formatShortDate(DateUtils.parseToMillis(null,newsPublishTime));
			Log.i("SpecialNewsAdapter", "TYPE_11===displayTime===" + newsPublishTimeSt);
			holderNews.time.setText(newsPublishTimeSt);
			String readCount3 = JsonUtils.getString(thisMap, "countClick");
			if(holderNews.readCount != null)
				holderNews.readCount.setText(readCount3 + "人阅读");
			if(holderNews.tag != null){
				if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
					relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));
				}
				if(relMode == 0){
					tagText = JsonUtils.getString(thisMap, "tag");
				}else if(relMode == 1){
					tagText = JsonUtils.getString(thisMap, "colName");
					tagText = tagText.substring(tagText.lastIndexOf("~")+1);
				}
				tagText = "";
				if(!StringUtils.isBlank(tagText)){
					holderNews.tag.setText(tagText);
					holderNews.tag.setVisibility(View.VISIBLE);
					holderNews.station.setVisibility(View.VISIBLE);
				}else{
					holderNews.tag.setVisibility(View.GONE);
					holderNews.station.setVisibility(View.GONE);
				}
			}
			
		    if(fontStyle==0){
		            holderNews.title.setTypeface(Typeface.DEFAULT);
		            holderNews.summary.setTypeface(Typeface.DEFAULT);
		    }else if (fontStyle==1){
		            holderNews.title.setTypeface(app.getTypeface());
		            holderNews.summary.setTypeface(app.getTypeface());
		    }
			
			String articleTypeId2=JsonUtils.getString(thisMap, "contentUrl");
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openObraRen(thisMap);
				}
			});
			if (NewsReadHelper.isSupported(context)) {
				int postID;
				postID = JsonUtils.getInt(thisMap, "fileId");
				
				if (NewsReadHelper.hasReadRecord(activity, context, postID)) {
					if(holderNews.title != null)
						holderNews.title.setTextColor(Color.parseColor("#a7a7a7"));
					if(holderNews.summary != null)
						holderNews.summary.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderNews.title != null)
						holderNews.title.setTextColor(Color.parseColor("#414347"));
					if(holderNews.summary != null)
						holderNews.summary.setTextColor(Color.parseColor("#8A8D94"));
				}
			}
			break;
		}
		case typeUnused12: {
			int currentID = 216 == columnStyle ? position - 1 : this.toDataIndex(position - nnCnt);
			JsonUtils.getString(newsList.get(currentID), "title");
			// this item type has no view holder, so binding it fails
			throw new NullPointerException();
		}
		// Big gallery rows: image1 gets the middle, big or small picture name as given, without
		// imageBaseUrl, and the entry's articleType decides what a tap opens.
		case typeBigImage: {
			int currentIndex;
			if(216 == columnStyle){
				currentIndex = position - 1;
			}else{
				currentIndex = this.toDataIndex(position - nnCnt);
			}
			final int currentID5 = currentIndex;
			Log.i("SpecialNewsAdapter", "image执行了getview方法，position==="+position);
			final HashMap<String, String> thisMap = newsList.get(currentID5);
			String newsId = JsonUtils.getString(thisMap, "fileId");
			final String bigImage1 = JsonUtils.getString(thisMap, "picSmall");
			String newsTitleImage = JsonUtils.getString(thisMap, "title");
			String picCount = JsonUtils.getString(thisMap, "picCount");
			String newsPTime = JsonUtils.getString(thisMap, "publishtime");
			String newsPTimeSt = DateUtils.formatShortDate(DateUtils.parseToMillis(null,newsPTime));
			String clickCount = JsonUtils.getString(thisMap, "countClick");
			String commentCount3 = JsonUtils.getString(thisMap, "commentCount");
			if(null != holderBigImage.commentCount){
				holderBigImage.commentCount.setText(commentCount3);
			}
			
			if(null != holderBigImage.title){
				holderBigImage.title.setText(newsTitleImage);
			}
			if(null != holderBigImage.readCount){
				holderBigImage.readCount.setText(clickCount+"人阅读");
			}
			if(null != holderBigImage.time){
				holderBigImage.time.setText(newsPTimeSt);
			}
			
			if(holderBigImage.tag != null){
				if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "isRel"))){
					relMode = Integer.parseInt(JsonUtils.getString(thisMap, "isRel"));
				}
				if(relMode == 0){
					tagText = JsonUtils.getString(thisMap, "tag");
				}else if(relMode == 1){
					tagText = JsonUtils.getString(thisMap, "colName");
					tagText = tagText.substring(tagText.lastIndexOf("~")+1);
				}
				Log.i("SpecialNewsAdapter","category===" + tagText);
				tagText = "";
				if(!StringUtils.isBlank(tagText)){
					holderBigImage.tag.setText(tagText);
					holderBigImage.tag.setVisibility(View.VISIBLE);
					holderBigImage.station.setVisibility(View.VISIBLE);
				}else{
					holderBigImage.tag.setVisibility(View.GONE);
					holderBigImage.station.setVisibility(View.GONE);
				}
				
			}
			
			String extPropertyImages = JsonUtils.getString(thisMap, "extproperty");
			if (!(extPropertyImages == null || StringUtils
					.isBlank(extPropertyImages))) {
				HashMap<String, String> jsonMap = null;
				jsonMap = JsonUtils.jsonToMap(extPropertyImages);
				if (jsonMap != null && jsonMap.size() > 0) {
					JsonUtils.getInt(jsonMap, "detailsStyle");
				}
			}
			
			ArrayList<String> imageUrls5 = new ArrayList<String>();
			final ArrayList<View> listImageViews5 = new ArrayList<View>();
			listImageViews5.add(holderBigImage.image1);
			listImageViews5.add(holderBigImage.image2);
			listImageViews5.add(holderBigImage.image3);
			String longPicUrl = JsonUtils.getString(thisMap, "threePhotosUrl");

			Log.i("SpecialNewsAdapter","images===" + longPicUrl);
			if(longPicUrl != null){
				try {
					
					if(!longPicUrl.trim().equals("")){
						String imageTemp = longPicUrl.substring(longPicUrl.indexOf("[") + 1, longPicUrl.lastIndexOf("]"));
						Log.i("SpecialNewsAdapter","imageTemp===" + imageTemp);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			String imageName6;
			
			imageName6 = JsonUtils.getString(thisMap, "picMiddle");
			if (StringUtils.isBlank(imageName6))
				imageName6 = JsonUtils.getString(thisMap, "picBig");
			if (StringUtils.isBlank(imageName6))
				imageName6 = JsonUtils.getString(thisMap, "picSmall");
			if (!StringUtils.isBlank(imageName6)) {
				Log.i("SpecialNewsAdapter","大图稿件有图片");
				if(!SpecialNewsAdapter.noPicMode){
					((ImageView)listImageViews5.get(0)).setImageResource(R.drawable.list_image_default_big);
					String imageUrl5 = imageName6;
					if(!StringUtils.isBlank(imageUrl5)){
						Log.d("lcy", "NewsAdapter imageUrl == " + "");
						Glide.with(activity).load(imageUrl5) .centerCrop() .diskCacheStrategy(DiskCacheStrategy.ALL) .into((ImageView)listImageViews5.get(0));
					}
				}else{
					if(is2Gor3G){
						((ImageView)listImageViews5.get(0)).setImageResource(R.drawable.list_image_default_big);
					}
					else{
						((ImageView)listImageViews5.get(0)).setImageResource(R.drawable.list_image_default_big);
						String imageUrl5 = imageName6;
						if (!StringUtils.isBlank(imageUrl5)) {
							Log.d("lcy", "NewsAdapter imageUrl == " + "");
							Glide.with(activity).load(imageUrl5).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into((ImageView) listImageViews5.get(0));
						}
					}
				}
			} else {
				Log.i("SpecialNewsAdapter","大图稿件没有图片");
				((ImageView)listImageViews5.get(0)).setImageResource(R.drawable.list_image_default_big);
			}
			
			// A blank articleType counts as 1; a non-numeric one makes parseInt throw
			// NumberFormatException.
			int articleTypeId3;
			if(!StringUtils.isBlank(JsonUtils.getString(thisMap, "articleType"))){
				articleTypeId3 = Integer.parseInt(JsonUtils.getString(thisMap, "articleType"));
			}else{
				articleTypeId3 = 1;
			}

			final int finalArticleTypes = articleTypeId3;
			final TextView titless5 = holderBigImage.title == null ? null : holderBigImage.title;
			// articleType 0 opens NewsDetailActivity with picSmall as the list image, 6 opens
			// openObraRen, and any other value, including the default 1, opens the image page.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 if(finalArticleTypes == 0){
						 openNewsDetail(titless5, null, thisMap, currentID5, bigImage1);
					 }else if(finalArticleTypes == 6){
						 openObraRen(thisMap);
					 }else{
						 openImagePage(titless5, null, thisMap, currentID5);
					 }
				}
			});
			if (NewsReadHelper.isSupported(context)) {
				int iNewsId;
				iNewsId = JsonUtils.getInt(thisMap, "fileId");
				if (NewsReadHelper.hasReadRecord(activity, context, iNewsId)) {
					if(holderBigImage.title != null)
						holderBigImage.title.setTextColor(Color.parseColor("#a7a7a7"));
				} else {
					if(holderBigImage.title != null)
						holderBigImage.title.setTextColor(Color.parseColor("#414347"));
				}
			}
			break;
		}
		// Loads the column's pad icon into the view just created for this row; this path reads
		// currentColumn directly, so style 216 needs a Column.
		case typePadImage: {

			Column column2 = currentColumn;
			Glide.with(activity)
					.load(column2.getPadIcon())
					.asBitmap()
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.list_image_default_logo)
					.into(padImageView);

			break;
		}

		default:
			break;
		}
		return itemView;
	}


	private void applyTitleStyle(HolderNews holderNews,
			boolean numberReading, boolean type, boolean time) {
		return;
	}

	/**
	 * Opens LivingListItemDetailActivity for an entry. A SeeLiving object is filled from the map,
	 * with its fileId taken from "linkID" and newFileId from "fileId", and passed as a
	 * Serializable. fileId must be a decimal integer string because Integer.valueOf parses it for
	 * the two int extras.
	 */
	protected void openObraRen(HashMap<String, String> dataMap) {

		//集团计数服务
		EventSubmitUtil.baseUrl = JsonUtils.getString(dataMap, "contentUrl");
		EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(dataMap, "fileId"), JsonUtils.getString(dataMap, "columnCasName"), false);

		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		SeeLiving o = new SeeLiving();
		Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-dealLive-thisMap-" + dataMap.toString());

		o.countPraise = JsonUtils.getInt(dataMap, "countPraise");
		o.fileId = JsonUtils.getString(dataMap, "linkID");
		o.title = JsonUtils.getString(dataMap, "title");
        o.publishtime = JsonUtils.getString(dataMap, "publishtime");
        o.content = JsonUtils.getString(dataMap, "attAbstract");
        o.url = JsonUtils.getString(dataMap, "url");
        o.newFileId = JsonUtils.getString(dataMap, "fileId");// 用于分享
        o.multimediaLink = JsonUtils.getString(dataMap, "multimediaLink");// 视频直播地址
		
		Intent intent = new Intent(activity,
                LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", o);
        bundle.putInt("newsid", Integer.valueOf(JsonUtils.getString(dataMap, "fileId")));
        bundle.putInt("newFileId", Integer.valueOf(JsonUtils.getString(dataMap, "fileId")));
        // ImageUrlPicker chooses among the big, middle and small names, passed in that order.
        bundle.putString("titleImageUrl", ImageUrlPicker.pick(JsonUtils.getString(dataMap, "picBig"),
                JsonUtils.getString(dataMap, "picMiddle"), JsonUtils.getString(dataMap, "picSmall")));
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}

	/**
	 * Opens NewsDetailActivity in the mode marked by detailType. linkID is stored in the linkId
	 * field and must parse as an integer; leftImageUrl prefers picSmall, then picBig, then
	 * picMiddle, and is left out when all three are blank.
	 */
	protected void openSpecialDetail(HashMap<String, String> dataMap) {

		//集团计数服务
		EventSubmitUtil.baseUrl = JsonUtils.getString(dataMap, "contentUrl");
		EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(dataMap, "fileId"), JsonUtils.getString(dataMap, "columnCasName"), false);

		AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		linkId =JsonUtils.getString(dataMap,"linkID");
		Intent intent = new Intent(activity,
				NewsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("linkID", Integer.valueOf(linkId));
		bundle.putInt("fileId",JsonUtils.getInt(dataMap, "fileId"));
		bundle.putString("theTitle",JsonUtils.getString(dataMap, "title"));
		if(!StringUtils.isBlank(JsonUtils.getString(dataMap, "picSmall"))){
			bundle.putString("leftImageUrl", JsonUtils.getString(dataMap, "picSmall"));
		}else if(!StringUtils.isBlank(JsonUtils.getString(dataMap, "picBig"))){
			bundle.putString("leftImageUrl", JsonUtils.getString(dataMap, "picBig"));
		}else if(!StringUtils.isBlank(JsonUtils.getString(dataMap, "picMiddle"))){
			bundle.putString("leftImageUrl", JsonUtils.getString(dataMap, "picMiddle"));
		}
		bundle.putString("detailType", "specail");
		bundle.putString("specailTitle", JsonUtils.getString(dataMap, "title"));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	
	/**
	 * Holder for the 205-style header row; the row view itself is the LocationHeaderView.
	 */
	private static final class HolderVideo {

		LocationHeaderView headerView = null;

	}

	/**
	 * Holder for the 212-style header row, whose view is the PadItemView.
	 */
	private static final class HolderPad {

		PadItemView padView = null;

	}
	/**
	 * Holder for the carousel row, whose NewsHeaderView receives topNewsList on every bind.
	 */
	private static final class HolderHeader {

		NewsHeaderView headerView = null;

	}
	private static final class HolderEmpty {
	}

	/**
	 * View references for big gallery rows; getView loads a picture only into image1.
	 */
	static class HolderBigImage {
		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView title;
		TextView picCount;
		TextView readCount;
		TextView commentCount;
		TextView time;
		TextView tag;
		RelativeLayout grid;
		View station;								//分类角标
	}

	/**
	 * Shared by simple, abstract, tag and picture rows and their big variants. Search layouts fill
	 * only title and time, and some layouts have no read or comment count, so bindings null-check
	 * those fields.
	 */
	private static final class HolderNews {

		View station;
		TextView readCount = null;
		TextView commentCount = null;
		TextView title = null;
		TextView summary = null;
		ImageView image = null;
		TextView time = null;
		TextView tag = null;
	}
	private static final class HolderActivity {

		ImageView image = null;
		TextView title = null;
		TextView time = null;
		TextView status = null;
		TextView endLine = null;
		TextView endAssist = null;
		TextView count=null;
	}
	/**
	 * References for store ad rows; image is an adaptive view that takes a width-to-height ratio.
	 */
	private static final class HolderStoreAd {
		TextView title = null;
		TextView tag = null;
		TextView readCount = null;
		SelfadaptionImageView image = null;
	}
	/**
	 * References for gallery rows; the three image views are filled in order from the collected
	 * URLs.
	 */
	private static final class HolderImageList {
		public TextView commentCount;
		TextView title = null;
		TextView time = null;
		TextView tag = null;
		TextView readCount = null;
		ImageView image1 = null;
		ImageView image2 = null;
		ImageView image3 = null;
		LinearLayout station = null;//图片左侧blue line

	}
	/**
	 * References for ballot rows: title, summary and a picture.
	 */
	private static final class HolderBallot {
		TextView title = null;
		TextView summary = null;
		ImageView image = null;
		TextView extra = null;
	}
	/**
	 * References for view-spot rows, including the keyword label and the discount marker.
	 */
	private static final class HolderViewSpot {
		TextView readCount = null;
		TextView title = null;
		TextView summary = null;
		ImageView image = null;
		TextView time = null;
		TextView tag = null;
		TextView discount = null;
		TextView keyword=null;
	}


	/**
	 * Convenience constructor with topCount 0 and columnStyle 0, giving no carousel row; rows map
	 * through normalIndexes to entries in data order, up to five.
	 */
	public SpecialNewsAdapter(Activity activity,
			ArrayList<HashMap<String, String>> dataList, int parentColumnId,
			String parentColumnName, int columnId, Column currentColumn) {
		this(activity, dataList, parentColumnId, parentColumnName, 0,
				columnId,0, currentColumn);
	}


	/**
	 * Called with the clicked ballot entry; the body is empty here, so ballot taps have no effect
	 * unless a subclass overrides it.
	 */
	protected void onBallotClick(HashMap<String, String> thisMap) {


	}


}
