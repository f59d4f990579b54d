/*
 * Stand-in for the app's news server (not part of the app): the interaction columns (拍客 and 问政,
 * column styles 5001/5002, and the ask-government column, style 222). Their posts are articles of those columns (articles.json), so a post's
 * detail is the usual getArticleContent answer. qaList answers the posts, newest first, as a JSON
 * array in the InteractionBean shape; saveQa keeps a new post under the column the form names.
 */
package newsserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;

import static newsserver.Content.map;
import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.isBlank;
import static newsserver.NewsServer.slice;
import static newsserver.NewsServer.str;

class Interaction {
    private final Content content;

    Interaction(Content content) {
        this.content = content;
    }

    void routes(Map<String, Route> r) {
        r.put("qaList", this::list);
        r.put("saveQa", this::save);
    }

    private boolean isInteractionColumn(Object columnId) {
        Map<String, Object> c = content.columnById(intOf(columnId, -2));
        return c != null && (str(c, "columnStyle").equals("5001") || str(c, "columnStyle").equals("5002") || str(c, "columnStyle").equals("222"));
    }

    /** The posts, newest first; paged past lastFileId when it names a post, else by start (or page) × count. */
    private Answer list(Request q) {
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : content.articles) {
            if (isInteractionColumn(a.get("colID")) && (q.p("groupId") == null || str(a, "groupId").equals(q.p("groupId")))) posts.add(a);
        }
        posts.sort((a, b) -> intOf(b.get("fileId"), 0) - intOf(a.get("fileId"), 0));
        int count = q.i("count", 20), start = q.i("start", q.i("page", 0)) * count;
        for (int i = 0; i < posts.size() && q.i("lastFileId", 0) > 0; i++) {
            if (intOf(posts.get(i).get("fileId"), -2) == q.i("lastFileId", 0)) start = i + 1;
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : slice(posts, start, count)) {
            List<Object> pics = new ArrayList<Object>();
            if (a.get("images") instanceof List) {
                for (Object image : (List<?>) a.get("images")) pics.add(((Map<?, ?>) image).get("imageUrl"));
            }
            out.add(map("fileId", a.get("fileId"), "articleType", a.get("articleType"), "title", a.get("title"),
                    "content", a.get("attAbstract"), "publishtime", a.get("publishtime"), "imageUrl", a.get("picMiddle"),
                    "pics", pics, "isAnswered", a.get("isAnswered"), "countDiscuss", content.commentCount(intOf(a.get("fileId"), 0)),
                    "groupId", intOf(a.get("groupId"), 0), "groupName", content.columnById(intOf(a.get("colID"), 0)).get("columnName"),
                    "theContentUrl", "{base}getArticleContent?articleId=" + a.get("fileId") + "&colID=" + a.get("colID")));
        }
        return Answer.json(out);
    }

    /** A new post (content needed) under the column whose style is regionId and name regionName. */
    private Answer save(Request q) {
        Map<String, Object> column = null;
        for (Map<String, Object> c : content.columns) {
            if (str(c, "columnStyle").equals(q.p("regionId", "")) && str(c, "columnName").equals(q.p("regionName", ""))) column = c;
        }
        // 问政 (style 222, DorveVoSubmitActivity) names the post's category (groupID), not its column
        for (Map<String, Object> c : content.columns) {
            if (column == null && !isBlank(q.p("groupID")) && str(c, "columnStyle").equals("222")) column = c;
        }
        if (column == null || isBlank(q.p("content"))) return Answer.text("false");
        int fileId = 0;
        for (Map<String, Object> a : content.articles) fileId = Math.max(fileId, intOf(a.get("fileId"), 0));
        List<Object> images = new ArrayList<Object>();
        List<String> urls = q.params.get("imgUrl");
        for (String url : urls == null ? new ArrayList<String>() : urls) images.add(map("imageUrl", url, "summary", "", "picType", 0));
        String pic = images.isEmpty() ? "" : (String) ((Map<?, ?>) images.get(0)).get("imageUrl");
        String text = q.p("content");
        content.articles.add(map("fileId", fileId + 1, "colID", column.get("columnId"), "articleType", 0,
                "title", isBlank(q.p("title")) ? text : q.p("title"), "attAbstract", text, "publishtime", Content.now(),
                "source", q.p("userName", ""), "userID", q.p("userID", ""), "groupId", q.p("groupId", ""),
                "picBig", pic, "picMiddle", pic, "picSmall", pic, "content", "<p>" + text + "</p>", "images", images,
                "isAnswered", "未回答", "countClick", 0, "countPraise", 0, "countShare", 0));
        return Answer.text("true");
    }
}
