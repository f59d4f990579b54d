/*
 * Shows a sign-up form as a RecyclerView list, one row per form bean, where the row's type picks
 * which section of a shared item layout is shown: single-line input, multi-line text, a selection
 * launcher or an image upload. Binding a row also records an AlbumBean for it in selectedAlbums,
 * keyed by infoId, holding its label, type, required flag and, for text rows, the EditText.
 * Selection rows start MulSelectionActivity for a result, passing any earlier choice, and remember
 * their result view; toggleAlbumSelection then writes the chosen text there and stores the
 * returned bean. Upload rows hand image picking and display to the hosting JoinActivity.
 */
package com.galvovex.product.campaign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.MulSelectionActivity;
import com.galvovex.product.campaign.ui.OrderConfirmGridView;
import com.galvovex.product.widget.TypefaceEditText;

import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名填写信息Adapter
 */
public class ActivityInfoAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to start the selection screen; it is cast to Activity on every
     * selection click, so it must be an Activity.
     */
    private Context context;
    /**
     * Host screen that supplies the image source popup and the image grid adapter for upload rows.
     */
    private JoinActivity activity;
    /**
     * Ids compared with each form bean's getId(): the phone and age keys change the keyboard type,
     * and the upload key forces the upload row.
     */
    private final String entryPhoneKey = "entry_phone";
    private final String entryRealNameKey = "entry_realName";
    private final String entryAgeKey = "entry_age";
    private final String entryEmailKey = "entry_email";
    public final String entrySexKey = "entry_sex";
    private final String entryIdcardKey = "entry_idcard";
    public final String entryMarryKey = "entry_marry";
    private final String entryFriendNameKey = "entry_friendName";
    private final String entryAddressKey = "entry_address";
    private final String entryCommunityKey = "entry_community";
    private final String entryRemarkKey = "entry_remark";
    private final String entryUploadKey = "entry_upload";
    private final String extActivity1Key = "extActivity1";
    private final String extActivity2Key = "extActivity2";
    private final String extActivity3Key = "extActivity3";
    private final String extActivity4Key = "extActivity4";

    /**
     * Held as given, not copied, and onBindViewHolder writes back into it when it forces an upload
     * field's type to 4.
     */
    private List<ActivityDetailResponse.SignFormBean> signForms;
    /**
     * Result text of the last clicked selection row; toggleAlbumSelection writes into it, and it
     * stays null until some selection row has been clicked.
     */
    private TextView selectionResultView;
    /**
     * Every bind stores one AlbumBean describing its row, replacing an earlier one with the same
     * infoId. Selection rows store only while their result text is blank.
     */
    public List<AlbumBean> selectedAlbums = new ArrayList<AlbumBean>();
    /**
     * Cleared on each selection click and refilled when the clicked row already has a selection.
     */
    private ArrayList<String> selectedInfoList;

    /**
     * signForms may be null; getItemCount then reports zero rows.
     */
    public ActivityInfoAdapter(JoinActivity activity, Context context, List<ActivityDetailResponse.SignFormBean> signForms) {
        this.context = context;
        this.signForms = signForms;
        this.activity = activity;
    }

    /**
     * Returns 0 for a null or empty form list, otherwise one row per form bean.
     */
    @Override
    public int getItemCount() {

        if (null != signForms && signForms.size() > 0) {

            return signForms.size();
        } else {

            return 0;
        }
    }


    // 用新的条目替换相同 infoId 的旧条目（保持原位置），并刷新当前选择结果
    public void toggleAlbumSelection(AlbumBean albumBean) {
        // Example: with stored infoIds a, b, c and a new bean with infoId b, the loop removes
        // index 1 and the bean is reinserted there, giving a, b', c; a new infoId d is appended at
        // the end instead. The new bean's infoId must not be null, as equals is called on it.
        int index = -1;
        if (null != selectedAlbums && selectedAlbums.size() > 0) {
            for (int i = 0; i < selectedAlbums.size(); i++) {
                if (albumBean.getInfoId().equals(selectedAlbums.get(i).getInfoId())) {
                    selectedAlbums.remove(i);
                    index = i;
                    break;
                }
            }
        }
        // The text is only written after a selection row has been clicked; otherwise the bean is
        // still stored but no view changes.
        if (null != selectionResultView) {
            selectionResultView.setText(albumBean.getSelectedInfoText());
        }
        if (index != -1) {
            selectedAlbums.add(index, albumBean);
        } else {
            selectedAlbums.add(albumBean);
        }
    }

    /**
     * Returns the first stored bean with an equal infoId; a null infoId never matches and yields
     * null.
     */
    private AlbumBean findAlbum(String infoId) {
        for (AlbumBean bean : selectedAlbums) {
            if (null != infoId && infoId.equals(bean.getInfoId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Replaces in place the first bean with the same infoId, keeping list order, or appends; a
     * bean with a null infoId never matches, so it is appended on every bind.
     */
    private void putAlbum(AlbumBean albumBean) {
        for (int i = 0; i < selectedAlbums.size(); i++) {
            if (null != albumBean.getInfoId() && albumBean.getInfoId().equals(selectedAlbums.get(i).getInfoId())) {
                selectedAlbums.set(i, albumBean);
                return;
            }
        }
        selectedAlbums.add(albumBean);
    }

    /**
     * Each bind builds a fresh AlbumBean for its row and stores it through putAlbum, so
     * selectedAlbums holds the latest bean per infoId. Types 0 and unknown show the single-line
     * input, 1 the multi-line text, 2 and 3 the selection row, and 4 the upload section.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivityInfoHold) {
            final ActivityInfoHold hold = (ActivityInfoHold) holder;
            // The type is written back into the form bean, so the upload field is shown as type 4
            // whatever type it arrived with, on this and later binds.
            if (entryUploadKey.equals(signForms.get(position).getId())) {
                signForms.get(position).setType(4);
            }
            final AlbumBean albumBean = new AlbumBean();
            switch (signForms.get(position).getType()) {
                //  --- 单行输入
                case 0:
                    // Only the phone and age ids change the keyboard; other ids keep the layout's
                    // input type.
                    if (entryPhoneKey.equals(signForms.get(position).getId())){
                        hold.joinInputDefaultEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    }else if (entryAgeKey.equals(signForms.get(position).getId())){
                        hold.joinInputDefaultEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    hold.joinInputDefaultEdit.setHint(signForms.get(position).getTipMessage());
                    // Only isneed == 1 marks a row as required; the star is shown here but never
                    // hidden again.
                    if (signForms.get(position).getIsneed() == 1) {

                        hold.joinInputDefaultMandatory.setVisibility(View.VISIBLE);
                    }
                    hold.joinInputDefault.setVisibility(View.VISIBLE);
                    hold.joinInputDefaultTextview.setText(signForms.get(position).getCode() + ":");
                    // The bean keeps a reference to the EditText itself, not a copy of its current
                    // text.
                    albumBean.setEditText(hold.joinInputDefaultEdit);
                    albumBean.setType(0);
                    albumBean.setMsg(signForms.get(position).getCode());
                    albumBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    albumBean.setInfoId(signForms.get(position).getId());
                    putAlbum(albumBean);
                    break;
                //  --- 文本 textarea
                case 1:

                    if (signForms.get(position).getIsneed() == 1) {

                        hold.joinInputIntroduceMandatory.setVisibility(View.VISIBLE);
                    }
                    hold.joinInputIntroduceEdit.setHint(signForms.get(position).getTipMessage());
                    hold.joinInputIntroduce.setVisibility(View.VISIBLE);
                    hold.joinInputIntroduceTextview.setText(signForms.get(position).getCode() + ":");
                    albumBean.setEditText(hold.joinInputIntroduceEdit);
                    albumBean.setType(1);
                    albumBean.setMsg(signForms.get(position).getCode());
                    albumBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    albumBean.setInfoId(signForms.get(position).getId());
                    putAlbum(albumBean);
                    break;
                //  --- 选择项
                case 2:

                    if (signForms.get(position).getIsneed() == 1) {

                        hold.joinInputSelectionStar.setVisibility(View.VISIBLE);
                    }
                    hold.joinInputSelectionTextview.setText(signForms.get(position).getCode() + ":");
                    hold.joinInputSelection.setVisibility(View.VISIBLE);
                    hold.joinInputSelection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Remembers this row's result view so the next toggleAlbumSelection
                            // call writes its text here.
                            selectionResultView = hold.joinInputSelectionResult;
                            Intent intent = new Intent(context, MulSelectionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("activity_list_form", (Serializable) signForms.get(position));
                            // The row type is sent as a separate int alongside the serialized form
                            // bean.
                            bundle.putInt("activity_list_form_type", 2);
                            // Reset first, so a row with no earlier selection sends null rather
                            // than the list of a previously clicked row.
                            selectedInfoList = null;
                            // The row's bean is found by infoId, not by row position.
                            AlbumBean rowAlbum = findAlbum(signForms.get(position).getId());
                            if (null != rowAlbum && null != rowAlbum.getSelectedInfo()) {
                                // The stored choice is copied into a new ArrayList, which is what
                                // goes into the bundle.
                                selectedInfoList = new ArrayList<>();
                                selectedInfoList.addAll(rowAlbum.getSelectedInfo());
                            }

                            bundle.putStringArrayList("selectedInfo", selectedInfoList);
                            // Both selection types launch with request code 201 through the
                            // hosting Activity, which is what context must refer to.
                            intent.putExtras(bundle);
                            ((Activity)context).startActivityForResult(intent, 201);
                        }
                    });
                    // A bean is stored only while the result text is blank: once a selection has
                    // been written, rebinding the row leaves the bean that carries that selection
                    // in place instead of replacing it with an empty one. Selection beans get no
                    // EditText.
                    if (StringUtils2.isBlank(hold.joinInputSelectionResult.getText().toString())) {
                        albumBean.setType(signForms.get(position).getType());
                        albumBean.setMsg(signForms.get(position).getCode());
                        albumBean.setNecessary(signForms.get(position).getIsneed() == 1);
                        albumBean.setInfoId(signForms.get(position).getId());
                        putAlbum(albumBean);
                    }
                    break;
                //  --- 选择项
                case 3:

                    if (signForms.get(position).getIsneed() == 1) {

                        hold.joinInputSelectionStar.setVisibility(View.VISIBLE);
                    }
                    hold.joinInputSelectionTextview.setText(signForms.get(position).getCode() + ":");
                    hold.joinInputSelection.setVisibility(View.VISIBLE);
                    hold.joinInputSelection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            selectionResultView = hold.joinInputSelectionResult;
                            Intent intent = new Intent(context, MulSelectionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("activity_list_form", (Serializable) signForms.get(position));
                            // Same flow as type 2, except the row's bean is found by infoId.
                            bundle.putInt("activity_list_form_type", 3);
                            selectedInfoList = null;
                            AlbumBean rowAlbum = findAlbum(signForms.get(position).getId());
                            if (null != rowAlbum && null != rowAlbum.getSelectedInfo()) {
                                selectedInfoList = new ArrayList<>();
                                selectedInfoList.addAll(rowAlbum.getSelectedInfo());
                            }

                            bundle.putStringArrayList("selectedInfo", selectedInfoList);
                            intent.putExtras(bundle);
                            ((Activity)context).startActivityForResult(intent, 201);
                        }
                    });
                    // Same blank-text rule as type 2; the stored type is the row's own, 3 here.
                    if (StringUtils2.isBlank(hold.joinInputSelectionResult.getText().toString())) {
                        albumBean.setType(signForms.get(position).getType());
                        albumBean.setMsg(signForms.get(position).getCode());
                        albumBean.setNecessary(signForms.get(position).getIsneed() == 1);
                        albumBean.setInfoId(signForms.get(position).getId());
                        putAlbum(albumBean);
                    }
                    break;
                //  --- 上传
                case 4:

                    // Picked images are handled by JoinActivity: the logo opens its image source
                    // popup and the grid shows its image adapter.
                    hold.joinAddImg.setVisibility(View.VISIBLE);
                    hold.joinAddImgTextview.setText(signForms.get(position).getCode() + ":");
                    hold.joinAddImgLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.showImageSourcePopup();
                        }
                    });
                    if (signForms.get(position).getIsneed() == 1) {

                        hold.joinInputAddImgMandatory.setVisibility(View.VISIBLE);
                    }
                    hold.joinAddImgGrid.setAdapter(activity.getImageAdapter());

                    // No EditText is set for upload rows; the bean carries only the label, type,
                    // required flag and infoId.
                    albumBean.setType(signForms.get(position).getType());
                    albumBean.setMsg(signForms.get(position).getCode());
                    albumBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    albumBean.setInfoId(signForms.get(position).getId());
                    putAlbum(albumBean);
                    break;
                //  --- 其他类型按单行输入显示
                default:
                    // Unknown types fall back to the single-line input but, unlike type 0, get no
                    // hint and no keyboard change; the bean still records type 0.
                    if (signForms.get(position).getIsneed() == 1) {

                        hold.joinInputDefaultMandatory.setVisibility(View.VISIBLE);
                    }
                    hold.joinInputDefault.setVisibility(View.VISIBLE);
                    hold.joinInputDefaultTextview.setText(signForms.get(position).getCode() + ":");
                    albumBean.setEditText(hold.joinInputDefaultEdit);
                    albumBean.setType(0);
                    albumBean.setMsg(signForms.get(position).getCode());
                    albumBean.setNecessary(signForms.get(position).getIsneed() == 1);
                    albumBean.setInfoId(signForms.get(position).getId());
                    putAlbum(albumBean);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Every row inflates the same item layout holding all sections, and bind reveals only the
        // section for the row's type.
        view = LayoutInflater.from(context).inflate(R.layout.acyivity_join_info_item, null);
        return new ActivityInfoHold(view);
    }

    /**
     * The id equals the position, so it follows the row's place in the list, not the form bean.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position; sections revealed by earlier binds therefore belong to that
     * same row.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * The generated binder fills these fields through ButterKnife.bind; they are package-private
     * so that the binder can assign them directly.
     */
    class ActivityInfoHold extends RecyclerView.ViewHolder {

        @Bind(R.id.join_input_default_edit)
        TypefaceEditText joinInputDefaultEdit;
        @Bind(R.id.join_input_default)
        LinearLayout joinInputDefault;
        @Bind(R.id.join_input_introduce_edit)
        TypefaceEditText joinInputIntroduceEdit;
        @Bind(R.id.join_input_introduce)
        LinearLayout joinInputIntroduce;
        @Bind(R.id.join_input_introduce_textview)
        TextView joinInputIntroduceTextview;
        @Bind(R.id.join_add_img_logo)
        ImageView joinAddImgLogo;
        @Bind(R.id.join_add_img_grid)
        OrderConfirmGridView joinAddImgGrid;
        @Bind(R.id.join_add_img)
        LinearLayout joinAddImg;
        @Bind(R.id.join_activity_line)
        View joinActivityLine;
        @Bind(R.id.join_add_img_textview)
        TextView joinAddImgTextview;
        @Bind(R.id.join_input_default_textview)
        TextView joinInputDefaultTextview;
        @Bind(R.id.join_input_default_mandatory)
        TextView joinInputDefaultMandatory;
        @Bind(R.id.join_input_add_img_mandatory)
        TextView joinInputAddImgMandatory;
        @Bind(R.id.join_input_introduce_mandatory)
        TextView joinInputIntroduceMandatory;
        @Bind(R.id.join_input_selection)
        LinearLayout joinInputSelection;
        @Bind(R.id.join_input_selection_star)
        TextView joinInputSelectionStar;
        @Bind(R.id.join_input_selection_textview)
        TextView joinInputSelectionTextview;
        @Bind(R.id.join_input_selection_result)
        TextView joinInputSelectionResult;

        /**
         * Views are bound once, when the holder is created, not on each onBindViewHolder.
         */
        public ActivityInfoHold(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
