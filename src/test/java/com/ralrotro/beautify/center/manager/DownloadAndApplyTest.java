/*
 * Robolectric tests of the NativeInterface download and use calls against a local HTTP server that
 * TestApp.serve starts. The download threads post their results to the main looper, and pumpUntil
 * runs that looper task by task. After each task it records the WebView's last URL in told, so the
 * page calls can be checked in order. Setup order matters: the server starts first, then the
 * activity, then the bridge and its WebView are taken. The server counts requests and notes when a
 * client hangs up, which lets tests show that nothing was fetched or that a paused download closed
 * its connection.
 */
package com.ralrotro.beautify.center.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.sun.net.httpserver.HttpServer;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.g.ThemeConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The page downloads, pauses, checks and applies wallpapers and lock-screen themes through NativeInterface. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndApplyTest {

	/**
	 * Type names as the page passes them.
	 */
	private static final String WP = "ralrotro_wallpaper";
	private static final String LS = "ralrotro_lockscreenTheme";
	/**
	 * 100,000 bytes filled by the static block with the low byte of each index, giving a fixed
	 * body to compare against the saved file.
	 */
	private static final byte[] BODY = new byte[100_000];
	/**
	 * The digest given to download for BODY; downloads of BODY with it succeed, the upper-cased
	 * form also succeeds, and a changed copy is reported failed.
	 */
	private static final String SHA1 = "0b2dbe11b251d595b35eb42fe85b3a3e15767aa0";
	static {
		for (int i = 0; i < BODY.length; i++) {
			BODY[i] = (byte) i;
		}
	}

	private HttpServer server;
	/**
	 * Counts every HTTP request, so tests can assert that nothing was fetched.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * Set when the server's write fails, which happens once the client has closed the connection.
	 */
	private final AtomicBoolean clientGone = new AtomicBoolean();
	private String base;

	private final Application app = RuntimeEnvironment.getApplication();
	private BTCMainActivity main;
	private BTCJSInterface bridge;
	private WebView web;
	/** Every URL the page's WebView was told to load, in order. */
	private final List<String> told = new ArrayList<>();

	@Before
	public void setUp() throws IOException {
		server = TestApp.serve(exchange -> {
			requests.incrementAndGet();
			String path = exchange.getRequestURI().getPath();
			try (OutputStream out = exchange.getResponseBody()) {
				// The two full files send BODY with its exact length.
				if (path.equals("/7.jpg") || path.equals("/theme.zip")) {
					exchange.sendResponseHeaders(200, BODY.length);
					out.write(BODY);
				} else if (path.equals("/slow.jpg")) {
					// 1 MB announced, sent 1 KB at a time until the client goes away (at most ~10 s).
					exchange.sendResponseHeaders(200, 1 << 20);
					// 1 << 20 is 1,048,576 bytes announced, but at most 500 x 1024 = 512,000 bytes
					// are sent, 20 ms apart, so the download never finishes before it is paused.
					for (int i = 0; i < 500; i++) {
						out.write(BODY, 0, 1024);
						out.flush();
						Thread.sleep(20);
					}
				} else {
					// A length of -1 sends a 404 with no body.
					exchange.sendResponseHeaders(404, -1);
				}
			} catch (IOException e) {
				clientGone.set(true);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		base = TestApp.url(server);
		main = TestApp.startMain().get();
		bridge = main.webFragment.mBtcJsInterface;
		web = bridge.mCenterWebView;
	}

	@After
	public void tearDown() {
		// stop(0) closes the server without waiting for open exchanges.
		server.stop(0);
	}

	/** Runs due main-looper tasks one by one (waiting for the download threads) until done holds. */
	private void pumpUntil(BooleanSupplier done) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// A 15-second deadline; a timeout fails with everything the page was told.
		long end = System.currentTimeMillis() + 15_000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out; page was told " + told, System.currentTimeMillis() < end);
			// When the looper is idle the download threads have not posted yet, so it sleeps 5 ms
			// rather than spinning.
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
				String url = shadowOf(web).getLastLoadedUrl();
				// Only a change of URL is recorded, so a repeat of the same call after another
				// task is kept as a new entry.
				if (url != null && (told.isEmpty() || !url.equals(told.get(told.size() - 1)))) {
					told.add(url);
				}
			}
		}
	}

	private static String status(String type, String id, boolean ok) {
		// For example ("ralrotro_wallpaper", "7", true) gives
		// javascript:WebInterface.setDownloadStatus('ralrotro_wallpaper','7',true).
		return "javascript:WebInterface.setDownloadStatus('" + type + "','" + id + "'," + ok + ")";
	}

	private boolean broadcast(String action) {
		// Scans every broadcast sent so far, not only the latest.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void wallpaperDownloadIsStoredReportedAndFound() throws Exception {
		String url = base + "/7.jpg";
		bridge.download(WP, "7", url, SHA1);
		pumpUntil(() -> told.contains(status(WP, "7", true)));

		// The file is saved as the type name, an underscore, the id and .jpg.
		File file = new File(BTCThemeHelper.WALLPAPER_PATH, "ralrotro_wallpaper_7.jpg");
		assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
		int progress = told.indexOf("javascript:WebInterface.setDownloadProgress('" + WP + "','7',100)");
		// The 100% progress call must come before the success status.
		assertTrue(told.toString(), progress >= 0 && progress < told.indexOf(status(WP, "7", true)));
		assertTrue(broadcast("com.zenvivel.theme.changed"));
		// The handler map, keyed by URL, drops the entry once the download ends.
		assertFalse("finished download still listed", BTCDownloadManager.mDLHandlerMap.containsKey(url));
		assertTrue(bridge.isExists(WP, "7"));
		assertFalse(bridge.isExists(WP, "8"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void lockScreenThemeInChineseRegionBecomesThemeZip() throws Exception {
		assertFalse(bridge.isExists(LS, "com_demo_theme"));
		bridge.download(LS, "com_demo_theme", base + "/theme.zip", SHA1.toUpperCase());
		pumpUntil(() -> told.contains(status(LS, "com_demo_theme", true)));

		File zip = new File(ThemeConstants.THEME_ZIP_PATH + "com.demo.theme.iDoZ");
		assertArrayEquals(BODY, Files.readAllBytes(zip.toPath()));
		assertTrue(bridge.isExists(LS, "com_demo_theme"));

		// A file that does not match the page's sha1 is reported failed and not installed.
		bridge.download(LS, "com_other_theme", base + "/theme.zip", SHA1.replace('0', '1'));
		pumpUntil(() -> told.contains(status(LS, "com_other_theme", false)));
		assertFalse(bridge.isExists(LS, "com_other_theme"));
	}

	@Test
	public void lockScreenThemeOutsideChineseRegionOpensPlayStore() throws Exception {
		String market = "market://details?id=com.demo.theme";
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		// A store activity is registered, so the market VIEW intent resolves to it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), store);

		bridge.download(LS, "com_demo_theme", market, "sha1");
		// Outside the Chinese region the market link opens the store, the page is told false, and
		// the server gets no request.
		pumpUntil(() -> told.contains(status(LS, "com_demo_theme", false)));

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.vending", started.getComponent().getPackageName());
		assertEquals(market, started.getDataString());
		assertEquals(0, requests.get());
	}

	@Test
	public void failedDownloadTellsThePageAndToasts() throws Exception {
		String url = base + "/missing.jpg";
		bridge.download(WP, "4", url, "sha1");
		pumpUntil(() -> told.contains(status(WP, "4", false)));
		// A 404 gives the theme_dl_error toast, a false status and no stored file.
		assertEquals(app.getString(R.string.theme_dl_error), ShadowToast.getTextOfLatestToast());
		assertFalse(BTCDownloadManager.mDLHandlerMap.containsKey(url));
		assertFalse(bridge.isExists(WP, "4"));
	}

	@Test
	public void noNetworkShowsToastAndFetchesNothing() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as offline: there is a toast and no request.
		shadowOf(cm).setActiveNetworkInfo(null);
		bridge.download(WP, "7", base + "/7.jpg", "sha1");
		TestApp.idle(0);
		assertEquals(app.getString(R.string.theme_dl_net_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, requests.get());
	}

	@Test
	public void elementIdOutsideItsFolderDownloadsNothing() {
		String url = base + "/7.jpg";
		// Ids that would climb out of the wallpaper folder never register a download handler for
		// the URL.
		bridge.download(WP, "../7", url, "sha1");
		bridge.download(WP, "..", url, "sha1");
		assertFalse(BTCDownloadManager.mDLHandlerMap.containsKey(url));
	}

	@Test
	public void pauseDownloadCancelsRunningDownload() throws Exception {
		String url = base + "/slow.jpg";
		bridge.download(WP, "9", url, "sha1");
		// It waits for the first progress call, so the download is really running before the
		// pause.
		pumpUntil(() -> told.stream().anyMatch(u -> u.startsWith("javascript:WebInterface.setDownloadProgress('" + WP + "','9',")));

		bridge.pauseDownload(WP, "9", url, "sha1");
		// It waits until the server sees the client leave, sleeps briefly and drains the looper,
		// so late posts show up before the asserts.
		pumpUntil(clientGone::get);
		Thread.sleep(100);
		// Neither status is sent and no theme-changed broadcast goes out for a paused download.
		pumpUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());

		assertFalse(BTCDownloadManager.mDLHandlerMap.containsKey(url));
		assertFalse(told.toString(), told.contains(status(WP, "9", true)) || told.contains(status(WP, "9", false)));
		assertFalse(broadcast("com.zenvivel.theme.changed"));
	}

	@Test
	public void useWallpaperAppliesExactFileAndOpensAdDialog() throws Exception {
		File dir = new File(BTCThemeHelper.WALLPAPER_PATH);
		dir.mkdirs();
		TestApp.png(new File(dir, "ralrotro_wallpaper_7.jpg"), 7, 7);
		// Names that contain "7" (listing order varies, so several), each with its own size.
		for (int decoy : new int[] {17, 27, 37, 47, 57, 70, 77}) {
			TestApp.png(new File(dir, "ralrotro_wallpaper_" + decoy + ".jpg"), decoy, decoy);
		}

		bridge.use(WP, "7");
		// After the wallpaper is applied the page is told setUseBtnStatus(..., true, 'use').
		pumpUntil(() -> told.contains("javascript:WebInterface.setUseBtnStatus('" + WP + "','7',true,'use')"));

		assertEquals(7, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		assertEquals(BTCAdvertisementDialogActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(bridge.isUsed(WP, "7"));
		assertFalse(bridge.isUsed(WP, "17"));

		// Used again, it is already set: the loading overlay goes away again at once.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		List<View> before = new ArrayList<>(windows.getViews());
		bridge.use(WP, "7");
		assertEquals(before, windows.getViews());
	}

	@Test
	public void useLockScreenThemeWithoutLockScreenApp() throws Exception {
		bridge.use(LS, "com_demo_theme");
		// Without the lock-screen app the button status is false and the download dialog opens.
		pumpUntil(() -> told.contains("javascript:WebInterface.setUseBtnStatus('" + LS + "','com_demo_theme',false,'use')"));
		assertEquals(BTCDialogDownloadActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// With the lock-screen APK already downloaded, it is installed instead.
		File apk = new File(app.getExternalFilesDir("iDoLockscreen"), "flashlockscreen.apk");
		// Once the APK exists, use starts an ACTION_VIEW install intent with the package-archive
		// type and the APK's path.
		Files.write(apk.toPath(), BODY);
		bridge.use(LS, "com_demo_theme");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}
}
