/*
 * Wraps the Apache HttpClient for GET requests that return text or a flattened JSON object,
 * URL-encoded form posts, and multipart uploads of byte arrays or files that send progress
 * messages to a Handler. The constructor fixes timeouts and redirect handling in a shared
 * HttpParams, and each request method then builds a new DefaultHttpClient from it into the client
 * field. Replies are turned into maps keyed by the top-level JSON names; failures are reported by
 * an empty map, null or a success entry set to false. During an upload, totalSize is filled with
 * the multipart length before the request runs, so the progress listener can compute a percentage.
 */
package app.tortatia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http工具类，只提供以下几个服务<br>
 * 1 获取网页文本<br>
 * 2 发送get请求，并且只获取json数据<br>
 * 3 发送表单数据，多文件上传
 *
 */
public class HttpUtils {
	/**
	 * 上传数据的总大小
	 */
	private long totalSize;
	/**
	 * Built once in the constructor and reused by every DefaultHttpClient this instance creates.
	 */
	private HttpParams params = null;
	/**
	 * Replaced by each request method; the get and post methods shut down its connection manager
	 * when they finish.
	 */
	private HttpClient client = null;
	private String TAG = "HttpUtils";

	/**
	 * 构造函数
	 * */
	public HttpUtils() {
		// Both timeouts default to 5000 ms.
		this(5000, 5000);
	}

	/**
	 * 构造函数
	 * @param connTimeout 连接服务端超时时间，单位为毫秒
	 * @param soTimeout 读取服务端返回的数据超时时间，单位为毫秒
	 * */
	public HttpUtils(int connTimeout, int soTimeout) {
		params = new BasicHttpParams();
		// A negative timeout skips the setting and leaves the library default in place, while 0 is
		// passed through, which HttpClient treats as no timeout.
		if (connTimeout >= 0) {
			HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		}
		if (soTimeout >= 0) {
			HttpConnectionParams.setSoTimeout(params, soTimeout);
		}
		// Redirect responses are followed automatically instead of being returned to the caller.
		HttpClientParams.setRedirecting(params, true);
	}

