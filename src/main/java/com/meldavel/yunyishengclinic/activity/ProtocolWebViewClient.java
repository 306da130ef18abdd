/*
 * Keeps link navigation inside the WebView: each URL the page tries to open is loaded in the same
 * view, and returning true marks the load as handled.
 */
package com.meldavel.yunyishengclinic.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {

    final ProtocolActivity activity;

    ProtocolWebViewClient(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
