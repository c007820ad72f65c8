/*
 * Writes cache rows through the app's ContentResolver, using one process-wide instance that
 * getOrCreateInstance builds lazily while holding a lock on the companion. The resolver is taken
 * from RocksApp.getInstance() once, at construction. A manager created before that application
 * object exists therefore keeps a null resolver, and every later save throws.
 */
package app.cache;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.dorviria.rocks.RocksApp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheManager {

	public static CacheManager instance;
	public static final Companion companion = new Companion(null);
	public ContentResolver resolver;

	public CacheManager(DefaultConstructorMarker marker) {
		Application applicationContext = RocksApp.getInstance();
		resolver = applicationContext != null ? applicationContext.getContentResolver() : null;
	}

	/**
	 * Stores tag in the icon column, an empty version_name and the description as one row. A null
	 * tag or a null resolver throws instead of inserting.
	 */
	public final void saveCacheEntry(String tag, String description) {

		synchronized (this) {
			if ((tag != null)) {

				ContentValues tagValues = new ContentValues();
				tagValues.put("icon", tag);
				tagValues.put("version_name", "");
				tagValues.put("description", description);

				if (resolver != null) {
					resolver.insert(CacheContract.CacheResponse.contentUri, tagValues);
				} else {
					Intrinsics.throwNpe();
					throw null;
				}

			} else {
				Intrinsics.checkParameterIsNotNull(tag, "TAG");
				throw null;
			}
		}

	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}

		public final void setInstance(CacheManager manager) {
			instance = manager;
		}

		public final CacheManager getInstance() {
			return instance;
		}

		public static CacheManager getOrCreateInstance() {
			synchronized (companion) {
				if (companion.getInstance() == null) {
					companion.setInstance(new CacheManager(null));
				}
				CacheManager manager = companion.getInstance();
				if (manager != null) {
					return manager;
				} else {
					Intrinsics.throwNpe();
					throw null;
				}
			}
		}
	}
}
