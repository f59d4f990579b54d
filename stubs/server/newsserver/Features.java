/*
 * Stand-in for the app's news server (not part of the app): the feature columns' endpoints.
 * Self-media accounts (阳光号, "xy") are the columns under the subscription channel (style 215);
 * their articles are the articles of those columns, and following one is the column subscription
 * Content keeps (topicSub/topicSubCancel). Categories (getCats, by code) come from features.json.
 * Also: activities' sign-up and paid orders, Q&A topics with their questions (hot or newest) and
 * answers (and the accounts invited to answer a question), leaders, the account rankings (influence
 * from followers, articles and the members' hits, xyHit), and the home modules' Q&A topics and
 * accounts (Content.moduleRows).
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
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
    /** Q&A topics (问答话题) and the questions asked in them, with their answers. */
    private final List<Map<String, Object>> subjects;
    private final List<Map<String, Object>> questions;
    /** Leaders (领导, style 108): regionID 0 for the city's, else the region's (getCats REGION). */
    private final List<Map<String, Object>> leaders;
    /** Activity sign-ups (activityRegist): {fileId, userID, userName, signForm, registCode}. */
    private final List<Map<String, Object>> registrations = new ArrayList<Map<String, Object>>();
    /** subscriber → articles it asked not to see again (closeXyArticle). */
    private final Map<String, Set<Integer>> closed = new HashMap<String, Set<Integer>>();
    /** The members' hits on the accounts (xyHit): {userID, xyID, day, time}; each adds 2 to the account's influence. */
    private final List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();

    Features(File dataDir, Content content) throws IOException {
        this.content = content;
        Object data = NewsServer.load(dataDir, "features.json");
        cats = obj(data, "cats");
        subjects = list(data, "subjects");
        questions = list(data, "questions");
        leaders = list(data, "leaders");
        // this part's channels (the account home, style 410) and articles (a paid activity) join the site's
        content.columns.addAll(list(data, "columns"));
        content.articles.addAll(list(data, "articles"));
        content.otherTargets = id -> subject(id) != null;
        // the home modules' Q&A topics (type 2) and accounts (type 5)
        content.moduleRows.put(2, () -> { List<Object> l = new ArrayList<Object>(); for (Map<String, Object> s : subjects) l.add(subjectItem(s)); return l; });
        content.moduleRows.put(5, () -> { List<Object> l = new ArrayList<Object>(); for (Map<String, Object> xy : accounts()) l.add(entity(xy)); return l; });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object data, String key) {
        Object value = ((Map<String, Object>) data).get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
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
        // account search (module_search's SunShineSearchActivity): name or description holds key, with the caller's follow state
        r.put("searchXys", q -> Answer.json(map("code", 200, "msg", "", "data", searchXys(q))));
        // the same for inviting an account to answer a question (邀请回答), each with whether it was invited to it
        r.put("searchXysByQuestion", q -> {
            Map<String, Object> question = question(q.i("questionID", -1));
            if (question == null) return Answer.json(map("code", 404, "msg", "问题不存在"));
            List<Map<String, Object>> data = searchXys(q);
            for (Map<String, Object> item : data) item.put("isInvited", invited(question).contains(item.get("xyID")) ? 1 : 0);
            return Answer.json(map("code", 200, "msg", "", "data", data));
        });
        r.put("question/invite", q -> {
            Map<String, Object> question = question(q.i("questionID", -1));
            if (question == null || account(q.i("inviteObjID", -1)) == null || isBlank(q.p("userID"))) return Answer.json(map("code", 400, "msg", "邀请失败"));
            if (!invited(question).contains(q.i("inviteObjID", -1))) invited(question).add(q.i("inviteObjID", -1));
            return Answer.json(map("code", 200, "msg", "邀请成功"));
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
        r.put("activityDetail", this::activityDetail);
        r.put("activityRegist", this::activityRegist);
        // 我的活动: type 0, the activities the user signed up for, newest first; no votes are kept (type 1)
        r.put("myActivityAndVoteList", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> reg : registrations) {
                Map<String, Object> a = content.article(intOf(reg.get("fileId"), -1));
                if (q.i("type", 0) != 0 || a == null || isBlank(q.p("userID")) || !str(reg, "userID").equals(q.p("userID"))) continue;
                Map<String, Object> item = content.listItem(a);
                item.put("articleID", String.valueOf(a.get("fileId")));
                item.put("hasEnter", 1);
                item.put("participatorNum", registered(intOf(a.get("fileId"), 0)));
                item.put("registCode", reg.get("registCode"));
                list.add(item);
            }
            Collections.reverse(list);
            return Answer.json(map("list", slice(list, q.i("page", 0) * PAGE, PAGE)));
        });
        // the order of a signed-up user for a paid activity (PayDetailActivity), unpaid
        r.put("newPaidActivity", q -> {
            Map<String, Object> a = content.article(q.i("activityID", -1));
            if (a == null || intOf(a.get("costType"), 0) != 1 || registration(q.i("activityID", -1), q.p("userID", "")) == null) {
                return Answer.json(map("code", 400, "msg", "订单信息有误"));
            }
            // kept with the member centre's orders (Content.orders): paid through its prePay, never paid here
            String id = String.valueOf(4900 + content.orders.size());
            Map<String, Object> order = map("userID", q.p("userID"), "rewardRecordID", id, "serialOrderNum", "HD" + System.currentTimeMillis() + id,
                    "activityID", a.get("fileId"), "activityTopic", a.get("title"), "money", q.p("money", ""), "orderStatus", "0",
                    "cost", a.get("cost"), "deposit", a.get("deposit"), "thirdOrderNum", "", "payWay", "", "createTime", Content.now().substring(0, 19) + ".0",
                    "finishTime", "", "alipay", str(a, "alipay"), "wxPay", str(a, "wxPay"),
                    "registCode", registration(q.i("activityID", -1), q.p("userID", "")).get("registCode"));
            content.orders.add(order);
            return Answer.json(map("code", 200, "msg", "", "data", map("serialOrderNum", order.get("serialOrderNum"), "rewardRecordID", id, "money", q.p("money", ""))));
        });
        // the accounts by influence (followers, then articles), ranked from 1, and their most read articles
        r.put("xyRank", q -> {
            List<Map<String, Object>> ranked = accounts();
            ranked.sort((a, b) -> influence(b) - influence(a));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> xy : slice(ranked, 0, 10)) {
                data.add(map("rank", data.size() + 1, "id", xy.get("columnId"), "topic", xy.get("columnName"), "icon", xy.get("phoneIcon"), "influence", influence(xy)));
            }
            return Answer.json(map("code", 200, "msg", "", "data", data));
        });
        // 阳光号打榜 (SunShineRankActivity): the ranking of a period (page) with the user's follows and hits, a search in it, and a hit
        r.put("xyRankList", q -> Answer.json(map("code", 200, "msg", "", "data", rankList(q, q.i("page", 0)))));
        r.put("searchRankXys", q -> {
            List<Object> found = new ArrayList<Object>();
            for (Map<String, Object> xy : rankList(q, 0)) {
                if (str(xy, "topic").contains(q.p("key", ""))) found.add(xy);
            }
            return Answer.json(map("code", 200, "msg", "", "data", found));
        });
        // the news search's accounts (NewsSearchActivity): those the user follows, as the ranking lists them
        r.put("mySubscribeXys", q -> {
            List<Object> followed = new ArrayList<Object>();
            for (Map<String, Object> xy : rankList(q, 0)) {
                if (intOf(xy.get("isFollow"), 0) == 1) followed.add(xy);
            }
            return Answer.json(map("code", 200, "msg", "", "data", followed));
        });
        // one hit a day by a member who follows the account
        r.put("xyHit", q -> {
            int id = q.i("xyID", -1);
            if (account(id) == null || !content.subscriptions.getOrDefault(q.p("userID", ""), new HashSet<Integer>()).contains(id)) {
                return Answer.json(map("code", 400, "msg", "请先关注该阳光号"));
            }
            if (hitToday(q.p("userID"), id)) return Answer.json(map("code", 400, "msg", "今天已为该号打榜"));
            hits.add(map("userID", q.p("userID"), "xyID", id, "day", LocalDate.now().toString(), "time", System.currentTimeMillis()));
            return Answer.json(map("code", 200, "msg", "打榜成功"));
        });
        r.put("xyArticleRank", q -> {
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> xy : accounts()) all.addAll(content.columnArticles(intOf(xy.get("columnId"), 0)));
            List<Map<String, Object>> ranked = newest(all);
            ranked.sort((a, b) -> intOf(b.get("countClick"), 0) - intOf(a.get("countClick"), 0));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> a : slice(ranked, 0, 5)) data.add(content.listItem(a));
            return Answer.json(map("code", 200, "msg", "", "data", data));
        });
        r.put("leaderView", this::leaderView);
        r.put("regionleaderView", q -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> l : leaders) {
                if (intOf(l.get("regionID"), 0) == q.i("regionID", -1)) list.add(l);
            }
            return Answer.json(list);
        });
        r.put("leader", q -> {
            for (Map<String, Object> l : leaders) {
                if (intOf(l.get("id"), -2) == q.i("id", -1)) return Answer.json(map("details", l.get("details")));
            }
            return Answer.notFound();
        });
        r.put("myQuestion", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> question : questions) {
                if (str(question, "userID").equals(q.p("userID", ""))) list.add(questionItem(question));
            }
            Collections.reverse(list);
            return Answer.json(map("list", slice(list, q.i("page", 0) * q.i("count", 10), q.i("count", 10))));
        });
        r.put("askDetail", q -> {
            Map<String, Object> question = question(q.i("id", -1));
            return question == null ? Answer.notFound() : Answer.json(questionItem(question));
        });
        r.put("answer", this::answer);
        // the questions the user (userID) answered, as MyQuestionAnswerFragment reads them, pages counted from 1 (0 is the first too); none is code 200 with no data
        r.put("myAnswerList", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> question : questions) {
                if (isBlank(q.p("userID")) || !str(question, "answererID").equals(q.p("userID"))) continue;
                Map<String, Object> item = questionItem(question);
                item.put("questionId", question.get("fileId"));
                list.add(item);
            }
            Collections.reverse(list);
            return Answer.json(map("code", 200, "msg", "", "data", slice(list, Math.max(q.i("page", 0) - 1, 0) * PAGE, PAGE)));
        });
        // a question to a self-media account (AskPopActivity type 2), answered {status, message}
        r.put("question/ask", q -> {
            Map<String, Object> xy = account(q.i("xyID", -1));
            if (xy == null || isBlank(q.p("question")) || isBlank(q.p("userID"))) return Answer.json(map("status", 1, "message", "提问失败"));
            return Answer.json(map("status", 0, "message", "提问成功", "id", addQuestion(q, 0, intOf(xy.get("columnId"), 0))));
        });
        // 我的提问 (SubscribeAskFragment): the user's questions to accounts, newest first; status 4 once answered
        r.put("question/askList", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> question : questions) {
                Map<String, Object> xy = account(intOf(question.get("xyID"), 0));
                if (xy == null || isBlank(q.p("userID")) || !str(question, "userID").equals(q.p("userID"))) continue;
                boolean answered = !isBlank(str(question, "answer"));
                list.add(map("questionId", question.get("fileId"), "question", question.get("content"), "questionType", 0,
                        "questionTime", question.get("created"), "questionerID", intOf(question.get("userID"), 0), "questionerName", question.get("userName"),
                        "xyID", xy.get("columnId"), "answererID", xy.get("columnId"), "answererName", xy.get("columnName"), "answererIcon", xy.get("phoneIcon"),
                        "answer", question.get("answer"), "answerTime", question.get("answerTime"), "answerType", 0, "status", answered ? 4 : 0));
            }
            Collections.reverse(list);
            return Answer.json(map("data", slice(list, q.i("page", 0) * PAGE, PAGE)));
        });
        // a question in a Q&A topic (AskPopActivity type 1), answered true or false
        r.put("ask", q -> Answer.text(String.valueOf(subject(q.i("subjectID", -1)) != null && !isBlank(q.p("question"))
                && addQuestion(q, q.i("subjectID", -1), 0) > 0)));
        // the topics the user created (subjects with that creatorID)
        r.put("mySubject", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> s : subjects) {
                if (str(s, "creatorID").equals(q.p("userID", ""))) list.add(subjectItem(s));
            }
            return Answer.json(map("list", slice(list, q.i("page", 0) * 20, 20)));
        });
        r.put("mySubjectSubscribe", q -> {
            List<Object> list = new ArrayList<Object>();
            for (int id : content.subscriptions.getOrDefault(q.p("userID", ""), new HashSet<Integer>())) {
                if (subject(id) != null) list.add(subjectItem(subject(id)));
            }
            return Answer.json(map("list", slice(list, q.i("page", 0) * 20, 20)));
        });
        // the user's ask-government posts with their progress (我的问政, MyDorveVoFragment), newest first
        r.put("myQA", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> a : content.articles) {
                if (isBlank(q.p("userID")) || !str(a, "userID").equals(q.p("userID")) || !askGovernment(a)) continue;
                list.add(map("fileId", a.get("fileId"), "articleType", a.get("articleType"), "title", a.get("title"), "content", a.get("attAbstract"),
                        "publishtime", a.get("publishtime"), "countDiscuss", content.commentCount(intOf(a.get("fileId"), 0)),
                        "currentStatus", isBlank(str(a, "currentStatus")) ? "0" : str(a, "currentStatus"), "evaluation", intOf(a.get("evaluation"), 0),
                        "isAnswered", a.get("isAnswered"), "groupId", intOf(a.get("groupId"), 0),
                        "theContentUrl", "{base}getArticleContent?articleId=" + a.get("fileId") + "&colID=" + a.get("colID")));
            }
            Collections.reverse(list);
            return Answer.json(map("list", slice(list, q.i("page", 0) * PAGE, PAGE)));
        });
        // its author's rating of an answered post (status 5): 1 satisfied, 2 not; once
        r.put("assessQA", q -> {
            Map<String, Object> a = content.article(q.i("fileId", -1));
            boolean rated = a != null && askGovernment(a) && str(a, "userID").equals(q.p("userID", "")) && "5".equals(str(a, "currentStatus"))
                    && intOf(a.get("evaluation"), 0) == 0 && (q.i("evaluation", 0) == 1 || q.i("evaluation", 0) == 2);
            if (rated) a.put("evaluation", q.i("evaluation", 0));
            return Answer.text(String.valueOf(rated));
        });
        r.put("topicAdd", this::addTopic);
        r.put("subjectList", q -> subjectPage(q, null));
        r.put("subjectListWithCat", q -> subjectPage(q, q.p("catID", "")));
        // a topic's questions (QAListFragment, 最热 and 最新), with the topic (main) and its answers' count
        r.put("questionListHot", q -> questionPage(q, true));
        r.put("questionList", q -> questionPage(q, false));
    }

    /** The city's leaders, count from start, or after the leader lastFileId when it is given. */
    private Answer leaderView(Request q) {
        List<Map<String, Object>> city = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : leaders) {
            if (intOf(l.get("regionID"), 0) == 0) city.add(l);
        }
        int start = q.i("start", 0);
        for (int i = 0; i < city.size() && q.p("lastFileId") != null; i++) {
            if (intOf(city.get(i).get("id"), -2) == q.i("lastFileId", 0)) start = i + 1;
        }
        return Answer.json(slice(city, start, q.i("count", 20)));
    }

    // ---- activities (articleType 13) ----

    private Map<String, Object> registration(int fileId, String userId) {
        for (Map<String, Object> r : registrations) {
            if (intOf(r.get("fileId"), -2) == fileId && str(r, "userID").equals(userId)) return r;
        }
        return null;
    }

    private int registered(int fileId) {
        int n = 0;
        for (Map<String, Object> r : registrations) {
            if (intOf(r.get("fileId"), -2) == fileId) n++;
        }
        return n;
    }

    /** The activity's article with its sign-up state: places taken, whether this user has signed up (hasEnter 1). */
    private Answer activityDetail(Request q) {
        Map<String, Object> a = content.article(q.i("fileId", -1));
        if (a == null || intOf(a.get("articleType"), 0) != 13) return Answer.notFound();
        Map<String, Object> out = content.listItem(a);
        int fileId = intOf(a.get("fileId"), 0);
        out.put("content", a.get("content"));
        out.put("signForm", a.get("signForm"));
        out.put("participatorNum", registered(fileId));
        out.put("hasEnter", registration(fileId, q.p("userId", "")) != null ? "1" : "0");
        if ("1".equals(str(a, "ac_entryStatus")) && registered(fileId) >= intOf(a.get("targetNum"), Integer.MAX_VALUE)) {
            out.put("ac_entryStatus", "2");
        }
        return Answer.json(out);
    }

    /** A sign-up: refused when the activity takes none, is full, or the user has signed up already. */
    private Answer activityRegist(Request q) {
        Map<String, Object> a = content.article(q.i("fileId", -1));
        String userId = q.p("userID", "");
        String refusal = null;
        if (a == null || intOf(a.get("articleType"), 0) != 13 || !"1".equals(str(a, "ac_entryStatus"))) refusal = "报名未开放";
        else if (registered(intOf(a.get("fileId"), 0)) >= intOf(a.get("targetNum"), Integer.MAX_VALUE)) refusal = "名额已满";
        else if (isBlank(userId) || registration(intOf(a.get("fileId"), 0), userId) != null) refusal = "此活动您已报名";
        if (refusal != null) return Answer.json(map("success", false, "message", refusal));
        String code = String.format("%d%04d", q.i("fileId", 0), registrations.size() + 1);
        registrations.add(map("fileId", q.i("fileId", 0), "userID", userId, "userName", q.p("userName", ""),
                "signForm", q.p("signForm", ""), "registCode", code));
        return Answer.json(map("success", true, "message", "报名成功", "registCode", code, "needVerify", Boolean.TRUE.equals(a.get("needVerify")), "verifyUrl", ""));
    }

    // ---- Q&A topics ----

    private Map<String, Object> subject(int id) {
        for (Map<String, Object> s : subjects) {
            if (intOf(s.get("fileId"), -2) == id) return s;
        }
        return null;
    }

    private List<Map<String, Object>> questionsOf(int subjectId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> question : questions) {
            if (intOf(question.get("subjectID"), -2) == subjectId) list.add(question);
        }
        return list;
    }

    private Map<String, Object> question(int id) {
        for (Map<String, Object> question : questions) {
            if (intOf(question.get("fileId"), -2) == id) return question;
        }
        return null;
    }

    /** The accounts invited to answer the question (question/invite). */
    @SuppressWarnings("unchecked")
    private static List<Integer> invited(Map<String, Object> question) {
        if (!(question.get("invited") instanceof List)) question.put("invited", new ArrayList<Integer>());
        return (List<Integer>) question.get("invited");
    }

    /** A question as the "my questions" list and the answer page read it (with its topic and answer). */
    private Map<String, Object> questionItem(Map<String, Object> question) {
        Map<String, Object> s = subject(intOf(question.get("subjectID"), 0));
        if (s == null && account(intOf(question.get("xyID"), 0)) != null) s = map("title", account(intOf(question.get("xyID"), 0)).get("columnName"));
        boolean answered = !isBlank(str(question, "answer"));
        return map("fileId", question.get("fileId"), "subjectID", question.get("subjectID"), "topicId", question.get("subjectID"),
                "topic", s == null ? "" : s.get("title"), "question", question.get("content"), "content", question.get("content"),
                "time", question.get("created"), "author", question.get("userName"), "authorID", intOf(question.get("userID"), 0),
                "answer", question.get("answer"), "answerer", question.get("answerer"), "answerTime", question.get("answerTime"),
                "answerStatus", answered ? 1 : 0, "answered", answered ? 1 : 0, "hasAnswer", answered ? 1 : 0,
                "questionIsInvited", invited(question).isEmpty() ? 0 : 1, "questionContentType", 0, "answerContentType", 0, "subjectUserID", s == null ? "" : str(s, "creatorID"),
                "countPraise", intOf(question.get("countPraise"), 0), "countDiscuss", 0, "discussClosed", 0);
    }

    /** The topic's (subjectID) questions, count from start: newest first, or when hot the answered and most praised first. */
    private Answer questionPage(Request q, boolean hot) {
        Map<String, Object> s = subject(q.i("subjectID", -1));
        if (s == null) return Answer.notFound();
        List<Map<String, Object>> asked = questionsOf(intOf(s.get("fileId"), 0));
        asked.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        if (hot) asked.sort((a, b) -> isBlank(str(a, "answer")) != isBlank(str(b, "answer")) ? (isBlank(str(a, "answer")) ? 1 : -1)
                : intOf(b.get("countPraise"), 0) - intOf(a.get("countPraise"), 0));
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> question : slice(asked, q.i("start", 0), q.i("count", 20))) list.add(questionItem(question));
        Map<String, Object> main = subjectItem(s);
        return Answer.json(map("countAnswer", main.get("countAnswer"), "main", main, "list", list));
    }

    /** Keeps a new question of the user (in a topic, or to an account) and gives its id. */
    private int addQuestion(Request q, int subjectId, int xyId) {
        int id = 0;
        for (Map<String, Object> question : questions) id = Math.max(id, intOf(question.get("fileId"), 0));
        questions.add(map("fileId", id + 1, "subjectID", subjectId, "xyID", xyId, "userID", q.p("userID"), "userName", q.p("userName", ""),
                "content", q.p("question"), "created", Content.now(), "answer", "", "answerer", "", "answerTime", "", "countPraise", 0));
        return id + 1;
    }

    /** An answer to question questionID: refused ({status 1}) when it has one already or is blank. */
    private Answer answer(Request q) {
        for (Map<String, Object> question : questions) {
            if (intOf(question.get("fileId"), -2) != q.i("questionID", -1)) continue;
            if (!isBlank(str(question, "answer"))) return Answer.json(map("status", 1, "message", "该问题已回答"));
            if (isBlank(q.p("content"))) return Answer.json(map("status", 1, "message", "请输入回答内容"));
            question.put("answer", q.p("content"));
            question.put("answerer", q.p("name", ""));
            question.put("answererID", q.p("id", ""));
            question.put("answerTime", Content.now());
            return Answer.json(map("status", 0, "message", "回答成功"));
        }
        return Answer.json(map("status", 1, "message", "问题不存在"));
    }

    /** A topic a signed-in user creates (AddTopicActivity), with its picture: first in the lists. Answers true, or false for no title. */
    private Answer addTopic(Request q) {
        if (isBlank(q.p("title")) || isBlank(q.p("userID"))) return Answer.text("false");
        int id = 0;
        for (Map<String, Object> s : subjects) id = Math.max(id, intOf(s.get("fileId"), 0));
        List<Object> pictures = new ArrayList<Object>();
        if (!isBlank(q.p("imgUrl"))) pictures.add(map("type", "1", "url", q.p("imgUrl")));
        subjects.add(0, map("fileId", id + 1, "catID", "", "creatorID", q.p("userID"), "group", "", "title", q.p("title"),
                "content", q.p("content", ""), "answerer", q.p("userName", ""), "answererIcon", "", "attachments", pictures,
                "pubtime", Content.now(), "questionClosed", 0, "discussClosed", 0));
        return Answer.text("true");
    }

    /** A topic as the lists read it (QuestionListBean): with its followers and question counts. */
    private Map<String, Object> subjectItem(Map<String, Object> s) {
        Map<String, Object> out = new java.util.LinkedHashMap<String, Object>(s);
        int id = intOf(s.get("fileId"), 0);
        out.put("countFan", content.subscriberCount(id));
        out.put("countQuestion", questionsOf(id).size());
        int answered = 0;
        for (Map<String, Object> question : questionsOf(id)) {
            if (!isBlank(str(question, "answer"))) answered++;
        }
        out.put("countAnswer", answered);
        return out;
    }

    /** The topics (of the category catID when given), 20 a page, and the ids the user follows (subIDs). */
    private Answer subjectPage(Request q, String catId) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> s : subjects) {
            if (catId == null || catId.equals(str(s, "catID"))) list.add(subjectItem(s));
        }
        StringBuilder followed = new StringBuilder();
        for (int id : content.subscriptions.getOrDefault(Content.subscriber(q), new HashSet<Integer>())) {
            if (subject(id) != null) followed.append(followed.length() > 0 ? "," : "").append(id);
        }
        return Answer.json(map("list", slice(list, q.i("page", 0) * 20, 20), "subIDs", followed.toString()));
    }

    // ---- self-media accounts ----

    /** Account search: the accounts whose name or description holds key, with the caller's follow state. */
    private List<Map<String, Object>> searchXys(Request q) {
        Set<Integer> ids = content.subscriptions.getOrDefault(Content.subscriber(q), new HashSet<Integer>());
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> xy : accounts()) {
            if (!str(xy, "columnName").contains(q.p("key", "")) && !str(xy, "description").contains(q.p("key", ""))) continue;
            Map<String, Object> item = entity(xy);
            item.put("isFollow", ids.contains(intOf(xy.get("columnId"), -2)) ? 1 : 0);
            data.add(item);
        }
        return data;
    }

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

    /** A post of an ask-government column (style 222). */
    private boolean askGovernment(Map<String, Object> a) {
        Map<String, Object> column = content.columnById(intOf(a.get("colID"), 0));
        return column != null && "222".equals(str(column, "columnStyle"));
    }

    private int influence(Map<String, Object> xy) {
        return influence(xy, 0, Long.MAX_VALUE);
    }

    /** Followers × 100, articles, and 2 for each hit made from the time from until the time to. */
    private int influence(Map<String, Object> xy, long from, long to) {
        int id = intOf(xy.get("columnId"), 0), hit = 0;
        for (Map<String, Object> h : hits) {
            long time = ((Number) h.get("time")).longValue();
            if (intOf(h.get("xyID"), -2) == id && time >= from && time < to) hit++;
        }
        return content.subscriberCount(id) * 100 + content.columnArticles(id).size() + 2 * hit;
    }

    private boolean hitToday(String userId, int xyId) {
        for (Map<String, Object> h : hits) {
            if (intOf(h.get("xyID"), -2) == xyId && str(h, "userID").equals(userId) && LocalDate.now().toString().equals(h.get("day"))) return true;
        }
        return false;
    }

    /**
     * The accounts by influence in the period (0 the last 7 days, 1 the 7 days before, 2 the last 30
     * days, 3 the 30 before), ranked from 1, each with the user's follow and whether the user may hit it today.
     */
    private List<Map<String, Object>> rankList(Request q, int period) {
        long span = (period < 2 ? 7 : 30) * 86400000L, to = System.currentTimeMillis() + 1 - (period % 2) * span;
        List<Map<String, Object>> ranked = accounts();
        ranked.sort((a, b) -> influence(b, to - span, to) - influence(a, to - span, to));
        Set<Integer> follows = content.subscriptions.getOrDefault(Content.subscriber(q), new HashSet<Integer>());
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> xy : ranked) {
            int id = intOf(xy.get("columnId"), 0);
            data.add(map("rank", data.size() + 1, "id", id, "topic", xy.get("columnName"), "icon", xy.get("phoneIcon"),
                    "influence", influence(xy, to - span, to), "isFollow", follows.contains(id) ? 1 : 0, "canHit", hitToday(q.p("userID"), id) ? 0 : 1));
        }
        return data;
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
