package com.zenvivel.dtbingwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvivel.dtbingwallpaper.activity.MainActivity;
import com.zenvivel.dtbingwallpaper.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test support: starts the app the way the host does (launcher, the splash's 2 s, main screen). */
public final class TestApp {

	private TestApp() {
	}

	/**
	 * Runs the launcher until it starts the main screen, and returns that screen set up and visible,
	 * once its tabs (built on a worker thread) have put up the web page.
	 */
	public static ActivityController<MainActivity> startMain() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(2000);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
		MainActivity main = controller.get();
		long deadline = System.currentTimeMillis() + 5000;
		do {
			idle(10);
		} while ((main.webFragment == null || main.webFragment.getWebView() == null)
				&& System.currentTimeMillis() < deadline);
		return controller;
	}

	/** Lets the main looper run what is due within the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
