/*
 * Static helpers that convert between flat JSON objects and HashMaps and read typed values from
 * maps such as those built by the HTTP helpers. A missing key gives 0, null, an empty list or an
 * empty string, depending on the getter.
 */
package app.tortatia;

import com.galvovex.mobile.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 将map转成json
	 * @param map
	 * @return json字符串
	 */
	public static String mapToJson(HashMap<String,?> map){
		JSONObject json = new JSONObject();
		
		for(Object key : map.keySet()){
			String _key = key.toString();
			// Every value must be non-null, since toString is called on it. Values are stored as
			// strings, so an Integer 5 becomes "5" in the JSON.
			String _v = map.get(_key).toString();
			try {
				json.put(_key, _v);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
	
	/**
	 * 将json转成map
	 * @param json json字符串
	 * @return HashMap<String,String>类型数据
	 */
	public static HashMap<String,String> jsonToMap(String json){
		HashMap<String,String> JsonMap = new HashMap<String,String>();
		// Blank input and malformed JSON both yield an empty map.
		if(!StringUtils.isBlank(json)){
			try {
				JSONObject objJson = new JSONObject(json);
				Iterator<String> iterator = objJson.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = objJson.optString(key);
					JsonMap.put(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return JsonMap;
	}
	
	
	/**
	 * 获取int型数据
	 * @param jsonMap 后台返回集合
	 * @param keyName 键名
	 * @return int
	 */
	public static int getInt(HashMap<String,?> jsonMap,String keyName){
		int Json = 0;
		if(jsonMap!=null&&jsonMap.containsKey(keyName)&&jsonMap.get(keyName)!=null){
			// The value is parsed from its text, so a stored 12 or "12" works, while 3.0 or an
			// empty string throws NumberFormatException to the caller.
			Json = Integer.parseInt(jsonMap.get(keyName).toString());
		}
		return Json;
	}

	/**
	 * 根据传进来的键名，返回出这个Map集合里面的数组项
	 * @param jsonMap
	 * @param keyName
	 * @return
	 */
	public static JSONArray getJsonArray(HashMap<String,?> jsonMap,String keyName){
		JSONArray Json = null;
		if(jsonMap!=null&&jsonMap.containsKey(keyName)&&jsonMap.get(keyName)!=null){
			// The stored value must already be a JSONArray, as getJsonMap and uploadBytes leave
			// nested arrays; any other type throws ClassCastException.
			Json = (JSONArray)jsonMap.get(keyName);
		}
		return Json;
	}
	/**
	 * 按给定key在hashMap集合中查找元素
	 * @param json 后台传回集合
	 * @param keyName 后台传回集合中数据的键值名称
	 * @return 相对应的ArrayList<HashMap<String,String>>数据
	 */
	public static ArrayList<HashMap<String,String>> getList(HashMap<String,ArrayList<HashMap<String,String>>> json,String keyName){
		ArrayList<HashMap<String,String>> JsonLists  = new ArrayList<HashMap<String,String>>();
		if(json!=null&&json.containsKey(keyName)){
			// A key that is present but maps to null returns null instead of the empty default.
			JsonLists = json.get(keyName);
		}
		return JsonLists;
	}
	
	
	/**
	 * 根据key键名，在json列表map中取值
	 * @param json 后台返回json数据
	 * @param keyName 键名
	 * @return
	 */
	public static String getString(HashMap<String,?> json ,String keyName){
		String value = "";
		if(json!=null&&json.containsKey(keyName)&&json.get(keyName)!=null){
			value = json.get(keyName).toString();
		}
		// A JSON null read through toString arrives as the text null and is turned into an empty
		// string.
		if("null".equals(value)){
			value="";
		} 
		
		return value;
	}

}
