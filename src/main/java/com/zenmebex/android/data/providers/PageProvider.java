/*
 * Exposes a gathering's pages table under its own authority, matching the collection as code 1 and
 * one row by id as code 2. PageActivity queries the collection URI and filters it by feature_id.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class PageProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.PageProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/pages");
    }

    /**
     * Appends the row id, so gathering 7 and item 3 give .../gatherings/7/pages/3.
     */
    public static Uri getContentUri(long gatheringId, long itemId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), itemId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }
}
