/*
 * Rebuilds the tab strip on the main thread from a freshly parsed title list passed in by
 * loadTitles. It first removes every child of tabContainer except the last, which keeps the more
 * tab and drops the previous title tabs. It then replaces activity.titles and builds the tabs the
 * same way TitleLoadCallback does: quarter-screen TextViews with ids equal to their index, with
 * the more tab resized to match. bindListeners then attaches new click listeners and selects tab 0
 * again.
 */
package com.ralrotro.beautify.center.activity;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

final class TitleUpdater implements Runnable {
    final BTCMainActivity activity;
    private final List titles;

    TitleUpdater(BTCMainActivity btcMainActivity, List list) {
        this.activity = btcMainActivity;
        this.titles = list;
    }

    public final void run() {
        // With only the more tab present, that is one child, there is nothing to remove.
        if (activity.tabContainer != null && activity.tabContainer.getChildCount() > 1) {
            activity.tabContainer.removeViews(0, activity.tabContainer.getChildCount() - 1);
        }
        activity.titles = titles;
        try {
            if (activity.titles != null && !activity.titles.isEmpty()) {
                activity.tabWidth = ScreenUtil.getScreenWidth() / 4;
                if (activity.tabViews == null) {
                    activity.tabViews = new ArrayList<>();
                } else {
                    activity.tabViews.clear();
                }
                for (int i = 0; i < activity.titles.size(); i++) {
                    TextView tab = new TextView(activity);
                    tab.setId(i);
                    tab.setText(activity.titles.get(i).titleKey);
                    tab.setTextSize(16.0f);
                    tab.setTextColor(activity.normalColor);
                    tab.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    activity.tabContainer.addView(tab, i, params);
                    activity.tabViews.add(tab);
                }
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) activity.moreTab.getLayoutParams();
                params2.width = activity.tabWidth;
                params2.height = LinearLayout.LayoutParams.MATCH_PARENT;
                activity.moreTab.setLayoutParams(params2);
                activity.indicatorParams = (LinearLayout.LayoutParams) activity.indicator.getLayoutParams();
                // firstLayout is already false after the initial build, so a rebuild keeps the
                // indicator width and step set at that time.
                if (activity.firstLayout) {
                    activity.firstLayout = false;
                    activity.indicatorStep = activity.tabWidth;
                    activity.indicatorParams.width = activity.tabWidth / 2;
                    activity.indicator.setLayoutParams(activity.indicatorParams);
                }
                activity.bindListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
