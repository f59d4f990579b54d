/*
 * Base for app fragments. The constructor takes the shared CacheManager. onCreate fills
 * application from the activity when it is unset, then restores the logged-in Account from a
 * cached string keyed by BaseApp.counter. requestData sends a permission request and routes the
 * result to two hooks that subclasses override.
 */
package ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cache.CacheManager;
import app.util2.PermissionUtils;
import base.BaseAskView;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.memberCenter.beans.Account;

public abstract class AppBaseFragment extends LazyFragment implements BaseAskView {


    public ReaderApplication application = null;
    public Account account;
    public CacheManager prefs;

    protected void requestData(String... permissions) {
        // A grant calls onRequestSuccess; a denial calls onRequestError with the denied
        // permission.
        PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                onRequestSuccess();
            }

            @Override
            public void onDenied(String permission) {
                onRequestError(permission);
            }
        }, permissions);
    }

    protected void onRequestSuccess() {
        // 默认实现：权限授予成功后执行的操作
    }

    protected void onRequestError(String permission) {
        // 默认实现：权限被拒绝时的处理
    }

    public AppBaseFragment() {
        // Uses the static ReaderApplication.instance, so that must be set before any fragment is
        // constructed.
        prefs = CacheManager.getInstance(ReaderApplication.instance);
    }

    public Account getAccount() {
        // Call only after onCreate, which is where application is filled in.
        return ((ReaderApplication)this.application).getAccount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.application==null)this.application=(ReaderApplication)this.activity.getApplication();

        // The key ends in the site counter, e.g. counter 3 reads "login_siteID_3".
        String account_str = prefs.getString("login_siteID_" + BaseApp.counter);

        Log.i(logTag, logTag + "-BaseFragment-account_str-" + account_str);

        // A null, empty or whitespace-only string leaves account as it was.
        if (account_str != null && !account_str.trim().equals("")){
            this.account = Account.objectFromData(account_str);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
