/*
 * Wraps Apache HttpClient calls to a JSON web service and builds login, draft-document and
 * image-upload flows on top of them. Each request helper copies the top-level fields of the JSON
 * reply into a map of strings. On failure it usually puts a message under one of a fixed set of
 * error keys (result, Exception, fileInfo and others) instead of throwing. An upload runs in a
 * fixed order: describe the local file, ask the server to create a file record, send the file in
 * Base64 blocks, then post the draft that refers to the returned file IDs. Callers turn a reply
 * into an error key with getErrorInfo, test it with isErroInfo and get a message for it with
 * getErrorMsg.
 */
package com.galvovex.mobile.common;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class HttpRequestInterface {

	/**
	 * Timeout and redirect settings, built once in the constructor and handed to every client this
	 * class creates.
	 */
	private HttpParams httpParams = null;
	/**
	 * Holds the client of the most recent request; each request method replaces it with a new
	 * client and shuts it down in finally, so no client is reused across calls.
	 */
	private HttpClient httpClient = null;


	public HttpRequestInterface() {
		// 30 * 1000 = 30000 ms, so both connecting and waiting for data give up after 30 seconds.
		setHttpTimeOut(30 * 1000, 30 * 1000);
	}

	/*
	 * 设置连接超时
	 * @param
	 * connectionTimeout 连接超时时间
	 * socketTimeout  内部读取数据时等待的超时时间
	 * */
	private void setHttpTimeOut(int connectionTimeout, int socketTimeout) {
		httpParams = new BasicHttpParams();

		// A negative timeout leaves that setting out of the params, so the client uses its own
		// default.
		if (connectionTimeout >= 0)
			HttpConnectionParams.setConnectionTimeout(httpParams,
					connectionTimeout);
		if (socketTimeout >= 0)
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		HttpClientParams.setRedirecting(httpParams, true);
	}

	/*自动登录接口
	 * @param
	 * 服务器连接地址，用户名，密码
	 * return Map 接口返回信息
	 * */
	public Map<Object, Object> doLoginAuto(Map<Object, Object> inParam) {
		Map<Object, Object> loginAutoResult = new HashMap<Object, Object>();
		// 入参检查
		if (!inParam.containsKey("userName") || !inParam.containsKey("serverIP") || !inParam.containsKey("password")) {
			// userName, serverIP and password must all be present as keys; otherwise no request is
			// made.
			loginAutoResult.put("result", "登录信息无效,请手动登陆");
			return loginAutoResult;
		}

		Map<Object, Object> postParam = new HashMap<Object, Object>();
		String userName = inParam.get("userName").toString();
		String password = inParam.get("password").toString();
		String serverIP = inParam.get("serverIP").toString();

		postParam.put("userName", userName);
		postParam.put("password", password);
		// serverIP is the address prefix: for a serverIP S the request goes to S followed by the
		// fixed Login path with format=json.
		String url = serverIP + "/Service/v1/Account.mvc/Login?format=json";
		
		loginAutoResult = doRequestPost(url, postParam);

		// A token field marks success; the credentials and login URL are then added to the same
		// reply map next to the token.
		if (loginAutoResult.containsKey("token")) {
			loginAutoResult.put("userName", userName);
			loginAutoResult.put("password", password);
			loginAutoResult.put("serverIP", serverIP);
			loginAutoResult.put("loginUrl", url);
		} else {
			// Any failure, including a network Exception entry, also gets the generic result
			// message, so callers can test for result alone.
			loginAutoResult.put("result", "登录信息无效,请手动登陆");
		}

		return loginAutoResult;
	}

	/*http get请求
	 * @param 
	 * 完整的企业版url访问地址
	 * return map 接口返回信息
	 * */
	public Map<Object, Object> doRequestGet(String url) {
		Map<Object, Object> getResultGet = new HashMap<Object, Object>();
		// 入参检查.
		if (url == null || url.equals("")) {
			// A null or empty URL is reported under result without any network access.
			getResultGet.put("result", "登录信息无效，请重新登录");
			return getResultGet;
		}

		try {
			HttpGet httpGet = new HttpGet(url);
			this.httpClient = new DefaultHttpClient(this.httpParams); // 采用默认参数
			HttpResponse httpResponse = this.httpClient.execute(httpGet);
			// Only 200 and 205 count as success; any other status goes under Exception with the
			// code appended, so a 404 reply gives the message followed by 404.
			if (httpResponse.getStatusLine().getStatusCode() == 200|| httpResponse.getStatusLine().getStatusCode() == 205) { // 正常
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					// The body is read without an explicit charset, unlike the POST helpers, which
					// pass utf-8.
					String responseString = EntityUtils
							.toString(httpResponse.getEntity());
					if (responseString != null && !responseString.equals("")) {

						// The body must be a JSON object; an array or plain text throws here and
						// is caught by the generic handler under Exception.
						JSONObject returnJson = new JSONObject(responseString);
						Iterator<?> key = returnJson.keys();

						for (;key.hasNext();) {
							String mapKey = key.next().toString();
							// Only top-level keys are copied, each value as its toString, so a
							// nested object becomes its JSON text and the number 3 becomes the
							// string 3.
							getResultGet.put(mapKey, returnJson.get(mapKey).toString());
						}
					} else {
						// An empty body on a success status is marked by the separate result200
						// key, which getErrorInfo does not treat as an error.
						getResultGet .put("result200","操作成功，返回信息为空");
					}

				}else {
					// A success status with no entity is reported under result, the same key used
					// for login failures.
					getResultGet.put("result", "登录信息无效，请重新登录");
				}

			} else {
				getResultGet.put("Exception", "网络连接状态出错！"+
						httpResponse.getStatusLine().getStatusCode());

			}
		} catch (ClientProtocolException e) {
			// Failures are stored in the map with the exception's message appended, not rethrown.
			getResultGet.put("Exception", "请求异常(ClientProtocolException )"
				 + e.getMessage());
		} catch (IOException e) {
			getResultGet.put("Exception", "请求异常(IOException )"
					+ e.getMessage());
		} catch (Exception e) {
			getResultGet.put("Exception", "请求异常(Exception )"
					+ e.getMessage());
		} finally {
			// Shutting down the connection manager releases this call's connections; the next
			// request builds a fresh client.
			if (this.httpClient != null)
				this.httpClient.getConnectionManager().shutdown();
		}
		return getResultGet;
	}

	/*http post请求
	 * @param 
	 * 完整的企业版url访问地址
	 * return map 接口返回信息
	 * */
	public Map<Object, Object> doRequestPost(String url,
			Map<Object, Object> postParam) {

		Map<Object, Object> resultMap = new HashMap<Object, Object>();
		// 入参检查.
		if (url == null || url.equals("")) {
			resultMap.put("result", "登录信息无效，请重新登录");
			return resultMap;
		}
		try {
			HttpPost httpPost = new HttpPost(url);
			this.httpClient = new DefaultHttpClient(this.httpParams); // 采用默认参数
			// 设置头信息
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setHeader("charset", "utf-8");

			// JSONHelper.getJSONByMap turns postParam into the JSON text sent as the utf-8 request
			// body.
			httpPost.setEntity(new StringEntity(JSONHelper
					.getJSONByMap(postParam), "utf-8"));
			HttpResponse httpResponse = this.httpClient.execute(httpPost);
			// Reply handling matches doRequestGet, except that the body is decoded as utf-8.
			if (httpResponse.getStatusLine().getStatusCode() == 200|| httpResponse.getStatusLine().getStatusCode() == 205) { // 正常
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					String responseString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					if (responseString != null && !responseString.equals("")) {

						JSONObject returnJson = new JSONObject(responseString);
						Iterator<?> key = returnJson.keys();

						for (; key.hasNext();) {
							String mapKey = key.next().toString();
							resultMap.put(mapKey, returnJson.get(mapKey).toString());
						}
					} else {
						resultMap.put("result200","操作成功，返回信息为空");
					}

				} else {
					resultMap.put("result", "登录信息无效，请重新登录");
				}
			} else {
				// The status code is appended to the message, so a 500 reply gives a message
				// ending in 500.
				resultMap.put("Exception", "网络连接异常"+ httpResponse.getStatusLine().getStatusCode());
				
			}
		} catch (ClientProtocolException e) {
			resultMap.put("Exception", "请求异常(ClientProtocolException )"
					+ e.getMessage());
		} catch (IOException e) {
			resultMap.put("Exception", "请求异常(IOException )"
					+ e.getMessage());
		} catch (Exception e) {
			resultMap.put("Exception", "请求异常(Exception )"
					+ e.getMessage());
		} finally {
			if (this.httpClient != null)
				this.httpClient.getConnectionManager().shutdown();
		}

		return resultMap;
	}

	/*http post请求
	 * @param 
	 * 完整的企业版url访问地址
	 * return List 接口返回信息
	 * */
	public List doRequestPostList(String url,Map<Object, Object> postParam) {

		List<Object> resultList = new ArrayList<Object>();
		// 入参检查.
		if (url == null || url.equals("")) {
			// Errors here are marker strings in the list, such as a lone result entry, rather than
			// map keys.
			resultList.add("result");
			return resultList;
		}
		try {
			HttpPost httpPost = new HttpPost(url);
			this.httpClient = new DefaultHttpClient(this.httpParams); // 采用默认参数
			// 设置头信息
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setHeader("charset", "utf-8");

			Set<Entry<Object, Object>> entries = postParam.entrySet();

			// The body is built directly, each key and value converted by toString, so every JSON
			// value goes out as a string.
			JSONObject inParam = new JSONObject();
			for (Entry<Object, Object> entry : entries) {
				inParam.put(entry.getKey().toString(), entry.getValue()
						.toString());

			}
			httpPost.setEntity(new StringEntity(inParam.toString(), "utf-8"));
			HttpResponse httpResponse = this.httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200|| httpResponse.getStatusLine().getStatusCode() == 205) { // 正常

				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					resultList = (List) httpResponse.getEntity();
				}

				// For 205 the reply's fields are appended as alternating key then value entries,
				// so a reply with fields a and b gives a list of four strings.
				if (httpResponse.getStatusLine().getStatusCode() == 205) {
					HttpEntity httpEntity = httpResponse.getEntity();
					if (httpEntity != null) {
						String responseString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						JSONObject returnJson = new JSONObject(responseString);
						Iterator<?> key = returnJson.keys();

						for (; key.hasNext();) {
							String mapKey = key.next().toString();
							resultList.add(mapKey);
							resultList.add(returnJson.get(mapKey).toString());
						}
					} else {
						resultList.add("result");

					}
				}
			} else {
				// Any other status leaves a single Exception entry without the code; only the
				// generic catch appends a message.
				resultList.add("Exception");
				
			}
		} catch (ClientProtocolException e) {
			resultList.add("Exception");
		} catch (IOException e) {
			resultList.add("Exception");
		} catch (Exception e) {
			resultList.add("Exception" + e.getMessage());
		} finally {
			if (this.httpClient != null)
				this.httpClient.getConnectionManager().shutdown();
		}

		return resultList;
	}

	/*上传文字资料，post接口
	 * @param 
	 * 完整的企业版url访问地址，参数
	 * return 稿件docID或错误信息key
	 * */
	public String doUplocadDoc(String url, Map<Object, Object> postParam) {
		String resultDoc = "";
		Map<Object, Object> resultMap = new HashMap<Object, Object>();
		// 入参长度检查,入参是否传空
		if (postParam.containsKey("title") && postParam.containsKey("author")) {
			resultMap = doRequestPost(url, postParam);
		} else {
			// Without both title and author no request is made and the docInfo error key is
			// returned.
			resultDoc = "docInfo";
			return resultDoc;
		}

		// A docID in the reply is the success value; otherwise the error key from getErrorInfo is
		// returned, which is the empty string when the reply has none of the known keys.
		if (resultMap.containsKey("docID")) { // 上传新稿件成功

			resultDoc = resultMap.get("docID").toString();
		} else {
			resultDoc = getErrorInfo(resultMap);
			// Logs the server message stored under that key; String.valueOf prints null when the
			// key is absent from the map.
			Log.i("upLoadDoc", String.valueOf(resultMap.get(resultDoc)));
		}
		return resultDoc;
	}

	/*上传组图资料，post接口
	 * @param 
	 * 完整的企业版url访问地址，参数
	 * return 组图groupID或错误信息key
	 * */
	public String doUplocadGroupDoc(String url, Map<Object, Object> postParam) {
		String resultDoc = "";
		Map<Object, Object> resultMap = new HashMap<Object, Object>();
		// 入参长度检查,入参是否传空
		if (postParam.containsKey("title") && postParam.containsKey("author")) {
			resultMap = doRequestPost(url, postParam);
		} else {
			resultDoc = "docInfo";
			return resultDoc;
		}

		// Same flow as doUplocadDoc, but success is signalled by groupID, which is returned.
		if (resultMap.containsKey("groupID")) { // 上传新稿件成功

			resultDoc = resultMap.get("groupID").toString();
		} else {
			resultDoc = getErrorInfo(resultMap);
			Log.i("doUplocadGroupDoc", String.valueOf(resultMap.get(resultDoc)));
		}
		return resultDoc;
	}
	
	/*http get请求，并读取为图片
	 * @param 
	 * 图片服务器完整地址
	 * return BitMap
	 * */
	public  Bitmap getBitStr(String httpurl){
		Bitmap bmp =null;
		URL url = null;       
        try {
			url = new URL(httpurl);
			// The connection uses HttpURLConnection defaults, not the timeout params held by this
			// class.
			HttpURLConnection conn =(HttpURLConnection) url.openConnection(); 
			
			InputStream inStream = conn.getInputStream();   
			//得到图片的二进制数据，以二进制封装得到数据，具有通用性 
			bmp = BitmapFactory.decodeStream(inStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// bmp stays null when the URL is malformed, the read fails, or BitmapFactory cannot decode
		// the bytes.
		return bmp;
	}

	/*获取接口错误信息
	 * @param 
	 * 接口返回参数
	 * return 接口参数key
	 * */
	public String getErrorInfo(Map<Object, Object> imgResult) {
		// Checks run in order and later matches overwrite earlier ones: a map holding both result
		// and Exception yields Exception, and listInfo outranks all others. With none present the
		// empty string is returned.
		String imgKey = "";
		if (imgResult.containsKey("result")) {
			imgKey = "result";
		}

		if (imgResult.containsKey("Exception")) {
			imgKey = "Exception";
		}

		if (imgResult.containsKey("fileInfo")) {
			imgKey = "fileInfo";
		}

		if (imgResult.containsKey("docInfo")) {
			imgKey = "docInfo";
		}

		if (imgResult.containsKey("paperInfo")) {
			imgKey = "paperInfo";
		}

		if (imgResult.containsKey("listInfo")) {
			imgKey = "listInfo";
		}
		return imgKey;
	}
	
	/*获取接口错误信息
	 * @param 
	 * 接口参数key
	 * return 接口错误信息
	 * */
	public String getErrorMsg(String imgKey) {
		// Maps each error key from getErrorInfo to a user message; any other key, including the
		// empty string, gives an empty message. imgKey must not be null.
		String imgInfo = "";
		if (imgKey.equals("result")) {
			imgInfo = "登录信息无效！";
		}

		if (imgKey.equals("Exception")) {
			imgInfo = "网络异常！";
		}

		if (imgKey.equals("fileInfo")) {
			imgInfo = "图片信息无效！";
		}

		if (imgKey.equals("docInfo")) {
			imgInfo = "稿件信息无效！";
		}

		if (imgKey.equals("paperInfo")) {
			imgInfo = "大样信息无效！";
		}

		if (imgKey.equals("listInfo")) {
			imgInfo = "列表信息无效!";
		}
		return imgInfo;
	}

	/*获得上传文件信息
	 * @param
	 * 文件路径
	 * return map 获得的上传文件信息
	 * */
	public Map<Object, Object> getFileImg(String imgUrl) {
		Map<Object, Object> resultMap = new HashMap<Object, Object>();
		// 根据路径创建文件File
		File file = new File(imgUrl);
		// 文件属性检查
		if (!file.exists()) {
			// Local file problems go under fileInfo, which upLoadCreatFile checks before
			// contacting the server.
			resultMap.put("fileInfo", "File is not exist!");
			Log.i("getFileInfo", "File is not exist!");
		} else if (!file.canRead()) {
			resultMap.put("fileInfo", "File can not read!");
			Log.i("getFileInfo", "File can not read!");
		} else {
			String fileName = file.getName();
			if (fileName.endsWith(".tmp")) {
				// A .tmp name is presented as JPG: photo.tmp loses its four-character .tmp and
				// becomes photo.JPG.
				fileName = fileName.substring(0, fileName.length() - 4)+ ".JPG";
			}
			resultMap.put("fileName", fileName);
			resultMap.put("fileSize", file.length());
			// For an absolute imgUrl this is the text after the last dot, such as jpg; tmp is then
			// mapped to JPG like the name.
			String fileType = file.getAbsolutePath().substring(
					imgUrl.lastIndexOf(".") + 1);
			fileType = "tmp".equals(fileType) ? "JPG" : fileType;
			resultMap.put("fileFormat", fileType);
		}
		// This map later becomes the CreateFile body, so fileName, fileSize and fileFormat are
		// what the server receives.
		return resultMap;
	}
	
	/*获取报刊列表
	 * @param
	 * 服务器完整地址，参数，报刊列表url后缀
	 * return map 获得的报刊列表信息
	 * */
	public Map<Object, Object> getPagerList(String serverIP,Map<Object, Object> postParam,String pagerListUrl) {
		Map<Object, Object> resultList = new HashMap<Object, Object>();
		// serverIP and pagerListUrl must be non-null; an empty server, empty parameter map or
		// empty suffix is reported under result without a request.
		if (serverIP.equals("") || (postParam.size() <= 0)|| pagerListUrl.length() <= 0) {
			resultList.put("result", "登录信息无效");
			Log.i("getPagerList", "获取报刊列表失败");
		} else {
			// 请求获得报刊列表
			resultList = doRequestPost(serverIP + pagerListUrl, postParam);
		}

		return resultList;
	}
		
	/*判断接口返回值是否为错误信息
	 * @param
	 * 接口返回参数
	 * return Boolean
	 * */
	public Boolean isErroInfo(String imgKey) {
		// True for the six error keys getErrorInfo can return; the empty string and result200 give
		// false.
		Boolean isErroInfo = false;
		if (imgKey.equals("result")) {
			isErroInfo= true;
		}

		if (imgKey.equals("Exception")) {
			isErroInfo= true;
		}

		if (imgKey.equals("fileInfo")) {
			isErroInfo= true;
		}

		if (imgKey.equals("docInfo")) {
			isErroInfo= true;
		}

		if (imgKey.equals("paperInfo")) {
			isErroInfo= true;
		}

		if (imgKey.equals("listInfo")) {
			isErroInfo= true;
		}
		return isErroInfo;
	}

	/*登录成功后创建上传文件
	 * @param
	 * 登录信息（token，服务器地址，文件地址）
	 * return map 创建文件的结果信息
	 * */
	public Map<Object, Object> upLoadCreatFile(Map<Object, Object> loginData) {
		Map<Object, Object> createResult = new HashMap<Object, Object>();
		Map<Object, Object> result = new HashMap<Object, Object>();

		if (!loginData.containsKey("token")
				&& !loginData.containsKey("fileAddress")
				&& !loginData.containsKey("serverIP")) {

			createResult.put("result", "登录信息无效");
			Log.i("upLoadCreatFile", "登录信息无效");
			return createResult;
		}

		// 1.获得上传文件的信息
		String url;
		// fileAddress must be present; the file is described locally first, so a missing or
		// unreadable file fails before any request.
		result = getFileImg(loginData.get("fileAddress").toString());
		// 判断是否有效文件
		if (result.containsKey("fileInfo")) {
			createResult = result;
			return createResult;
		}

		// 2.调用稿件服务器，创建文件
		url = loginData.get("serverIP").toString()
				+ "/Service/v1/Article.mvc/CreateFile?format=json";
		// The token is added to the file description map, which is then posted to CreateFile.
		result.put("token", loginData.get("token").toString());
		createResult = doRequestPost(url, result);
		// The local fileSize is copied into the reply because upLoadFileBlock reads it from this
		// map together with the server's blockCount and blockSize.
		if (createResult.containsKey("fileID")) {// 创建成功
			createResult.put("fileSize", result.get("fileSize").toString());
		}
		return createResult;
	}

	/*上传草稿文件
	 * @param
	 * 登录信息，文字稿件参数，文字稿件url后缀，进度条
	 * return 上传结果或错误信息key
	 * */
	public String upLoadFile(Map<Object, Object> loginData,
			Map<Object, Object> newScript, String newScriptUrl,
			ProgressDialog mypDialog) {
		String upLoadState = "";
		String serverIP = "";


		// token, serverIP and fileAddress must all be present; otherwise the result error key is
		// returned.
		if (loginData.containsKey("token") && loginData.containsKey("serverIP")
				&& loginData.containsKey("fileAddress")) {
			serverIP = loginData.get("serverIP").toString();
		} else {
			upLoadState = "result";
			return upLoadState;
		}
		// 原始稿件信息有效性检查
		if (!newScript.containsKey("title") || !newScript.containsKey("author")
				|| !newScript.containsKey("content")) {
			// The text draft needs title, author and content; a gap is reported with the fileInfo
			// key.
			upLoadState = "fileInfo";
			return upLoadState;
		}
		Map<Object, Object> upLoadResult = new HashMap<Object, Object>();
		// 上传图片资料
		upLoadResult = upLoadImgInfo(loginData, mypDialog);

		// The image is uploaded first; on success the caller's newScript gets token and the new
		// fileID in place before the draft is posted.
		if (upLoadResult.containsKey("success")) {// 文件上传成功
			newScript.put("token", loginData.get("token").toString());
			newScript.put("fileID", upLoadResult.get("fileID").toString());

			// 调用接口上传文字稿件
			upLoadState = upLoadImgDoc(serverIP, newScriptUrl, newScript);
		} else {// 上传失败
			// Returns the error key of the failed image step, such as fileInfo or Exception.
			upLoadState = getErrorInfo(upLoadResult);
			return upLoadState;
		}
		return upLoadState;
	}


	/*分块上传文件
	 * @param
	 * 文件路径，创建文件的结果信息，进度条
	 * return map 上传结果信息
	 * */
	public Map<Object, Object> upLoadFileBlock(String filePath,
			Map<Object, Object> createResult, ProgressDialog mypDialog) {

		// 获取路径
		String url = createResult.get("serverIP").toString()
				+ "/Service/v1/Article.mvc/UploadFile?format=json";
		// token and fileID go with every block; the per-block fields are added and removed around
		// each request.
		Map<Object, Object> inPutParam = new HashMap<Object, Object>();

		Map<Object, Object> uploadResult = new HashMap<Object, Object>();
		int blockCount = 0; // 文件分块数量
		int blockSize = 0;// 文件块大小，Byte
		int fileSize = 0; // 文件大小，Byte
		byte[] data = null; // 文件块原Byte值
		int dataSize = 0;// 文件块原Byte值长度
		int lastBlockSize = 0;// 最后一块大小
		FileInputStream fileStream = null;

		// These values are parsed before the try, so a missing or non-numeric value throws to the
		// caller instead of being reported in the map.
		blockCount = Integer.parseInt(createResult.get("blockCount").toString());
		blockSize = Integer.parseInt(createResult.get("blockSize").toString());
		fileSize = Integer.parseInt(createResult.get("fileSize").toString());
		// Every block but the last is blockSize bytes: fileSize 2500, blockSize 1000 and
		// blockCount 3 give 2500 - 2 * 1000 = 500 for the last block.
		lastBlockSize = fileSize - (blockCount - 1) * blockSize;
		try {
			fileStream = new FileInputStream(filePath);

			inPutParam.put("token", createResult.get("token").toString());
			inPutParam.put("fileID", createResult.get("fileID").toString());
			Log.i("upLoadFileBlock", "Start to Upload File...blockCount="+ blockCount);
			Log.i("upLoadFileBlock", "Start to Upload File...fileSize="+ fileSize + " Byte");
			Log.i("upLoadFileBlock", "Start to Upload File...blockSize="+ blockSize + " Byte");
			Log.i("upLoadFileBlock", "Start to Upload File...lastBlockSize="+ lastBlockSize + " Byte");
			if (mypDialog != null) {
				// The bar has one step per block plus one, and each block advances it before its
				// upload, so a finished upload ends one step short of the maximum.
				mypDialog.setMax(blockCount + 1);
			}
			for (int count = 0; count < blockCount; count++) {
				if (mypDialog != null) {
					mypDialog.incrementProgressBy(1);
				}
				if (count + 1 == blockCount) {
					data = new byte[lastBlockSize];
					// A read can return fewer bytes than asked, or -1 at end of file; dataSize
					// records what was actually read.
					dataSize = fileStream.read(data, 0, lastBlockSize);
				} else {
					data = new byte[blockSize];
					dataSize = fileStream.read(data, 0, blockSize);
				}
				// A block with nothing read is skipped without a request.
				if (dataSize > 0) {
					// 上传文件块
					Log.i("upLoadFileBlock", "Upload File, Block Of "+ count);
					// The whole data array is Base64 encoded into the data field, while blockSize
					// carries dataSize, the count of bytes read.
					byte[] newBytes = Base64.encodeBase64(data);
					String dataString = new String(newBytes);

					inPutParam.put("blockSize", dataSize);
					inPutParam.put("blockIndex", count);
					inPutParam.put("data", dataString);

					// 上传文件块
					uploadResult = doRequestPost(url, inPutParam);
					// Each block's reply replaces uploadResult; a reply without success stops the
					// loop, so the caller gets that failing reply and later blocks are not sent.
					if (!uploadResult.containsKey("success")) {
						Log.i("upLoadFile", "upLoad file is fail!");
						Log.i("upLoadFileBlock", "Upload File, Block Of "+ count + " Failed! "+ getErrorInfo(uploadResult));
						break;
					}
					inPutParam.remove("blockSize");
					inPutParam.remove("blockIndex");
					inPutParam.remove("data");
					Log.i("upLoadFileBlock", "Upload File, Block Of "+ count + " Success!");
				}
			}
			Log.i("upLoadFileBlock", "End Upload File...!");

		} catch (FileNotFoundException ex) {
			uploadResult.put("fileInof", "FileNotFoundException");
			Log.i("upLoadFile", "FileNotFoundException:" + ex.getMessage());

		} catch (IOException ex) {
			uploadResult.put("fileInof", "IOException:" + ex.getMessage());
			Log.i("upLoadFile", "IOException:" + ex.getMessage());
		} catch (Exception ex) {
			uploadResult.put("fileInof", "Exception:" + ex.getMessage());
			Log.i("upLoadFile", "Exception:" + ex.getMessage());
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException e) {
					Log.i("fileStream Close", "Exception:" + e.getMessage());
				}
			}
		}
		// Returns the last block's reply, whose success key the caller checks; with a blockCount
		// of 0 the map stays empty.
		return uploadResult;
	}
	
	/*上传组图稿件
	 * @param
	 * 服务器地址，组图稿件参数
	 * return 上传结果或错误信息key
	 * */
	public String upLoadGroupDoc(String serverIP,Map<Object, Object> imgGroupDoc) {
		String upLoadState = "";
		String url = "";

		// serverIP must be non-null; an empty one returns the result key.
		if (serverIP.equals("")) {
			upLoadState = "result";
			return upLoadState;
		}
		url = serverIP
				+ "/Service/v1/Article.mvc/UploadImageGroupDoc?format=json";
		Map<Object, Object> postParam = new HashMap<Object, Object>();
		Map<Object, Object> resultMap = new HashMap<Object, Object>();

		if (!imgGroupDoc.containsKey("title")
				|| !imgGroupDoc.containsKey("content")) {
			// Unlike doUplocadDoc this requires title and content, not author.
			upLoadState = "docInfo";
			return upLoadState;
		}

		// The whole imgGroupDoc map is posted to the fixed UploadImageGroupDoc path; a docID in
		// the reply is returned, otherwise the error key.
		resultMap = doRequestPost(url, imgGroupDoc);

		if (resultMap.containsKey("docID")) { // 上传新稿件成功

			upLoadState = resultMap.get("docID").toString();
		} else {
			upLoadState = getErrorInfo(resultMap);
			Log.i("upLoadDoc", String.valueOf(resultMap.get(upLoadState)));
		}
		return upLoadState;
	}
	
	
	/*组图上传组图草稿文件
	 * @param
	 * 登录信息，组图稿件参数，图片地址列表，组图稿件url后缀，进度条
	 * return 上传结果或错误信息key
	 * */
	public String upLoadGroupFile(Map<Object, Object> loginData,
			Map<Object, Object> newGroupDOc,List<String> imgUrlList, String newGroupDocUrl,
			ProgressDialog mypDialog) {
		String upLoadState = "";
		String serverIP = "";


		// Only token and serverIP are required here, since fileAddress is filled in per image
		// below.
		if (loginData.containsKey("token") && loginData.containsKey("serverIP")) {
			serverIP = loginData.get("serverIP").toString();
		} else {
			upLoadState = "result";
			return upLoadState;
		}
		// 原始稿件信息有效性检查
		if (!newGroupDOc.containsKey("title") || !newGroupDOc.containsKey("author")
				|| !newGroupDOc.containsKey("content")) {
			upLoadState = "fileInfo";
			return upLoadState;
		}
		Map<Object, Object> upLoadResult = new HashMap<Object, Object>();
		List<String> fileIds = new ArrayList<String>();
		// 上传图片资料
		mypDialog.setMax(imgUrlList.size() + 1);
		// mypDialog must be non-null; it gets one step per image plus one, and each image is
		// uploaded with a null dialog so block progress is not shown.
		for (int i = 0; i < imgUrlList.size(); i++) {
			mypDialog.incrementProgressBy(1);
			// This overwrites the caller's fileAddress, which ends as the last image path tried.
			loginData.put("fileAddress", imgUrlList.get(i));
			upLoadResult = upLoadImgInfo(loginData, null);
			if (upLoadResult.containsKey("success")) {// 文件上传成功
				fileIds.add(upLoadResult.get("fileID").toString());
			} else {// 上传失败
				// The first failed image stops the loop and returns its error key.
				upLoadState = getErrorInfo(upLoadResult);
				return upLoadState;
			}
		}
		// Holds whenever the loop finishes, including an empty imgUrlList, where the group draft
		// is posted with an empty fileIDs list.
		if(fileIds.size()== imgUrlList.size()){
			newGroupDOc.put("token", loginData.get("token").toString());
			newGroupDOc.put("fileIDs", fileIds);
			// 上传组图草稿
			upLoadState = upLoadImgGroupDoc(serverIP, newGroupDocUrl, newGroupDOc);
		}
		return upLoadState;
	}
	
	/*上传图文草稿文件
	 * @param
	 * 服务器地址，稿件url后缀，稿件参数
	 * return 稿件docID或错误信息key
	 * */
	public String upLoadImgDoc(String serverIP, String url,Map<Object, Object> imgDoc) {
		String upLoadState = "";

		if (serverIP.equals("")) {
			upLoadState = "result";
			return upLoadState;
		}
		// url is a suffix appended to serverIP; doUplocadDoc then returns a docID or an error key.
		String newImgDocUrl = serverIP + url;
		return doUplocadDoc(newImgDocUrl, imgDoc);
	}
	
	/*上传组图草稿文件
	 * @param
	 * 服务器地址，组图稿件url后缀，组图稿件参数
	 * return 组图groupID或错误信息key
	 * */
	public String upLoadImgGroupDoc(String serverIP, String url,Map<Object, Object> imgDoc) {
		String upLoadState = "";

		// Uses StringUtils.isBlank, while upLoadImgDoc only rejects the exact empty string.
		if (StringUtils.isBlank(serverIP)) {
			upLoadState = "result";
			return upLoadState;
		}
		String newGroupDocUrl = serverIP + url;
		return doUplocadGroupDoc(newGroupDocUrl, imgDoc);
	}
	
	
	/*上传图片草稿文件信息
	 * @param
	 * 登录信息（token，服务器地址，文件地址），进度条
	 * return map 上传结果信息，成功时含fileID
	 * */
	public Map<Object, Object> upLoadImgInfo(Map<Object, Object> loginData,
			ProgressDialog mypDialog) {

		Map<Object, Object> upLoadResult = new HashMap<Object, Object>();
		// token, serverIP and fileAddress must be present and non-null, since toString runs before
		// any check.
		String token = loginData.get("token").toString();
		String serverIP = loginData.get("serverIP").toString();
		String fileAddress = loginData.get("fileAddress").toString();

		if (token.length() == 0 || serverIP.length() == 0
				|| fileAddress.length() == 0) {
			upLoadResult.put("result", "登录信息无效");
			Log.i("upFile", "登录信息有误！");
			return upLoadResult;
		}

		// Creates the server file record; on success its reply carries fileID, blockCount and
		// blockSize.
		upLoadResult = upLoadCreatFile(loginData);
		if (upLoadResult.containsKey("fileID")) { // 创建文件成功
			// 获取路径
			upLoadResult.put("serverIP", serverIP);
			upLoadResult.put("token", token);
			Map<Object, Object> blockResult = upLoadFileBlock(fileAddress, upLoadResult, mypDialog);
			if (blockResult.containsKey("success")) {// 文件分块上传完成
				// The fileID from the create step is put on the final block reply so callers can
				// read it next to success.
				blockResult.put("fileID", upLoadResult.get("fileID"));
			}
			// On a failed create, the create reply is returned; after a block upload, the block
			// reply is returned with any error key it holds.
			upLoadResult = blockResult;
		}
		return upLoadResult;
	}

	/*http get请求，参数拼接在url后
	 * @param
	 * 完整的企业版url访问地址，参数，url中是否已有查询串
	 * return map 接口返回信息
	 * */
	public Map<Object, Object> doRequestGet(String url, Map<Object, Object> getParam, Boolean urlHasQuery) {
		Map<Object, Object> resultMap = new HashMap<Object, Object>();
		StringBuffer paramBuffer = new StringBuffer();
		// 入参检查.
		if (url == null || url.equals("")) {
			resultMap.put("result", "登录信息无效，请重新登录");
			return resultMap;
		}

		// Each pair is appended as &key=value; keys go in as they are and only values are
		// URL-encoded as UTF-8, so q with value a b adds &q=a+b.
		for (Entry<Object, Object> entry : getParam.entrySet()) {
			Object key = entry.getKey();
			Object value = entry.getValue();
			try {
				paramBuffer.append("&");
				paramBuffer.append(key);
				paramBuffer.append("=");
				paramBuffer.append(URLEncoder.encode(value.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		String paramString = paramBuffer.toString();
		if (!StringUtils.isBlank(paramString)) {
			// url中没有查询串时，第一个参数以?开头
			String query = !urlHasQuery.booleanValue() ? paramString.replaceFirst("&", "?") : paramString;
			url = url + query;
		}

		// From here the request and reply handling match the one-argument doRequestGet.
		try {
			HttpGet httpGet = new HttpGet(url);
			this.httpClient = new DefaultHttpClient(this.httpParams); // 采用默认参数
			HttpResponse httpResponse = this.httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200|| httpResponse.getStatusLine().getStatusCode() == 205) { // 正常
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					String responseString = EntityUtils
							.toString(httpResponse.getEntity());
					if (responseString != null && !responseString.equals("")) {

						JSONObject returnJson = new JSONObject(responseString);
						Iterator<?> key = returnJson.keys();

						for (; key.hasNext();) {
							String mapKey = key.next().toString();
							resultMap.put(mapKey, returnJson.get(mapKey).toString());
						}
					} else {
						resultMap.put("result200","操作成功，返回信息为空");
					}

				} else {
					resultMap.put("result", "登录信息无效，请重新登录");
				}

			} else {
				resultMap.put("Exception", "网络连接状态出错！"+
						httpResponse.getStatusLine().getStatusCode());

			}
		} catch (ClientProtocolException e) {
			resultMap.put("Exception", "请求异常(ClientProtocolException )"
				 + e.getMessage());
		} catch (IOException e) {
			resultMap.put("Exception", "请求异常(IOException )"
					+ e.getMessage());
		} catch (Exception e) {
			resultMap.put("Exception", "请求异常(Exception )"
					+ e.getMessage());
		} finally {
			if (this.httpClient != null)
				this.httpClient.getConnectionManager().shutdown();
		}
		return resultMap;
	}
}
