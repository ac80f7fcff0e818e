/*
 * Maps gatherings/#/events to code 1 and gatherings/#/events/# to code 2 for the events table;
 * AbstractProvider does the rest.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for "events" rows in a gathering's database.
 */
public class EventProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.EventProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // # accepts only digits, so a non-numeric gathering or row id gets no match and is
        // refused.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }
}
