/*
 * Loads the tab titles through dataLoader.loadTabs, stores them on the activity, then posts
 * TitleLoadCallback to the main thread to build the views.
 */
package com.ralrotro.beautify.center.activity;

import com.zenvivel.h.Threads;

final class TitleLoader implements Runnable {
    final BTCMainActivity activity;

    TitleLoader(BTCMainActivity btcMainActivity) {
        this.activity = btcMainActivity;
    }

    public final void run() {
        this.activity.titles = this.activity.dataLoader.loadTabs();
        Threads.postMain(new TitleLoadCallback(this));
    }
}
