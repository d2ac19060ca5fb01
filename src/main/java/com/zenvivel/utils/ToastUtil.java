package com.zenvivel.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context, posted to the main looper so any thread may call them.
 */
public final class ToastUtil {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void show(final int resId) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContext.get(), resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void show(final CharSequence text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
