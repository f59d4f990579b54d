/*
 * Stand-in for the app's news server (not part of the app): the member centre's lists and the
 * reward orders. membercentre.json holds the reporters (with their followers), the system
 * messages, the points records, the activity orders (one without a time is placed at the server's
 * start; a paid activity's sign-up adds its order, Features' newPaidActivity) and the favourites already on file. Rewards are created by the app (newReward) and listed
 * per user (myReward). The payment services are not rebuilt: prePay hands out an order for the
 * payment stand-ins, and the payment checks (alipayAppSyncNotify, wxpayOrderQuery) answer "not
 * paid" unless a test's own call marked the order paid (NewsServer.markPaid; nothing in a run does).
 * A paid order's member may ask for a refund (applyForRefund: state 9) and for its voucher
 * (getActivityVoucher, from the order).
 */
package newsserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;

import static newsserver.Content.map;
import static newsserver.NewsServer.isBlank;
import static newsserver.NewsServer.slice;
import static newsserver.NewsServer.str;

class MemberCentre {
    private static final int PAGE = 20;
    private final Content content;
    /** The reporters, each with the ids of the members following it (the reporter page changes them). */
    final List<Map<String, Object>> authors;
    private final List<Map<String, Object>> messages;
    private final List<Map<String, Object>> scores;
    private final List<Map<String, Object>> orders;
    private final List<Map<String, Object>> rewards = new ArrayList<Map<String, Object>>();
    /** Pay order number (prePay) → the reward or activity order it pays. */
    private final Map<String, Map<String, Object>> payOrders = new HashMap<String, Map<String, Object>>();

    @SuppressWarnings("unchecked")
    MemberCentre(File dataDir, Content content) throws IOException {
        this.content = content;
        Map<String, Object> data = (Map<String, Object>) NewsServer.load(dataDir, "membercentre.json");
        authors = (List<Map<String, Object>>) data.get("authors");
        messages = (List<Map<String, Object>>) data.get("messages");
        scores = (List<Map<String, Object>>) data.get("scores");
        orders = content.orders;
        orders.addAll((List<Map<String, Object>>) data.get("orders"));
        // an order with no createTime on file was placed as the server started (still payable: 20 minutes)
        for (Map<String, Object> order : orders) {
            if (isBlank(str(order, "createTime"))) order.put("createTime", Content.now().substring(0, 19) + ".0");
        }
        for (Map<String, Object> f : (List<Map<String, Object>>) data.get("favorites")) {
            String user = str(f, "userID");
            if (!content.favorites.containsKey(user)) content.favorites.put(user, new ArrayList<Map<String, Object>>());
            content.favorites.get(user).add(map("articleID", f.get("articleID"), "type", f.get("type"), "imgUrl", "", "time", f.get("time")));
        }
    }

