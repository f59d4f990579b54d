package app.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.product.ReaderApplication;

/**
 * Base of the e-paper fragments: keeps the inflated root view and the application, and shows a
 * "load failed, tap to retry" view over the content (showError) until clearError hides it.
 * Subclasses put their retry action on errorView.
 */
public class BaseFragment extends Fragment {
    protected View rootView;
    protected ReaderApplication readerApp;
    protected View errorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        readerApp = ReaderApplication.getInstance();
    }

    public void showError() {
        if (errorView == null && rootView instanceof ViewGroup) {
            TextView error = new TextView(rootView.getContext());
            error.setText("加载失败，点击重试");
            error.setGravity(Gravity.CENTER);
            error.setClickable(true);
            ((ViewGroup) rootView).addView(error, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            errorView = error;
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void clearError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
