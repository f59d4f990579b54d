/*
 * Converts between JSON and model lists through one shared Gson instance. Each list method builds
 * a TypeToken for its concrete element type, so that Gson knows the element type at runtime and
 * creates those objects instead of generic maps. Parsing returns null for null or empty input and
 * throws Gson's JsonSyntaxException on malformed JSON.
 */
package app.util2;

import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.brariLin.bean.LocalPsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class JsonUtils {
	/**
	 * One Gson instance is shared by every method and exposed through getGson.
	 */
	static Gson gson = new Gson();

	public static String columnsToJson(ArrayList<Column> columns) {
	    // The anonymous TypeToken subclass keeps the generic type ArrayList<Column>; a plain class
	    // literal would lose the element type.
	    Type type = new TypeToken<ArrayList<Column>>() {
	    }.getType();
        String result = gson.toJson(columns, type);
        return result;
    }
	public static String mapListToJson(ArrayList<HashMap<String, String>> data) {
		Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType();
		return gson.toJson(data,  type);
	}

	public static Gson getGson() {
		return gson;
	}

	/**
	 * Serializes using the object's runtime class, so generic element types are not supplied.
	 */
	public static String toJson(Object o) {
		return gson.toJson(o);
	}

	public static ArrayList<DorveVoBean> parseDorveVoList(String jsonString) {
		Type type = new TypeToken<ArrayList<DorveVoBean>>() {}.getType();
        ArrayList<DorveVoBean> result = (ArrayList<DorveVoBean>) gson.fromJson(jsonString, type);
		return result;
	}
	public static ArrayList<Comment.Attachment> parseAttachments(String jsonData) {
		Type type = new TypeToken<ArrayList<Comment.Attachment>>() {}.getType();
        ArrayList<Comment.Attachment> attachments = (ArrayList<Comment.Attachment>) gson.fromJson(jsonData, type);
		return attachments;
	}

	public static ArrayList<FocusData> parseFocusDataList(String jsonData){
		Type type = new TypeToken<ArrayList<FocusData>>() {}.getType();
        ArrayList<FocusData> result = (ArrayList<FocusData>) gson.fromJson(jsonData, type);
		return result;
	}

	/**
	 * Returns Object, so the caller must cast to the type that t describes.
	 */
	public static Object fromJson(String s, Type t) {
		return gson.fromJson(s,t);
	}
    public static <T> T fromJsonAs(String s, Class<T> classOfT) {
        return gson.fromJson(s, classOfT);
    }

	public static ArrayList<Column> parseColumns(String string) {
		Type type = new TypeToken<ArrayList<Column>>() {}.getType();
        ArrayList<Column> result = (ArrayList<Column>) gson.fromJson(string, type);
		return result;
	}
	/**
	 * The type parameter is ignored; the result is always parsed as a list of LocalPsBean.
	 */
	public static ArrayList<LocalPsBean> parseLocalPsBeans(String json, Type type) {
		Type listType = new TypeToken<ArrayList<LocalPsBean>>() {
		}.getType();
		return (ArrayList<LocalPsBean>) gson.fromJson(json, listType);
	}
}
