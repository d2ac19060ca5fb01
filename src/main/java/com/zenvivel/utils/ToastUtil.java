package com.zenvivel.utils;

import android.widget.Toast;

import com.zenvivel.h.Threads;

/**
 * Short toasts on the application context, posted to the main looper so any thread may call them.
 */
public final class ToastUtil {

	public static void show(int resId) {
		show(AppContext.get().getText(resId));
	}

	public static void show(final CharSequence text) {
		Threads.postMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
