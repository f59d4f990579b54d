/*
 * Turns fragment lifecycle and visibility-hint callbacks into a few hooks. Subclasses supply a
 * layout id, read arguments and set up views. They then get lazyLoad once the view exists and the
 * fragment is visible, and onUserVisible and onUserInvisible as it is later shown and hidden.
 * onCreate passes arguments to initArguments, onCreateView inflates getLayoutId and binds with
 * ButterKnife, and onViewCreated runs initViewsAndEvents before trying the lazy load.
 */
package com.galvovex.product.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

/**
 * 支持懒加载的Fragment基类
 * lazyLoad()在initViewsAndEvents()之后执行
 */

public abstract class LazyFragment extends Fragment {
    /**
     * Static, so all instances share it; onCreate sets it to the simple name of the most recently
     * created fragment's class, and it is null before the first onCreate.
     */
    protected static String logTag;
    protected Context context = null;
    public Activity activity = null;

    private boolean skipFirstResume = true;
    /**
     * firstVisible and firstHidden send the first true hint to the lazy load and the first false
     * hint to onFirstHidden; later hints go to onUserVisible and onUserInvisible.
     */
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    /**
     * Only ever set to true in this class, so the check in tryLazyLoad rests on the view and the
     * hint.
     */
    private boolean canLazyLoad = true;
    /**
     * Reached from onViewCreated and from the first true visible hint; lazyLoad runs only once
     * the view exists and the hint is visible.
     */
    private synchronized void tryLazyLoad(){
        if (canLazyLoad && getView() != null && getUserVisibleHint()) {
            lazyLoad();
        }else{
            canLazyLoad = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(logTag, logTag + "onAttach(Context context)");
        // This overload takes the activity from getActivity, while the Activity overload uses its
        // argument.
        this.activity = getActivity();
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        Log.i(logTag, logTag + "onAttach(Activity activity)");
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Set before initArguments, so subclasses logging there see their own class name.
        logTag = getClass().getSimpleName();
        if (getArguments() != null) {
            initArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds fields declared on the fragment itself; onDestroyView unbinds so no view stays
        // referenced once it is gone.
        ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing signals invisibility only when the fragment was the visible page.
        if (this.getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows creation, where lazy loading handles the initial display; later
        // resumes report the fragment visible again.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (this.getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        // Runs after initViewsAndEvents so lazyLoad sees the views set up; if the hint is false
        // nothing loads here and the first true hint retries.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {//首次可见时懒加载
                firstVisible = false;
                tryLazyLoad();
            } else {
                onUserVisible();
            }
        }else{
            if (firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onUserInvisible();
            }
        }
    }

    //获取支持的Fragment管理器
    protected FragmentManager supportFragmentManager(){
        // getActivity returns null once detached, so call this only while attached.
        return getActivity().getSupportFragmentManager();
    }

    protected abstract int getLayoutId();
    //拿到传递过来的参数
    protected abstract void initArguments(Bundle arguments);
    //fragment已经对用户可见时调用
    protected abstract void onUserVisible();
    //fragment不再对用户可见时调用
    protected abstract void onUserInvisible();
    //在initViewsAndEvents()之后执行的懒加载
    protected abstract void lazyLoad();
    //初始化 view 和 控件
    protected abstract void initViewsAndEvents();

    /**
     * Empty default; subclasses override it to react to the first false hint.
     */
    protected void onFirstHidden(){}
}
