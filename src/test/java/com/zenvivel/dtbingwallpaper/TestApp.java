package com.zenvivel.dtbingwallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotro.beautify.center.CenterManager;
import com.ralrotro.beautify.center.adapter.LiveThemeAdapter;
import com.ralrotro.beautify.center.adapter.ThemeListAdapter;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.util.PathConfig;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.umeng.update.c;
import com.zenvivel.a.AppConfig;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;
import com.zenvivel.dtbingwallpaper.activity.SplashActivity;
import com.zenvivel.e.PrefStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;

/** Test support: starts the app the way the host does, and holds what several test classes share. */
public final class TestApp {

	private TestApp() {
	}

	/**
	 * Runs the launcher until it starts the main screen, and returns that screen set up and visible,
	 * once its tabs (built on a worker thread) have put up the web page.
	 */
	public static ActivityController<MainActivity> startMain() {
		newProcess();
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(2000);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
		MainActivity main = controller.get();
		waitFor("the web page", () -> main.webFragment != null && main.webFragment.getWebView() != null);
		return controller;
	}

	/**
	 * Puts back what the app keeps in statics for its process life: Robolectric keeps one class
	 * loader for the run, while each test has a new application with its own folders.
	 */
	private static void newProcess() {
		try {
			Field cache = PrefStore.class.getDeclaredField("cache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
			Field wallpaperManager = BTCRalrotroWallpaperManager.class.getDeclaredField("mWallpaperManager");
			wallpaperManager.setAccessible(true);
			wallpaperManager.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		LiveThemeAdapter.editMode = false;
		ThemeListAdapter.editMode = false;
		BTCThemeHelper.WALLPAPER_PATH = PathConfig.imageDir;
	}

	/** Lets the main looper run what is due within the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the main looper run and the app's threads work until done holds (at most 15 s). */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15_000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			idle(0);
			LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
		}
	}

	/** The titles of the main screen's tab row, in order. */
	public static List<String> tabTitles(Activity main) {
		ViewGroup tabs = main.findViewById(R.id.tab_container);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/** The preference file PrefStore writes to. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.prefix + "_pref", Context.MODE_PRIVATE);
	}

	/** Writes a blank PNG of the given size. */
	public static void png(File file, int width, int height) throws IOException {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	/** Puts back the ids and ad switches a host's init sets. */
	public static void resetHostSettings() {
		config.AppConfig.enabled = config.AppConfig.isVariantA = config.AppConfig.isVariantB = false;
		GDTapplyAPI_beauC.sFlagOn = GDTstreamAPI_beauC.sFlagOn = true;
		CenterManager.prepare();
		CenterManager.apply();
	}

	/** A local HTTP server on a free port, each request on its own daemon thread; stop it after use. */
	public static HttpServer serve(HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task);
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		return server;
	}

	public static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * A local stand-in for the update server, which the update stand-in asks until close: its
	 * version.json names versionCode, or, while that is null, the request gets no answer.
	 */
	public static final class UpdateServer implements AutoCloseable {
		public volatile Integer versionCode;
		public final AtomicInteger requests = new AtomicInteger();
		private final CountDownLatch closed = new CountDownLatch(1);
		private final String versionUrl = c.versionUrl;
		private final int timeoutMillis = c.timeoutMillis;
		private final HttpServer server;

		public UpdateServer(Integer versionCode) throws IOException {
			this.versionCode = versionCode;
			server = serve(exchange -> {
				requests.incrementAndGet();
				Integer code = this.versionCode;
				if (code == null) {
					try {
						closed.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				} else {
					byte[] body = ("{\"versionCode\": " + code + "}").getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			c.versionUrl = url(server) + "/version.json";
			c.timeoutMillis = 1000;
		}

		@Override
		public void close() {
			closed.countDown();
			server.stop(0);
			c.versionUrl = versionUrl;
			c.timeoutMillis = timeoutMillis;
		}
	}
}
