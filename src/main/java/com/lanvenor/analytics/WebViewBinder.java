package com.lanvenor.analytics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebViewBinder is designed for WebViewBinding
 */
public final class WebViewBinder {
	
    DotAnalytics analytics;

    /**
     * Binds WebView for capturing javascript logs and messages
     * @param dotAnalytics : the analytics instance
     * @param webView : the WebView to catch JavaScript calls
     * @param defaultClient : any preexisting one
     */
    public final void bindWebView(final DotAnalytics dotAnalytics, final WebView webView, final WebChromeClient defaultClient){
    	
        // Stored here so the proxy can reach the analytics instance through this binder.
        this.analytics = dotAnalytics;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeProxy(this, defaultClient));
    }
}
