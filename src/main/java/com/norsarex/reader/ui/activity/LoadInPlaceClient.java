/*
 * Keeps every link a page follows inside the same WebView by loading the requested URL there and
 * returning true to mark the navigation as handled.
 */
package com.norsarex.reader.ui.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LoadInPlaceClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
