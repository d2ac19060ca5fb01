/*
 * Robolectric tests of the main screen's tab bar. They check that a tab JSON cached in preferences
 * sets the tab titles and the home URL, and that a tab click moves the selection, the text colours
 * and the indicator and loads that tab's URL. They also check that the more tab swaps the web
 * fragment for the local fragment, and that the page's setTabJson call stores the JSON and
 * rebuilds the tabs. Each test starts a fresh main activity through TestApp.startMain and runs the
 * looper with TestApp.idle before it asserts.
 */
package com.ralrotro.beautify.center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Two tabs: tab_a has an en_US title and tab_b has only a zh_CN one, so under en_US tab_b must
	 * fall back to its key; timestamp 7 should reach the home URL as tabTimestamp=7.
	 */
	private static final String TABS = "{\"timestamp\":\"7\",\"list\":["
			+ "{\"titleKey\":\"tab_a\",\"loadUrl\":\"http://home.example/a\"},"
			+ "{\"titleKey\":\"tab_b\",\"loadUrl\":\"http://home.example/b\"}],"
			+ "\"i18n\":{\"tab_a\":{\"en_US\":\"Alpha\"},\"tab_b\":{\"zh_CN\":\"乙\"}}}";

	@Test
	public void cachedTabJsonWinsOverAssetsAndTitlesFallBackToKey() {
		// commit() writes synchronously, and it runs before startMain so the activity finds the
		// JSON when it is created.
		TestApp.prefs().edit().putString("tabJson", TABS).commit();
		BTCMainActivity main = TestApp.startMain().get();
		// "Alpha" comes from the en_US title, "tab_b" is the key fallback, and "Local" follows the
		// JSON tabs.
		assertEquals(List.of("Alpha", "tab_b", "Local"), TestApp.tabTitles(main));
		assertEquals(AppConstants.homeUrl + "en_US&appName=wallpaper&tabTimestamp=7",
				shadowOf(main.webFragment.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void secondTabSelectsMovesIndicatorAndLoadsItsUrlOnce() {
		BTCMainActivity main = TestApp.startMain().get();
		ShadowWebView web = shadowOf(main.webFragment.getWebView());
		// The first home load is finished first, so its callbacks cannot be mistaken for the tab's
		// load.
		web.performSuccessfulPageLoadClientCallbacks();
		int indicatorBefore = main.indicatorParams.leftMargin;

		main.tabViews.get(1).performClick();

		assertEquals(1, main.selectedTab);
		assertEquals(main.getResources().getColor(com.ralrotro.beautify.center.R.color.tab_text_selected),
				main.tabViews.get(1).getCurrentTextColor());
		assertEquals(main.normalColor, main.tabViews.get(0).getCurrentTextColor());
		// The indicator moves one tabWidth per tab step, so going from tab 0 to tab 1 adds exactly
		// tabWidth to its margin.
		assertEquals(indicatorBefore + main.tabWidth, main.indicatorParams.leftMargin);
		String popular = main.titles.get(1).loadUrl;
		assertEquals(popular, web.getLastLoadedUrl());
		// Each load posts its page-finished callback; a reload on finish would never let the looper idle.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Capped at 10 tasks, so an endless reload loop fails the isIdle check instead of hanging
		// the test.
		for (int i = 0; i < 10 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
		assertTrue(looper.isIdle());
		assertEquals(popular, web.getLastLoadedUrl());
	}

	@Test
	public void moreTabShowsLocalFragmentAndTitleTabShowsWebAgain() {
		BTCMainActivity main = TestApp.startMain().get();
		main.moreTab.performClick();
		// idle(0) runs the fragment transaction that the click posted.
		TestApp.idle(0);
		Fragment local = main.getSupportFragmentManager().findFragmentByTag("LocalTab");
		assertTrue(local.isVisible());
		assertTrue(main.webFragment.isHidden());

		// Tapping a title tab after the local tab must hide the local fragment and load that tab's
		// URL.
		main.tabViews.get(2).performClick();
		TestApp.idle(0);
		assertTrue(main.webFragment.isVisible());
		assertTrue(local.isHidden());
		assertEquals(main.titles.get(2).loadUrl, shadowOf(main.webFragment.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void setTabJsonStoresAndRebuildsTabsAndEmptyChangesNothing() {
		BTCMainActivity main = TestApp.startMain().get();
		main.webFragment.mBtcJsInterface.setTabJson(TABS);
		TestApp.idle(0);
		assertEquals(List.of("Alpha", "tab_b", "Local"), TestApp.tabTitles(main));
		assertEquals(TABS, TestApp.prefs().getString("tabJson", null));

		// An empty JSON leaves both the stored value and the built tabs as they were.
		main.webFragment.mBtcJsInterface.setTabJson("");
		TestApp.idle(0);
		assertEquals(List.of("Alpha", "tab_b", "Local"), TestApp.tabTitles(main));
		assertEquals(TABS, TestApp.prefs().getString("tabJson", null));
	}
}
