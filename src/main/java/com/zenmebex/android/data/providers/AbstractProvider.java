/*
 * Serves one table per subclass from a per-gathering database reached through SQLCipher's API.
 * Each public call first maps its URI to a match code and throws on unknown ones, then reads the
 * gathering id from the path and runs on the subclass's primary table in the cached database. For
 * an item URI the row's _id goes in front of the caller's selection. A change that touched rows
 * notifies the URI, so cursors registered by query reload.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenmebex.android.R;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the gathering content providers. Match 1 is a gathering's collection URI, match 2 one
 * row of it by _id. Each gathering has its own database, opened once and shared by every provider.
 */
public abstract class AbstractProvider extends ContentProvider {
    /**
     * Static and keyed by file path, so every provider subclass in the process shares one open
     * handle per gathering; getDatabase locks on it.
     */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * The gathering's id is the number after "gatherings/".
     */
    long getGatheringId(Uri uri) {
        // For gatherings/5/features/12 the segments are gatherings, 5, features, 12, so index 1
        // gives 5; the matcher's # has already made it digits.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    /**
     * Opens the gathering's database on first use, creating its tables from the gathering_schema
     * resource. No key is known here, so it is opened with an empty one.
     */
    SQLiteDatabase getDatabase(long gatheringId) {
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");

        synchronized (DATABASES) {
            SQLiteDatabase db = DATABASES.get(file.getPath());

            // The map lives only in memory, so the schema statements run again on the first open
            // in each process, also against a file that already has its tables.
            if (db == null) {
                file.getParentFile().mkdirs();
                SQLiteDatabase.loadLibs(getContext());
                db = SQLiteDatabase.openOrCreateDatabase(file, "", null);

                for (String sql : getContext().getResources().getStringArray(R.array.gathering_schema)) {
                    db.execSQL(sql);
                }

                DATABASES.put(file.getPath(), db);
            }

            return db;
        }
    }

    private int match(Uri uri) {
        int match = getUriMatcher().match(uri);

        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return match;
    }

    private static String and(String condition, String selection) {
        // The caller's selection is wrapped in parentheses so an OR in it cannot escape: a = 1 OR
        // b = 2 becomes _id = ? AND (a = 1 OR b = 2).
        return TextUtils.isEmpty(selection) ? condition : condition + " AND (" + selection + ")";
    }

    private static String rowSelection(int match, String selection) {
        return match == 2 ? and("_id = ?", selection) : selection;
    }

    private static String[] rowSelectionArgs(int match, Uri uri, String[] selectionArgs) {
        if (match != 2) {
            return selectionArgs;
        }

        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // The row id fills the first placeholder, from _id = ?, ahead of the caller's: row 5 with
        // args {7} gives {5, 7}.
        args[0] = uri.getLastPathSegment();

        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }

        return args;
    }

    /**
     * A like that is still to be sent has dirty_at set, so it is kept out of the selection.
     */
    String addDirtyAtCondition(String selection) {
        return and("dirty_at IS NULL", selection);
    }

    /**
     * The base notifies only the given URI; match is handed on so an override can add the listings
     * that depend on it.
     */
    void notifyChange(int match, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    Uri notifyInserted(int match, Uri uri, long id) {
        // The collection URI is notified, and the returned row URI appends the id: id 12 on
        // gatherings/5/features gives gatherings/5/features/12.
        notifyChange(match, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection,
                rowSelection(match, selection), rowSelectionArgs(match, uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the request URI, so a notifyChange on it tells the cursor's observers
        // to reload.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    long insert(int match, Uri uri, ContentValues values) {
        switch(match) {
            case 1:
                return getDatabase(getGatheringId(uri)).insert(getPrimaryTableName(), null, values);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    /**
     * Routes like insert, but a row with a clashing key is replaced; the base insert never calls
     * it, so only a subclass that routes through it gets that behaviour.
     */
    long replace(int match, Uri uri, ContentValues values) {
        switch(match) {
            case 1:
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    /**
     * Only a positive id triggers the insert notification. Otherwise null is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        long id = insert(match, uri, values);

        // Android's insert returns -1 when no row was stored, so that failure notifies nobody.
        if (id > 0) {
            return notifyInserted(match, uri, id);
        }

        return null;
    }

    int bulkInsert(int match, Uri uri, ContentValues[] valuesArray) {
        // Each row is inserted on its own with its result unchecked, so the count is the array's
        // length, not the rows stored.
        for (ContentValues values : valuesArray) {
            insert(match, uri, values);
        }

        return valuesArray.length;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        int match = match(uri);
        int count = bulkInsert(match, uri, valuesArray);

        // One notification for the whole batch; an empty array returns 0 and notifies nobody.
        if (count > 0) {
            notifyChange(match, uri);
        }

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                rowSelection(match, selection), rowSelectionArgs(match, uri, selectionArgs));

        // An update or delete that matches nothing, such as one on an empty table, stays silent.
        if (count > 0) {
            notifyChange(match, uri);
        }

        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                rowSelection(match, selection), rowSelectionArgs(match, uri, selectionArgs));

        if (count > 0) {
            notifyChange(match, uri);
        }

        return count;
    }
}
