package com.zenvivel.dtbingwallpaper;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Test shadow: Robolectric's Environment creates every public directory it is asked for, so the
 * lock-screen APK path the app checks would always exist (as a folder); a device only names it.
 */
@Implements(Environment.class)
public class NamingEnvironment extends ShadowEnvironment {
	@Implementation
	protected static File getExternalStoragePublicDirectory(String type) {
		File root = ShadowEnvironment.getExternalStoragePublicDirectory(null);
		return type == null ? root : new File(root, type);
	}
}
