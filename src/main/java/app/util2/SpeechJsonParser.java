package app.util2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of one dictation result of the speech recogniser
 * ({"ws":[{"cw":[{"w":"word"}…]}…]}: the first candidate of each word, in order).
 */
public class SpeechJsonParser {

    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
