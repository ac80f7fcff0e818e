/*
 * Shows an HTML string in the WebView the activity holds under viewId, as UTF-8 text/html with no
 * base URL.
 */
package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

public final class WebViews {
    private WebViews() {
    }

    public static void displayContent(Activity activity, int viewId, String html) {
        WebView webView = activity.findViewById(viewId);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
