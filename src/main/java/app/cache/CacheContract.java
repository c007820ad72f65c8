/*
 * Holds the content URIs and the projection for the cached-response table, matching the columns
 * that CacheDatabaseHelper creates and CacheManager writes.
 */
package app.cache;

import android.net.Uri;
import android.provider.BaseColumns;

public class CacheContract {
	public static final Uri baseUri = Uri.parse("content://com.xxxx.rocks.app");
	public static String columns[] = new String[]{BaseColumns._ID, "icon", "description", "version_name"};

	public static final class CacheResponse implements BaseColumns {
		public static final Uri contentUri = baseUri.buildUpon().appendPath("cacheResponse").build();
	}
}
