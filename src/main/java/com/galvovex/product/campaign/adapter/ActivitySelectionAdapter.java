/*
 * Lists the options of one sign-up form field as rows with a check mark and records the user's
 * choice in selectedOptions, as single choice (selectType 2) or multiple choice (selectType 3).
 * Until the first click, binding restores savedSelection or, when that is null or empty, checks
 * the first option. A click sets selectedPosition and moves binding to the click rules. Single
 * choice then rebinds all rows, while multiple choice flips the tapped row in place.
 * buildAlbumBean packs the current choice with the field's code, id and required flag.
 */
package com.galvovex.product.campaign.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectionAdapter extends RecyclerView.Adapter {

    private Context context;
    private ActivityDetailResponse.SignFormBean signForm;
    //选择类型：2 单选，3 多选
    private int selectType;

    //用户选中的内容
    private List<String> selectedOptions;

    private List<String> savedSelection;//用户保存的选中状态内容

    //最近一次点击的位置
    private int selectedPosition = -1;

    public ActivitySelectionAdapter(Context context, ActivityDetailResponse.SignFormBean signForm, int selectType, ArrayList<String> savedSelection) {
        this.context = context;
        // Never replaced after this, so it is never null; it keeps insertion order, which becomes
        // the order of buildAlbumBean's text.
        selectedOptions = new ArrayList<String>();
        this.signForm = signForm;
        this.selectType = selectType;
        this.savedSelection = savedSelection;
        // -1 means no click yet; binding tests it below zero to choose the restore or default
        // rules, and only a click changes it.
        selectedPosition = -1;
    }

    public AlbumBean buildAlbumBean() {
        AlbumBean content = new AlbumBean();
        content.setType(selectType);
        content.setMsg(signForm.getCode());
        // Required only when isneed is exactly 1; any other value, including 0, gives false.
        content.setNecessary(signForm.getIsneed() == 1 ? true : false);
        content.setInfoId(signForm.getId());
        content.setSelectedInfo(selectedOptions);
        // Joins the chosen options with commas in selection order: [A, B] gives "A,B", a single
        // [A] gives "A", and an empty list gives an empty string.
        StringBuilder selectedInfoText = new StringBuilder();
        if (selectedOptions != null) {
            for (int i = 0; i < selectedOptions.size(); i++) {
                if (i == 0) {
                    selectedInfoText.append(selectedOptions.get(i));
                } else {
                    selectedInfoText.append(",");
                    selectedInfoText.append(selectedOptions.get(i));
                }
            }
        }
        content.setSelectedInfoText(selectedInfoText.toString());
        return content;
    }

    @Override
    public int getItemCount() {
        // No rows when the form, its option list or that list is empty, so binding never indexes a
        // missing list.
        if (signForm == null || signForm.getOption() == null || signForm.getOption().size() == 0)
            return 0;
        return signForm.getOption().size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivitySeletionHolder) {
            ActivitySeletionHolder activitySeletionHolder = (ActivitySeletionHolder) holder;
            //设置内容
            (activitySeletionHolder).activitySelectionNameText.setText(signForm.getOption().get(position));

            // Rows rebind while scrolling, so the contains check stops an option being added
            // twice. Example: options [A, B, C] and saved [B] check only row 1 and leave
            // selectedOptions as [B].
            if (savedSelection != null && savedSelection.size() > 0 && selectedPosition < 0) {
                //尚未点击过时，从保存的选中内容填充
                for (int i = 0; i < savedSelection.size(); i++) {
                    if (savedSelection.get(i).equals(signForm.getOption().get(position)) && !selectedOptions.contains(signForm.getOption().get(position))) {
                        //当匹配到合适的选项但仍然不在当前的选中列表时，添加选中状态
                        activitySeletionHolder.activitySelectionSelectedImg.setVisibility(View.VISIBLE);
                        selectedOptions.add(signForm.getOption().get(position));
                    }
                }
                // Set from selectedOptions on every bind, since a recycled row view may still show
                // the check of the row it held before.
                activitySeletionHolder.activitySelectionSelectedImg.setVisibility(selectedOptions.contains(signForm.getOption().get(position)) ? View.VISIBLE : View.INVISIBLE);
                Log.e("devuser", "devuser -- a a " + selectedOptions.toString());
            } else {
                // Matches only before any click when there is no saved selection: row 0 is checked
                // and added once as the default. Other rows fall through, and in single choice
                // they bind unchecked because selectedPosition is still -1.
                if (selectedPosition < 0 && position == 0) {
                    activitySeletionHolder.activitySelectionSelectedImg.setVisibility(View.VISIBLE);
                    if (!selectedOptions.contains(signForm.getOption().get(0))) {
                        selectedOptions.add(signForm.getOption().get(0));
                    }
                } else if (selectType == 3) {
                    activitySeletionHolder.activitySelectionSelectedImg.setVisibility(selectedOptions.contains(signForm.getOption().get(position)) ? View.VISIBLE : View.INVISIBLE);
                } else if (selectType == 2) {
                    //单选，会在click事件之后执行
                    if (selectedPosition == position) {
                        activitySeletionHolder.activitySelectionSelectedImg.setVisibility(View.VISIBLE);
                    } else {
                        activitySeletionHolder.activitySelectionSelectedImg.setVisibility(View.INVISIBLE);
                    }
                }
            }

            ((ActivitySeletionHolder) holder).activitySelectionLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at this row's last bind; every bind installs a
                    // fresh listener.
                    selectedPosition = position;
                    //多选(复选)
                    if (selectType == 3) {
                        // In multi-select selectedOptions holds the row's state: absent means
                        // add, present means remove. remove drops only the first equal string.
                        if (!selectedOptions.contains(signForm.getOption().get(position))) {
                            selectedOptions.add(signForm.getOption().get(position));
                            activitySeletionHolder.activitySelectionSelectedImg.setVisibility(View.VISIBLE);
                        } else {
                            selectedOptions.remove(signForm.getOption().get(position));
                            activitySeletionHolder.activitySelectionSelectedImg.setVisibility(View.INVISIBLE);
                        }
                    } else if (selectType == 2) {
                        // Single choice keeps exactly one entry; notifyDataSetChanged rebinds
                        // every row so only the row equal to selectedPosition shows the check,
                        // which clears the old one.
                        selectedOptions.clear();
                        selectedOptions.add(signForm.getOption().get(position));
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acyivity_join_selection_item, null);
        return new ActivitySeletionHolder(view);
    }

    class ActivitySeletionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_selection_name_text)
        TypefaceTextView activitySelectionNameText;

        @Bind(R.id.activity_selection_selected_img)
        ImageView activitySelectionSelectedImg;

        @Bind(R.id.activity_selection_linear)
        RelativeLayout activitySelectionLinear;

        public ActivitySeletionHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields through the generated ViewBinder; they are null until
            // this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
