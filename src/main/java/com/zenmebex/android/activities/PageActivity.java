/*
 * Shows the HTML body of one page feature in the active gathering. onCreate fixes the feature id,
 * sets the layout and title, then starts a cursor loader. onCreateLoader asks PageProvider for the
 * _id and body of rows with that feature id. onLoadFinished puts the first row's body, with the
 * gathering's fragment styles prepended, into the page_body web view and then records a tracked
 * view.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero is the placeholder from the constructor, so the id comes from the "feature_id"
        // extra, still 0 if absent. This must happen before super.onCreate and getFeature run.
        if (featureId == 0L) {
            featureId = getIntent().getLongExtra("feature_id", 0L);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_view);
        setTitle(getFeature().getLabel());
        // The loader id comes from generateLoaderId, and the intent extras are passed as the
        // loader arguments; onCreateLoader does not read those arguments.
        getSupportLoaderManager().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }
    
    @Override
    String getTrackingScreen() {
    	return String.format("%s/show", featureType);
    }

	@Override
	String getTrackingTitle() {
		// getTitle returns the feature label that onCreate set.
		return String.format("%s", getTitle());
	}
	
	@Override
	String getTrackingPath() {
		// For gathering 7 and feature 12 this gives /apps/2643/gatherings/7/pages/12.
		return String.format("/apps/%d/gatherings/%d/pages/%d", 
				2643, getActiveGathering().getId(), featureId);
	}
    
    @SuppressWarnings("unchecked")
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle b) {
        // Column order matters: onLoadFinished reads the body by index 1.
        String[] projection = { "_id", "body" };
        return new CursorLoader(
                this,
                PageProvider.getContentUri(getActiveGathering().getId()),
                projection,
                "feature_id = ?",
                new String[] { String.valueOf(featureId) },
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first matching row is shown. An empty cursor displays nothing, but the view is
        // still tracked below.
        if (cursor.moveToFirst()) {
            WebViews.displayContent(this, R.id.page_body, getGatheringDesign().prependFragmentStyles(cursor.getString(1)));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
