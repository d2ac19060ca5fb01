/*
 * Maps drawer item positions to actions. Position 0 opens the clean-cache dialog with
 * CleanCacheClickListener, and 1 calls d on a new m. Position 2 records an update analytics event
 * and, if the network is available, starts a check through c with an UpdateCallback. Every click
 * closes the drawer, including positions beyond 2.
 */
package com.zenvivel.dtbingwallpaper.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.dtbingwallpaper.WallPaperApplication;
import com.zenvivel.dtbingwallpaper.constans.AnalyticsOneConstans;
import com.zenvivel.dtbingwallpaper.dialog.DialogHelper;
import com.zenvivel.utils.NetworkUtil;
import com.zenvivel.utils.ToastUtil;
import com.umeng.fb.m;
import com.umeng.update.c;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			DialogHelper
					.show(activity,
							new CleanCacheClickListener(activity),
							activity.getResources().getString(R.string.clean_cache_title),
							activity.getResources().getString(R.string.clean_cache_summary),
							activity.getResources().getString(R.string.cancle));

		} else if (position == 1) {
			m agent = new m(activity);
			agent.d();
		} else if (position == 2) {
			WallPaperApplication
					.getInstance2()
					.getAnalytics()
					.capture(AnalyticsOneConstans.ANALYTICSONE_UPDATE_VERSION);
			if (!NetworkUtil.isAvailable(activity)) {
				ToastUtil.show(R.string.common_network_error);
			} else {
				// Set before the calls on c so UpdateCallback shows its result toasts for this
				// request and then resets the flag.
				activity.updating = true;
				c.a(activity);

				c.a(new UpdateCallback(activity));
			}
		}
		activity.drawerLayout.closeDrawers();
	}
}
