/*
 * Checks that PrefStore and the TestApp.prefs file see each other's writes, that the StoragePaths
 * folders sit under the files folder and move under external storage after onCreate once storage
 * is mounted, and that the two MissedApi fields hold their own values.
 */
package com.zenvivel.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zenvivel.c.MissedApi;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.e.PrefStore;
import com.zenvivel.g.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesRoundTripThroughPrefFile() {
		// PrefStore writes to this file, so a write through either one must read back through the
		// other.
		SharedPreferences file = TestApp.prefs();
		PrefStore.putString("startup_key", "one");
		assertEquals("one", file.getString("startup_key", null));
		PrefStore.putString("startup_key", "two");
		assertEquals("two", file.getString("startup_key", null));
		assertEquals("two", PrefStore.getString("startup_key", "none"));
		// commit writes at once, so PrefStore reads the new value straight away.
		file.edit().putString("startup_written", "from file").commit();
		assertEquals("from file", PrefStore.getString("startup_written", "none"));
		// A key missing from the file gives back the default.
		assertEquals("none", PrefStore.getString("startup_absent", "none"));
		PrefStore.setFlag("startup_flag");
		assertTrue(file.getBoolean("startup_flag", false));
	}

	@Test
	public void storageFoldersFollowExternalStorage() {
		// Before storage is mounted, the folders are under the app's files folder.
		assertFolders(app.getFilesDir());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// onCreate runs again so the folders are worked out again for mounted storage.
		app.onCreate();
		assertFolders(Environment.getExternalStorageDirectory());
	}

	private static void assertFolders(File base) {
		// rootDir is the base's iDoLockscreen folder. Each of the five folders is a direct child
		// of it, and each must exist.
		assertEquals(new File(base, "iDoLockscreen").getPath(), StoragePaths.rootDir);
		for (String dir : new String[] {StoragePaths.downloadDir, StoragePaths.tempDir, StoragePaths.imageDir,
				StoragePaths.dataDir, ThemeConstants.THEME_ZIP_PATH}) {
			assertEquals(StoragePaths.rootDir, new File(dir).getParent());
			assertTrue(dir, new File(dir).isDirectory());
		}
	}

	@Test
	public void hotspotStatesReadTheirOwnFields() {
		// Each field must read its own value; two fields sharing one value fail here.
		assertEquals(13, MissedApi.wifiApStateEnabled);
		assertEquals(14, MissedApi.wifiApStateFailed);
	}
}
