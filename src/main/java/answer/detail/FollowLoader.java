/*
 * Supplies the base paged presenter with the user's subscribed subjects, forwarding each requested
 * page number unchanged to loadMySubscribedSubjects with the inherited userId and this loader as
 * callback.
 */
package answer.detail;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import api.QuestionRepository;
import app.member.PagedListPresenter;
import memberview.ColumnView;

public class FollowLoader extends PagedListPresenter {

    public FollowLoader(Context activity, ColumnView view, ReaderApplication app) {
        super(activity, view, app);
    }

    @Override
    protected void loadPage(int page) {
        QuestionRepository.getInstance().loadMySubscribedSubjects(page,userId, this);
    }
}
