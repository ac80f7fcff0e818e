/*
 * Puts rows in through Start and checks that the page screen shows its feature's page behind the
 * gathering's styles, takes the feature label as title and logs one view line even when no page
 * exists.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenmebex.android.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    /**
     * Built the same way as GatheringDesign.prependFragmentStyles, so expectations follow whatever
     * the resource holds.
     */
    private static final String STYLES = "<style>"
            + RuntimeEnvironment.getApplication().getString(com.zenmebex.android.R.string.fragment_styles) + "</style>";

    private static String recorded() {
        return ShadowLog.getLogsForTag("FeatureActivity").get(0).msg;
    }

    @Test
    public void showsTheFeaturesPageWithTheGatheringsStyles() throws InterruptedException {
        Start.put(5, 12, "Venue", "<p>Hall A</p>");
        // Same feature id in another gathering, so reading the page from the wrong gathering's
        // database would fail the test.
        Start.put(6, 12, "Other", "<p>Hall B</p>");
        PageActivity activity = Start.open(5, 12);

        assertEquals("Venue", activity.getTitle());
        assertEquals(STYLES + "<p>Hall A</p>", Start.shownHtml(activity));
        assertEquals("view screen=pages/show title=Venue path=/apps/2643/gatherings/5/pages/12", recorded());
    }

    @Test
    public void showsNothingButStillRecordsWhenTheFeatureHasNoPage() throws InterruptedException {
        Start.put(5, 13, "Empty", null);
        // A page exists for another feature of the same gathering, so a lookup not keyed by
        // feature_id would show it.
        Start.put(5, 12, "Venue", "<p>Hall A</p>");
        PageActivity activity = Start.open(5, 13);

        assertNull(Start.shownHtml(activity));
        assertEquals("view screen=pages/show title=Empty path=/apps/2643/gatherings/5/pages/13", recorded());
    }
}
