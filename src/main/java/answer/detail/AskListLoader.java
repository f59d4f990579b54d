package answer.detail;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import api.QuestionRepository;
import app.member.PagedListPresenter;
import memberview.ColumnView;

public class AskListLoader extends PagedListPresenter {

    public AskListLoader(Context activity, ColumnView view, ReaderApplication app) {
        super(activity, view, app);
    }

    @Override
    protected void loadPage(int page) {
        int pageNum = page;
        // The server counts this list's pages from 1 and reads 0 as the first, so every page after
        // the first is requested one up, e.g. 1 becomes 2 and 3 becomes 4.
        if (page > 0) {
            pageNum += 1;
        }
        QuestionRepository.getInstance().loadMyAnswers(pageNum,userId, this);
    }
}
