/*
 * Robolectric tests of the more tab's two local pages: wallpapers on disk and lock-screen theme
 * zips. The setup writes the files before it taps the more tab, so both pages list them on first
 * load, then takes both page fragments from the local fragment's fragmentList. Tests tap rows
 * through tile(), which idles first so the RecyclerView has bound its rows. Taps apply a
 * wallpaper, ask the lock-screen app for a theme or lead to download and install. Long clicks
 * enter an edit mode in which taps mark rows for deletion. Refreshes are checked through the
 * "com.zenvivel.theme.changed" broadcast.
 */
package com.ralrotro.beautify.center.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.adapter.LiveThemeAdapter;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;
import com.zenvivel.g.ThemeFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The more tab's local pages, reached as the user does: start the app, tap the more tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalTabTest {
	/**
	 * The application context; the tests read broadcasts, started activities and services, and the
	 * wallpaper from its shadow.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	File wallDir, zipDir;
	ActivityController<MainActivity> screen;
	MainActivity main;
	BTCLocalWallPaperFragment walls;
	BTCLocalLockScreenFragment themes;

	@Before
	public void openMoreTab() throws Exception {
		screen = TestApp.startMain();
		main = screen.get();
		wallDir = new File(BTCThemeHelper.WALLPAPER_PATH);
		zipDir = new File(ThemeFiles.THEME_ZIP_PATH);
		wallDir.mkdirs();
		zipDir.mkdirs();
		// The two sizes differ (10x10 and 30x20), so the applied bitmap's size shows which file
		// was used.
		TestApp.png(new File(wallDir, "ralrotro_wallpaper_1.jpg"), 10, 10);
		TestApp.png(new File(wallDir, "ralrotro_wallpaper_2.png"), 30, 20);
		// "a.bc" shares the "a.b" prefix, so the tests can show that matching and deletion go by
		// the whole name; "c.d" uses the .iDoD extension.
		for (String name : new String[] { "a.b.iDoZ", "c.d.iDoD", "a.bc.iDoZ" }) {
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipDir, name)))) {
				// Each zip holds one empty theme.xml entry.
				zip.putNextEntry(new ZipEntry("theme.xml"));
			}
		}
		main.findViewById(R.id.more_tab).performClick();
		TestApp.idle(100);
		BTCLocalFragment local = (BTCLocalFragment) main.getSupportFragmentManager().findFragmentByTag("LocalTab");
		// Index 0 is the wallpaper page and index 1 is the lock-screen page.
		walls = (BTCLocalWallPaperFragment) local.fragmentList.get(0);
		themes = (BTCLocalLockScreenFragment) local.fragmentList.get(1);
	}

	/** Position of the item whose file or package matches, as listed. */
	static int pos(List<BTCLocalBean> beans, String match) {
		// The first bean whose package name equals match exactly, or whose image path ends with
		// it, wins; -1 if none. For example "_2.png" finds ".../ralrotro_wallpaper_2.png", while
		// "a.b" never matches "a.bc" because package names need equality.
		for (int i = 0; i < beans.size(); i++) {
			BTCLocalBean b = beans.get(i);
			if (match.equals(b.themePackageName) || b.imagePath != null && b.imagePath.endsWith(match)) {
				return i;
			}
		}
		return -1;
	}

	View tile(android.support.v7.widget.RecyclerView list, int position) {
		// Idling first lets the list lay out; findViewHolderForAdapterPosition returns null for a
		// row that is not bound, and .itemView would then throw.
		TestApp.idle(100);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	void showThemes() {
		main.findViewById(R.id.radioLockscreen).performClick();
		// Switches to the lock-screen page and idles longer, so its list is filled before the rows
		// are read.
		TestApp.idle(1000);
	}

	void installLockScreenApp() {
		// A package shadow-installed under this name is what turns a theme tap into a service
		// start instead of the download dialog.
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.zenvivel.flashlockscreen";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	@Test
	public void tappingAWallpaperAppliesItOnce() throws Exception {
		// Two image files give two rows.
		assertEquals(2, walls.mLocalAdapter.getItemCount());
		int second = pos(walls.localBeans, "_2.png");
		tile(walls.mRecyclerView, second).performClick();

		// A 30x20 bitmap proves the second file, not the 10x10 first, was applied.
		Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(30, set.getWidth());
		assertEquals(20, set.getHeight());
		assertTrue(walls.localBeans.get(second).isSelected);
		// The first broadcast is the status update; its elementId "2" is the number in the file
		// name ralrotro_wallpaper_2.png.
		Intent status = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("update_webview_status", status.getAction());
		assertEquals("ralrotro_wallpaper", status.getStringExtra("type"));
		assertEquals("2", status.getStringExtra("elementId"));
		assertEquals(BTCAdvertisementDialogActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A second tap on the wallpaper already applied starts no activity and adds no broadcast,
		// so the count stays 1.
		tile(walls.mRecyclerView, second).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		// The process-wide manager keeps the application, not the screen that asked.
		Field held = BTCRalrotroWallpaperManager.class.getDeclaredField("mContext");
		held.setAccessible(true);
		assertSame(app, held.get(BTCRalrotroWallpaperManager.getInstance()));
	}

	@Test
	public void editModeMarksAndDeletesWallpapersAndBackLeavesIt() {
		View bar = walls.getView().findViewById(R.id.delete_layout);
		int first = pos(walls.localBeans, "_1.jpg");
		// A long click enters edit mode and shows the delete bar.
		tile(walls.mRecyclerView, first).performLongClick();
		assertEquals(View.VISIBLE, bar.getVisibility());

		// In edit mode a tap marks the row for deletion instead of applying it, so no activity
		// starts.
		tile(walls.mRecyclerView, first).performClick();
		assertTrue(walls.localBeans.get(first).deleteSelected);
		assertNull(shadowOf(app).getNextStartedActivity());
		walls.getView().findViewById(R.id.deleteTheme).performClick();
		assertFalse(new File(wallDir, "ralrotro_wallpaper_1.jpg").exists());
		assertTrue(new File(wallDir, "ralrotro_wallpaper_2.png").exists());
		assertEquals(1, walls.mLocalAdapter.getItemCount());
		assertEquals(-1, pos(walls.localBeans, "_1.jpg"));

		// Back in edit mode is consumed: it leaves edit mode, hides the bar and does not finish
		// the activity.
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(LiveThemeAdapter.editMode);
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(main.isFinishing());
	}

	@Test
	public void themePageListsTheZipsAndATapAsksTheLockScreenApp() {
		showThemes();
		// Four rows: one first row with style 11, ahead of the three zips.
		assertEquals(4, themes.mLocalAdapter.getItemCount());
		assertEquals(11, themes.localBeans.get(0).style);
		// Greater than 0 because position 0 is taken by that first row.
		assertTrue(pos(themes.localBeans, "a.b") > 0 && pos(themes.localBeans, "c.d") > 0);

		installLockScreenApp();
		tile(themes.mRecyclerView, pos(themes.localBeans, "a.b")).performClick();
		// With the app installed, the tap starts the app's invoker service and passes the theme's
		// package name as theme_pkg.
		Intent invoke = shadowOf(app).getNextStartedService();
		assertEquals("com.zenvivel.flashlockscreen", invoke.getComponent().getPackageName());
		assertEquals("com.zenvivel.fls.BootInvoker", invoke.getComponent().getClassName());
		assertEquals("theme", invoke.getStringExtra("invoke_type"));
		assertEquals("a.b", invoke.getStringExtra("theme_pkg"));
	}

	@Test
	public void themeTapWithoutTheLockScreenAppDownloadsOrInstallsIt() throws Exception {
		showThemes();
		tile(themes.mRecyclerView, pos(themes.localBeans, "c.d")).performClick();
		// Without the lock-screen app no service starts; the download dialog opens instead.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(BTCDialogDownloadActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Downloaded into the app's own folder, the APK is installed.
		File apk = new File(app.getExternalFilesDir("iDoLockscreen"), "flashlockscreen.apk");
		// An empty file at that path is enough: once it exists, the next tap starts an install
		// whose data path is this APK.
		new FileOutputStream(apk).close();
		tile(themes.mRecyclerView, pos(themes.localBeans, "c.d")).performClick();
		assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void listsRefreshOnThemeChangedAndKeepTheTappedTheme() throws Exception {
		showThemes();
		installLockScreenApp();
		tile(themes.mRecyclerView, pos(themes.localBeans, "a.b")).performClick();
		// A third wallpaper is added after start; only the theme-changed broadcast makes the page
		// list it, giving 3 rows.
		TestApp.png(new File(wallDir, "ralrotro_wallpaper_3.png"), 10, 10);
		app.sendBroadcast(new Intent("com.zenvivel.theme.changed"));
		TestApp.idle(100);
		assertEquals(3, walls.mLocalAdapter.getItemCount());
		// After the refresh the selection stays on the theme tapped last, not on row 0.
		assertTrue(themes.localBeans.get(pos(themes.localBeans, "a.b")).isSelected);
		assertFalse(themes.localBeans.get(0).isSelected);

		// Tapping row 0 and refreshing again moves the selection to it.
		tile(themes.mRecyclerView, 0).performClick();
		app.sendBroadcast(new Intent("com.zenvivel.theme.changed"));
		TestApp.idle(100);
		assertTrue(themes.localBeans.get(0).isSelected);
		assertFalse(themes.localBeans.get(pos(themes.localBeans, "a.b")).isSelected);
	}

	@Test
	public void deletingAMarkedThemeRemovesOnlyItsZip() {
		showThemes();
		int ab = pos(themes.localBeans, "a.b");
		// A long click, then a click, marks just "a.b" for deletion.
		tile(themes.mRecyclerView, ab).performLongClick();
		assertEquals(View.VISIBLE, themes.getView().findViewById(R.id.deleteLayout).getVisibility());
		tile(themes.mRecyclerView, ab).performClick();
		assertTrue(themes.localBeans.get(ab).deleteSelected);
		themes.getView().findViewById(R.id.deleteTheme).performClick();

		// Only the exact "a.b.iDoZ" file goes; "a.bc" and "c.d" remain, and the row count drops
		// from 4 to 3.
		assertFalse(new File(zipDir, "a.b.iDoZ").exists());
		assertTrue(new File(zipDir, "a.bc.iDoZ").exists());
		assertTrue(new File(zipDir, "c.d.iDoD").exists());
		assertEquals(-1, pos(themes.localBeans, "a.b"));
		assertTrue(pos(themes.localBeans, "a.bc") >= 0);
		assertEquals(3, themes.mLocalAdapter.getItemCount());
	}

	@Test
	public void aRotatedAndRebuiltLocalTabListsTheTwoPagesItShows() {
		// recreate() stands in for rotation; the later detach and attach rebuilds the local
		// fragment's view on the same instance.
		main = screen.recreate().get();
		main.findViewById(R.id.more_tab).performClick();
		TestApp.idle(100);
		BTCLocalFragment local = (BTCLocalFragment) main.getSupportFragmentManager().findFragmentByTag("LocalTab");
		main.getSupportFragmentManager().beginTransaction().detach(local).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(local).commitNow();
		TestApp.idle(100);
		// After the rebuild the list still holds exactly the two shown pages, both resumed.
		assertEquals(2, local.fragmentList.size());
		assertTrue(local.fragmentList.get(0).isResumed() && local.fragmentList.get(1).isResumed());
		// Pages made but never shown take no theme change.
		app.sendBroadcast(new Intent("com.zenvivel.theme.changed"));
		TestApp.idle(100);
	}
}
