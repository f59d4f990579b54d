/*
 * Checks, requests and explains Android runtime permissions. requestPermissions asks through
 * AndPermission on API 23 and above, and reports granted at once on older versions. Denied
 * permissions go to reportDenied, which uses buildDeniedMessage and getPermissionDesc to turn them
 * into a Chinese message passed to PermissionCallback.onDenied. The public arrays are ready-made
 * permission groups for callers.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.galvovex.mobile.common.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类
 */

public class PermissionUtils {

	public static String[] STORAGE_PHONE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE};

	/**
	 * Holds the same three permissions, in the same order, as CAMERA_STORAGE_PERMISSIONS.
	 */
	public static String[] CAMERA_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA};

	public static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

	public static String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public static String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA};

	@SuppressLint("InlinedApi")
	public static String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

	/**
	 * 判断权限是否被拒绝
	 */
	public static boolean isPermissionDenied(Context context, String permission) {
		// Returns true only for PERMISSION_DENIED, using ContextCompat so the check also works
		// below API 23.
		return androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
						== PackageManager.PERMISSION_DENIED;
	}

	/**
	 * Stops at the first denied permission, and an empty array returns false. The outcome is
	 * logged under tag "TAG".
	 */
	public static boolean anyPermissionDenied(Context context, String[] permissions) {
		boolean denied = false;
		for (String permission : permissions) {
			if (isPermissionDenied(context, permission)) {
				denied = true;
				break;
			}
		}
		if (denied) {
			Log.e("TAG", "-------没有开启权限");
		} else {
			Log.e("TAG", "-------权限已开启");
		}
		return denied;

	}

	/**
	 * 显示普通消息对话框，含确定按钮、取消按钮
	 *
	 * @param message  消息字符串
	 *
	 */
	public static void showConfirmDialog(Activity activity, String title, String message, final DialogUtils.DialogCallBack listener) {
		// The confirm button dismisses and then runs listener.callBack, so listener must be
		// non-null. The cancel button only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.callBack();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 根据权限名获取相对应的描述
	 */
	public static String getPermissionDesc(String permission) {
		// A null or unlisted permission gives an empty string. Read and write storage share one
		// description.
		String tip = "";
		if (permission != null) {
			if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				tip = "读写手机存储";
			}
			if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
				tip = "获取手机设备信息";
			}
			if (permission.equals(Manifest.permission.CAMERA)) {
				tip = "相机";
			}
			if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
				tip = "定位";
			}
		}
		return tip;
	}

	/**
	 * 构建提示用户手动开启权限的提示
	 */
	public static String buildDeniedMessage(List<String> permissions) {

		String message = "";

		//部分权限被拒绝
		if (permissions.size() > 0) {

			List<String> list = new ArrayList<String>();
			List<String> descs = new ArrayList<String>();

			list.addAll(permissions);
			// When the first two entries are a READ and a WRITE permission, the first is dropped
			// because both map to the storage description. descs also skips any repeated
			// description.
			if (list.size() > 1 && list.get(0).contains("READ") && list.get(1).contains("WRITE")) {
				list.remove(0);
			}

			String tips = "";

			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) != null) {
						String desc = getPermissionDesc(list.get(i));
						if (desc != "" && !descs.contains(desc)) {
							descs.add(desc);
							tips += desc;

							if (tips != "" && i < list.size() - 1) {
								tips += "、";
							}

						}
					}
				}
			}
			// For example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] becomes [WRITE,
			// CAMERA], giving tips "读写手机存储、相机" inside the message.
			message = "无法获取到" + tips + "权限，请允许权限后再使用此功能";
		}
		//全部权限被拒绝
		else {
			// An empty list gives a general message that names no permission.
			message = "无法获取到相关权限，请允许权限后再使用此功能";
		}

		return message;
	}

	/**
	 * 动态权限申请
	 *
	 * @param context
	 * @param callback
	 * @param permissions
	 */
	public static void requestPermissions(final Context context, final PermissionCallback callback, final String... permissions) {

		// 6.0及以上需要动态申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The denied list that AndPermission reports is passed to reportDenied to build the
			// message.
			com.yanzhenjie.permission.AndPermission.with(context).runtime().permission(permissions).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
				@Override
				public void onAction(List<String> list) {
					if (callback != null) {
						callback.onGranted();
					}
				}
			}).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
				@Override
				public void onAction(List<String> list) {
					PermissionUtils.reportDenied(context,  callback, list);
				}
			}).start();
		} else {
			// Before API 23, permissions are granted at install time, so success is reported
			// without asking.
			if (callback != null) {
				callback.onGranted();
			}
		}

	}

	/**
	 * 报告权限拒绝回调
	 */
	private static void reportDenied(Context mContext, PermissionCallback mCallback, List<String> mPermissions) {
		String message =buildDeniedMessage(mPermissions);
		// With a null callback, the denial message is built but goes nowhere.
		if (mCallback != null) {
			mCallback.onDenied(message);
		}
	}

	/**
	 * Receives the result of requestPermissions. onDenied gets the text from buildDeniedMessage.
	 */
	public interface PermissionCallback {
		//同意授权
		void onGranted();

		/**
		 * @param msg 被拒绝权限的描述
		 */
		void onDenied(String msg);
	}

}
