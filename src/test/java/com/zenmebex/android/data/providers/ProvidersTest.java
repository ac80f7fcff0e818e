/*
 * Drives the gathering providers through the app's content resolver and checks the rules they
 * keep: rows stay within their gathering's database, item URIs narrow a selection to one _id,
 * unknown or unsupported URIs throw, some tables replace on their key, bulk inserts are all or
 * nothing, dirty likes survive deletes, liked state comes from likes, and each change notifies the
 * listings it affects.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating column names and values; every value is stored as its String.valueOf text,
     * so the column's type decides how SQLite keeps it.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /** The rows' first projected column, in _id order, joined with commas. */
    private String column(Uri uri, String column) {
        StringBuilder rows = new StringBuilder();
        // Sorted by _id so the joined output is stable; a null value is appended as the text null,
        // which is how 200,null below reads.
        try (Cursor cursor = resolver.query(uri, new String[] { column }, null, null, "_id")) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return rows.toString();
    }

    @Test
    public void rowsAreStoredReadChangedAndDeletedPerGathering() {
        Uri pages = PageProvider.getContentUri(1);
        assertEquals(PageProvider.getContentUri(1, 4), resolver.insert(pages, values("_id", 4, "feature_id", 7, "body", "a")));
        resolver.insert(pages, values("_id", 5, "feature_id", 8, "body", "b"));
        // The same _id 4 in gathering 2 does not clash, since each gathering has its own database
        // file.
        resolver.insert(PageProvider.getContentUri(2), values("_id", 4, "feature_id", 7, "body", "other"));

        assertEquals("a,b", column(pages, "body"));
        assertEquals("other", column(PageProvider.getContentUri(2), "body"));
        // The item URI makes the selection _id = ? AND (feature_id = ?) with args 5 and 7; row 5
        // has feature_id 8, so nothing matches.
        try (Cursor cursor = resolver.query(PageProvider.getContentUri(1, 5), null, "feature_id = ?", new String[] { "7" }, null)) {
            assertEquals(0, cursor.getCount());
        }

        // Through the item URI only row 5 changes, even with no selection.
        assertEquals(1, resolver.update(PageProvider.getContentUri(1, 5), values("body", "c"), null, null));
        assertEquals("a,c", column(pages, "body"));
        assertEquals(1, resolver.delete(pages, "feature_id = ?", new String[] { "7" }));
        assertEquals("c", column(pages, "body"));
    }

    @Test
    public void urisTheMatcherDoesNotKnowAreRefused() {
        // The path lacks gatherings/#, so match fails and the call throws before any database is
        // opened.
        Uri unknown = Uri.parse("content://" + PageProvider.AUTHORITY + "/pages");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        Uri trackItem = Uri.withAppendedPath(EventTrackProvider.getContentUri(1), "3");
        assertThrows(IllegalArgumentException.class, () -> resolver.update(trackItem, values("track_id", 1), null, null));
        // Insert accepts only collection URIs; an item URI falls to the default case and throws.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(PageProvider.getContentUri(1, 3), values("body", "a")));
    }

    @Test
    public void mediaAndSocialObjectsAreReplacedOnTheirKey() {
        Uri social = SocialObjectProvider.getContentUri(1);
        resolver.insert(social, values("_id", 1, "kind", "post"));
        // The second insert with the same _id replaces the first, leaving one row.
        resolver.insert(social, values("_id", 1, "kind", "photo"));
        assertEquals("photo", column(social, "kind"));

        Uri media = MediaObjectProvider.getContentUri(1);
        assertEquals(MediaObjectProvider.getContentUri(1, 2), resolver.insert(media, values("_id", 2)));
        assertEquals(MediaObjectProvider.getContentUri(1, 2), resolver.insert(media, values("_id", 2)));
        assertEquals("2", column(media, "_id"));
    }

    @Test
    public void bulkInsertKeepsAllRowsOrNone() {
        Uri media = MediaObjectProvider.getContentUri(1);
        assertEquals(2, resolver.bulkInsert(media, new ContentValues[] { values("_id", 1), values("_id", 2) }));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.bulkInsert(media, new ContentValues[] { values("_id", 3), values("no_such_column", 4) }));
        assertThrows(SQLException.class, () -> resolver.bulkInsert(media, new ContentValues[] { values("_id", 3), values("_id", "x") }));
        // Neither failing batch left its row 3 behind, so each batch is stored whole or not at
        // all.
        assertEquals("1,2", column(media, "_id"));

        Uri social = SocialObjectProvider.getContentUri(1);
        // Two rows sharing _id 1 still count 2; the later one, kind b, is what stays.
        assertEquals(2, resolver.bulkInsert(social, new ContentValues[] { values("_id", 1, "kind", "a"), values("_id", 1, "kind", "b") }));
        assertThrows(SQLException.class,
                () -> resolver.bulkInsert(social, new ContentValues[] { values("_id", 1, "kind", "c"), values("_id", "x", "kind", "d") }));
        assertEquals("b", column(social, "kind"));
    }

    @Test
    public void likesAreReplacedAndDirtyOnesOutliveDelete() {
        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("entity_id", 5, "kind", "post", "dirty_at", 100));
        // The same entity_id and kind replaces the first like, dropping its dirty_at; entity 6
        // keeps its own.
        resolver.insert(likes, values("entity_id", 5, "kind", "post", "removed_at", 200));
        resolver.insert(likes, values("entity_id", 6, "kind", "post", "dirty_at", 300));
        assertEquals("200,null", column(likes, "removed_at"));

        // Only entity 5's like goes: entity 6 still has dirty_at, so it survives this and the
        // unfiltered delete after it, which removes 0.
        assertEquals(1, resolver.delete(likes, "kind = ?", new String[] { "post" }));
        assertEquals(0, resolver.delete(likes, null, null));
        assertEquals("6", column(likes, "entity_id"));
    }

    @Test
    public void socialObjectsTellWhetherTheyAreLiked() {
        Uri social = SocialObjectProvider.getContentUri(1);
        for (int id = 1; id <= 3; id++) {
            resolver.insert(social, values("_id", id, "kind", "post"));
        }
        resolver.insert(LikeProvider.getContentUri(1), values("entity_id", 1, "kind", "post"));
        resolver.insert(LikeProvider.getContentUri(1), values("entity_id", 2, "kind", "photo"));
        resolver.insert(LikeProvider.getContentUri(1), values("entity_id", 3, "kind", "post", "removed_at", 1));

        // A row reads 1 in LIKED only when a like matches its _id and kind without removed_at: row
        // 2's like is for photo and row 3's is removed, so both read null.
        assertEquals("1,null,null", column(social, SocialObjectProvider.Columns.LIKED));
        assertEquals("null,null,null", column(social, SocialObjectProvider.Columns.NOT_LIKED));
    }

    @Test
    public void changesNotifyTheirUriAndTheListingsTheyAffect() {
        resolver.insert(EventSurveyProvider.getContentUri(3), values("event_id", 1, "survey_id", 2));
        resolver.bulkInsert(EventTrackProvider.getContentUri(3), new ContentValues[] { values("event_id", 1, "track_id", 2) });
        resolver.insert(VideoTermProvider.getContentUri(3), values("video_id", 1, "term_id", 2));
        // Updating an empty table changes nothing, so it adds no notification.
        resolver.update(MeetingSurveyProvider.getContentUri(3), values("survey_id", 1), null, null);

        List<Uri> notified = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri change : shadowOf(resolver).getNotifiedUris()) {
            notified.add(change.uri);
        }
        // Each change notifies its own listing, then the parent listing it touches; the bulk
        // insert notifies once, giving these six URIs in order.
        assertEquals(List.of(EventSurveyProvider.getContentUri(3), EventProvider.getContentUri(3),
                EventTrackProvider.getContentUri(3), EventProvider.getContentUri(3),
                VideoTermProvider.getContentUri(3), VideoProvider.getContentUri(3)), notified);
    }
}
