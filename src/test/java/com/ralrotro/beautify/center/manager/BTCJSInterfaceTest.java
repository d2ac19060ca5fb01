/*
 * Robolectric tests of the NativeInterface bridge, called as the page calls it and followed by a
 * looper run. One test checks that switch2DetailBar swaps the tab layout for a title bar whose
 * share button sends the page's prefix plus URL, that back goes to the page, and that
 * switch2NavigationBar restores the tabs. Each switch is also checked for its broadcast. The other
 * test reads device values under a fixed screen qualifier and checks that the download-URL JSON is
 * stored as given.
 */
package com.ralrotro.beautify.center.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** The page's calls on NativeInterface, made as the page makes them, then the main looper runs. */
@RunWith(RobolectricTestRunner.class)
public class BTCJSInterfaceTest {

	private BTCMainActivity main;
	private BTCJSInterface page;

	@Before
	public void start() {
		main = TestApp.startMain().get();
		// The bridge object the WebView exposes under the name "NativeInterface".
		page = (BTCJSInterface) shadowOf(main.webFragment.getWebView()).getJavascriptInterface("NativeInterface");
	}

	private static List<String> broadcasts() {
		// Actions of every broadcast sent so far, in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.map(Intent::getAction).collect(Collectors.toList());
	}

	@Test
	public void detailBarSharesWhatThePageSetAndNavigationBarRestoresTabs() {
		// The arguments are the title, the share-text prefix and the URL; sharing should later
		// send "wallpaper: " + URL.
		page.switch2DetailBar("Sunset", "wallpaper: ", "http://home.example/w/7");
		TestApp.idle(0);
		assertEquals(View.GONE, main.tabLayout.getVisibility());
		assertEquals(View.VISIBLE, main.tabBar.getVisibility());
		assertEquals("Sunset", main.titleView.getText().toString());
		assertTrue(broadcasts().contains("action_home2detail_page"));

		main.shareButton.performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("wallpaper: http://home.example/w/7", share.getStringExtra(Intent.EXTRA_TEXT));

		// In the detail bar, back is consumed and sent to the page as WebInterface.back(); the
		// activity keeps running.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("javascript:WebInterface.back()", shadowOf(main.webFragment.getWebView()).getLastLoadedUrl());
		assertFalse(main.isFinishing());

		page.switch2NavigationBar();
		TestApp.idle(0);
		assertEquals(View.VISIBLE, main.tabLayout.getVisibility());
		assertEquals(View.GONE, main.tabBar.getVisibility());
		assertTrue(broadcasts().contains("action_detail2home_page"));
	}

	@Test
	@Config(qualifiers = "w411dp-h731dp-xhdpi")
	public void infoCallsReturnDeviceValuesAndDownloadUrlIsStored() {
		assertEquals(35, page.getSystemVersion());
		assertEquals("en_US", page.getLanguageCode());
		assertEquals(411, page.getScreenWidthDP());
		assertEquals("hdpi", page.getScreenSizeLevel());
		assertEquals("wallpaper", page.getAppName());

		String urls = "{\"lockscreen\":{\"en_US\":\"http://127.0.0.1/fls.apk\"}}";
		page.setAppDownloadUrlJson(urls);
		// The JSON is stored as given under keyDownloadUrl.
		assertEquals(urls, TestApp.prefs().getString("keyDownloadUrl", null));
	}
}
