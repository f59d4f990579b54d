/*
 * Stores and reads draft documents, their images and their attachments through the text, image and
 * attachment database helpers, and uploads them to a server with HttpRequestInterface. Each
 * database method opens its own helper and closes it before returning, so callers hold no
 * connection between calls. submit reads a saved text row and picks a text, single-image,
 * image-group or video upload from its media ID and flag. It marks the row submitted when the
 * returned code is a success code. The network helpers read token and serverIP from
 * SharedPreferences and yield the string "result" when no token is stored; they then retry once
 * after autoLoginSaveInfo refreshes the saved login.
 */
package com.galvovex.mobile.common;

import app.util3.FileUtils;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.galvovex.mobile.bean.Attach;
import com.galvovex.mobile.bean.Image;
import com.galvovex.mobile.bean.Screen;
import com.galvovex.mobile.bean.Text;
import com.galvovex.mobile.provider.AttachDBHelper;
import com.galvovex.mobile.provider.ImageDBHelper;
import com.galvovex.mobile.provider.TextDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DocHelper {
	/**
	 * Result codes of submit: each media kind has a positive success code and the matching
	 * negative failure code, and zero is a generic failure; isSuccess and getSuccessInfo switch on
	 * these values, so adding a kind means updating both.
	 */
	public static final int SUBMIT_ERROR = 0;
	
	public static final int SUBMIT_TEXT_ERROR = -1;
	public static final int SUBMIT_TEXT_SUCCESS = 1;
	
	public static final int SUBMIT_PHOTO_ERROR = -2;
	public static final int SUBMIT_PHOTO_SUCCESS = 2;
	
	public static final int SUBMIT_GROUP_ERROR = -3;
	public static final int SUBMIT_GROUP_SUCCESS = 3;
	
	public static final int SUBMIT_MULTI_ERROR = -4;
	public static final int SUBMIT_MULTI_SUCCESS = 4;

	/**
	 * 根据文档ID删除文档
	 * @param context
	 * @param textID
	 */
	public static void delete(Context context, long textID) {
		// Deletes a document. For image documents (media ID 1) each linked image row goes first,
		// then the text row and all its attachments. A textID of zero or less does nothing; all
		// three helpers are opened before any work and closed in finally.
		ImageDBHelper imgDbHelper = new ImageDBHelper(context);
		TextDBHelper textHelper = new TextDBHelper(context);
		AttachDBHelper attHelper = new AttachDBHelper(context);
		try {
			textHelper.open();
			imgDbHelper.open();
			attHelper.open();
			if (textID > 0) {
				// Only media ID 1 documents have rows linked in the image table, as
				// imageTextCreate shows, so only they need image cleanup here.
				if (textHelper.getText(textID).getTextMediaID() == 1) {
					// getImages opens a separate ImageDBHelper of its own, alongside the one
					// already open here.
					List<Image> images = getImages(context, textID);
					if (images != null && images.size() > 0) {
						for (int i = 0; i < images.size(); i ++) {
							Image img = images.get(i);
							imgDbHelper.delete(img.getImageID());
						}
					}
				}
				
				// The text row is removed after its images, and attachments keyed by the same
				// textID follow.
				textHelper.delete(textID);
				//删除相应的附件
				attHelper.deleteByTextID(textID);
			}
		} finally {
			textHelper.close();
			imgDbHelper.close();
			attHelper.close();
		}
	}
	
	/**
	 * 根据组图的文档ID获取所有的图
	 * @param context
	 * @param textID
	 * @return
	 */
	public static List<Image> getImages(Context context, long textID) {
		// The helper is created inside try so the finally close covers both open and query; the
		// list is returned as the helper gives it, and callers check it for null and empty.
		ImageDBHelper dbHelper = null;
		try {
			dbHelper = new ImageDBHelper(context);
			dbHelper.open();
			return dbHelper.getImages(textID);
		} finally {
			dbHelper.close();
		}
	}

	/**
	 * 根据图片ID返回图片信息，包括小图的byte流
	 * @param context
	 * @param imageID
	 * @return
	 */
	public static Image getImage(Context context, long imageID) {
		// Reads one image row by ID into an Image: column 1 is the file path, 2 the small blob, 3
		// the middle blob and 4 the owning text ID. Returns null when no row matches; null blob
		// columns leave those arrays unset.
		ImageDBHelper dbImageHelper = new ImageDBHelper(context);
		dbImageHelper.open();
		Cursor cursor = null;
		Image image = null;
		try {
			cursor = dbImageHelper.getImageCursor(imageID);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				//从数据库取出小图的字节流数据
				image = new Image();
				image.setImageID(imageID);
				if (!cursor.isNull(2))
					image.setSmallArr(cursor.getBlob(2));
				if (!cursor.isNull(3))
					image.setMiddleArr(cursor.getBlob(3));
				image.setTextID(cursor.getLong(4));
				image.setFilePath(cursor.getString(1));
			}
		} finally {
			cursor.close();
			dbImageHelper.close();
		}
		
		return image;
	}
	
	/**
	 * 更新图片信息
	 * @param context
	 * @param image
	 */
	public static void imageUpdate(Context context, Image image) {
		// Writes the given Image back through the image helper, with a connection opened and
		// closed just for this call.
		ImageDBHelper dbHelper = new ImageDBHelper(context);
		try {
			dbHelper.open();
			dbHelper.update(image);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * 根据图片ID删除图片
	 * @param context
	 * @param imagID
	 */
	public static void imageDelete(Context context, long imagID) {
		// Removes a single image row by its ID; the document's other images and its text row are
		// left in place.
		ImageDBHelper dbHelper = new ImageDBHelper(context);
		try {
			dbHelper.open();
			dbHelper.delete(imagID);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * 根据不同的状态判断如何生成图片信息
	 * @param filePath 图片路径
	 * @param screenInfo 屏幕分辨率信息
	 * @param action 状态
	 * @return 保存的图片；读写图片失败时返回null
	 */
	public static Image imageCreate(Context context, String filePath, int state, int action, Screen screenInfo) {
		// Builds and stores an image row from a picture on disk: a middle bitmap scaled by state,
		// a square icon sized from the screen, and a large copy. With action 2 the original path
		// is kept. Otherwise the large bytes are written to a temp file on external storage and
		// that path is stored. Returns the saved Image with its new ID, or null when writing fails
		// or any step throws.
		Bitmap smallBit = InfoHelper.getScaleBitmap(context, filePath, state);
		Bitmap sBitmap = InfoHelper.getBitmap2(context, filePath);
		// The icon width serves as both width and height, so the small image is square for the
		// current screen.
		Bitmap smallerBit = InfoHelper.resizeBitmap(sBitmap, InfoHelper.getIconWidth(screenInfo),
				InfoHelper.getIconWidth(screenInfo));
		Image image = new Image();
		ImageDBHelper imgDbHelper = new ImageDBHelper(context);
		try {
			imgDbHelper.open();
			// The middle array comes from the state-scaled bitmap and the small array from the
			// icon; getImage later reads them back from columns 3 and 2.
			image.setMiddleArr(InfoHelper.readStream(InfoHelper.getInputStream(smallBit)));
			image.setSmallArr(InfoHelper.readStream(InfoHelper.getInputStream(smallerBit)));
			
			File file = new File(filePath);
			
			// Action 2 leaves the source file where it is and records its path unchanged.
			if (action == 2) {
				image.setFilePath(filePath);
			} else {
				String filename = "";
				Bitmap largeBit = null;
				byte[] btys = null;
				
				// Size test in whole kilobytes: a file of 101,376 bytes gives 99 and is copied
				// byte for byte, while 100 KB or more is re-encoded through getBitmapLarge with
				// the given action.
				if ((file.length() / 1024) < 100) {
					FileInputStream fis = new FileInputStream(file);
					btys = FileUtils.readBytes(fis);
				} else {
					largeBit = InfoHelper.getBitmapLarge(context, filePath, file, action);
					btys = FileUtils.readBytes(InfoHelper.getInputStream(largeBit));
				}
				
				// The middle part of the temp name comes from InfoHelper.getFileName, so each
				// saved copy is written under its own generated name.
				filename = "Founder" + InfoHelper.getFileName() + ".tmp";
				StringBuffer filePathSb = new StringBuffer();
				filePathSb.append(Environment.getExternalStorageDirectory()).append(File.separator).append("FounderNews").append(File.separator).append(filename);
				// The stored path is built from the same folder and name handed to writeFile, so
				// it points at the file just written; a failed write returns null before any row
				// is inserted.
				if (!FileUtils.writeFile(btys, Environment.getExternalStorageDirectory() + File.separator + "FounderNews", filename)) {
					return null;
				}
				image.setFilePath(filePathSb.toString());
			}
			
			// The row is inserted only after the file work succeeds, so the null returns above
			// leave no row behind.
			image.setImageID(imgDbHelper.create(image));
		} catch (Exception e) {
			e.printStackTrace();
			image = null;
		} finally {
			imgDbHelper.close();
		}
		return image;
	}
	
	/**
	 * 保存文档信息，同时更新图片对应的文档ID
	 * @param context
	 * @param images
	 * @param docInfo
	 * @param textID
	 * @return 返回装饰有新的ID的实体类
	 */
	public static Text imageTextCreate(Context context, List<Image> images, 
			Map<String, String> docInfo, long textID) {
		// Saves a document row with media ID 1 from the title, author, source and content entries
		// of docInfo, and links the given images to it. More than one image marks a group (group
		// ID and flag 1), exactly one stores that image's ID on the text, and none stores image ID
		// 0. A textID of zero or less inserts a new row; a positive one updates the existing row.
		ImageDBHelper dbImageHelper = null;
		TextDBHelper textDBHelper = null;
		Text text = null;
		
		try {
			dbImageHelper = new ImageDBHelper(context);
			textDBHelper = new TextDBHelper(context);
			textDBHelper.open();
			dbImageHelper.open();
			text = new Text();
			text.setTextID(textID);
			text.setTextTitle(docInfo.get("title"));
			text.setTextMediaID(1);
			text.setTextAuthor(docInfo.get("author"));
			text.setTextStatus(0);
			text.setTextSource(docInfo.get("source"));
			text.setTextContent(docInfo.get("content"));
			// Image documents keep no file path on the text row; the image paths live in the image
			// table.
			text.setFilePath("");
			
			if (images != null && images.size() > 1) {
				text.setGroupID(1);
				text.setTextFlag(1); // 组图标示
			} else if (images != null && images.size() == 1) {
				text.setImageID(images.get(0).getImageID());
				text.setGroupID(0);
				text.setTextFlag(0);
			} else {
				text.setImageID(0);
				text.setGroupID(0);
				text.setTextFlag(0);
			}
			
			// The text is saved before the images are linked, because the image rows need the
			// final textID, including one newly generated here.
			if (textID <= 0) {
				textID = textDBHelper.create(text);
				text.setTextID(textID);
			} else {
				textDBHelper.update(text);
			}
			
			// Each passed image gets the resulting textID and is written back, which is what
			// getImages(textID) later finds.
			if (images != null && images.size() > 1) {// 更新图片的文档ID
				for (int i = 0; i < images.size(); i++) {
					Image temp = images.get(i);
					temp.setTextID(textID);
					dbImageHelper.update(temp);
				}
			} else if (images != null && images.size() == 1) {
				Image temp = images.get(0);
				temp.setTextID(textID);
				dbImageHelper.update(temp);
			}
		} finally {
			textDBHelper.close();
			dbImageHelper.close();
		}
		return text;
	}
	
	/**
	 * 将Image图片信息存入数据库，返回图片ID
	 * @param context
	 * @param image
	 * @return
	 */
	public static long imageCreate(Context context, Image image) {
		// Inserts the image as given and also stores the new ID on the passed object, so the
		// caller's Image and the returned value agree.
		ImageDBHelper dbHelper = new ImageDBHelper(context);
		long imageid = 0;
		try {
			dbHelper.open();
			imageid = dbHelper.create(image);
			image.setImageID(imageid);
		} finally {
			dbHelper.close();
		}
		
		return imageid;
	}
	
	/**
	 * 根据提交的文档Id获取提交文档的信息
	 * @param context
	 * @param textID
	 * @return
	 */
	public static Text getText(Context context, long textID) {
		// Opens a helper only for this lookup and closes it before returning the row.
		TextDBHelper dbHelper = new TextDBHelper(context);
		dbHelper.open();
		Text text = dbHelper.getText(textID);
		dbHelper.close();
		return text;
	}
	
	/**
	 * 根据图片ID获取大图全路径
	 * @param context
	 * @param imageID
	 * @return
	 */
	public static String getLargePath(Context context, long imageID) {
		// Looks up the stored file path of an image; submit sends this path as the file of a
		// single-image upload.
		ImageDBHelper dbImageHelper = new ImageDBHelper(context);
		dbImageHelper.open();
		try {
			return dbImageHelper.getLargePath(imageID);
		} finally {
			dbImageHelper.close();
		}
	}
	
	/**
	 * 提交文档
	 * @param context
	 * @param textID
	 * @return
	 */
	public static int submit(Context context, SharedPreferences localCache, long textID, ProgressDialog pro) {
		// Uploads a saved document and returns one of the submit codes. It returns SUBMIT_ERROR
		// when no row exists or the media ID is not 0, 1 or 2. Media 0 sends text fields, with
		// attachments when present. Media 1 with flag 1 sends the group's image paths, other media
		// 1 rows send the single image's large path, and media 2 sends the video file path.
		HttpRequestInterface httpInterface = new HttpRequestInterface();
		int successFlag = SUBMIT_ERROR;
		TextDBHelper dbTextHelper = new TextDBHelper(context);
		try {
			dbTextHelper.open();
			Text text = dbTextHelper.getText(textID);
			if (text != null) {
				int mediaId = text.getTextMediaID();
				long imageID = text.getImageID();
				int flag = text.getTextFlag();
				
				if (mediaId == 0) {// 文字
					// Text fields pass through JSONHelper.String2Json before upload; textID rides
					// along so textSubmit can look up attachments, and textSubmit removes it
					// before sending.
					Map<Object, Object> web = new HashMap<Object,Object>();
					web.put("title", JSONHelper.String2Json(text.getTextTitle()));
				    web.put("author", JSONHelper.String2Json(text.getTextAuthor()));
				    web.put("content", JSONHelper.String2Json(text.getTextContent()));
				    web.put("textID", textID);
				    String item = textSubmit(context, httpInterface, localCache, web, pro, true);
					if (httpInterface.isErroInfo(item)) {// 上传失败
						successFlag = SUBMIT_TEXT_ERROR;
					} else {
						successFlag = SUBMIT_TEXT_SUCCESS;
					}
				} else if (mediaId == 1) {// 图片
					// imageTextCreate sets flag 1 when more than one image is linked, so the flag
					// selects the group upload.
					if (flag == 1) {// 图片组
						List<Image> images = getImages(context, textID);
						// Paths follow the order getImages returns; when no image list comes back
						// the upload gets an empty path list.
						List<String> paths = new ArrayList<String>();
						if (images != null) {
							for (int i = 0; i < images.size(); i ++) {
								paths.add(images.get(i).getFilePath());
							}
						}
						
						Map<Object, Object> hashMap = new HashMap<Object,Object>();
						hashMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
						hashMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
						hashMap.put("content", JSONHelper.String2Json(text.getTextContent()));
						// The caption field carries the text's source value.
						hashMap.put("caption", JSONHelper.String2Json(text.getTextSource()));
						
						String item = groupSubmit(context, httpInterface, localCache, hashMap, paths, 
								"/Service/v1/Article.mvc/UploadImageGroupDoc?format=json", true, pro);
						if (httpInterface.isErroInfo(item)) {// 失败
							successFlag = SUBMIT_GROUP_ERROR;
						} else {
							successFlag = SUBMIT_GROUP_SUCCESS;
						}
						
						if (isSuccess(successFlag)) {// 提交成功
							dbTextHelper.textSubmit(textID);
						}
					} else {// 单张图片
						Map<Object, Object> hashMap = new HashMap<Object,Object>();
						hashMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
						hashMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
						hashMap.put("content", JSONHelper.String2Json(text.getTextContent()));
						hashMap.put("caption", JSONHelper.String2Json(text.getTextSource()));
						
						// getLargePath opens its own image helper while the text helper here is
						// still open.
						String item = allMediaSubmit(context, httpInterface, localCache, hashMap, 
								DocHelper.getLargePath(context, imageID)
								, "/Service/v1/Article.mvc/UploadImageDoc?format=json", true, pro);
						if (httpInterface.isErroInfo(item)) {// 失败
							successFlag = SUBMIT_PHOTO_ERROR;
						} else {
							successFlag = SUBMIT_PHOTO_SUCCESS;
						}
					}
				} else if (mediaId == 2) {// 视频
					Map<Object, Object> hashMap = new HashMap<Object,Object>();
					hashMap.put("title", JSONHelper.String2Json(text.getTextTitle()));
					hashMap.put("author", JSONHelper.String2Json(text.getTextAuthor()));
					hashMap.put("content", JSONHelper.String2Json(text.getTextContent()));
					
					String item = allMediaSubmit(context, httpInterface, localCache, hashMap, text.getFilePath(), 
							"/Service/v1/Article.mvc/UploadVideoDoc?format=json", true, pro);
					if (httpInterface.isErroInfo(item)) {// 失败
						successFlag = SUBMIT_MULTI_ERROR;
					} else {
						successFlag = SUBMIT_MULTI_SUCCESS;
					}
				}
				
				// Every success code is positive and isSuccess decides, so all media branches
				// share this status update.
				if (isSuccess(successFlag)) { // 成功后更新
					dbTextHelper.textSubmit(textID);
				}
			}
		} finally {
			dbTextHelper.close();
		}
		return successFlag;
	}
	
	/**
	 * Uploads one file with the document fields to the endpoint in str, using the stored token and
	 * serverIP. With no stored token the result is "result". When the outcome is an error equal to
	 * "result" and retry is set, it logs in again and recurses with retry false, so at most one
	 * retry happens.
	 */
	public static String allMediaSubmit(Context context, HttpRequestInterface httpInterface, 
			SharedPreferences localCache, Map<Object, Object> web,
			String filePath,String str, boolean retry, ProgressDialog pro) {
		Map<Object, Object> file = new HashMap<Object,Object>();
		String item;
		if (localCache.contains("token")) {
			file.put("token", localCache.getString("token", ""));
			file.put("serverIP", localCache.getString("serverIP", ""));
			file.put("fileAddress", filePath);
			item = httpInterface.upLoadFile(file, web, str, pro);
		} else {
			item = "result";
		}
		if (httpInterface.isErroInfo(item) && item.equals("result") && retry) {
			if (autoLoginSaveInfo(localCache))
				return allMediaSubmit(context, httpInterface, localCache, web, filePath, str, false, pro);
		}
		return item;
	}
	
	/**
	 * 上传组图中的各张图片，返回以逗号连接的文档ID
	 * 
	 * @param docInfo
	 * @param imgPaths
	 * @return
	 */
	public static String gruopImgSubmit(Context context, HttpRequestInterface httpInterface, SharedPreferences localCache,
			List<Map<Object, Object>> docInfo, List imgPaths, ProgressDialog pro) {
		// Uploads each image in imgPaths with the docInfo map at the same index, in order, and
		// joins the returned document IDs. It needs token and serverIP stored, else "result", and
		// lists of equal nonzero length, else "docInfo". The first error is returned at once with
		// no re-login. Example: uploads returning 12 and 15 give ",12,15", with a leading comma.
		String result = "";
		String docIDs = "";
		boolean flag = false;
		
		if (localCache.contains("token") && localCache.contains("serverIP")) {
			int imgCount = imgPaths.size();
			int docInfoCount = docInfo.size();

			if (imgCount == docInfoCount && docInfoCount > 0) {
				// One map is reused for every upload; only fileAddress changes between iterations.
				Map<Object, Object> file = new HashMap<Object,Object>();
				file.put("token", localCache.getString("token", ""));
				file.put("serverIP", localCache.getString("serverIP", ""));
				
				for (int i = 0; i < imgCount; i++) {
					file.put("fileAddress", imgPaths.get(i).toString());
					result = httpInterface.upLoadFile(file, docInfo.get(i), "/Service/v1/Article.mvc/UploadImageDoc?format=json", pro);
					// 此处只是上传图片，不再考虑是否进行会话刷新
					if (!httpInterface.isErroInfo(result)) {
						docIDs = docIDs + "," + result;
						flag = true;
					} else {
						return result;
					}
				}
			} else {
				result = "docInfo";
			}
		} else {
			result = "result";
		}
		
		if (flag) {
			result = docIDs;
		}
		
		return result;
	}
	
	/**
	 * 先上传组图中的图片，再提交组图文档
	 */
	public static String groupImgDocSubmit(Context context, HttpRequestInterface httpInterface,
			SharedPreferences localCache, List<Map<Object, Object>> docInfo, List imgPaths,
			Map<Object, Object> content, ProgressDialog pro) {
		// Two-step group submit: the images go first, and the group document is sent from content
		// only when that step returned no error. groupImageDocSubmit requires title, content and
		// docIDs in content, and this method does not add them.
		String result;
		if (localCache.contains("token") && localCache.contains("serverIP")) {
			result = gruopImgSubmit(context, httpInterface, localCache, docInfo, imgPaths, pro);
			if (!httpInterface.isErroInfo(result)) {
				result = groupImageDocSubmit(context, httpInterface, localCache, content);
			}
		} else {
			result = "result";
		}
		return result;
	}
	
	/**
	 * Sends all paths and the document fields in one upLoadGroupFile call; the missing-token
	 * result and the single re-login retry work as in allMediaSubmit.
	 */
	public static String groupSubmit(Context context, HttpRequestInterface httpInterface, SharedPreferences localCache,
			Map<Object, Object> docInfo, List<String> paths, String str, boolean retry, ProgressDialog pro) {
		Map<Object, Object> item = new HashMap<Object, Object>();
		String result;
		if (localCache.contains("token")) {
			item.put("token", localCache.getString("token", ""));
			item.put("serverIP", localCache.getString("serverIP", ""));
			
			result = httpInterface.upLoadGroupFile(item, docInfo, paths, str, pro);
		} else {
			result = "result";
		}
		if (httpInterface.isErroInfo(result) && result.equals("result") && retry) {
			if (autoLoginSaveInfo(localCache))
				return groupSubmit(context, httpInterface, localCache, docInfo, paths, str, false, pro);
		}
		
		return result;
	}
	
	/**
	 * 图片组上传完成后最终文档上传
	 * 
	 * @param content
	 * @return
	 */
	public static String groupImageDocSubmit(Context context, HttpRequestInterface httpInterface, 
			SharedPreferences localCache, Map<Object, Object> content) {
		// Posts the final group document to serverIP, adding the stored token to content in place.
		// Gives "result" without token or serverIP, and "docInfo" when title, content or docIDs is
		// missing.
		String result = "";
		
		if (localCache.contains("token") && localCache.contains("serverIP")) {
			String token = localCache.getString("token", "");
			String serverIP = localCache.getString("serverIP", "");
			
			if (content.containsKey("title") && content.containsKey("content")
					&& content.containsKey("docIDs")) {
				content.put("token", token);
				
				result = httpInterface.upLoadGroupDoc(serverIP, content);
			} else {
				result = "docInfo";
			}
		} else {
			result = "result";
		}
		
		return result;
	}
	
	/**
	 * Finds a text by creation time and media ID through the text helper's getTargetText, with a
	 * helper opened and closed for the lookup.
	 */
	public static Text getTargetText(Context context, Timestamp textCreateTime, int mediaID) {
		TextDBHelper dbTextHelper = null;
		try {
			dbTextHelper = new TextDBHelper(context);
			dbTextHelper.open();
			return dbTextHelper.getTargetText(textCreateTime, mediaID);
		} finally {
			dbTextHelper.close();
		}
	}
	
	/**
	 * 自动登录并获取令牌
	 * @param localCache
	 */
	public static boolean autoLoginSaveInfo(SharedPreferences localCache) {
		// Logs in again with the stored userName, serverIP and password through doLoginAuto. A
		// response holding token is saved over the stored login and gives true. Otherwise the
		// stored values stay and false is returned, which ends the callers' retry.
		HttpRequestInterface HRI = new HttpRequestInterface();
		//定义请求参数
		Map<Object, Object> params = new HashMap<Object, Object>();
			Map<Object, Object> resultObject = new HashMap<Object, Object>();
			params.put("userName", localCache.getString("userName", ""));
			params.put("serverIP", localCache.getString("serverIP", ""));
			params.put("password", localCache.getString("password", ""));
			resultObject = HRI.doLoginAuto(params);
			//判断令牌是否存在，存在则保存登录信息
			if (resultObject.containsKey("token")) {
				saveLoginMsg(localCache, resultObject);
				return true;
			} else {
				return false;
			}
	}
	
	/**
	 * 保存登录信息
	 * @param localCache
	 * @param resultObject
	 */
public static void saveLoginMsg(SharedPreferences localCache, Map<Object, Object> resultObject) {
	// Writes six fields of the login response in one editor commit; each key from userName to
	// userLocalName must be present, since every value is read with toString.
	localCache.edit().putString("userName", resultObject.get("userName").toString())
	.putString("password", resultObject.get("password").toString())
	.putString("loginUrl", resultObject.get("loginUrl").toString())
	.putString("serverIP", resultObject.get("serverIP").toString())
	.putString("token", resultObject.get("token").toString())
	.putString("userLocalName", resultObject.get("userLocalName").toString()).commit();
}
    
	/**
	 * 提交文字稿件，有附件时先上传附件
	 * 
	 * @param content
	 * @return DocId
	 */	
	public static String textSubmit(Context context, HttpRequestInterface httpInterface,
			SharedPreferences localCache, Map<Object, Object> content, ProgressDialog pro, boolean retry) {
		// Reads textID back from content and picks the attachment or the plain path, removing
		// textID so it is not sent; the plain path sets the dialog maximum to 1. When retry is set
		// and the helpers return their "result" literal, it logs in again and runs once more with
		// retry false.
		long textID = Long.parseLong(content.get("textID").toString());
	    List<Attach> attachs = getAttachs(context, textID);
	    String result = "result";
		if (attachs != null && attachs.size() > 0) {
			content.remove("textID");
		    result = textSubmitWithAttach(context, httpInterface, localCache, content, attachs, pro);
		} else {
			pro.setMax(1);
			content.remove("textID");
			result = textSubmitWithoutAttach(context, httpInterface, localCache, content, retry);
		}
		
		if (retry && result == "result") {
			if (autoLoginSaveInfo(localCache)) {
				// textID was removed above, and the recursive call parses it from content again.
				content.put("textID", textID);
				return textSubmit(context, httpInterface, localCache, content, pro, false);
			}
		}
	    
	    return result;
	}
	
	public static String textSubmitWithoutAttach(Context context, HttpRequestInterface httpInterface,
			SharedPreferences localCache, Map<Object, Object> content, boolean retry) {
		// Needs title, author and content in the map, else "docInfo", and a stored token, else
		// "result"; it then posts the map with the token added, through doUplocadDoc, to the text
		// upload endpoint on serverIP.
		String result = null;
		if (content.containsKey("title") && content.containsKey("author")
				&& content.containsKey("content")) {
			if (localCache.contains("token")) {
				String token = localCache.getString("token", "");
				String serverIP = localCache.getString("serverIP", "");
				String url = "/Service/v1/Article.mvc/UploadTextDoc?format=json";
					content.put("token", token);
					result = httpInterface.doUplocadDoc(serverIP + url,
							content);
			} else {
				result = "result";
			}
		} else {
			result = "docInfo";
		}
		
	   // Only the "result" marker triggers the single re-login retry; a server error string or
	   // "docInfo" is returned as it is.
	   if (result.equals("result") && retry) {
		   if (autoLoginSaveInfo(localCache))
			   return textSubmitWithoutAttach(context, httpInterface, localCache, content, false);
	   }
	   return result;
	}
	
	/**
	 * 上传附件后提交带附件的文字稿件
	 * 
	 * @param content
	 * @param attachs
	 * @return
	 */
	private static String textSubmitWithAttach(Context context, HttpRequestInterface httpInterface, 
			SharedPreferences localCache, Map<Object, Object> content, List<Attach> attachs, ProgressDialog pro) {
		// Uploads each attachment that has a non-blank path and collects one JSON entry per file
		// with fileID, name and remark, then posts the document with that files list. Returns the
		// server docID on success, or the error text of the first failed upload or post. It
		// returns "exception" when building JSON fails and "result" without token or serverIP.
		// When no attachment has a path, the empty string comes back.
		boolean flag = false;
		
		List<JSONObject> files = new ArrayList<JSONObject>();
		if (localCache.contains("token") && localCache.contains("serverIP")) {
			String str = "";
			String token = localCache.getString("token", "");
			String serverIP = localCache.getString("serverIP", "");
			
			int attsCount = attachs.size();
			
			// With several attachments the maximum is their count, and the bar steps once per
			// attachment except the last, whose step follows the document post. Example: three
			// attachments step at 0 and 1, and the post brings progress to 3. With one attachment
			// the upload itself receives the dialog.
			if (1 != attsCount)
				pro.setMax(attsCount);
			for (int i = 0; i < attsCount; i++) {
				if (1 != attsCount) {
					if (i != attsCount - 1)
						pro.incrementProgressBy(1);
				}
				
				Attach attach = attachs.get(i);
				Map<Object, Object> file = new HashMap<Object, Object>();
				String fileName = attach.getAttPath();
				
				if (!StringUtils.isBlank(fileName)) {
					file.put("fileAddress", fileName);
					file.put("token", token);
					file.put("serverIP", serverIP);
					
					Map<Object, Object> resultFile = null;
					if (1 == attsCount)
						resultFile = httpInterface.upLoadImgInfo(file, pro);
					else
						resultFile = httpInterface.upLoadImgInfo(file, null);
					
					// An upload counts as done only when its response holds success; its fileID
					// then identifies the file in the document.
					if (resultFile.containsKey("success")) {
						String fileID = resultFile.get("fileID").toString();
								try {
									JSONObject json = new JSONObject();
									json.put("fileID", fileID);
									json.put("name", FileUtils.getFileNameNoFormat(fileName));
									json.put("remark", attach.getAttContent());
									files.add(json);
									flag = true;
								} catch (JSONException e) {
									e.printStackTrace();
									str = "exception";
									flag = false;
									break;
								}
					} else {
						str = httpInterface.getErrorInfo(resultFile);
						flag = false;
						break;
					}
				}
			}
			
			// 最后一个附件上传成功后才提交稿件
			if (flag) {
				// The files list goes into content next to the token, and the post's docID becomes
				// the result.
				String url = "/Service/v1/Article.mvc/UploadTextDocWithAttachment?format=json";
				content.put("token", token);
				content.put("files", files);
				Map<Object, Object> resultObject = httpInterface
						.doRequestPost(serverIP + url, content);
				if (resultObject.containsKey("docID")) {
					str = resultObject.get("docID").toString();
					pro.incrementProgressBy(1);
				} else {
					str = httpInterface.getErrorInfo(resultObject);
				}
			}
			
			return str;
		} else {
			return "result";
		}
	}

	/**
	 * Maps a submit code to the user message; SUBMIT_ERROR shares the text failure message, and
	 * unknown codes give an empty string.
	 */
	public static String getSuccessInfo(int successFlag) {
		switch (successFlag) {
		case SUBMIT_MULTI_SUCCESS:
			return "视音频提交成功。";
		case SUBMIT_TEXT_SUCCESS:
			return "稿件提交成功。";
		case SUBMIT_PHOTO_SUCCESS:
			return "图片提交成功。";
		case SUBMIT_GROUP_SUCCESS:
			return "组图提交成功。";
		case SUBMIT_MULTI_ERROR:
			return "视音频提交失败！";
		case SUBMIT_TEXT_ERROR:
		case SUBMIT_ERROR:
			return "稿件提交失败！";
		case SUBMIT_GROUP_ERROR:
			return "组图提交失败！";
		case SUBMIT_PHOTO_ERROR:
			return "图片提交失败！";
		default:
			return "";
		}
	}

	/**
	 * 校验提交是否成功
	 * @param successFlag
	 * @return
	 */
	public static boolean isSuccess(int successFlag) {
		// Only the four positive codes count as success; SUBMIT_ERROR and every negative code are
		// failures.
		switch (successFlag) {
		case SUBMIT_TEXT_SUCCESS:
		case SUBMIT_PHOTO_SUCCESS:
		case SUBMIT_GROUP_SUCCESS:
		case SUBMIT_MULTI_SUCCESS:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Loads the text row and closes the helper, then checks the fields for the given media ID,
	 * showing a toast for the first missing one. Media 1 also loads its images; unknown media IDs
	 * return false without a message.
	 */
	public static boolean submitCheck(Context context, long textID, int mediaID) {
		TextDBHelper dbHelper = new TextDBHelper(context);
		Text text;
		try {
			dbHelper.open();
			text = dbHelper.getText(textID);
		} finally {
			dbHelper.close();
		}
		switch (mediaID) {
		case 0:// 文字
			return submitCheckText(context, text.getTextTitle(), text.getTextAuthor(), text.getTextContent());
		case 1:// 图文混排
			List<Image> images = getImages(context, textID);
			return submitCheckPhoto(context, text.getTextTitle(), text.getTextAuthor(), text.getTextSource(), text.getTextContent(), images);
		case 2:
			return submitCheckMulti(context, text.getTextTitle(), text.getTextAuthor(), text.getTextContent(), text.getFilePath());
		default:
			return false;
		}
	}
	
	public static boolean submitCheckMulti(Context context, String title,
			String author, String content, String path) {
		// Checks run in order and stop at the first failure, so only one toast shows: the file
		// path first, then title, author and description.
		if (StringUtils.isBlank(path)) {
			Toast.makeText(context, "请选择视音频文件！", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (StringUtils.isBlank(title)) {
			Toast.makeText(context, "视音频标题不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(author)) {
			Toast.makeText(context, "视音频作者不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(content)) {
			Toast.makeText(context, "视音频描述不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean submitCheckPhoto(Context context, String title, String author, 
			String source, String content, List<Image> images) {
		// At least one image row is required before the text fields; source is required for photos
		// but is not checked for text or video.
		if (images == null || images.size() == 0) {
			Toast.makeText(context, "请选择图片文件！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(title)) {
			Toast.makeText(context, "图片标题不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(author)) {
			Toast.makeText(context, "图片作者不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(source)) {
			Toast.makeText(context, "图片来源不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(content)) {
			Toast.makeText(context, "图片描述不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	
	public static boolean submitCheckText(Context context, String title, String author, String content) {
		// Text drafts need title, author and content, each checked with StringUtils.isBlank;
		// source is not checked.
		if (StringUtils.isBlank(title)) {
			Toast.makeText(context, "稿件标题不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(author)) {
			Toast.makeText(context, "稿件作者不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isBlank(content)) {
			Toast.makeText(context, "稿件内容不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes one attachment row by its ID, with a helper opened just for the call.
	 */
	public static void attachDelete(Context context, long attachID) {
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			dbHelper.delete(attachID);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * Inserts the attachment as given through the attachment helper; nothing is returned to the
	 * caller.
	 */
	public static void createAttach(Context context, Attach attach) {
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			dbHelper.create(attach);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * Changes one attachment's content through AttachDBHelper.updateContent; textSubmitWithAttach
	 * sends an attachment's content as the remark.
	 */
	public static void updateContent(Context context, long attachID, String content) {
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			dbHelper.updateContent(attachID, content);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * Links an attachment to a document; the helper takes textID first and the attachment ID
	 * second, the reverse of this method's parameter order.
	 */
	public static void updateAttTextID(Context context, long attchID, long textID) {
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			dbHelper.updateTextID(textID, attchID);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * Lists the attachments of a text; textSubmit picks the attachment upload when this list is
	 * non-empty.
	 */
	public static List<Attach> getAttachs(Context context, long txetID) {
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			return dbHelper.getAttachs(txetID);
		} finally {
			dbHelper.close();
		}
	}
	
	/**
	 * Returns an open cursor, and the helper stays open with it; only when the query throws a
	 * runtime exception is the helper closed and the exception rethrown.
	 */
	public static Cursor getAttachsCursor(Context context, long textID) {
		AttachDBHelper dbHelper = null;
		try {
			dbHelper = new AttachDBHelper(context);
			dbHelper.open();
			return dbHelper.getAttachsCursor(textID);
		} catch (RuntimeException e) {
			dbHelper.close();
			throw e;
		}
	}
	
	/**
	 * Marks the text as submitted through textSubmit, the same update submit makes after a
	 * success.
	 */
	public static void updateSubmitStatus(Context context, long textID) {
		TextDBHelper  dbTextHelper= new TextDBHelper(context);
		try {
			dbTextHelper.open();
			dbTextHelper.textSubmit(textID);
		} finally {
			dbTextHelper.close();
		}
	}
}
