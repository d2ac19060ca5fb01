package com.ralrotro.beautify.center.activity;

import com.ralrotro.beautify.center.fragment.BTCWebViewFragment;

final class WebPageFinishedHandler implements BTCWebViewFragment.OnWebviewPageFinishedListener {
    final BTCMainActivity activity;

    WebPageFinishedHandler(BTCMainActivity btcMainActivity) {
        this.activity = btcMainActivity;
    }

    /**
     * While a tab other than the first is selected, a finished page load that left the web view off
     * that tab's URL loads it. With the first tab selected nothing happens.
     */
    public final void onWebviewPageFinished() {
        if (this.activity.selectedTab != 0) {
            try {
                if (this.activity.webFragment != null && this.activity.webFragment.getWebView() != null
                        && !this.activity.titles.get(this.activity.selectedTab).loadUrl.equals(this.activity.webFragment.getWebView().getUrl())) {
                    this.activity.webFragment.getWebView().loadUrl(this.activity.titles.get(this.activity.selectedTab).loadUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
