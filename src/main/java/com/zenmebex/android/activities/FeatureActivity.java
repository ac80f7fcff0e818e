package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenmebex.android.R;
import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.GatheringDesign;
import com.zenmebex.android.data.providers.FeatureProvider;

/**
 * Base of the screens that show one feature of the active gathering. The gathering comes from the
 * intent's "gathering_id" extra; the feature is read from that gathering's features in onCreate.
 */
public abstract class FeatureActivity extends FragmentActivity {
    long featureId;
    final String featureType;

    private Gathering activeGathering;
    private GatheringDesign gatheringDesign;
    private Feature feature;
    private int lastLoaderId;

    // No caller shows what the boolean stands for, so nothing reads it.
    FeatureActivity(long featureId, String featureType, boolean unused) {
        this.featureId = featureId;
        this.featureType = featureType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activeGathering = new Gathering(getIntent().getLongExtra("gathering_id", 0L));
        gatheringDesign = new GatheringDesign(getString(R.string.fragment_styles));

        Cursor cursor = getContentResolver().query(FeatureProvider.getContentUri(activeGathering.getId(), featureId),
                new String[] { "label" }, null, null, null);

        try {
            feature = new Feature(cursor.moveToFirst() ? cursor.getString(0) : null);
        } finally {
            cursor.close();
        }
    }

    Gathering getActiveGathering() {
        return activeGathering;
    }

    GatheringDesign getGatheringDesign() {
        return gatheringDesign;
    }

    Feature getFeature() {
        return feature;
    }

    int generateLoaderId() {
        return ++lastLoaderId;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /**
     * Records the view in Android's log; the app names no analytics service.
     */
    void trackView() {
        Log.i("FeatureActivity", "view screen=" + getTrackingScreen() + " title=" + getTrackingTitle()
                + " path=" + getTrackingPath());
    }
}
