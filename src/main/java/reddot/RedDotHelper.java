package reddot;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.RedDotBean;

import org.greenrobot.eventbus.EventBus;

import account.api.SessionInfo;
import app.util2.JsonUtils;
import cache.CacheManager;

/**
 * Unread dots, from the last redDot answer that RedDotLoader keeps under "reddot": the member
 * centre entry shows one while anything is unread, each member column while its own kind is
 * (303 comment replies, 307 feedback replies, 310 Q&A, 312 tip-off replies, 314 activities,
 * 3000005 questions). Opening such a column clears its dot.
 */
public class RedDotHelper {

    private static RedDotBean load(ReaderApplication app) {
        try {
            return JsonUtils.fromJsonAs(CacheManager.getInstance(app).getAsString("reddot"), RedDotBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The member-centre entry of a column bar. */
    public static boolean hasRedDot(Column column, ReaderApplication app) {
        RedDotBean bean = load(app);
        return column != null && bean != null && bean.isEntry();
    }

    public static boolean shouldShowRedDot(Column column, ReaderApplication app) {
        RedDotBean bean = load(app);
        if (column == null || bean == null) return false;
        switch (column.getColumnStyleIndex()) {
            case 303:
                return bean.isDiscussReplay();
            case 307:
                return bean.isFeedBackReply();
            case 310:
                return bean.isQa();
            case 312:
                return bean.isTipoffReply();
            case 314:
                return bean.isTrace();
            case 3000005:
                return bean.isXyQuestion();
            default:
                return false;
        }
    }

    public static void onColumnOpened(ReaderApplication app, Column column) {
        RedDotBean bean = load(app);
        if (bean == null || column == null) return;
        switch (column.getColumnStyleIndex()) {
            case 303:
                bean.setDiscussReplay(false);
                break;
            case 312:
                bean.setTipoffReply(false);
                break;
            case 314:
                bean.setTrace(false);
                break;
            case 3000005:
                bean.setXyQuestion(false);
                break;
            default:
                return;
        }
        bean.setEntry(bean.isDiscussReplay() || bean.isFeedBackReply() || bean.isQa() || bean.isTipoffReply()
                || bean.isTrace() || bean.isXyQuestion());
        CacheManager.getInstance(app).put("reddot", JsonUtils.toJson(bean));
        EventBus.getDefault().post(new SessionInfo.StartState());
    }
}
