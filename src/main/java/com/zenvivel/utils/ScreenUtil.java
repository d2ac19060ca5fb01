package com.zenvivel.utils;

import android.util.DisplayMetrics;

/**
 * Screen width and dp/px conversion from the application's display metrics.
 */
public final class ScreenUtil {

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int dpToPx(int dp) {
		return Math.round(dp * metrics().density);
	}

	public static int pxToDp(int px) {
		return Math.round(px / metrics().density);
	}

	private static DisplayMetrics metrics() {
		return AppContext.get().getResources().getDisplayMetrics();
	}
}
