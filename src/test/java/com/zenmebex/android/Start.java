package com.zenmebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zenmebex.android.activities.PageActivity;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start, with Robolectric as its host: puts a feature and its page in through the app's
 * providers, opens PageActivity on them and prints what it shows and records. README says how.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Puts the feature in, and its page when body is not null. */
    public static void put(long gatheringId, long featureId, String label, String body) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues feature = new ContentValues();
        feature.put("_id", featureId);
        feature.put("type", "pages");
        feature.put("label", label);
        resolver.insert(FeatureProvider.getContentUri(gatheringId), feature);

        if (body != null) {
            ContentValues page = new ContentValues();
            page.put("feature_id", featureId);
            page.put("body", body);
            resolver.insert(PageProvider.getContentUri(gatheringId), page);
        }
    }

    /** Opens the page screen as the app does, and waits until it has recorded its view. */
    public static PageActivity open(long gatheringId, long featureId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra("gathering_id", gatheringId)
                .putExtra("feature_id", featureId);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10000;

        while (ShadowLog.getLogsForTag("FeatureActivity").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        return activity;
    }

    public static String shownHtml(PageActivity activity) {
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) activity.findViewById(R.id.page_body)).getLastLoadDataWithBaseURL();
        return shown == null ? null : shown.data;
    }

    @Test
    public void start() throws InterruptedException {
        long gatheringId = Long.getLong("gathering"), featureId = Long.getLong("feature");
        put(gatheringId, featureId, System.getProperty("label"), System.getProperty("body"));
        PageActivity activity = open(gatheringId, featureId);

        System.out.println("title: " + activity.getTitle());
        System.out.println("html: " + shownHtml(activity));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FeatureActivity")) {
            System.out.println("recorded: " + item.msg);
        }
    }
}
