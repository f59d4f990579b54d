/*
 * Stand-in for the app's news server (not part of the app): the e-paper. It answers from
 * papers.json (each paper with its issues, each issue with its pages; a page names its articles,
 * which live in articles.json, and the polygon of each on the page picture) and from the request's
 * parameters. Dates are yyyyMMdd, newest issue first.
 * Reading rights: free papers are open to everyone; a paid paper needs a purchase, and billing is
 * not rebuilt, so nobody has one (the permission's chargeable list is empty): a paid paper's pages,
 * its articles (colID the paper's id) and their search hits are handed to no one.
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;

import static newsserver.Content.map;
import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.str;

class Epaper {
    private final List<Map<String, Object>> papers;
    private final Content content;
    private final Members members;

    Epaper(File dataDir, Content content, Members members) throws IOException {
        papers = NewsServer.loadList(dataDir, "papers.json");
        this.content = content;
        this.members = members;
        content.paidPaper = id -> paper(id) != null && !Boolean.TRUE.equals(paper(id).get("free"));
    }

    void routes(Map<String, Route> r) {
        r.put("getPapers", q -> {
            List<Object> list = new ArrayList<Object>();
            if (intOf(q.p("siteID"), content.siteId) == content.siteId) {
                for (Map<String, Object> p : papers) list.add(map("id", p.get("id"), "code", p.get("code"), "name", p.get("name")));
            }
            return Answer.json(map("papers", list));
        });
        r.put("getPaperDates", q -> {
            Map<String, Object> paper = paper(q.i("id", -1));
            if (paper == null) return Answer.notFound();
            List<Object> dates = new ArrayList<Object>();
            for (Map<String, Object> issue : issues(paper)) dates.add(map("date", issue.get("date")));
            return Answer.json(map("dates", dates));
        });
        r.put("getPaperLayouts", this::layouts);
        r.put("getPaperArticle", q -> {
            Map<String, Object> a = content.article(q.i("id", -1));
            return a == null || content.paidPaper.test(intOf(a.get("colID"), 0)) ? Answer.notFound() : Answer.json(content.listItem(a));
        });
        r.put("amuc/api/read/getUserPermission", this::permission);
    }

    private Map<String, Object> paper(int id) {
        for (Map<String, Object> p : papers) {
            if (intOf(p.get("id"), -2) == id) return p;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> issues(Map<String, Object> paper) {
        return (List<Map<String, Object>>) paper.get("issues");
    }

    /** The pages of the issue of that date (the newest for a blank date); no pages for an unknown date or a paid paper. */
    @SuppressWarnings("unchecked")
    private Answer layouts(Request q) {
        Map<String, Object> paper = paper(q.i("id", -1));
        if (paper == null) return Answer.notFound();
        String date = q.p("date", "");
        for (Map<String, Object> issue : content.paidPaper.test(q.i("id", -1)) ? new ArrayList<Map<String, Object>>() : issues(paper)) {
            if (!date.isEmpty() && !date.equals(str(issue, "date"))) continue;
            List<Object> layouts = new ArrayList<Object>();
            for (Map<String, Object> page : (List<Map<String, Object>>) issue.get("layouts")) {
                List<Object> list = new ArrayList<Object>();
                List<Object> mapping = new ArrayList<Object>();
                for (Map<String, Object> area : (List<Map<String, Object>>) page.get("articles")) {
                    Map<String, Object> a = content.article(intOf(area.get("fileId"), -1));
                    if (a == null) continue;
                    Map<String, Object> item = content.listItem(a);
                    list.add(map("fileId", str(a, "fileId"), "title", a.get("title"), "contentUrl", item.get("contentUrl"),
                            "shareUrl", item.get("contentUrl"), "articleType", str(a, "articleType"), "pic0", a.get("picSmall")));
                    mapping.add(map("articleID", a.get("fileId"), "mapping", area.get("mapping")));
                }
                layouts.add(map("name", page.get("name"), "picUrl", page.get("picUrl"), "width", str(page, "width"),
                        "height", str(page, "height"), "list", list, "mapping", mapping));
            }
            return Answer.json(map("date", issue.get("date"), "layouts", layouts));
        }
        return Answer.json(map("date", date, "layouts", new ArrayList<Object>()));
    }

    /** Every issue of the free papers (dates as yyyy-MM-dd); no paid paper, as nothing can be bought here. */
    private Answer permission(Request q) {
        List<Object> free = new ArrayList<Object>();
        for (Map<String, Object> p : papers) {
            if (!Boolean.TRUE.equals(p.get("free"))) continue;
            List<Object> dates = new ArrayList<Object>();
            for (Map<String, Object> issue : issues(p)) dates.add(str(issue, "date").replaceFirst("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3"));
            free.add(map("paperName", p.get("name"), "available_pd", dates));
        }
        return Answer.json(map("isMember", members.byUserId(q.p("uid")) != null, "appAccess", true,
                "free", free, "chargeable", new ArrayList<Object>()));
    }
}
