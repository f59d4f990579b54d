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
        // Page 1 is requested as page 2 and other pages pass through unchanged, e.g. 1 becomes 2
        // and 3 stays 3.
        if (page == 1) {
            pageNum += 1;
        }
        QuestionRepository.getInstance().loadMyAnswers(pageNum,userId, this);
    }
}
