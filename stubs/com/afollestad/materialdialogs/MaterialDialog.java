package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for material-dialogs 0.9's MaterialDialog (the real library is built on the old
 * support libraries, whose resources clash with AndroidX's in this build): a plain Dialog with a
 * title, content, an indeterminate progress, a list (plain or single choice), a custom view and
 * positive/negative buttons, made by the Builder the app calls.
 */
public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private View customView;
    private ListView listView;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildLayout());
    }

    public final View getCustomView() {
        return customView;
    }

    private View buildLayout() {
        Context context = builder.context;
        int pad = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setBackgroundColor(builder.backgroundColor);
        if (builder.title != null) {
            TextView title = text(builder.title, 20, builder.mediumFont);
            title.setTypeface(builder.mediumFont, Typeface.BOLD);
            title.setPadding(0, 0, 0, dp(16));
            root.addView(title);
        }
        if (builder.progress) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new ProgressBar(context));
            if (builder.content != null) {
                TextView content = text(builder.content, 16, builder.regularFont);
                content.setPadding(dp(16), 0, 0, 0);
                row.addView(content);
            }
            root.addView(row);
        } else if (builder.content != null) {
            root.addView(text(builder.content, 16, builder.regularFont));
        }
        if (builder.items != null) {
            listView = new ListView(context);
            boolean single = builder.singleChoiceCallback != null;
            listView.setAdapter(new ArrayAdapter<>(context, single
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1, builder.items));
            if (single) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (selectedIndex >= 0) {
                    listView.setItemChecked(selectedIndex, true);
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemChosen(view, position);
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
        } else {
            customView = builder.customView;
        }
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(16), 0, 0);
            if (builder.negativeText != null) {
                buttons.addView(button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE));
            }
            root.addView(buttons);
        }
        return root;
    }

    private void onItemChosen(View view, int position) {
        CharSequence text = builder.items[position];
        if (builder.singleChoiceCallback != null) {
            selectedIndex = position;
            if (builder.positiveText == null) {
                // The callback's boolean result is ignored here, and the choice always stands. In
                // the library, that result decides whether the radio button may be checked.
                builder.singleChoiceCallback.onSelection(this, view, position, text);
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        } else if (builder.listCallback != null) {
            if (builder.autoDismiss) {
                dismiss();
            }
            builder.listCallback.onSelection(this, view, position, text);
        }
    }

    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE && builder.singleChoiceCallback != null && selectedIndex >= 0) {
            View row = listView == null ? null : listView.getChildAt(selectedIndex - listView.getFirstVisiblePosition());
            builder.singleChoiceCallback.onSelection(this, row, selectedIndex, builder.items[selectedIndex]);
        }
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
        if (callback != null) {
            callback.onClick(this, which);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private TextView text(CharSequence value, int sp, Typeface typeface) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(builder.contentColor);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private Button button(CharSequence label, int color, final DialogAction which) {
        Button button = new Button(builder.context, null, android.R.attr.borderlessButtonStyle);
        button.setText(label);
        button.setTextColor(color);
        if (builder.mediumFont != null) {
            button.setTypeface(builder.mediumFont);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(which);
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        CharSequence[] items;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        int selectedIndex = -1;
        int customViewRes;
        View customView;
        boolean wrapInScrollView;
        boolean progress;
        boolean cancelable = true;
        boolean autoDismiss = true;
        Typeface mediumFont;
        Typeface regularFont;
        int backgroundColor = Color.WHITE;
        int contentColor = Color.parseColor("#DE000000");
        /**
         * Both buttons default to this fixed colour, where the library takes the theme's accent
         * colour.
         */
        int positiveColor = Color.parseColor("#FF009688");
        int negativeColor = Color.parseColor("#FF009688");

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder items(int arrayRes) {
            this.items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            // Both arguments are ignored, so the dialog always shows a spinning indeterminate bar.
            // The library shows a horizontal bar up to max when indeterminate is false.
            this.progress = true;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumFont = medium;
            this.regularFont = regular;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColor = context.getResources().getColor(colorRes);
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
