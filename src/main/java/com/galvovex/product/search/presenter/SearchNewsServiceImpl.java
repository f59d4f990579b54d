/*
 * Router-registered search service that takes a JSON object string, copies its top-level entries
 * into a string map and hands that map to the read-record utility. Input that is not a JSON object
 * is logged and nothing is saved.
 */
package com.galvovex.product.search.presenter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.SearchNewsService;

import app.util2.ReadRecordUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索服务
 */
@Route(path = "/app/service/search_news", name = "搜索稿件")
public class SearchNewsServiceImpl implements SearchNewsService {
    @Override
    public void saveReadRecord(String postStr) {
        try {
            JSONObject jsonObject = new JSONObject(postStr);
            HashMap<String,String> map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next().toString();
                // Every value is turned into a string: numbers keep their decimal form, nested
                // objects and arrays become JSON text, and JSON null becomes the text "null".
                String value = jsonObject.get(key).toString();
                map.put(key,value);
            }
            // The map is saved only after every key has been read without error.
            ReadRecordUtil.saveReadRecordFromMap(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {

    }
}
