/*
 * Runs on the main thread after TitleLoader has filled titles, and builds the tab strip from them.
 * Each title becomes a centred TextView a quarter of the screen wide, with id equal to its index.
 * It is inserted at that index, so all title tabs come before the more tab, which is resized to
 * the same width. On the first build only, the indicator becomes half a tab wide and moves one tab
 * per step. bindListeners then wires clicks and selects tab 0. Nothing happens when titles is null
 * or empty.
 */
package com.ralrotro.beautify.center.activity;

import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvivel.utils.ScreenUtil;

import java.util.ArrayList;

final class TitleLoadCallback implements Runnable {
    final TitleLoader loader;

    TitleLoadCallback(TitleLoader titleLoader) {
        this.loader = titleLoader;
    }

    public final void run() {
        try {
            if (this.loader.activity.titles != null && !this.loader.activity.titles.isEmpty()) {
                // With a 1080 px screen each tab is 270 px, so four fit across.
                this.loader.activity.tabWidth = ScreenUtil.getScreenWidth() / 4;
                if (this.loader.activity.tabViews == null) {
                    this.loader.activity.tabViews = new ArrayList();
                } else {
                    this.loader.activity.tabViews.clear();
                }
                for (int i = 0; i < this.loader.activity.titles.size(); i++) {
                    TextView tab = new TextView(this.loader.activity);
                    tab.setId(i);
                    tab.setText(this.loader.activity.titles.get(i).titleKey);
                    tab.setTextSize(16.0f);
                    tab.setTextColor(this.loader.activity.normalColor);
                    tab.setGravity(Gravity.CENTER);
                    LayoutParams params = new LayoutParams(this.loader.activity.tabWidth, LayoutParams.MATCH_PARENT);
                    this.loader.activity.tabContainer.addView(tab, i, params);
                    this.loader.activity.tabViews.add(tab);
                }
                LayoutParams params2 = (LayoutParams) this.loader.activity.moreTab.getLayoutParams();
                params2.width = this.loader.activity.tabWidth;
                params2.height = LayoutParams.MATCH_PARENT;
                this.loader.activity.moreTab.setLayoutParams(params2);
                this.loader.activity.indicatorParams = (LayoutParams) this.loader.activity.indicator.getLayoutParams();
                if (this.loader.activity.firstLayout) {
                    this.loader.activity.firstLayout = false;
                    this.loader.activity.indicatorStep = this.loader.activity.tabWidth;
                    this.loader.activity.indicatorParams.width = this.loader.activity.tabWidth / 2;
                    this.loader.activity.indicator.setLayoutParams(this.loader.activity.indicatorParams);
                }
                this.loader.activity.bindListeners();
            }
        } catch (Exception e) {
            // Any failure, such as a missing layout view, is logged and leaves the strip partly
            // built.
            e.printStackTrace();
        }
    }
}
