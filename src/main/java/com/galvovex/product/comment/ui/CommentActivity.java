/*
 * Hosts the comment screen for one article. It adds a CommentListFragment into the container, and
 * that fragment gets the activity's launch extras as its arguments. The activity also decides
 * whether the write-comment button is visible. When the user taps that button, or when the
 * activity opens with "isInput", it opens the bottom comment dialog or sends the user to log in.
 * Values flow in a fixed order: parseArguments keeps the extras, initListeners reads the site
 * config and intent into auditType, discussEnabled and showAnonymous, and initViews and onClick
 * act on those values. It also listens on EventBus and finishes itself when a ReplyAdapter event
 * is posted.
 */
package com.galvovex.product.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.welcome.beans.ConfigResponse;

import app.util2.ToastUtils;

import comment.presenter.CommentCommitPresenter;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends CommentBaseActivity {

    /**
     * Stays false until initListeners copies it from the site config. When true, the comment
     * dialog opens even without a logged-in account.
     */
    private boolean showAnonymous = false;
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.comment_back)
    LinearLayout mBack;
    @Bind(com.galvovex.product.R.id.img_btn_comment)
    View imgBtnComment;
    @Bind(com.galvovex.product.R.id.comment_list_back)
    View back;

    private boolean discussEnabled;
    private String auditType;

    /**
     * Any ReplyAdapter posted on the default EventBus closes this screen, delivered on the main
     * thread. This only works while the activity is registered, between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter adapter) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }


    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }



    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private Bundle inputExtras;

    /**
     * The same bundle is kept twice. One copy becomes the list fragment's arguments and the other
     * is read by initViews.
     */
    @Override
    protected void parseArguments(Bundle inputExtras) {
        fragmentArguments = inputExtras;
        this.inputExtras = inputExtras;

    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.comment_activity;
    }

    @Override
    protected void initViews() {
        //如果是提交意见评论的进来的
        if ((Boolean) inputExtras.getBoolean("isInput", false)) {
            if (showAnonymous) {
                initBottomDialog(false);
                dialogController.show();
            } else {
                if (account != null) {//已经登录
                    initBottomDialog(false);
                    dialogController.show();
                } else {
                    ToastUtils.showShortToast(context, "请先登录");
                    startActivity(new Intent(context, NewLoginActivity.class));
                }
            }

        }
    }


    private Bundle fragmentArguments;

    @Override
    protected void initListeners() {
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if(siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
            }
        }
        // Defaults to true, so commenting is allowed unless the launcher passes "isDiscuss" =
        // false.
        discussEnabled = getIntent().getExtras().getBoolean("isDiscuss", true);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // On recreation the fragment manager still holds the earlier fragment, and this check
        // keeps a second copy from being added on top of it.
        Fragment fragment = fragmentManager.findFragmentById(com.galvovex.product.R.id.comment_fragment_container);
        if (fragment == null) {
            fragment = new CommentListFragment();
            fragment.setArguments(fragmentArguments);
            fragmentManager.beginTransaction().add(com.galvovex.product.R.id.comment_fragment_container, fragment).commit();
        }
        presenter = new CommentCommitPresenter(this, app);
        //匿名评论
        siteConfig = app.siteConfig;
        if(siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                showAnonymous = discuss.isShowAnonymous();
            }
        }

        // An auditType of "2" always hides the button. Any other non-blank value, or a blank one,
        // leaves the choice to discussEnabled. For example, auditType "1" with isDiscuss false
        // hides it, and a blank auditType with isDiscuss true shows it.
        if(!StringUtils.isBlank(auditType)){
            if(auditType.equals("2")) {
                imgBtnComment.setVisibility(View.GONE);
            } else {
                if (discussEnabled) {
                    imgBtnComment.setVisibility(View.VISIBLE);
                } else {
                    imgBtnComment.setVisibility(View.GONE);
                }
            }
        } else {
            if (discussEnabled) {
                imgBtnComment.setVisibility(View.VISIBLE);
            } else {
                imgBtnComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both back views close the activity. The comment button repeats the checks from initViews,
     * but only when discussing is enabled.
     */
    @OnClick({com.galvovex.product.R.id.comment_back, com.galvovex.product.R.id.comment_list_back, com.galvovex.product.R.id.img_btn_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galvovex.product.R.id.comment_back:
            case com.galvovex.product.R.id.comment_list_back:
                finish();
                break;
            case com.galvovex.product.R.id.img_btn_comment://评论
                if (discussEnabled) {
                    // The account is reloaded on every tap, so a login done in NewLoginActivity
                    // counts as soon as the user comes back and taps again.
                    account = loadAccount();//登录账号

                    if (showAnonymous) {
                        initBottomDialog(false);
                        dialogController.show();
                    } else {
                        if (account != null) {//已经登录
                            initBottomDialog(false);
                            dialogController.show();
                        } else {
                            ToastUtils.showShortToast(context, "请先登录");
                            startActivity(new Intent(context, NewLoginActivity.class));
                        }
                    }
                } else {
                    ToastUtils.showShortToast(this, "禁止评论");
                }
                break;
        }
    }


}
