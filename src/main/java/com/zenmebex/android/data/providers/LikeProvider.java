/*
 * Serves a gathering's likes table, either as the collection (code 1) or as one row by id (code
 * 2). Inserts become replaces, so a row whose key already exists is overwritten, not rejected.
 * Deletes pass the caller's selection through addDirtyAtCondition before the base delete runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    /**
     * Appends the row id, so gathering 7 and item 3 give .../gatherings/7/likes/3.
     */
    public static Uri getContentUri(long gatheringId, long itemId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), itemId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int match, Uri uri, ContentValues values) {
        // A replace stores the new values even when the key already exists.
        return replace(match, uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection may be null; it is rewritten here, while the selection arguments are
        // passed on unchanged.
        selection = addDirtyAtCondition(selection);
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
