/*
 * Stand-in for the app's news server (not part of the app): the live room's gifts and chat.
 * liveConf answers the gift catalogue (data/gifts.json); liveSendPresent spends the sender's
 * points (the account's score) on a gift for a live and keeps it, or answers code 500 when the
 * points do not reach; discussGiftView is the live's chat: its comments (discussView) with the
 * gifts sent to it as rows of type -1, newest first.
 * The reporter page: authorInfo (a reporter of membercentre.json), reporterArticles (the articles
 * whose editor or source is the reporter's name), isAttention / myAuthor / myAuthorCancel (the
 * member follows or leaves the reporter), on MemberCentre's reporters, which myAuthorView lists.
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;

import static newsserver.Content.map;
import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.slice;
import static newsserver.NewsServer.str;

class Detail {
    private final List<Map<String, Object>> presents;
    private final Members members;
    private final Content content;
    /** MemberCentre's reporters, each with the ids of the members following it. */
    private final List<Map<String, Object>> authors;
    /** Gifts sent, newest first, as chat rows {id, articleID, userName, info.iconUrl (the gift's icon), created, type -1, presentId}. */
    private final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();

    Detail(File dataDir, Members members, Content content, MemberCentre memberCentre) throws IOException {
        this.members = members;
        this.content = content;
        presents = NewsServer.loadList(dataDir, "gifts.json");
        authors = memberCentre.authors;
    }

    void routes(Map<String, Route> r) {
        r.put("liveConf", q -> Answer.json(map("code", 200, "data", map("presents", presents))));
        r.put("liveSendPresent", this::send);
        Route comments = r.get("discussView");
        r.put("discussGiftView", q -> chat(q, comments));
        r.put("authorInfo", q -> author(q.p("id")) == null ? Answer.notFound() : Answer.json(reporter(author(q.p("id")), q.p("userID"))));
        r.put("reporterArticles", q -> {
            Map<String, Object> a = author(q.p("id"));
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> article : a == null ? new ArrayList<Map<String, Object>>() : content.articles) {
                if (str(article, "editor").equals(a.get("name")) || str(article, "source").equals(a.get("name"))) list.add(content.listItem(article));
            }
            return Answer.json(slice(list, q.i("start", 0), q.i("count", 20)));
        });
        r.put("isAttention", q -> Answer.text(String.valueOf(followers(q.p("authorID")).contains(q.p("userID", "")))));
        r.put("myAuthor", q -> follow(q, true));
        r.put("myAuthorCancel", q -> follow(q, false));
    }

    private Map<String, Object> author(String id) {
        for (Map<String, Object> a : authors) {
            if (str(a, "id").equals(id)) return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Object> followers(String authorId) {
        Map<String, Object> a = author(authorId);
        return a == null ? new ArrayList<Object>() : (List<Object>) a.get("followers");
    }

    private Map<String, Object> reporter(Map<String, Object> a, String userId) {
        Map<String, Object> out = new java.util.LinkedHashMap<String, Object>(a);
        out.remove("followers");
        out.put("subAuthor", followers(str(a, "id")).contains(userId));
        return out;
    }

    /** The member (userID, a known account) follows or leaves the reporter (authorID). */
    private Answer follow(Request q, boolean add) {
        List<Object> followers = followers(q.p("authorID"));
        String user = q.p("userID", "");
        if (author(q.p("authorID")) == null || members.byUserId(user) == null) return Answer.text("false");
        synchronized (authors) {
            if (!add) followers.remove(user);
            else if (!followers.contains(user)) followers.add(user);
        }
        return Answer.text("true");
    }

    private Answer send(Request q) {
        Map<String, Object> present = null;
        for (Map<String, Object> p : presents) {
            if (intOf(p.get("id"), -2) == q.i("presentId", -1)) present = p;
        }
        Map<String, Object> user = members.byUserId(q.p("memberId"));
        if (present == null || user == null) return Answer.json(map("code", 400, "msg", "赠送失败"));
        synchronized (members) {
            int score = intOf(user.get("score"), 0), price = intOf(present.get("score"), 0);
            if (score < price) return Answer.json(map("code", 500, "msg", "积分不足"));
            user.put("score", String.valueOf(score - price));
        }
        synchronized (gifts) {
            gifts.add(0, map("id", -(gifts.size() + 1), "articleID", q.i("receiverId", -1), "userID", intOf(user.get("userid"), 0),
                    "userName", user.get("nickname"), "info", map("iconUrl", present.get("iconUrl")), "content", present.get("name"),
                    "created", Content.now(), "type", -1, "presentId", present.get("id")));
        }
        return Answer.json(map("code", 200, "msg", "赠送成功"));
    }

    @SuppressWarnings("unchecked")
    private Answer chat(Request q, Route comments) throws Exception {
        Answer page = comments.handle(q);
        if (page.status != 200) return page;
        Map<String, Object> out = (Map<String, Object>) Json.parse(new String(page.body, StandardCharsets.UTF_8));
        if (intOf(q.p("lastFileId"), 0) <= 0) {
            List<Object> list = new ArrayList<Object>();
            synchronized (gifts) {
                for (Map<String, Object> g : gifts) {
                    if (intOf(g.get("articleID"), -2) == q.i("id", -1)) list.add(g);
                }
            }
            list.addAll((List<Object>) out.get("list"));
            list.sort((a, b) -> str((Map<String, Object>) b, "created").compareTo(str((Map<String, Object>) a, "created")));
            out.put("list", list);
        }
        return Answer.json(out);
    }
}
