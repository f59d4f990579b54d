/*
 * Static session values plus small holder classes that carry one or two values. siteId and
 * sessionToken are static, so there is one copy shared across the program, and the SessionInfo
 * constructor overwrites both. TypeHolder, IndexHolder, CodeHolder and QuestionListHolder also
 * overwrite the shared sessionToken when constructed. The empty classes carry no data and differ
 * only by type.
 */
package account.api;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;

public class SessionInfo {

    /**
     * Static despite being set through the constructor, so building any SessionInfo replaces the
     * value for every reader.
     */
    public static int siteId;

    /**
     * Shared token that the SessionInfo constructor and four nested holder constructors overwrite.
     * The most recent construction wins.
     */
    public static String sessionToken;

    public SessionInfo(int siteId, String sessionToken) {
        // Writes the static fields through this, so the instance holds no state of its own.
        this.siteId = siteId;
        this.sessionToken = sessionToken;
    }


    public static class WaitState {
    }

    public static class TypeHolder {
        public int type;

        /**
         * Besides storing type, this replaces the shared SessionInfo.sessionToken as a side
         * effect.
         */
        public TypeHolder(int type, String token) {
            this.type = type;
            sessionToken = token;
        }
    }

    public static class CancelState {
        public CancelState() {
        }
    }

    public static class IndexHolder {
        public int index;

        public IndexHolder(int index, String token) {
            this.index = index;
            sessionToken = token;
        }
    }

    public static class PositionHolder {
        public int position;

        /**
         * Unlike the other int holders, this one leaves the shared token untouched.
         */
        public PositionHolder(int pos) {
            this.position = pos;
        }
    }

    public static class CodeHolder {
        public int code;

        public CodeHolder(int code, String token) {
            this.code = code;
            sessionToken = token;
        }
    }

    public static class ResultFlag {
        public boolean success;
        public String message;

        public ResultFlag(boolean done, String msg) {
            this.success = done;
            this.message = msg;
        }


    }

    public static class CountFlagHolder {
        public int count;
        public boolean flag;

        public CountFlagHolder(int count, boolean flag) {
            this.count = count;
            this.flag = flag;
        }

        public int getCount() {
            return count;
        }
    }

    public static class QuestionListHolder {
        public QuestionListBean questionList;

        /**
         * Storing the list also overwrites the shared sessionToken.
         */
        public QuestionListHolder(QuestionListBean list, String token) {
            this.questionList = list;
            sessionToken = token;
        }
    }

    public static class QuestionBeanHolder {
        public QuestionListBean question;
        public int pageIndex;

        /**
         * Note the argument order: the page index comes first, then the question bean.
         */
        public QuestionBeanHolder(int index, QuestionListBean question) {
            this.pageIndex = index;
            this.question = question;
        }
    }

    public static class AccountHolder {
        public Account data;

        public AccountHolder(Account account) {
            data = account;
        }
    }

    public static class ReadyState {

    }

    public static class IdleState {

    }

    public static class PendingState {

    }

    public static class StartState {

    }


    public static class SuccessState {

    }

    public static class StopState {

    }

    public static class MessageState {

    }

    public static class LoadingState {

    }

    public static class CheckFlag {
        public boolean checked;

        public CheckFlag(boolean flag) {
            this.checked = flag;
        }
    }

    public static class VisibilityFlag {
        public boolean visible;

        public VisibilityFlag(boolean flag) {
            this.visible = flag;
        }
    }

    public static class AutoRefreshFlag {
        public boolean enabled;

        public AutoRefreshFlag(boolean flag) {
            this.enabled = flag;
        }
    }

    public static class ExpandFlag {
        public boolean expanded;

        public ExpandFlag(boolean flag) {
            this.expanded = flag;
        }
    }

    public static class ColumnHolder {
        public Column column;

        public ColumnHolder(Column col) {
            this.column = col;
        }
    }
}
