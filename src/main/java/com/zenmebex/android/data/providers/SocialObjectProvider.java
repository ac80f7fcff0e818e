/*
 * Serves a gathering's social_objects table, as the collection (code 1) or one row (code 2), and
 * supplies projection fragments for a derived liked column. A single insert replaces any row with
 * the same key, and only a positive id leads to a notified and returned row URI. Bulk inserts work
 * only on the collection URI, replacing all rows through one InsertHelper in one transaction and
 * returning the number of rows supplied.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.SQLException;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.SocialObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    /**
     * LIKED refers to social_objects by name, so it only works in a query whose FROM clause
     * includes the social_objects table.
     */
    public static interface Columns extends BaseColumns {
        /**
         * The subquery yields the entity_id of one likes row that is not removed and matches the
         * object's _id and kind, or NULL when there is none. A non-null liked therefore means
         * liked.
         */
        public static final String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL " +
                "AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * Same "liked" alias as LIKED, so cursors keep one column name whichever variant is
         * projected. NULL, so that the null test reads every row as not liked.
         */
        public static final String NOT_LIKED = "NULL AS liked";
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    /**
     * Appends the row id, so gathering 7 and item 3 give .../gatherings/7/social_objects/3.
     */
    public static Uri getContentUri(long gatheringId, long itemId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), itemId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = getUriMatcher().match(uri);

        long id = replace(uriType, uri, values);

        // Zero or a negative id counts as nothing stored, so null is returned and no notification
        // is sent.
        if (id > 0) {
            return notifyInserted(uriType, uri, id);
        }

        return null;
    }

    /**
     * One transaction for all rows. A failed replace throws, rolls back everything and propagates.
     */
    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] valuesArray) {
        switch(match) {
            case 1:
                // The target database is chosen by the gathering id taken from the URI.
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                // The replace statement is prepared once and reused for every row.
                DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());

                int valuesCount;

                db.beginTransaction();

                try {
                    for (ContentValues values : valuesArray) {
                        // InsertHelper.replace returns -1 on error, and throwing here skips
                        // setTransactionSuccessful.
                        if (inserter.replace(values) < 0) {
                            throw new SQLException("Failed to replace row into " + uri);
                        }
                    }

                    // This is reached only when every row succeeded. An empty array commits
                    // nothing and returns 0.
                    valuesCount = valuesArray.length;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The helper is closed whether or not the transaction succeeded.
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
        return "social_objects";
    }
}
