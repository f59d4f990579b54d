/*
 * Checks whether a user's paper permission covers a given paper and issue date, and shows a dialog
 * that sends members to an activation or purchase page. Each dialog button opens a web column
 * built from the application's base URL, the member uid and a site id, then cancels the dialog.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.view.CustomDialog.ProgressView;

import app.util2.ColumnUtils;
import app.util2.ToastUtils;

public class PaperAccessUtils {

	/**
	 * 用户有查看此版的权限
	 * 
	 * @param PaperDate
	 *            yyyyMMdd or yyyy-MM-dd
	 */
	public static boolean isAvailable(UserPaperPermission permission, String paperName, String PaperDate) {
		if (!permission.appAccess)
			return false;
		// An undashed date is split at offsets 4 and 6 to match the dashed form held in
		// available_pd, so it needs at least eight characters or substring throws.
		if (!PaperDate.contains("-")) {
			StringBuffer paperDateNew = new StringBuffer().append(PaperDate.substring(0, 4)).append("-")
					.append(PaperDate.substring(4, 6)).append("-").append(PaperDate.substring(6, 8));
			PaperDate = paperDateNew.toString();
		}
		// Free entries are checked before chargeable ones, and the first match on exact paper name
		// and contained date returns true.
		if (permission.free != null && permission.free.size() > 0) {
			for (UserPaperPermission.PaperPermissionBean entity : permission.free) {
				if (entity.paperName.equals(paperName) && entity.available_pd.contains(PaperDate))
					return true;
			}
		}

		if (permission.chargeable != null && permission.chargeable.size() > 0) {
			for (UserPaperPermission.PaperPermissionBean entity : permission.chargeable) {
				if (entity.paperName.equals(paperName) && entity.available_pd.contains(PaperDate))
					return true;
			}
		}

		return false;
	}

	/**
	 * 显示“需付费后才能阅读”提示框
	 */
	public static void showPurchaseDialog(final ProgressView dialog, final Activity activity) {
		// Reuses the caller's dialog when one is given, otherwise builds a new one on the
		// activity.
		final ProgressView dialogView = (dialog == null) ? new ProgressView(activity) : dialog;
		final ReaderApplication app = ReaderApplication.getInstance();
		Account account = app.getAccount();
		// Without an account and member the buttons cannot build uid-bearing links, so a toast is
		// shown instead.
		if(account != null && account.getMember() != null) {
			dialogView.setMessage("此报卡需付费后才能阅读").setPositiveButton("激活报卡", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Column column = new Column();
					column.setColumnName("激活报卡");
					// The link is the base URL plus the page path, the member uid and
					// BaseApp.counter as siteID, and it is passed to ColumnUtils.openColumn with
					// style 206.
					column.setLinkUrl(ReaderApplication.getInstance().userId + "colfees/activateApp.html?uid="
							+ account.getMember().getUid() + "&siteID=" + BaseApp.counter);
					column.setColumnStyle(206);
					ColumnUtils.openColumn(activity, column);
					dialog.cancel();
				}
			}).setNegativeButton("购买套餐", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Column column = new Column();
					column.setColumnName("购买套餐");
					column.setLinkUrl(app.userId + "colfees/choiceOrderApp.html?uid=" +
							account.getMember().getUid() + "&siteID=" + BaseApp.counter);
					column.setColumnStyle(206);
                    ColumnUtils.openColumn(activity, column);
					dialog.cancel();
				}
			});
			dialogView.create().show();
		}else {
			ToastUtils.showShortToast(activity, "没有账号信息无法激活或购买");
		}

	}
}
