/*
 * Handles both buttons of the clean-cache dialog. Cancel only closes the dialog. Any other button
 * wipes web storage, both image caches, app data and the image directory, then shows a toast,
 * records an analytics event and closes the dialog. It reaches into the main activity's web
 * fragment and tab selection, so it needs the activity that opened the dialog.
 */
package com.zenvivel.dtbingwallpaper.activity;

import android.app.Application;
import android.view.View;

import com.zenvivel.a.StoragePaths;
import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.dtbingwallpaper.WallPaperApplication;
import com.zenvivel.dtbingwallpaper.constans.AnalyticsOneConstans;
import com.zenvivel.dtbingwallpaper.dialog.CacheCleaner;
import com.zenvivel.dtbingwallpaper.dialog.DialogHelper;
import com.zenvivel.utils.ToastUtil;
import com.ralrotro.beautify.center.util.ImageLoaderManager;

final class CleanCacheClickListener implements View.OnClickListener {
	private final MainActivity activity;

	CleanCacheClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// DialogHelper sets this same listener on both buttons, so the clicked view's id decides
		// between closing and cleaning.
		if (v.getId() == R.id.cancel_btn) {
			DialogHelper.dismiss();
			return;
		}
		// Web cleanup runs only when the fragment and its web view exist. Loading a blank page
		// first drops the shown content before the URL is loaded again.
		if (activity.webFragment != null && activity.webFragment.getWebView() != null) {
			activity.getApplicationContext().deleteDatabase("h5Cache.db");
			activity.getApplicationContext().deleteDatabase(
					"h5DBCache.db");
			activity.webFragment.getWebView().loadDataWithBaseURL(
					null, "", "text/html", "utf-8", null);
			activity.webFragment.loadUrl();
			activity.selectFirstTab();
		}
		ImageLoaderManager.getInstance().imageLoader.clearMemoryCache();
		ImageLoaderManager.getInstance().imageLoader.clearDiskCache();

		final Application app = activity.getApplication();
		CacheCleaner.clearAppData(app);
		CacheCleaner.clearSharedPrefs(app);
		CacheCleaner.clearInternalFiles(app);
		CacheCleaner.clearExternalFiles(app);
		CacheCleaner.clearWebViewData(app);

		String[] dirs = { StoragePaths.imageDir };
		for (String dir : dirs) {
			CacheCleaner.clearDirectory(dir);
		}

		ToastUtil.show(R.string.cache_clear_complete);

		// 统计‘清楚缓存’
		WallPaperApplication
				.getInstance2()
				.getAnalytics()
				.capture(AnalyticsOneConstans.ANALYTICSONE_CLEAN_CACHE);
		DialogHelper.dismiss();
	}
}
