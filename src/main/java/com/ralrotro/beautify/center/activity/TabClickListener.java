/*
 * Handles taps on title tabs. The tapped view's id is its index, so it becomes selectedTab, the
 * strip scrolls to it, and the web fragment is shown. The web view then loads that title's
 * loadUrl, and any failure is only logged.
 */
package com.ralrotro.beautify.center.activity;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final BTCMainActivity activity;

    TabClickListener(BTCMainActivity btcMainActivity) {
        this.activity = btcMainActivity;
    }

    public final void onClick(View view) {
        this.activity.selectedTab = view.getId();
        this.activity.scrollToTab(this.activity.selectedTab);

        this.activity.selectTab(this.activity.tabViews.get(this.activity.selectedTab), 0);
        try {
            if (this.activity.webFragment != null && this.activity.webFragment.getWebView() != null) {
                this.activity.webFragment.getWebView().loadUrl(this.activity.titles.get(this.activity.selectedTab).loadUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
