/*
 * Checks under Robolectric that answers saved through CacheManager survive a restart via
 * CacheProvider, that saving the same key again replaces its row, and that the provider refuses a
 * URI path it does not know. restart drops the CacheManager singleton and registers a new
 * provider, so each read after it goes through storage rather than an object kept in memory.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheProviderTest {

    private static String cached(ContentResolver resolver, String icon) {
        // The query PostListController makes at start.
        try (Cursor cursor = resolver.query(CacheContract.CacheResponse.contentUri, CacheContract.columns,
                "icon LIKE ?", new String[]{icon}, null)) {
            // No row means nothing has been saved for this icon key. More than one row fails the
            // next check, so a second save must replace the row, not add one.
            if (cursor.getCount() == 0) {
                return null;
            }
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("description"));
        }
    }

    /** A later start: a new provider on the same database file and a new manager. */
    private static ContentResolver restart() {
        CacheManager.companion.setInstance(null);
        Robolectric.setupContentProvider(CacheProvider.class, CacheContract.baseUri.getAuthority());
        return CacheManager.Companion.getOrCreateInstance().resolver;
    }

    @Test
    public void savedAnswerIsReadAtNextStartAndReplacedOnNextSave() {
        ContentResolver resolver = restart();
        assertEquals(null, cached(resolver, "POST"));

        CacheManager.Companion.getOrCreateInstance().saveCacheEntry("POST", "{\"status\":true,\"n\":1}");
        CacheManager.Companion.getOrCreateInstance().saveCacheEntry("OTHER", "{}");

        resolver = restart();
        assertEquals("{\"status\":true,\"n\":1}", cached(resolver, "POST"));

        CacheManager.Companion.getOrCreateInstance().saveCacheEntry("POST", "{\"status\":true,\"n\":2}");
        assertEquals("{\"status\":true,\"n\":2}", cached(restart(), "POST"));
        // Replacing the POST row left the OTHER row as it was.
        assertEquals("{}", cached(resolver, "OTHER"));
    }

    @Test
    public void unknownPathIsRefused() {
        Uri other = CacheContract.baseUri.buildUpon().appendPath("other").build();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An unknown path must fail with an exception rather than return an empty or null cursor.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(other, CacheContract.columns, null, null, null));
    }
}
