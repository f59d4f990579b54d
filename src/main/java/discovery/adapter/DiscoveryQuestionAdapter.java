/*
 * Shows one header row whose text can be expanded and collapsed by tapping an arrow icon. getView
 * inflates the row, keeps its text view and arrow in fields, and reads the collapsed line limit
 * from the text view. setContentLine must give the full line count before a tap, because the click
 * handler toggles only when that count is positive. toggleExpand flips the expanded flag, then
 * animates the text height and the arrow rotation together.
 */
package discovery.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvovex.product.R;
import com.galvovex.product.view.ExpandTextView;

import app.util2.ProcessUtils;

public class DiscoveryQuestionAdapter extends BaseAdapter {

    /**
     * Set in getView and used by toggleExpand; it always refers to the row built by the latest
     * getView call.
     */
    private ExpandTextView contentView;
    private ImageView arrowIcon;

    /**
     * Full line count of the text, given through setContentLine; while it is zero the arrow does
     * nothing.
     */
    private int contentLine;
    private String TAG = "DiscoveryDetailQuestionAdapter";
    private boolean expanded = false;
    /**
     * Line limit when collapsed; the default of 2 is replaced in getView by the text view's own
     * maximum.
     */
    private int maxLine = 2;

    private Context context;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DiscoveryQuestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always exactly one row, so getView only builds content for position 0.
        return 1;
    }


    /**
     * Target heights are line count times line height. For example, at 40 px per line, 5 lines
     * expand to 200 px and 2 lines collapse to 80 px. When expanding, max lines are raised first
     * so the growing box can show the extra text. When collapsing, they are lowered only after the
     * animation ends, so the text is not cut off before the box has shrunk.
     */
    private void toggleExpand() {

        expanded = !expanded;
        float start = 0, end = 0;
        int endHeight = 0;
        if (expanded) {
            endHeight = contentLine * contentView.getmTextView().getLineHeight();
            contentView.getmTextView().setMaxLines(contentLine);
            start = 0f;
            end = 180f;
        } else {
            endHeight = maxLine * contentView.getmTextView().getLineHeight();
            start = 180f;
            end = 0;
        }
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getmTextView().getLayoutParams();
        // Starts from the current measured height, so a tap during a running animation continues
        // from wherever the view is.
        ValueAnimator animator = ValueAnimator.ofInt(contentView.getmTextView().getHeight(), endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the shared layout params and
                // reapplies them, which triggers a new layout.
                params.height = (int) animation.getAnimatedValue();
                contentView.getmTextView().setLayoutParams(params);
            }
        });

        // The arrow turns from 0 to 180 degrees on expand and back on collapse, in step with the
        // height change over the set's 500 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(arrowIcon, "rotation", start, end);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(animator1).with(animator);

        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!expanded) {
                    contentView.getmTextView().setMaxLines(maxLine);
                }
            }
        });
    }

    public void setContentLine(int lineCount) {
        contentLine = lineCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (position == 0) {
            // A new row is inflated on every call and convertView is never reused, so the fields
            // are always repointed at the newest row.
            view = View.inflate(context, R.layout.discoverydetail_header_question, null);

            contentView = view.findViewById(R.id.discovery_questions_info);
            contentView.setAdapter(DiscoveryQuestionAdapter.this);
            contentView.setText("发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间");

            // Read after the text is set, so maxLine matches the view that toggleExpand will
            // resize.
            maxLine = contentView.getMaxLine();
            ProcessUtils.logError(TAG, "getView===contentLine:" + contentLine + ",maxLine:" + maxLine);

            arrowIcon = view.findViewById(R.id.discovery_questions_icon);
            arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentLine > 0) {
                        toggleExpand();
                    }
                }
            });
        }
        return view;
    }
}
