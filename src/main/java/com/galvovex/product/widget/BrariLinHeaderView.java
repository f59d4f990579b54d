/*
 * Builds a list header from the ps_headerview layout: a banner image and a row that opens
 * LocalBrariLinActivity. The constructor stores the URL, parent column name and id, and the column
 * before init runs, because the click handler and the image load read those fields. The banner
 * shows the default drawable at once and is replaced through Glide only when a URL is given. The
 * given context must be an Activity, since it is cast to one and used to start the next screen.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.brariLin.ui.LocalBrariLinActivity;

import app.util2.StringUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.Glide;

/**
 * List header with a banner image and an entry row. The row opens LocalBrariLinActivity
 * for the given parent column.
 */
public class BrariLinHeaderView extends LinearLayout {

	private Context context = null;
	private BrariLinHeaderView headerView = null;
	private ReaderApplication app = null;
	public Activity activity = null;
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    LayoutInflater inflater;
    private View rootView;
    private ImageView headerImage;//头部图片
    private RelativeLayout enterLayout;//进入列表
    private String imageUrl;//图片url
    private String parentColumnName = null;//父栏目名称
    private int parentColumnId;//父栏目id
    private Column column = null;

	/**
	 * The fields are assigned before init() because the click listener and Glide read them; a null
	 * adapterColumn is allowed here and only matters when the row is tapped.
	 */
	public BrariLinHeaderView(Context context,String imageUrl, ReaderApplication app,String parentColumnName,int parentColumnId,Column adapterColumn) {
		super(context);
		this.app = app;
		this.imageUrl = imageUrl;
		this.parentColumnName = parentColumnName;
		this.parentColumnId = parentColumnId;
		column = adapterColumn;
		init(context);
	}

	private void init(Context context) {
        headerView = this;
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context, so the header must be
        // built with an Activity.
        this.activity = (Activity) context;

        inflater = LayoutInflater.from(context);
        // With a non-null root the layout is attached to this view and inflate returns that root,
        // so rootView is this header itself.
        rootView = inflater.inflate(R.layout.ps_headerview, headerView);
        headerImage = (ImageView) rootView.findViewById(R.id.polits_image);
        enterLayout = (RelativeLayout) rootView.findViewById(R.id.polits_golist);

        // Each tap builds a fresh Bundle with the parent name and id plus the current column id,
        // then starts LocalBrariLinActivity with it.
        enterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itemintent = new Intent(activity, LocalBrariLinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("theParentColumnName",parentColumnName);
                bundle.putInt("theParentColumnId",parentColumnId);
                try{
                    // A null column throws here; the catch shows a short toast and returns, so no
                    // activity is started.
                    bundle.putInt("currentColumnId", column.getColumnId());
                }catch (NullPointerException e){
                    ToastUtils.showShortToast(context, "没有地方政情");
                    return;
                }
                itemintent.putExtras(bundle);
                activity.startActivity(itemintent);
            }
        });

        getResources().getString(R.string.headrviewAspectRatio);
        // The default drawable is set first so the banner is never blank, including when imageUrl
        // is null or empty and Glide is skipped.
        headerImage.setImageResource(R.drawable.list_image_default);
        if (!StringUtils2.isEmpty(imageUrl)) {
            // Glide keeps the same default as its placeholder, crops to fill the view and fades
            // the image in over 500 ms.
            Glide.with(activity).load(imageUrl)
                    .placeholder(R.drawable.list_image_default)
                    .centerCrop().crossFade(500)
                    .into(headerImage);
        }
    }

    /**
     * Because rootView is this header, this returns the header's own view id, View.NO_ID unless
     * one was set.
     */
    public int getLayoutId(){
		return rootView.getId();
	}

}
