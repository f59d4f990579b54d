/*
 * Both methods point the calling activity's own Intent at the provider URI and read the URI back
 * from it, so the activity's intent data and action stay changed after a call. Read state is one
 * row per news id, looked up by id and counted.
 */
package app.tortatia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.product.provider.NewsReadProvider;

import database.NewsReadTable;

/**
 * 通过 NewsReadProvider 查询和记录新闻的已读状态。
 */

public class NewsReadHelper {

	public static boolean hasReadRecord(Activity c, Context application, int newsId) {
		boolean havread = false;
		if (c == null || application == null)
			return havread;
		// Changes the activity's Intent in place: its data becomes the provider URI and its action
		// becomes ACTION_PICK.
		Intent intent = c.getIntent();
		intent.setData(NewsReadProvider.CONTENT_URI);
		intent.setAction(Intent.ACTION_PICK);
		Uri uri = intent.getData();
		Cursor cursor;
		try {
			// The selection is built by joining the integer id, for example NEWS_READ_ID = 42, and
			// any returned row counts as read. Exceptions from the query are ignored and leave the
			// result false.
			cursor = application.getContentResolver().query(uri, NewsReadTable.PROJECTION,
					"NEWS_READ_ID = " + newsId, null, null);

			if (cursor != null) {
				havread = cursor.getCount() > 0;
				cursor.close();
			}
		} catch (Exception e) {
			// 忽略
		}
		return havread;
	}
	/**
	 * 标记为已读：若已存在则不重复插入。
	 */
	public static void markNewsRead(Activity c, Context application, int newsId) {
		if (hasReadRecord(c, application, newsId)) {
			return;
		}
			Intent intent = c.getIntent();
			intent.setData(NewsReadProvider.CONTENT_URI);
			intent.setAction(Intent.ACTION_INSERT);
			Uri uri = intent.getData();

			ContentValues values = new ContentValues();
			values.put("NEWS_READ_ID", newsId);
			// Inserts only the id column; the Intent serves only to carry the URI, and the
			// resolver never sees its action.
			application.getContentResolver().insert(uri, values);
	}

	/**
	 * 是否启用已读识别，始终返回true
	 */
	public static boolean isSupported(Context context) {
		return true;
	}
}
