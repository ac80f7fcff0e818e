/*
 * Serves a gathering's media_objects table, either as the collection (code 1) or as one row (code
 * 2). A single insert uses replace, so an existing row with the same key is overwritten. The row
 * URI is returned and notified only when the id is positive. Bulk inserts work only on the
 * collection URI: they open that gathering's database and replace every row through one
 * InsertHelper in a single transaction.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.SQLException;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.MediaObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long itemId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), itemId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The match code is computed once and passed to both replace and notifyInserted.
        int uriType = getUriMatcher().match(uri);

        long id = replace(uriType, uri, values);

        // An id of zero or below counts as nothing stored, so null is returned and no notification
        // is sent.
        if (id > 0) {
            return notifyInserted(uriType, uri, id);
        }

        return null;
    }

    /**
     * All rows go in one transaction. If any replace fails, it throws, endTransaction runs without
     * success, nothing is kept and the exception propagates.
     */
    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] valuesArray) {
        switch(match) {
            case 1:
                // The database is chosen by the gathering id taken from the URI.
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                // One InsertHelper prepares the replace statement once and reuses it for every
                // row.
                DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());

                int valuesCount;

                db.beginTransaction();

                try {
                    for (ContentValues values : valuesArray) {
                        // InsertHelper.replace returns -1 on error.
                        if (inserter.replace(values) < 0) {
                            throw new SQLException("Failed to replace row into " + uri);
                        }
                    }

                    // This is reached only after every row succeeded. An empty array commits an
                    // empty transaction and returns 0.
                    valuesCount = valuesArray.length;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The helper is closed even when a row fails and the exception is propagating.
                    inserter.close();
                }

                return valuesCount;
            default:
                // Row-id URIs (code 2) and unmatched URIs are rejected for bulk insertion.
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
