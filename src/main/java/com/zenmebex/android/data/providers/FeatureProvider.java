/*
 * Points AbstractProvider at the features table and builds its collection and item URIs under this
 * authority.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for "features" rows in a gathering's database. FeatureActivity reads its feature's label here.
 */
public class FeatureProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.FeatureProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 1 is the listing and code 2 one row; the base class routes on exactly these two
        // numbers.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    /**
     * gatheringId 5 and itemId 12 give gatherings/5/features/12, which matches code 2, so the base
     * queries _id = ? with 12 in gathering 5's database.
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
        return "features";
    }
}
