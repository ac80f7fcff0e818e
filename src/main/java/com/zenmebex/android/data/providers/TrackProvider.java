/*
 * Exposes a gathering's tracks table under its own authority, matching the collection as code 1
 * and one row by id as code 2. It also defines column names qualified with the table name for use
 * in projections and selections.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "org.sci.gd.events.TrackProvider";

    /**
     * Each name is prefixed with "tracks.", so it stays unambiguous when a query joins other
     * tables that also have _id or name columns. _ID hides BaseColumns._ID with this qualified
     * form.
     */
    public static interface Columns extends BaseColumns {
        public static final String _ID = "tracks._id";
        public static final String TRACK_ID = "tracks.track_id";
        public static final String NAME = "tracks.name";
        public static final String COLOR = "tracks.color";
        public static final String POSITION = "tracks.position";
    }

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }
}