    void routes(Map<String, Route> r) {
        // the reporters the member (id) follows
        r.put("myAuthorView", q -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> a : authors) {
                if (((List<?>) a.get("followers")).contains(q.p("id", ""))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(a);
                    item.remove("followers");
                    item.put("subAuthor", true);
                    list.add(item);
                }
            }
            return Answer.json(slice(list, q.i("page", 0) * PAGE, PAGE));
        });
        // messages to everybody (no userID) and to this member, newest first
        r.put("message", q -> Answer.json(map("list", page(mine(messages, q.p("userID", ""), true), q))));
        r.put("amuc/api/myScoreList", q -> Answer.json(map("data", page(mine(scores, q.p("userID", ""), false), q))));
        r.put("myActivityOrders", q -> Answer.json(map("data", mine(orders, q.p("userID", ""), false))));
        r.put("orderDetail", q -> {
            for (Map<String, Object> order : orders) {
                if (str(order, "serialOrderNum").equals(q.p("serialOrderNum", ""))) return Answer.json(map("code", 200, "msg", "", "data", order));
            }
            return Answer.json(map("code", 404, "msg", "订单不存在"));
        });
        r.put("newReward", this::newReward);
        r.put("myReward", q -> Answer.json(map("code", 200, "msg", "", "data", mine(rewards, q.p("userID", ""), false))));
        r.put("prePay", this::prePay);
        r.put("amuc/api/pay/alipayAppSyncNotify", q -> payState(q, "sellerName"));
        r.put("amuc/api/order/wxpayOrderQuery", q -> payState(q, "seller_name"));
        // a paid order's refund request: the order waits in state 9 (申请退款)
        r.put("applyForRefund", q -> {
            Map<String, Object> order = paidOrder(q);
            if (order == null) return Answer.json(map("code", 400, "msg", "订单不能退款"));
            order.put("orderStatus", "9");
            return Answer.json(map("code", 200, "msg", "申请成功"));
        });
        r.put("getActivityVoucher", q -> {
            Map<String, Object> order = paidOrder(q);
            if (order == null) return Answer.json(map("code", 404, "msg", "凭证不存在"));
            return Answer.json(map("code", 200, "msg", "", "data", map("serialOrderNum", order.get("serialOrderNum"), "cost", order.get("cost"),
                    "deposit", order.get("deposit"), "thirdOrderNum", order.get("thirdOrderNum"), "registCode", order.get("registCode"),
                    "activityId", order.get("activityID"), "needVerify", false, "verifyUrl", "")));
        });
    }

    /** The member's (userID) order serialOrderNum, when it is paid (state 3 or 5), else null. */
    private Map<String, Object> paidOrder(Request q) {
        for (Map<String, Object> order : orders) {
            if (str(order, "serialOrderNum").equals(q.p("serialOrderNum", "")) && str(order, "userID").equals(q.p("userID", "")) && paid(order)) return order;
        }
        return null;
    }

    private static boolean paid(Map<String, Object> order) {
        return "3".equals(str(order, "orderStatus")) || "5".equals(str(order, "orderStatus"));
    }

    /** A payment check of the pay order orderNum: paid only when its order was marked paid; the seller named is the activity. */
    private Answer payState(Request q, String sellerKey) {
        Map<String, Object> order = payOrders.get(q.p("orderNum", ""));
        if (order == null || !paid(order)) return Answer.json(map("code", 400, "msg", "订单未支付"));
        return Answer.json(map("code", 200, "msg", "", "data", map(sellerKey, order.get("activityTopic"))));
    }

    /** The payment service's word that the activity order is paid, with its trade number: only a test's own call (NewsServer.markPaid) gives it. */
    boolean markPaid(String serialOrderNum, String thirdOrderNum) {
        for (Map<String, Object> order : orders) {
            if (!str(order, "serialOrderNum").equals(serialOrderNum)) continue;
            order.put("orderStatus", "3");
            order.put("thirdOrderNum", thirdOrderNum);
            order.put("finishTime", Content.now().substring(0, 19) + ".0");
            return true;
        }
        return false;
    }

    /** The member's items (and, for messages, those to everybody), newest first, without the userID key. */
    private static List<Object> mine(List<Map<String, Object>> list, String userId, boolean toAll) {
        List<Object> own = new ArrayList<Object>();
        for (Map<String, Object> item : list) {
            String to = str(item, "userID");
            if (!isBlank(userId) && to.equals(userId) || toAll && isBlank(to)) {
                Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
                copy.remove("userID");
                own.add(copy);
            }
        }
        Collections.reverse(own);
        return own;
    }

    private static List<Object> page(List<Object> list, Request q) {
        return slice(list, q.i("page", 0) * PAGE, PAGE);
    }

    /** A reward of an article by a member: an unpaid order, paid (never, here) through prePay. */
    private Answer newReward(Request q) {
        Map<String, Object> article = content.article(q.i("articleID", -1));
        double money;
        try {
            money = Double.parseDouble(q.p("money", ""));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (isBlank(q.p("userID")) || article == null || money <= 0) return Answer.json(map("code", 400, "msg", "打赏信息有误"));
        String id = String.valueOf(2100 + rewards.size());
        Map<String, Object> reward = map("userID", q.p("userID"), "rewardRecordID", id, "orderNum", "DS" + System.currentTimeMillis() + id,
                "articleId", article.get("fileId"), "articleTopic", article.get("title"), "money", money,
                "rewardTime", System.currentTimeMillis(), "payStatus", 0);
        rewards.add(reward);
        return Answer.json(map("code", 200, "msg", "", "data", map("serialOrderNum", reward.get("orderNum"), "rewardRecordID", id, "money", money)));
    }

    /** The payment order of a reward or an activity order (serialid = its record id), for payWay 0 (Alipay) or 1 (WeChat). */
    private Answer prePay(Request q) {
        String id = q.p("serialid", "");
        Map<String, Object> record = null;
        for (Map<String, Object> item : rewards) if (str(item, "rewardRecordID").equals(id)) record = item;
        for (Map<String, Object> item : orders) if (str(item, "rewardRecordID").equals(id)) record = item;
        if (record == null) return Answer.json(map("code", 404, "msg", "订单不存在"));
        String orderNum = "PAY" + id + System.currentTimeMillis();
        payOrders.put(orderNum, record);
        if ("0".equals(q.p("payWay"))) {
            return Answer.json(map("code", 200, "msg", "", "data", map("orderNum", orderNum, "queryString", "out_trade_no=" + orderNum)));
        }
        return Answer.json(map("code", 200, "msg", "", "data", map("orderNum", orderNum, "appid", "", "noncestr", id,
                "prepayid", orderNum, "partnerid", "", "sign", "", "timestamp", (int) (System.currentTimeMillis() / 1000))));
    }
}