	/**
	 * 通过get请求从服务端获取json对象数据，并转换为map
	 *
	 * @param urlString 请求地址
	 * @return 返回json转化成的map集合，失败时为空集合
	 * */
	public Map<String, Object> getJsonMap(String urlString) {
		// Any failure leaves the map empty: a non-200 status, a missing entity, invalid JSON or a
		// network exception. Callers therefore cannot tell a failure from an empty object. Only
		// top-level keys are copied; nested objects and arrays stay JSONObject and JSONArray
		// values, which JsonUtils.getJsonArray can cast directly.
		Map<String, Object> JsonMap = new HashMap<String, Object>();
		if (urlString == "" && urlString == null) {
			JsonMap.clear();
			return JsonMap;
		}
		try {
			HttpGet httpGet = new HttpGet(urlString);
			client = new DefaultHttpClient(params);
			HttpResponse httpResponse = client.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				if (httpResponse.getEntity() != null) {
					String json = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

					if (json == "" && json == null) {
						JsonMap.clear();
						return JsonMap;
					}
					JSONObject oJsonObj = new JSONObject(json);
					Log.i(TAG, "get请求oJsonObj===" + oJsonObj);
					Iterator iterator = oJsonObj.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						JsonMap.put(key, oJsonObj.get(key));
					}
				} else {
					JsonMap.clear();
				}
			} else {
				JsonMap.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
			JsonMap.clear();
		} finally {
			if (client != null) {
				// Shutting down the manager releases the connection; the next request builds a new
				// client.
				client.getConnectionManager().shutdown();
			}
		}
		return JsonMap;
	}

	/**
	 * 从url获取Text
	 * @param urlString 请求地址
	 * */
	public String getText(String urlString) {
		// Returns an empty string on a non-200 status, a missing entity or any exception.
		String text = "";
		if (urlString == "" && urlString == null) {
			return text;
		}
		try {
			HttpGet httpGet = new HttpGet(urlString);
			httpGet.addHeader("Content-Type", "text/html;charset=UTF-8");
			client = new DefaultHttpClient(params);
			HttpResponse httpResponse = client.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				if (httpResponse.getEntity() != null) {
					// The body is decoded with the charset the server declares, falling back to
					// UTF-8 when none is given.
					text = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					if (text == "" && text == null) {
						return text;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return text;
	}



	/**
	 * 图片上传
	 * Post表单提交,多文件字节上传<br>
	 * 服务端返回的json数据中含有上传文件的一些ID，具体看服务端发回的数据<br>
	 * <b>JSON:{ "fileAllName":"2013-12-21/XXX0001.jpg",<br>
	 * 						"fileName":"XXX0001", <br>
	 * 						"filePath":"2013-12-21",<br>
	 * 						"success":true}</b>
	 * 上传失败则取得的Map集合中含有<b>success -> false</b>的键值对
	 *
	 * @param fileType 服务端根据该类型来存放文件，例如：jpg，ppt等
	 * @param handler UI上的进度条
	 * @param newsUrl 新闻服务端地址
	 * @param jspPath 服务端jsp命名
	 * @param uniqid 生成图片文件名的公共部分，例如：uniqid=XXXXX，则上传过来的图片文件名为XXXXX0001、XXXXX0002等
	 * @param beanType 作为siteId参数提交
	 * @param photo 与fileKey一一对应的字节数组
	 * @param fileKey 与photo一一对应的文件名称
	 * @param userId 用户id
	 * @return 返回json数据<br>
	 * */
	public HashMap<String, Object> uploadBytes(final String fileType, final Handler handler, String newsUrl, String jspPath,
											   String uniqid, String beanType, ArrayList<byte[]> photo, ArrayList<String> fileKey, String userId) {
		// Returns null only when jspPath is empty; otherwise it returns a map. On failure the map
		// holds success -> "false" as a string, while a parsed server reply keeps its JSON types,
		// so success may be Boolean true. A 200 response without a body is reported as success ->
		// "true".
		HashMap<String, Object> JsonMap = new HashMap<String, Object>();
		if ("".equals(jspPath)) {
			return null;
		}

		String httpUrl = newsUrl + jspPath;

		if (!"".equals(uniqid)) {
			httpUrl += "?uniqid=" + uniqid;
			if (beanType != null) {
				httpUrl += "&siteId=" + beanType;
			}
		} else {
			if (beanType != null) {
				httpUrl += "?siteId=" + beanType;
			}
		}
		// After the uniqid and siteId steps the URL may still have no query, so the separator is
		// chosen by looking for ?.
		httpUrl += (httpUrl.indexOf('?') < 0 ? "?" : "&") + "fileType=" + fileType;

		// userId is joined with &, which is valid because fileType has already opened the query.
		if (!"".equals(userId)) {
			httpUrl += "&userId=" + userId;
		}

		try {
			Log.i("AAA", "httpUrl-pictrue:" + httpUrl);
			HttpPost httpPost = new HttpPost(httpUrl);
			client = new DefaultHttpClient(params);
			totalSize = 0;
			MultipartEntity multEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
				@Override
				public void transferred(long bytesWritten) {
					// 获取进度信息
					Message msg = new Message();
					msg.what = 1;
					Bundle b = new Bundle();    // 存放数据
					// Takes the percentage of bytes written, then shifts it by one: 0 bytes report
					// 1, half the body reports 49 and the full body 99. The message has what = 1
					// and an uploadProgress integer.
					int progress = (int) (((float) bytesWritten / totalSize) * 100);
					progress = Math.abs(progress - 1);
					b.putInt("uploadProgress", progress);
					msg.setData(b);
					// A null handler just drops the progress updates.
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			});
			// photo and fileKey are paired by index, so fileKey needs at least as many entries as
			// photo. Each key is used both as the part name and as the file name.
			int len = photo.size();
			for (int k = 0; k < len; k++) {
				ByteArrayBody part = new ByteArrayBody(photo.get(k), fileKey.get(k));
				multEntity.addPart(fileKey.get(k), part);
			}

			// Measured after all parts are added and before execute writes the body, so the
			// listener divides by the full multipart length, boundaries included.
			totalSize = multEntity.getContentLength();
			Log.i("totalSize", "AAA-totalSize:" + totalSize);
			httpPost.setEntity(multEntity);
			HttpResponse httpResponse = client.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					String strEntity = EntityUtils.toString(entity, "UTF-8");
					Log.i("AAA", "AAA-strEntity:" + strEntity);
					JSONObject oJsonObj = new JSONObject(strEntity);
					Iterator iterator = oJsonObj.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						JsonMap.put(key, oJsonObj.get(key));
					}
				} else {
					JsonMap.put("success", "true");
				}
			} else {
				JsonMap.put("success", "false");
			}
		} catch (Exception e) {
			e.printStackTrace();
			JsonMap.put("success", "false");

		}

		return JsonMap;
	}

	/**
	 * 提交多个字段，仅仅支持非文件字段，并且集合成json数据返回，获取form提交之后的json数据
	 *
	 * @param postUrl 新闻服务端地址
	 * @param params  包装表单名称->表单值的键值对的ArrayList类型集合
	 * @return Json类型数据<br>
	 *         "success":"true"
	 *         "success":"false" //失败
	 * */
	public HashMap<String, String> postForm(String postUrl, ArrayList<NameValuePair> params) {
		// A plain true or false body maps straight to success. Any other 200 body must be a JSON
		// object, whose top-level values are stored as strings. A non-200 status, a parse error or
		// any other exception gives success -> false.
		HashMap<String, String> postMaps = new HashMap<String, String>();
		try {
			HttpPost httpPost = new HttpPost(postUrl);
			// The params argument shadows the field, so the client is built from this.params while
			// the form fields come from the argument.
			client = new DefaultHttpClient(this.params);
			// Form fields are URL-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			int responseState = response.getStatusLine().getStatusCode();
			Log.i("AAA", "AAA-responseState:" + responseState);
			if (HttpStatus.SC_OK == responseState) {
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity != null) {
					String responseContents = EntityUtils.toString(responseEntity, "UTF-8");
					Log.i("AAA", "AAA-EntityUtils:" + responseContents);
					if (responseContents.equals("true")) {
						postMaps.put("success", "true");
					} else if (responseContents.equals("false")) {
						postMaps.put("success", "false");
					} else {
						JSONObject oJsonObj = new JSONObject(responseContents);
						Iterator iterator = oJsonObj.keys();
						while (iterator.hasNext()) {
							String key = iterator.next().toString();
							postMaps.put(key, oJsonObj.get(key).toString());
						}
					}
				} else {
					postMaps.put("success", "true");
				}
			} else {
				postMaps.put("success", "false");
			}
		} catch (Exception e) {
			e.getStackTrace();
			postMaps.put("success", "false");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return postMaps;
	}

	/**
	 * 提交多个字段，仅仅支持非文件字段，不处理服务端返回的内容，直接将http的ResponseText返回
	 *
	 * @param postUrl 新闻服务端地址
	 * @param params 包装表单名称->表单值的键值对的ArrayList类型集合
	 * @return 服务端返回数据的内容
	 * */
	public String postFormText(String postUrl, ArrayList<NameValuePair> params) {
		// Returns the raw UTF-8 body on status 200, and null on any other status or on an
		// exception.
		String result = null;

		try {
			HttpPost httpPost = new HttpPost(postUrl);
			client = new DefaultHttpClient(this.params);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			int responseState = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == responseState) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}

		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * 上传多个文件<br>
	 * 服务端返回的json数据中含有上传文件的一些ID，具体看服务端发回的数据<br>
	 * <b>JSON:{ "fileAllName":"2013-12-21/XXX0001.jpg",<br>
	 * 						"fileName":"XXX0001", <br>
	 * 						"filePath":"2013-12-21",<br>
	 * 						"success":true}
	 *
	 * @param handler
	 *            UI上的进度条
	 * @param newsUrl
	 *            新闻服务端地址
	 * @param jspPath
	 *            服务端jsp命名
	 * @param uniqid
	 *            生成图片文件名的公共部分，例如：uniqid=XXXXX，则上传过来的图片文件名为XXXXX0001、XXXXX0002等
	 * @param beanType
	 *            作为siteId参数提交
	 * @param filesPath
	 *            与fileKey一一对应的文件路径
	 * @param fileKey
	 *            与filesPath一一对应的文件名称
	 * @return 返回fileList中各文件信息，失败时返回null<br>
	 */
	public ArrayList<HashMap<String, String>> uploadFiles(String fileType, final Handler handler, String newsUrl, String jspPath,
														  String uniqid, String beanType, ArrayList<String> filesPath, ArrayList<String> fileKey) {

		// Unlike uploadBytes, it streams files from disk, sends no userId and returns a list
		// instead of the map. The list is null when jspPath is empty or when the reply lacks
		// success equal to true. Otherwise it holds one string map per fileList entry.
		ArrayList<HashMap<String, String>> JSOnLists = new ArrayList<HashMap<String, String>>();
		HashMap<String, Object> JsonMaps = new HashMap<String, Object>();
		if ("".equals(jspPath)) {
			return null;
		}
		String httpUrl = newsUrl + jspPath;
		if (!"".equals(uniqid)) {
			httpUrl += "?uniqid=" + uniqid;
			if (beanType != null) {
				httpUrl += "&siteId=" + beanType;
			}
		} else {
			if (beanType != null) {
				httpUrl += "?siteId=" + beanType;
			}
		}
		// Same query building as uploadBytes, without userId.
		httpUrl += (httpUrl.indexOf('?') < 0 ? "?" : "&") + "fileType=" + fileType;


		try {
			Log.i("AAA", "httpUrl-1-video:" + httpUrl);
			HttpPost httpPost = new HttpPost(httpUrl);
			client = new DefaultHttpClient(this.params);
			totalSize = 0;
			MultipartEntity multEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
				@Override
				public void transferred(long bytesWritten) {
					// 获取进度信息
					Message msg = new Message();
					msg.what = 1;
					Bundle b = new Bundle();// 存放数据
					// No shift is applied here, so progress runs from 0 to 100. The handler is
					// used without a null check, so a caller must supply one.
					int progress = (int) (((float) bytesWritten / totalSize) * 100);
					b.putInt("uploadProgress", progress);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			});
			int len = filesPath.size();
			for (int k = 0; k < len; k++) {
				// Each file is opened when the request body is written, so a missing file surfaces
				// as an exception from execute and ends as success -> false.
				FileBody fBody = new FileBody(new File(filesPath.get(k)), fileKey.get(k));
				multEntity.addPart(fileKey.get(k), fBody);
			}

			totalSize = multEntity.getContentLength();
			Log.i("totalSize", "AAA-totalSize:" + totalSize);
			httpPost.setEntity(multEntity);
			HttpResponse httpResponse = client.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					String strEntity = EntityUtils.toString(entity, "UTF-8");
					Log.i("AAA", "AAA-strEntity:" + strEntity);
					JSONObject oJsonObj = new JSONObject(strEntity);
					Iterator iterator = oJsonObj.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						JsonMaps.put(key, oJsonObj.get(key));
					}
				} else {
					JsonMaps.put("success", "true");
				}
			} else {
				JsonMaps.put("success", "false");
			}
		} catch (Exception e) {
			e.printStackTrace();
			JsonMaps.put("success", "false");

		}
		// 服务端传回来的json是混合形式的，例如{"success":true,"fileList":[{"":""},{"":""}]}
		// 需要把fileList对应的json数据转换为ArrayList类型数据
		if (!JsonMaps.containsKey("success") || !"true".equals(JsonMaps.get("success").toString())) {
			JSOnLists = null;
		} else {
			// When success is true, fileList is read as a JSONArray; without it the list stays empty.
			JSONArray JsonArry = (JSONArray) JsonMaps.get("fileList");
			int l = JsonArry == null ? 0 : JsonArry.length();
			for (int i = 0; i < l; i++) {
				HashMap<String, String> JsonMap = new HashMap<String, String>();
				JSONObject oJsonObj;
				try {
					// Each element is parsed again from its text. An entry that is not a JSON
					// object throws, is logged and is skipped, while the rest of the list is still
					// built.
					oJsonObj = new JSONObject(JsonArry.get(i).toString());
					@SuppressWarnings("rawtypes")
					Iterator iterator = oJsonObj.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						// optString turns numbers, booleans and nested values into their text, so
						// every map value is a String.
						String value = oJsonObj.optString(key, "").toString();

						Log.i(TAG, "postBLOthers===" + "key===" + key + ",value===" + value);
						JsonMap.put(key, value);
					}
					JSOnLists.add(JsonMap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return JSOnLists;
	}

}
