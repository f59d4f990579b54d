/*
 * Stand-in for the app's news server (not part of the app): the search screen's suggestions.
 * hotWords answers the hot columns (the channels whose articles were read most, from the
 * articles' click counts); searchConfig answers the hot search words: the keys searched on this
 * server that found articles, most searched first, then the editors' words of search.json.
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Route;

import static newsserver.Content.map;
import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.str;

class Search {
    private static final int HOT_COLUMNS = 8;
    private final List<String> editorsWords = new ArrayList<String>();
    /** Searched key → times it found articles. */
    private final Map<String, Integer> searched = new HashMap<String, Integer>();
    private final Content content;

    @SuppressWarnings("unchecked")
    Search(File dataDir, Content content) throws IOException {
        this.content = content;
        for (Object word : (List<Object>) ((Map<String, Object>) NewsServer.load(dataDir, "search.json")).get("words")) {
            editorsWords.add(String.valueOf(word));
        }
    }

    /** Call after Content's routes: searchAll is wrapped to count the keys that find articles. */
    void routes(Map<String, Route> r) {
        Route searchAll = r.get("searchAll");
        r.put("searchAll", q -> {
            Answer answer = searchAll.handle(q);
            String key = q.p("key", "").trim();
            if (q.i("start", 0) == 0 && !key.isEmpty() && !new String(answer.body, "UTF-8").equals("[]")) {
                searched.merge(key, 1, Integer::sum);
            }
            return answer;
        });
        r.put("hotWords", q -> {
            Map<Integer, Integer> clicks = new HashMap<Integer, Integer>();
            for (Map<String, Object> a : content.articles) {
                int column = intOf(a.get("colID"), 0);
                Map<String, Object> c = content.columnById(column);
                if (c != null && "0".equals(str(c, "columnType"))) {
                    clicks.merge(column, intOf(a.get("countClick"), 0), Integer::sum);
                }
            }
            List<Integer> ids = new ArrayList<Integer>(clicks.keySet());
            ids.sort((x, y) -> clicks.get(y) - clicks.get(x));
            List<Object> data = new ArrayList<Object>();
            for (Integer id : ids.subList(0, Math.min(HOT_COLUMNS, ids.size()))) {
                data.add(map("columnId", id, "columnName", content.columnById(id).get("columnName")));
            }
            return Answer.json(map("code", 200, "msg", "", "data", data));
        });
        r.put("searchConfig", q -> {
            List<String> keys = new ArrayList<String>(searched.keySet());
            keys.sort((x, y) -> searched.get(y) - searched.get(x));
            Set<String> words = new LinkedHashSet<String>(keys);
            words.addAll(editorsWords);
            return Answer.json(map("words", String.join(",", words)));
        });
    }
}
