/*
 * Starts a fresh main screen before each test and works its drawer. The drawer opens and closes,
 * and the web page's bridge locks it. Clean cache shows a dialog: cancel keeps every file, and
 * confirm empties five folders, reloads the home page, shows a toast and records an event.
 * Feedback opens the feedback screen. Check version reports no network, a newer version, the
 * latest version or a timeout. The version checks go to TestApp.UpdateServer, which replaces the
 * update URL and timeout until it is closed.
 */
package com.zenvivel.dtbingwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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
import com.umeng.a.b_2;
import com.umeng.fb.FeedbackStandInActivity;
import com.zenvivel.a.StoragePaths;
import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The drawer of the main screen and its three entries: clean cache, feedback, check version. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

	private MainActivity main;

	@Before
	public void start() {
		// startMain also resets the statics the app keeps for its process life.
		main = TestApp.startMain().get();
	}

	private void tapEntry(int position) {
		ListView menu = (ListView) main.findViewById(R.id.menu_list);
		// Builds the row view from the adapter and clicks it, using the position as the id.
		// idle(0) then runs what the click posted.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		TestApp.idle(0);
	}

	/** Robolectric draws no frames: play the drawer's per-frame scroll step until it settles. */
	private void settle() {
		// 60 steps of 16 ms cover about 960 ms of the drawer's scrolling.
		for (int i = 0; i < 60; i++) {
			TestApp.idle(16);
			main.drawerLayout.computeScroll();
		}
	}

	@Test
	public void leftButtonOpensDrawer_backClosesIt_detailPageLocksIt() {
		DrawerLayout drawer = main.drawerLayout;
		main.leftButton.performClick();
		settle();
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

		// true: back is consumed to close the open drawer, not to leave the screen.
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
		// Moves the image cache under external storage, so there are five separate folders to
		// check.
		StoragePaths.imageDir = Environment.getExternalStorageDirectory() + "/iDoLockscreen/image/";
		File[] dirs = { main.getCacheDir(), main.getFilesDir(), main.getExternalCacheDir(),
				new File(main.getApplicationInfo().dataDir, "shared_prefs"), new File(StoragePaths.imageDir) };
		for (File dir : dirs) {
			dir.mkdirs();
			assertTrue(new File(dir, "junk.tmp").createNewFile());
		}
		String home = AppConstants.homeUrl + LocaleUtils.getLocaleTag() + "&appName=wallpaper&tabTimestamp=";
		// Loads another page so that the reload to the home page can be seen.
		main.webFragment.getWebView().loadUrl("http://127.0.0.1:1/detail");

		tapEntry(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the dialog and leaves every junk file in place.
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		for (File dir : dirs) {
			assertTrue(new File(dir, "junk.tmp").exists());
		}

		tapEntry(0);
		dialog = ShadowDialog.getLatestDialog();
		// Clears the record so that only events from the confirm are seen.
		b_2.calls.clear();
		dialog.findViewById(R.id.confirm_btn).performClick();
		TestApp.idle(0);
		for (File dir : dirs) {
			assertFalse(dir + " emptied", new File(dir, "junk.tmp").exists());
		}
		// Only the prefix is compared, because the tab timestamp changes.
		assertTrue(shadowOf(main.webFragment.getWebView()).getLastLoadedUrl().startsWith(home));
		assertEquals(main.getString(R.string.cache_clear_complete), ShadowToast.getTextOfLatestToast());
		assertTrue(b_2.calls.toString(), b_2.calls.contains("onEvent clean_cache"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cleanCache_closedByBack_opensAFreshDialogOnTheNextScreen() {
		tapEntry(0);
		Dialog old = ShadowDialog.getLatestDialog();
		// Closing it as back does, not with its button. The next main screen must then build a new
		// dialog, not reuse this one.
		old.cancel();
		main = TestApp.startMain().get();
		tapEntry(0);
		assertNotSame(old, ShadowDialog.getLatestDialog());
		// Closes the new dialog so it does not stay open.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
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
		// With no active network, the check ends at once: an error toast, the update event
		// recorded, and `updating` false.
		shadowOf(cm).setActiveNetworkInfo(null);
		b_2.calls.clear();
		tapEntry(2);
		assertEquals(main.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(b_2.calls.contains("onEvent update"));
		assertFalse(main.updating);
	}

	@Test
	public void checkVersion_newerThenLatest_andAStrayStatusShowsNothing() throws Exception {
		// The server offers 2, above the manifest's 1; that result shows no toast.
		try (TestApp.UpdateServer server = new TestApp.UpdateServer(2)) { // the manifest's versionCode is 1
			tapEntry(2);
			TestApp.waitFor("status 0", () -> !main.updating);
			assertNull(ShadowToast.getTextOfLatestToast());

			// Offering the installed version gives the "latest" toast.
			server.versionCode = 1;
			tapEntry(2);
			TestApp.waitFor("status 1", () -> !main.updating);
			assertEquals(main.getString(R.string.app_is_latest), ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		// A result that arrives when no check was started is ignored.
		new UpdateCallback(main).onUpdateReturned(1, null); // no check started
		TestApp.idle(0);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkVersion_noAnswer_showsTimeout() throws Exception {
		// With null, the server holds each request open until it is closed or 10 s pass. The
		// client's 1000 ms timeout runs out first, so the timeout toast shows.
		try (TestApp.UpdateServer server = new TestApp.UpdateServer(null)) {
			tapEntry(2);
			TestApp.waitFor("status 3", () -> !main.updating);
			assertEquals(main.getString(R.string.update_timeout), ShadowToast.getTextOfLatestToast());
		}
	}
}
