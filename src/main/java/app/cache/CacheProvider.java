/*
 * Serves one SQLite table through a content provider. Each entry point first checks the URI
 * against the single registered path. Queries return cursors that watch that URI, and a successful
 * insert notifies it, so open cursors learn of new rows. The database helper is created in
 * onCreate and must exist before any query or insert runs.
 */
package app.cache;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves CacheContract.CacheResponse.contentUri (authority com.xxxx.rocks.app, declared in the
 * manifest) from CacheDatabaseHelper's cacheResponse table. Its callers insert (CacheManager) and
 * query (PostListController); update and delete have no caller.
 */
public final class CacheProvider extends ContentProvider {

    static final String TABLE = "cacheResponse";
    private static final int CACHE_RESPONSE = 1;
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the bare table path is registered, so a URI with an appended id, such as the one
        // insert returns, does not match and check rejects it.
        matcher.addURI(CacheContract.baseUri.getAuthority(), TABLE, CACHE_RESPONSE);
    }

    private CacheDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new CacheDatabaseHelper(getContext());
        return true;
    }

    private static void check(Uri uri) {
        if (matcher.match(uri) != CACHE_RESPONSE) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Watching the same URI that insert notifies lets a cursor's observers hear of each new
        // row.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * icon is UNIQUE: a row with an icon already stored replaces the old row (a new _id).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        // With CONFLICT_REPLACE the conflicting row is deleted and a new row is written, so the
        // returned id differs from the old one. On failure the call returns -1.
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id == -1) {
            // No change notification is sent when nothing was written.
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        check(uri);
        // The type is a dir type, because only the whole-table URI is served.
        return "vnd.android.cursor.dir/vnd.com.xxxx.rocks.app." + TABLE;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The cache is written by insert only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The cache is written by insert only");
    }
}
