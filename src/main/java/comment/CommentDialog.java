package comment;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.google.gson.Gson;

/**
 * Local record of what the user has praised (点赞): comments by id, with the count they had after
 * the praise, and answers of the Q&A pages by file id. A stored entry means "already praised", so
 * the praise button shows its cancel state and the stored count is shown.
 */
public class CommentDialog {
    private static final String PREFS_NAME = "praisedComments";
    private static final String ANSWER_PREFIX = "answer_";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public CommentDialog(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The praised comment with this id, or null if the user has not praised it.
     */
    public Comment getComment(int id) {
        String json = prefs.getString(String.valueOf(id), null);
        return json == null ? null : gson.fromJson(json, Comment.class);
    }

    /**
     * Records the comment as praised; a later save of the same id replaces the earlier one.
     */
    public void saveComment(Comment comment) {
        prefs.edit().putString(String.valueOf(comment.getId()), gson.toJson(comment)).apply();
    }

    /**
     * A praise made on a web page: recorded like one made in the lists.
     */
    public void praise(Comment comment) {
        saveComment(comment);
    }

    public QuestionAnwserBean getPrise(int fileId) {
        String json = prefs.getString(ANSWER_PREFIX + fileId, null);
        return json == null ? null : gson.fromJson(json, QuestionAnwserBean.class);
    }

    public void savePrise(QuestionAnwserBean bean) {
        prefs.edit().putString(ANSWER_PREFIX + bean.getFiledId(), gson.toJson(bean)).apply();
    }
}
