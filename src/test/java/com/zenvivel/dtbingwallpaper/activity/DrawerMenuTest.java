package com.zenvivel.dtbingwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.ralrotro.beautify.center.util.AppConstants;
import com.ralrotro.beautify.center.util.LocaleUtils;
import com.sun.net.httpserver.HttpServer;
import com.umeng.a.b_2;
import com.umeng.fb.FeedbackStandInActivity;
import com.umeng.update.c;
import com.zenvivel.a.StoragePaths;
import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The drawer of the main screen and its three entries: clean cache, feedback, check version. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

	private MainActivity main;
	private HttpServer server;
	private volatile String descriptor;
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void start() throws Exception {
		main = TestApp.startMain().get();
		waitFor(() -> main.webFragment != null && main.webFragment.getWebView() != null);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/version.json", exchange -> {
			try {
				if (descriptor == null) {
					release.await(10, TimeUnit.SECONDS); // no answer
				}
				byte[] body = descriptor.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (Exception e) {
				// the client gave up
			} finally {
				exchange.close();
			}
		});
		server.start();
		c.versionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/version.json";
		c.timeoutMillis = 2000;
	}

	@After
	public void stop() {
		release.countDown();
		server.stop(0);
	}

	private void tapEntry(int position) {
		ListView menu = (ListView) main.findViewById(R.id.menu_list);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		TestApp.idle(0);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			TestApp.idle(0);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Robolectric draws no frames: play the drawer's per-frame scroll step until it settles. */
	private void settle() {
		for (int i = 0; i < 60; i++) {
			TestApp.idle(16);
			main.drawerLayout.computeScroll();
		}
	}

	private String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void leftButtonOpensDrawer_backClosesIt_detailPageLocksIt() throws Exception {
		DrawerLayout drawer = main.drawerLayout;
		main.leftButton.performClick();
		settle();
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

		// The page switches to a detail view and back through the bridge.
		main.webFragment.mBtcJsInterface.switch2DetailBar("Title", "type", "url");
		TestApp.idle(0);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
		main.webFragment.mBtcJsInterface.switch2NavigationBar();
		TestApp.idle(0);
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
	}

	@Test
	public void cleanCache_cancelOnlyCloses_confirmEmptiesCachesReloadsAndRecords() throws Exception {
		// As on a device with its storage mounted: the image cache lives there, apart from files/.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StoragePaths.imageDir = Environment.getExternalStorageDirectory() + "/iDoLockscreen/image/";
		File[] dirs = { main.getCacheDir(), main.getFilesDir(), main.getExternalCacheDir(),
				new File(main.getApplicationInfo().dataDir, "shared_prefs"), new File(StoragePaths.imageDir) };
		for (File dir : dirs) {
			dir.mkdirs();
			assertTrue(new File(dir, "junk.tmp").createNewFile());
		}
		String home = AppConstants.homeUrl + LocaleUtils.getLocaleTag() + "&appName=wallpaper&tabTimestamp=";
		main.webFragment.getWebView().loadUrl("http://127.0.0.1:1/detail");

		tapEntry(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		for (File dir : dirs) {
			assertTrue(new File(dir, "junk.tmp").exists());
		}

		tapEntry(0);
		dialog = ShadowDialog.getLatestDialog();
		b_2.calls.clear();
		dialog.findViewById(R.id.confirm_btn).performClick();
		TestApp.idle(0);
		for (File dir : dirs) {
			assertFalse(dir + " emptied", new File(dir, "junk.tmp").exists());
		}
		assertTrue(shadowOf(main.webFragment.getWebView()).getLastLoadedUrl().startsWith(home));
		assertEquals(main.getString(R.string.cache_clear_complete), latestToast());
		assertTrue(b_2.calls.toString(), b_2.calls.contains("onEvent clean_cache"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		tapEntry(1);
		assertEquals(FeedbackStandInActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkVersion_withoutNetwork_showsNetworkError() {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		b_2.calls.clear();
		tapEntry(2);
		assertEquals(main.getString(R.string.common_network_error), latestToast());
		assertTrue(b_2.calls.contains("onEvent update"));
		assertFalse(main.updating);
	}

	@Test
	public void checkVersion_newerThenLatest_andAStrayStatusShowsNothing() throws Exception {
		descriptor = "{\"versionCode\": 2}"; // the manifest's versionCode is 1
		tapEntry(2);
		waitFor(() -> !main.updating); // status 0 arrived: no toast
		assertNull(latestToast());

		descriptor = "{\"versionCode\": 1}";
		tapEntry(2);
		waitFor(() -> !main.updating);
		TestApp.idle(0);
		assertEquals(main.getString(R.string.app_is_latest), latestToast());

		ShadowToast.reset();
		new UpdateCallback(main).onUpdateReturned(1, null); // no check started
		TestApp.idle(0);
		assertNull(latestToast());
	}

	@Test
	public void checkVersion_noAnswer_showsTimeout() throws Exception {
		c.timeoutMillis = 300;
		tapEntry(2);
		waitFor(() -> !main.updating);
		TestApp.idle(0);
		assertEquals(main.getString(R.string.update_timeout), latestToast());
	}
}
