/*
 * Stand-in for the app's news server (not part of the app): the feature columns' endpoints.
 * Self-media accounts (阳光号, "xy") are the columns under the subscription channel (style 215);
 * their articles are the articles of those columns, and following one is the column subscription
 * Content keeps (topicSub/topicSubCancel). Categories (getCats, by code) come from features.json.
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;

import static newsserver.Content.map;
import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.isBlank;
import static newsserver.NewsServer.obj;
import static newsserver.NewsServer.slice;
import static newsserver.NewsServer.str;

class Features {
    private static final int PAGE = 10;
    private final Content content;
    private final Map<String, Object> cats;
    /** subscriber → articles it asked not to see again (closeXyArticle). */
    private final Map<String, Set<Integer>> closed = new HashMap<String, Set<Integer>>();

    Features(File dataDir, Content content) throws IOException {
        this.content = content;
        cats = obj(NewsServer.load(dataDir, "features.json"), "cats");
    }

    void routes(Map<String, Route> r) {
        r.put("getCats", q -> Answer.json(cats.containsKey(q.p("code", "")) ? cats.get(q.p("code")) : new ArrayList<Object>()));
        r.put("getCatXys", this::catXys);
        r.put("getXyInfo", q -> {
            Map<String, Object> xy = account(q.i("id", -1));
            return xy == null ? Answer.notFound() : Answer.json(entity(xy));
        });
        r.put("getSubcribeXys", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> xy : accounts()) {
                if (str(xy, "columnName").contains(q.p("key", ""))) list.add(entity(xy));
            }
            return Answer.json(map("list", list));
        });
        r.put("subcribeXY", this::subscribedXys);
        r.put("attentionXyArticles", this::attentionArticles);
        r.put("closeXyArticle", q -> {
            String who = Content.subscriber(q);
            if (isBlank(who) || content.article(q.i("articleId", -1)) == null) return Answer.text("false");
            if (!closed.containsKey(who)) closed.put(who, new HashSet<Integer>());
            closed.get(who).add(q.i("articleId", -1));
            return Answer.text("true");
        });
    }

    // ---- self-media accounts ----

    /** The accounts: the columns under the subscription channels (style 215). */
    private List<Map<String, Object>> accounts() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> channel : content.columns) {
            if ("215".equals(str(channel, "columnStyle"))) list.addAll(content.children(intOf(channel.get("columnId"), 0)));
        }
        return list;
    }

    private Map<String, Object> account(int id) {
        for (Map<String, Object> xy : accounts()) {
            if (intOf(xy.get("columnId"), -2) == id) return xy;
        }
        return null;
    }

    /** An account as the app reads it (XYEntity, SelfMediaDetailBean). */
    private Map<String, Object> entity(Map<String, Object> xy) {
        int id = intOf(xy.get("columnId"), 0);
        return map("xyID", id, "topic", xy.get("columnName"), "description", xy.get("description"), "icon", xy.get("phoneIcon"),
                "banner", xy.get("phoneIcon"), "tag", "", "rssCount", content.subscriberCount(id),
                "articleCount", content.columnArticles(id).size());
    }

    /** Accounts of the category id, or of its sub-categories when id names a parent category. */
    @SuppressWarnings("unchecked")
    private Answer catXys(Request q) {
        Set<String> ids = new HashSet<String>();
        ids.add(q.p("id", ""));
        for (Object cat : (List<Object>) cats.getOrDefault("XYACCOUNT", new ArrayList<Object>())) {
            if (!str((Map<String, Object>) cat, "catID").equals(q.p("id"))) continue;
            for (Object child : (List<Object>) ((Map<String, Object>) cat).getOrDefault("children", new ArrayList<Object>())) {
                ids.add(str((Map<String, Object>) child, "catID"));
            }
        }
        List<Object> xys = new ArrayList<Object>();
        for (Map<String, Object> xy : accounts()) {
            if (ids.contains(str(xy, "catID"))) xys.add(entity(xy));
        }
        return Answer.json(map("version", "0", "xys", slice(xys, q.i("start", 0), q.i("count", 20))));
    }

    /** The accounts the subscriber follows, under colID (0 for all). */
    private List<Map<String, Object>> followed(Request q) {
        Set<Integer> ids = content.subscriptions.get(Content.subscriber(q));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int parent = q.i("colID", 0);
        for (Map<String, Object> xy : accounts()) {
            if (ids != null && ids.contains(intOf(xy.get("columnId"), -2))
                    && (parent <= 0 || intOf(xy.get("parentColumnId"), 0) == parent)) list.add(xy);
        }
        return list;
    }

    /** Each followed account with its newest count articles. */
    private Answer subscribedXys(Request q) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> xy : followed(q)) {
            list.add(map("xyaccount", entity(xy), "list", xyArticles(xy, newest(content.columnArticles(intOf(xy.get("columnId"), 0))), q.i("count", 2))));
        }
        return Answer.json(map("list", list));
    }

    /** The followed accounts' articles, newest first, without those the subscriber closed; 10 a page. */
    private Answer attentionArticles(Request q) {
        Set<Integer> hidden = closed.getOrDefault(Content.subscriber(q), new HashSet<Integer>());
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> xy : followed(q)) {
            for (Map<String, Object> a : content.columnArticles(intOf(xy.get("columnId"), 0))) {
                if (!hidden.contains(intOf(a.get("fileId"), -2))) all.add(a);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> a : slice(newest(all), q.i("page", 0) * PAGE, PAGE)) {
            list.addAll(xyArticles(account(intOf(a.get("colID"), 0)), Collections.singletonList(a), 1));
        }
        return Answer.json(map("list", list));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> articles) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(articles);
        list.sort((a, b) -> str(b, "publishtime").compareTo(str(a, "publishtime")));
        return list;
    }

    /** List items carrying their account (DynamicBean's xyAccount* fields). */
    private List<Object> xyArticles(Map<String, Object> xy, List<Map<String, Object>> articles, int count) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> a : slice(articles, 0, count)) {
            Map<String, Object> item = content.listItem(a);
            item.put("xyAccount", xy.get("columnName"));
            item.put("xyAccountID", xy.get("columnId"));
            item.put("xyAccountIcon", xy.get("phoneIcon"));
            item.put("xyDescription", xy.get("description"));
            item.put("picCount", String.valueOf(intOf(item.get("picCount"), 0)));
            list.add(item);
        }
        return list;
    }
}
