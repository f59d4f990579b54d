package comment.view;

/**
 * What CommentCommitPresenter reports to the screen that sends a comment.
 */
public interface CommentView2 {
    void showLoading();

    void hideLoading();

    void onCommitResult(boolean isSubmit);
}
