/*
 * Stand-in for the app's news server (not part of the app): the site's content. It answers from
 * the data files (config.json, columns.json, articles.json, comments.json, modules.json, ads.json,
 * liveposts.json) and from the request's parameters (a module's rows by its type: see moduleView), and
 * keeps what the app posts (comments, praise and click counts, the hearts of poverty-relief articles
 * (goPraise), favourites, column subscriptions) in memory, so later answers show it.
 * "{base}" in any answer is replaced by this server's own address (see NewsServer).
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;

import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.isBlank;
import static newsserver.NewsServer.obj;
import static newsserver.NewsServer.slice;
import static newsserver.NewsServer.str;

class Content {
    /** Article keys that only the detail answer carries. */
    private static final String[] DETAIL_KEYS = {"content", "images", "videos", "related"};
    private static final int ARTICLE_PAGE = 20;
    private static final int COMMENT_PAGE = 20;

    private final Map<String, Object> apps;
    final List<Map<String, Object>> columns;
    final List<Map<String, Object>> articles;
    private final List<Map<String, Object>> comments;
    private final List<Map<String, Object>> modules;
    /** The live rooms' host posts (liveposts.json, and those a test adds), each under its live's liveId. */
    private final List<Map<String, Object>> livePosts;
    /** Ad positions, each with its place (start, list, carousel, switch, article), filters and ads. */
    private final List<Map<String, Object>> ads;
    /** advId → taps the app reported. */
    final Map<String, Integer> adClicks = new HashMap<String, Integer>();
    /** userID → favourite records {articleID, type, imgUrl, time}, newest first. */
    final Map<String, List<Map<String, Object>>> favorites = new HashMap<String, List<Map<String, Object>>>();
    /** userID or device → subscribed column ids. */
    final Map<String, Set<Integer>> subscriptions = new HashMap<String, Set<Integer>>();
    /** Activity orders: MemberCentre's (membercentre.json, paid through prePay) and those Features' newPaidActivity places. */
    final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    /** Other things that can be followed like a column (Features: Q&A topics). */
    java.util.function.IntPredicate otherTargets = id -> false;
    /** Module rows that other parts keep, by module type (Features: 2, Q&A topics; 5, self-media accounts). */
    final Map<Integer, java.util.function.Supplier<List<Object>>> moduleRows = new HashMap<Integer, java.util.function.Supplier<List<Object>>>();
    /** Papers that need a purchase (Epaper): neither search, a column's list nor the article call hands out their articles (colID the paper's id, which a column may share), as nobody has paid. */
    java.util.function.IntPredicate paidPaper = id -> false;
    private final Members members;
    final int siteId;

    @SuppressWarnings("unchecked")
    Content(File dataDir, Members members) throws IOException {
        this.members = members;
        apps = (Map<String, Object>) ((Map<String, Object>) NewsServer.load(dataDir, "config.json")).get("apps");
        columns = NewsServer.loadList(dataDir, "columns.json");
        articles = NewsServer.loadList(dataDir, "articles.json");
        comments = NewsServer.loadList(dataDir, "comments.json");
        modules = NewsServer.loadList(dataDir, "modules.json");
        ads = NewsServer.loadList(dataDir, "ads.json");
        livePosts = NewsServer.loadList(dataDir, "liveposts.json");
        int site = 1;
        for (Object app : apps.values()) {
            site = intOf(obj(app, "config").get("siteID"), site);
        }
        siteId = site;
    }

    void routes(Map<String, Route> r) {
        r.put("getConfig", this::config);
        r.put("MobileApp", this::release);
        r.put("getColumns", this::columns);
        r.put("getColumn", this::column);
        r.put("amuc/api/column/getColsId", this::fixedColumn);
        r.put("getArticles", this::articles);
        r.put("moduleView", this::moduleView);
        r.put("liveComing", this::liveComing);
        r.put("liveView", this::liveView);
        r.put("getArticleContent", this::articleContent);
        r.put("searchAll", this::search);
        r.put("counts", this::counts);
        r.put("discussCount", q -> article(q.i("id", -1)) == null ? Answer.notFound()
                : Answer.text(String.valueOf(commentCount(q.i("id", -1)))));
        r.put("discussView", this::commentList);
        r.put("discussReply", this::replyList);
        r.put("discussHot", this::hotComments);
        r.put("discuss", this::postComment);
        r.put("event", this::event);
        // 献爱心 on a poverty-relief article (style 220): the reader's heart joins its countPraise, answered {status, info}
        r.put("goPraise", q -> {
            Map<String, Object> a = article(q.i("fileId", -1));
            if (a == null || isBlank(q.p("userId"))) return Answer.json(map("status", "fail", "info", "献爱心失败"));
            a.put("countPraise", intOf(a.get("countPraise"), 0) + 1);
            return Answer.json(map("status", "success", "info", ""));
        });
        r.put("fav", this::fav);
        r.put("favCancel", this::favCancel);
        r.put("hasFav", q -> Answer.text(String.valueOf(findFav(q.p("userID"), q.i("articleID", -1)) != null)));
        r.put("myFav", this::myFav);
        r.put("myDiscuss", q -> Answer.json(map("list", slice(userComments(q.p("userID"), false), q.i("page", 0) * COMMENT_PAGE, COMMENT_PAGE))));
        r.put("myDiscussReply", q -> Answer.json(map("list", slice(userComments(q.p("userID"), true), q.i("page", 0) * COMMENT_PAGE, COMMENT_PAGE))));
        r.put("topicSub", q -> subscribe(q, true));
        r.put("topicSubCancel", q -> subscribe(q, false));
        r.put("getSubcribeCols", this::searchColumns);
        r.put("subcribeViewV51", this::subscribeView);
        r.put("expose", this::report);
    }

    /** The site's own ads (ads.json), by position: registered after the other parts, whose routes they replace. */
    void adRoutes(Map<String, Route> r) {
        r.put("getStartPage", q -> {
            Map<String, Object> p = otherSite(q) ? null : adPosition("start", -1, -1);
            if (p == null) return Answer.json(map("status", 1, "msg", "无广告"));
            Map<String, Object> ad = firstAd(p);
            return Answer.json(map("status", 0, "data", map("id", intOf(ad.get("advId"), 0), "name", ad.get("resourceName"),
                    "type", p.get("type"), "resourceUrl", ad.get("resourceUrl"), "linkUrl", ad.get("linkUrl"), "logo", ad.get("logo"),
                    "advDuration", p.get("advDuration"), "closeSetting", p.get("closeSetting"), "unusedSetting", 0)));
        });
        r.put("adv/getStartPagesAll", q -> {
            List<Object> media = new ArrayList<Object>();
            for (Map<String, Object> p : ads) {
                if ("start".equals(p.get("place")) && !otherSite(q)) media.addAll((List<?>) p.get("advs"));
            }
            return Answer.json(map("status", 0, "data", map("advs", media)));
        });
        r.put("getAdvs", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> p : ads) {
                if (str(p, "positionId").equals(q.p("positionID")) && !otherSite(q)) list.addAll((List<?>) p.get("advs"));
            }
            return Answer.json(map("status", 0, "message", "", "data", list));
        });
        r.put("getColumnAdv", q -> {
            Map<String, Object> p = otherSite(q) ? null : adPosition("switch", q.i("columnID", -1), -1);
            if (p == null) return Answer.json(map("status", 0, "message", "", "data", map("unusedSetting", -1)));
            Map<String, Object> data = position(p);
            data.put("adv", firstAd(p));
            return Answer.json(map("status", 0, "message", "", "data", data));
        });
        r.put("getArticleAdvs", q -> {
            int type = q.i("articleType", -1);
            Map<String, Object> p = otherSite(q) ? null : adPosition("article", q.i("columnID", -1), type);
            if (p == null) return Answer.json(map("status", 0, "message", ""));
            Map<String, Object> data = position(p);
            data.put("advs", p.get("advs"));
            return Answer.json(map("status", 0, "message", "", "data", map(type == 3 ? "videoAdv" : "photos", data)));
        });
        r.put("adv/advClick", q -> {
            for (Map<String, Object> p : ads) {
                for (Object ad : (List<?>) p.get("advs")) {
                    if (!str((Map<String, Object>) ad, "advId").equals(q.p("advID"))) continue;
                    adClicks.merge(q.p("advID"), 1, Integer::sum);
                    return Answer.text("true");
                }
            }
            return Answer.text("false");
        });
    }

    /** The first ad position of this place, for this column and article type where it names them (-1: any). */
    private Map<String, Object> adPosition(String place, int columnId, int articleType) {
        for (Map<String, Object> p : ads) {
            if (place.equals(p.get("place")) && (columnId == -1 || intOf(p.get("columnId"), -2) == columnId)
                    && (articleType == -1 || intOf(p.get("articleType"), -2) == articleType)) return p;
        }
        return null;
    }

    /** A position as the app reads it: its own fields, switched on, without the data's filters and ads. */
    private Map<String, Object> position(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(p);
        for (String key : new String[]{"place", "columnId", "articleType", "advs"}) out.remove(key);
        out.put("unusedSetting", 0);
        out.put("siteID", siteId);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstAd(Map<String, Object> p) {
        return (Map<String, Object>) ((List<Object>) p.get("advs")).get(0);
    }

    /** Reports and corrections (expose: rootID = article or comment, sourceType 0 report / 1 correction, reason). */
    final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();

    private Answer report(Request q) {
        if (q.p("reason", "").isEmpty() || q.p("rootID", "").isEmpty()) return Answer.text("false");
        reports.add(map("rootID", q.p("rootID"), "sourceType", q.p("sourceType", "0"), "type", q.p("type", ""),
                "reason", q.p("reason"), "userID", q.p("userID", "0")));
        return Answer.text("true");
    }

    // ---- config ----

    private Answer config(Request q) {
        Object app = apps.get(q.p("appID"));
        return app == null ? Answer.notFound() : Answer.json(obj(app, "config"));
    }

    /**
     * The update check: "Yes" with the release when the data's versionName is above the version
     * the app sends (its versionName, in the versionCode parameter), compared part by part.
     */
    private Answer release(Request q) {
        Object app = apps.get(q.p("appID"));
        if (app == null) return Answer.notFound();
        Map<String, Object> release = obj(app, "release");
        if (compareVersions(str(release, "versionName"), q.p("versionCode", "")) <= 0) {
            return Answer.json(map("update", "No"));
        }
        return Answer.json(map("update", "Yes", "new_version", release.get("versionName"),
                "apk_url", release.get("apkUrl"), "update_log", release.get("log"),
                "target_size", String.valueOf(release.get("size")), "force_upgrade", release.get("force")));
    }

    /** "1.10" is above "1.9"; parts that are not numbers count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = intOf(i < x.length ? x[i] : "0", 0) - intOf(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- columns ----

    private boolean otherSite(Request q) {
        String site = q.p("siteId");
        return !isBlank(site) && intOf(site, -1) != siteId;
    }

    Map<String, Object> columnById(int id) {
        for (Map<String, Object> c : columns) {
            if (intOf(c.get("columnId"), -2) == id) return c;
        }
        return null;
    }

    List<Map<String, Object>> children(int parentId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : columns) {
            if (intOf(c.get("parentColumnId"), 0) == parentId) list.add(c);
        }
        Collections.sort(list, (a, b) -> intOf(a.get("orderId"), 0) - intOf(b.get("orderId"), 0));
        return list;
    }

    private Answer columns(Request q) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
        String type = q.p("columnType", "-1");
        if (!otherSite(q)) {
            for (Map<String, Object> c : children(q.i("parentColumnId", 0))) {
                if (!"-1".equals(type) && !type.equals(str(c, "columnType"))) continue;
                list.add(c);
                if (intOf(c.get("appFixed"), 0) == 1) top.add(c);
            }
        }
        return Answer.json(map("columns", list, "topColumns", top, "version", 0)); // ReaderHelper.loadCachedColumns needs "version"
    }

    /**
     * A reader's fixed column (getColsId, userId -1 after a logout), answered {code, ColumnId}: the
     * 服务 tab's, the bottom tab shown as the service page (style 103). The data fixes no column of
     * an account's own, so every reader has this one.
     */
    private Answer fixedColumn(Request q) {
        for (Map<String, Object> c : children(0)) {
            if ("103".equals(str(c, "columnStyle"))) return Answer.json(map("code", "0001", "ColumnId", c.get("columnId")));
        }
        return Answer.json(map("code", "0002", "ColumnId", ""));
    }

    private Answer column(Request q) {
        Map<String, Object> c = columnById(q.i("columnId", -1));
        if (c == null) return Answer.notFound();
        Map<String, Object> out = new LinkedHashMap<String, Object>(c);
        out.put("artCount", columnArticles(intOf(c.get("columnId"), 0)).size());
        out.put("rssCount", subscriberCount(intOf(c.get("columnId"), 0)));
        return Answer.json(out);
    }

    // ---- articles ----

    Map<String, Object> article(int fileId) {
        for (Map<String, Object> a : articles) {
            if (intOf(a.get("fileId"), -2) == fileId) return a;
        }
        return null;
    }

    List<Map<String, Object>> columnArticles(int columnId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : articles) {
            if (intOf(a.get("colID"), -2) == columnId && !paidPaper.test(columnId)) list.add(a);
        }
        return list;
    }

    /** An article as the lists read it: no detail keys, with its address and live counts. */
    Map<String, Object> listItem(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(a);
        for (String key : DETAIL_KEYS) out.remove(key);
        int fileId = intOf(a.get("fileId"), 0);
        Map<String, Object> column = columnById(intOf(a.get("colID"), 0));
        // a link article's address is the page it links to: the lists open contentUrl in the web screen
        out.put("contentUrl", intOf(a.get("articleType"), 0) == 4 && !str(a, "url").isEmpty() ? a.get("url")
                : "{base}getArticleContent?articleId=" + fileId + "&colID=" + a.get("colID"));
        out.put("countDiscuss", commentCount(fileId));
        if (column != null && !out.containsKey("columnCasName")) out.put("columnCasName", column.get("columnName"));
        if (a.get("images") instanceof List) out.put("picCount", ((List<?>) a.get("images")).size());
        return out;
    }

    private List<Object> listItems(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : list) out.add(listItem(a));
        return out;
    }

    /** Pages by lastFileId when it names an article of the list, else by page × count. */
    private static int startOf(List<Map<String, Object>> list, String idKey, int lastId, int page, int size) {
        if (lastId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (intOf(list.get(i).get(idKey), -2) == lastId) return i + 1;
            }
        }
        return Math.max(page, 0) * size;
    }

    private Answer articles(Request q) {
        int columnId = q.i("columnId", -1);
        List<Map<String, Object>> carousel = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (!otherSite(q)) {
            // no column (0) with a type: the site's articles of that type (the activity module's 查看更多 asks atype 13)
            for (Map<String, Object> a : columnId == 0 && q.p("atype") != null ? ofType(q.i("atype", -1)) : columnArticles(columnId)) {
                if (q.p("atype") != null && q.i("atype", -1) != intOf(a.get("articleType"), 0)) continue;
                if (Boolean.TRUE.equals(a.get("carousel"))) carousel.add(a);
                else list.add(a);
            }
        }
        int size = q.i("count", ARTICLE_PAGE);
        int start = startOf(list, "fileId", q.i("lastFileId", 0), q.i("page", 0), size);
        Map<String, Object> out = map("list", listItems(slice(list, start, size)), "adv", new ArrayList<Object>());
        if (start == 0 && !otherSite(q)) {
            if (!carousel.isEmpty()) out.put("carousel", listItems(carousel));
            List<Object> hosted = new ArrayList<Object>();
            for (Map<String, Object> m : modules) {
                if (intOf(m.get("columnId"), -2) == columnId) hosted.add(m);
            }
            if (!hosted.isEmpty()) out.put("modules", hosted);
            // the column's ad positions: in the list (pushPosition = row) and in the carousel
            List<Object> listAds = new ArrayList<Object>(), carouselAds = new ArrayList<Object>();
            for (Map<String, Object> p : ads) {
                if (intOf(p.get("columnId"), -2) != columnId) continue;
                if ("list".equals(p.get("place"))) listAds.add(position(p));
                if ("carousel".equals(p.get("place"))) carouselAds.add(position(p));
            }
            if (!listAds.isEmpty() || !carouselAds.isEmpty()) {
                out.put("advPosition", map("status", 0, "data", map("listAdv", map("list", listAds, "carousel", carouselAds))));
            }
        }
        return Answer.json(out);
    }

    /**
     * A module's rows, by its type: 0, 3, 6 and 9 the newest articles of its target column (a column, 问政 posts,
     * a column's list, videos); 1 the columns under the target column; 4 the activities (articleType 13); 10 the
     * target column's special with its sub-columns' articles (related); 2 and 5 what moduleRows gives (Features:
     * Q&A topics, accounts). subIDs: the caller's subscriptions among the columns or topics.
     */
    private Answer moduleView(Request q) {
        for (Map<String, Object> m : modules) {
            if (intOf(m.get("moduleID"), -2) != q.i("id", -1)) continue;
            int target = intOf(obj(m, "targetColumn").get("id"), -1), type = intOf(m.get("type"), 0), count = intOf(m.get("count"), 3);
            List<Object> list = new ArrayList<Object>();
            if (type == 1) {
                for (Map<String, Object> c : slice(children(target), 0, count)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(c);
                    item.put("rssCount", subscriberCount(intOf(c.get("columnId"), 0)));
                    list.add(item);
                }
            } else if (type == 4) {
                for (Map<String, Object> a : slice(ofType(13), 0, count)) {
                    Map<String, Object> item = listItem(a);
                    item.put("attachments", a.get("picMiddle")); // the card's picture
                    list.add(item);
                }
            } else if (type == 10) {
                for (Map<String, Object> a : ofType(3)) {
                    if (intOf(a.get("linkID"), -2) != target) continue;
                    List<Object> related = new ArrayList<Object>();
                    for (Map<String, Object> c : children(target)) {
                        for (Map<String, Object> r : columnArticles(intOf(c.get("columnId"), 0))) {
                            Map<String, Object> item = listItem(r);
                            item.putAll(map("picB", r.get("picBig"), "picM", r.get("picMiddle"), "picS", r.get("picSmall")));
                            related.add(item);
                        }
                    }
                    Map<String, Object> special = listItem(a);
                    special.put("related", related);
                    list.add(special);
                }
            } else {
                list = moduleRows.containsKey(type) ? slice(moduleRows.get(type).get(), 0, count) : listItems(slice(columnArticles(target), 0, count));
            }
            StringBuilder subIDs = new StringBuilder();
            for (Object row : list) {
                Object id = ((Map<?, ?>) row).get(type == 1 ? "columnId" : "fileId");
                if ((type == 1 || type == 2) && subscriptions.getOrDefault(subscriber(q), new HashSet<Integer>()).contains(intOf(id, -2))) {
                    subIDs.append(subIDs.length() > 0 ? "," : "").append(id);
                }
            }
            return Answer.json(map("type", m.get("type"), "list", list, "subIDs", subIDs.toString()));
        }
        return Answer.notFound();
    }

    /** The site's articles of this type that anyone may read. */
    private List<Map<String, Object>> ofType(int articleType) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : articles) {
            if (intOf(a.get("articleType"), 0) == articleType && !paidPaper.test(intOf(a.get("colID"), 0))) list.add(a);
        }
        return list;
    }

    /** Lives (articleType 6) that have not started (liveStatus 0), soonest first. */
    private Answer liveComing(Request q) {
        List<Map<String, Object>> lives = new ArrayList<Map<String, Object>>();
        if (intOf(q.p("siteID"), siteId) == siteId) {
            for (Map<String, Object> a : articles) {
                if (intOf(a.get("articleType"), 0) == 6 && intOf(a.get("liveStatus"), 0) == 0) lives.add(a);
            }
        }
        Collections.sort(lives, (a, b) -> str(a, "startTime").compareTo(str(b, "startTime")));
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> a : lives) {
            list.add(map("fileId", a.get("fileId"), "title", a.get("title"), "startTime", a.get("startTime"),
                    "type", intOf(a.get("liveType"), 0)));
        }
        return Answer.json(map("list", list));
    }

    /**
     * A live (articleType 6, named by its linkID or fileId): its main entry from the article, and its host posts
     * (liveposts.json), newest first, 20 from start or past lastFileId; latestUpdateTime is the newest post's time.
     */
    private Answer liveView(Request q) throws Exception {
        for (Map<String, Object> a : articles) {
            if (intOf(a.get("articleType"), 0) != 6 || (intOf(a.get("linkID"), -2) != q.i("id", -1) && intOf(a.get("fileId"), -2) != q.i("id", -1))) continue;
            Map<String, Object> column = columnById(intOf(a.get("colID"), 0));
            Map<String, Object> main = map("fileId", a.get("fileId"), "title", a.get("title"), "content", a.get("attAbstract"),
                    "startTime", a.get("startTime"), "publishtime", a.get("publishtime"), "status", intOf(a.get("liveStatus"), 0),
                    "type", intOf(a.get("liveType"), 0), "countPraise", a.get("countPraise"), "countDiscuss", commentCount(intOf(a.get("fileId"), 0)),
                    "discussClosed", 0, "reportClosed", 0, "briefClosed", 0, "shareClosed", 0, "sendPresentClosed", 0,
                    "columnCasName", column == null ? "" : column.get("columnName"), "attachments", new ArrayList<Object>(),
                    "config", map("appBanner", a.get("picBig"), "appBannerUrl", a.get("picBig"), "users", new ArrayList<Object>(),
                            "videos", new ArrayList<Object>()));
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : livePosts) {
                if (intOf(p.get("liveId"), -2) == intOf(a.get("fileId"), -1)) posts.add(p);
            }
            posts.sort((x, y) -> str(y, "publishtime").compareTo(str(x, "publishtime")));
            long latest = posts.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(posts.get(0), "publishtime")).getTime();
            return Answer.json(map("latestUpdateTime", latest, "main", main,
                    "list", slice(posts, startOf(posts, "fileId", q.i("lastFileId", 0), q.i("start", 0), 1), 20)));
        }
        return Answer.notFound();
    }

    @SuppressWarnings("unchecked")
    private Answer articleContent(Request q) {
        Map<String, Object> a = article(q.i("articleId", -1));
        if (a == null || paidPaper.test(intOf(a.get("colID"), 0))) return Answer.notFound();
        Map<String, Object> out = listItem(a);
        Map<String, Object> column = columnById(intOf(a.get("colID"), 0));
        out.put("content", a.get("content") == null ? "" : a.get("content"));
        out.put("columnID", a.get("colID"));
        out.put("columnName", column == null ? "" : column.get("columnName"));
        out.put("shareTitle", a.get("title"));
        out.put("shareContent", a.get("attAbstract"));
        out.put("sharePicUrl", a.get("picMiddle"));
        out.put("discussClosed", 0);
        List<Object> images = new ArrayList<Object>();
        if (a.get("images") instanceof List) images.add(map("imageGroupType", 0, "imagearray", a.get("images")));
        out.put("images", images);
        List<Object> videos = new ArrayList<Object>();
        if (a.get("videos") instanceof List) videos.add(map("videoarray", a.get("videos")));
        out.put("videos", videos);
        List<Object> related = new ArrayList<Object>();
        if (a.get("related") instanceof List) {
            for (Object id : (List<Object>) a.get("related")) {
                Map<String, Object> r = article(intOf(id, -1));
                if (r == null) continue;
                String url = "{base}getArticleContent?articleId=" + r.get("fileId") + "&colID=" + r.get("colID");
                related.add(map("relId", r.get("fileId"), "title", r.get("title"), "articleType", r.get("articleType"),
                        "relUrl", url, "contentUrl", url, "source", r.get("source"), "publishtime", r.get("publishtime"),
                        "picB", r.get("picBig"), "picM", r.get("picMiddle"), "picS", r.get("picSmall")));
            }
        }
        out.put("related", related);
        return Answer.json(out);
    }

    /** Articles whose title or abstract holds key, in the column columnId and below (all for 0). */
    private Answer search(Request q) {
        String key = q.p("key", "").trim();
        int columnId = q.i("columnId", 0);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : key.isEmpty() || otherSite(q) ? new ArrayList<Map<String, Object>>() : articles) {
            if ((str(a, "title").contains(key) || str(a, "attAbstract").contains(key)) && !paidPaper.test(intOf(a.get("colID"), 0))
                    && (columnId <= 0 || isUnder(intOf(a.get("colID"), 0), columnId))) {
                found.add(a);
            }
        }
        return Answer.json(listItems(slice(found, q.i("start", 0), q.i("count", 20))));
    }

    private boolean isUnder(int columnId, int ancestorId) {
        for (Map<String, Object> c = columnById(columnId); c != null; c = columnById(intOf(c.get("parentColumnId"), 0))) {
            if (intOf(c.get("columnId"), -2) == ancestorId) return true;
        }
        return false;
    }

    private Answer counts(Request q) {
        Map<String, Object> a = article(q.i("id", -1));
        if (a == null) return Answer.notFound();
        return Answer.json(map("countClick", intOf(a.get("countClick"), 0), "countPraise", intOf(a.get("countPraise"), 0),
                "countShare", intOf(a.get("countShare"), 0), "countDiscuss", commentCount(q.i("id", -1))));
    }

    /**
     * Reading events. type 1 names a comment, any other type an article. eventType 0 counts a
     * click, 1 a praise, 9 takes a praise back, 2 a share.
     */
    private Answer event(Request q) {
        Map<String, Object> target = q.i("type", 0) == 1 ? comment(q.i("id", -1)) : article(q.i("id", -1));
        if (target == null) return Answer.text("false");
        String key;
        int step = 1;
        switch (q.i("eventType", 0)) {
            case 0: key = "countClick"; break;
            case 1: key = "countPraise"; break;
            case 9: key = "countPraise"; step = -1; break;
            case 2: key = "countShare"; break;
            default: return Answer.text("false");
        }
        target.put(key, Math.max(0, intOf(target.get(key), 0) + step));
        return Answer.text("true");
    }

    // ---- comments ----

    private Map<String, Object> comment(int id) {
        for (Map<String, Object> c : comments) {
            if (intOf(c.get("id"), -2) == id) return c;
        }
        return null;
    }

    int commentCount(int articleId) {
        int n = 0;
        for (Map<String, Object> c : comments) {
            if (intOf(c.get("articleID"), -2) == articleId) n++;
        }
        return n;
    }

    /** A comment as the lists read it: its replies (count and list, newest first), the answered comment, and its article. */
    private Map<String, Object> commentItem(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(c);
        List<Map<String, Object>> replies = commentsWhere("parentID", intOf(c.get("id"), -2));
        out.put("countDiscuss", replies.size());
        if (!replies.isEmpty()) out.put("topDiscuss", map("list", replies));
        Map<String, Object> info = map("iconUrl", c.get("userIcon"), "parentAtts", new ArrayList<Object>());
        Map<String, Object> parent = comment(intOf(c.get("parentID"), 0));
        if (parent != null) {
            info.put("parentUser", parent.get("userName"));
            info.put("parentTime", parent.get("created"));
            info.put("parentContent", parent.get("content"));
            info.put("parentAtts", parent.get("attachments"));
        }
        Map<String, Object> a = article(intOf(c.get("articleID"), -1));
        if (a != null) {
            Map<String, Object> item = listItem(a);
            out.put("topic", a.get("title"));
            out.put("contentUrl", item.get("contentUrl"));
            out.put("columnCasName", item.get("columnCasName"));
            info.put("articleType", a.get("articleType"));
            info.put("picSmall", a.get("picSmall"));
            info.put("picMiddle", a.get("picMiddle"));
            info.put("picBig", a.get("picBig"));
            info.put("articleUrl", item.get("contentUrl"));
        }
        out.put("info", info);
        return out;
    }

    private Answer commentPage(List<Map<String, Object>> all, Request q) {
        int size = q.i("count", COMMENT_PAGE);
        int start = startOf(all, "id", q.i("lastFileId", 0), q.i("page", 0), size);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> c : slice(all, start, size)) list.add(commentItem(c));
        return Answer.json(map("totalCount", all.size(), "hasMore", start + size < all.size(), "list", list));
    }

    /** Newest first. */
    private List<Map<String, Object>> commentsWhere(String key, int value) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : comments) {
            if (intOf(c.get(key), -2) == value) list.add(c);
        }
        Collections.reverse(list);
        return list;
    }

    /** The article's comments, newest first; a reply (parentID) is listed under its comment only. */
    private List<Map<String, Object>> topComments(int articleId) {
        List<Map<String, Object>> list = commentsWhere("articleID", articleId);
        list.removeIf(c -> intOf(c.get("parentID"), 0) > 0);
        return list;
    }

    private Answer commentList(Request q) {
        return commentPage(topComments(q.i("id", -1)), q);
    }

    private Answer replyList(Request q) {
        return commentPage(commentsWhere("parentID", q.i("id", -1)), q);
    }

    /** Praised comments of the article, most praised first, from start, count at a time. */
    private Answer hotComments(Request q) {
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : topComments(q.i("id", -1))) {
            if (intOf(c.get("countPraise"), 0) > 0) hot.add(c);
        }
        Collections.sort(hot, (a, b) -> intOf(b.get("countPraise"), 0) - intOf(a.get("countPraise"), 0));
        int start = q.i("start", 0);
        int size = q.i("count", 3);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> c : slice(hot, start, size)) list.add(commentItem(c));
        return Answer.json(map("totalCount", hot.size(), "hasMore", start + size < hot.size(), "list", list));
    }

    /** A new comment on article rootID, or a reply to comment parentID. Answers "true" or "false". */
    private Answer postComment(Request q) {
        int articleId = q.i("rootID", -1);
        if (article(articleId) == null || isBlank(q.p("content"))) return Answer.text("false");
        int parentId = q.i("parentID", 0);
        if (parentId > 0 && comment(parentId) == null) return Answer.text("false");
        int id = 0;
        for (Map<String, Object> c : comments) id = Math.max(id, intOf(c.get("id"), 0));
        Map<String, Object> user = members.byUserId(q.p("userID"));
        List<Object> attachments = new ArrayList<Object>();
        if (!isBlank(q.p("imgUrl"))) attachments.add(map("url", q.p("imgUrl")));
        comments.add(map("id", id + 1, "articleID", articleId, "parentID", parentId,
                "userID", intOf(q.p("userID"), 0), "userName", q.p("userName", ""),
                "userIcon", user == null ? "" : user.get("head"), "content", q.p("content"),
                "created", now(), "countPraise", 0, "type", q.i("type", 0),
                "sourceType", q.i("sourceType", 0), "isWonderful", 0, "attachments", attachments,
                "location", q.p("location", "")));
        return Answer.text("true");
    }

    /** The user's comments, or (replies) the comments that answer them; newest first. */
    private List<Map<String, Object>> userComments(String userId, boolean replies) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> subject = replies ? comment(intOf(c.get("parentID"), 0)) : c;
            if (subject != null && str(subject, "userID").equals(userId)) list.add(commentItem(c));
        }
        Collections.reverse(list);
        return list;
    }

    // ---- favourites ----

    private Map<String, Object> findFav(String userId, int articleId) {
        List<Map<String, Object>> list = favorites.get(userId);
        if (list == null) return null;
        for (Map<String, Object> f : list) {
            if (intOf(f.get("articleID"), -2) == articleId) return f;
        }
        return null;
    }

    private Answer fav(Request q) {
        int articleId = q.i("articleID", -1);
        String userId = q.p("userID");
        if (isBlank(userId) || article(articleId) == null) return Answer.text("false");
        if (findFav(userId, articleId) == null) {
            List<Map<String, Object>> list = favorites.get(userId);
            if (list == null) favorites.put(userId, list = new ArrayList<Map<String, Object>>());
            list.add(0, map("articleID", articleId, "type", q.i("type", 0), "imgUrl", q.p("imgUrl", ""), "time", now()));
        }
        return Answer.text("true");
    }

    private Answer favCancel(Request q) {
        Map<String, Object> f = findFav(q.p("userID"), q.i("articleID", -1));
        if (f == null) return Answer.text("false");
        favorites.get(q.p("userID")).remove(f);
        return Answer.text("true");
    }

    private Answer myFav(Request q) {
        List<Map<String, Object>> all = favorites.get(q.p("userID"));
        List<Object> list = new ArrayList<Object>();
        if (all != null) {
            for (Map<String, Object> f : slice(all, q.i("page", 0) * COMMENT_PAGE, COMMENT_PAGE)) {
                Map<String, Object> a = article(intOf(f.get("articleID"), -1));
                if (a == null) continue;
                Map<String, Object> item = listItem(a);
                item.put("articleID", a.get("fileId"));
                item.put("type", f.get("type"));
                item.put("time", f.get("time"));
                item.put("imgUrl", f.get("imgUrl"));
                item.put("url", item.get("contentUrl"));
                list.add(item);
            }
        }
        return Answer.json(map("list", list));
    }

    // ---- column subscriptions ----

    /** The subscriber is the user when one is named, else the device. */
    static String subscriber(Request q) {
        String user = q.p("userID");
        return isBlank(user) || "0".equals(user) || "-1".equals(user) || "null".equals(user) ? q.p("device") : user;
    }

    private Answer subscribe(Request q, boolean add) {
        String who = subscriber(q);
        int columnId = q.i("id", -1);
        if (isBlank(who) || (columnById(columnId) == null && !otherTargets.test(columnId))) return Answer.text("false");
        Set<Integer> set = subscriptions.get(who);
        if (set == null) subscriptions.put(who, set = new LinkedHashSet<Integer>());
        if (add) set.add(columnId);
        else set.remove(columnId);
        return Answer.text("true");
    }

    int subscriberCount(int columnId) {
        int n = 0;
        for (Set<Integer> set : subscriptions.values()) {
            if (set.contains(columnId)) n++;
        }
        return n;
    }

    /** The subscribable columns (those without columns of their own) anywhere below colID whose name holds the keyword key (all of them for a blank key). */
    private Answer searchColumns(Request q) {
        List<Object> list = new ArrayList<Object>();
        String key = q.p("key", "");
        for (Map<String, Object> c : columns) {
            int id = intOf(c.get("columnId"), -2);
            if (id != q.i("colID", 0) && isUnder(id, q.i("colID", 0)) && children(id).isEmpty()
                    && (isBlank(key) || str(c, "columnName").contains(key))) list.add(c);
        }
        return Answer.json(list);
    }

    /** The subscribed columns (of the user or the device) anywhere below columnId, each with its newest articles. */
    private Answer subscribeView(Request q) {
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (String who : new String[]{q.p("userID"), q.p("device")}) {
            if (who != null && subscriptions.containsKey(who)) ids.addAll(subscriptions.get(who));
        }
        int parent = q.i("columnId", 0);
        List<Object> list = new ArrayList<Object>();
        for (Iterator<Integer> it = ids.iterator(); it.hasNext(); ) {
            Map<String, Object> c = columnById(it.next());
            if (c == null || (parent > 0 && !isUnder(intOf(c.get("parentColumnId"), 0), parent))) continue;
            int id = intOf(c.get("columnId"), 0);
            list.add(map("column", c, "list", listItems(slice(columnArticles(id), 0, q.i("count", 2)))));
        }
        return Answer.json(map("list", list));
    }

    /** A host post in the live room liveId, as the host's editor sends it: now, under the next free post id. */
    void addLivePost(int liveId, String user, String text) {
        int fileId = 0;
        for (Map<String, Object> p : livePosts) fileId = Math.max(fileId, intOf(p.get("fileId"), 0));
        livePosts.add(map("liveId", liveId, "fileId", fileId + 1, "user", user, "sourceType", 1, "content", text,
                "publishtime", now().substring(0, 19)));
    }

    // ---- helpers ----

    /** The time as the app parses it (DateUtils: yyyy-MM-dd HH:mm:ss.SSS). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
