/*
 * Checks the launch path from the splash to the main screen: the tab titles, the selected first
 * tab, the visible web page and its home URL. It also checks that a splash closed early starts
 * nothing.
 */
package com.zenvivel.dtbingwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;
import com.zenvivel.dtbingwallpaper.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Launcher, splash, main screen: tabs from assets/tab.json (en_US), web tab selected, home URL. */
	@Test
	public void startsToMainScreenWithTabsAndHomePage() {
		MainActivity main = TestApp.startMain().get();

		assertEquals(List.of("Recommended", "Popular", "Latest", "Local"), TestApp.tabTitles(main));
		ViewGroup tabs = main.findViewById(R.id.tab_container);
		// The first tab is selected, so it uses the selected text colour.
		assertEquals(main.getResources().getColor(R.color.tab_text_selected),
				((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertTrue(main.webFragment.isVisible());
		// The home URL ends with the locale tag, the app name and tab timestamp 1.
		assertEquals(AppConstants.homeUrl + "en_US&appName=wallpaper&tabTimestamp=1",
				shadowOf(main.webFragment.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void splashDestroyedWithinItsTwoSeconds_startsNothing() {
		// The splash is destroyed right after setup. 2000 ms of idling then covers its delay, and
		// no screen is started.
		Robolectric.buildActivity(SplashActivity.class).setup().destroy();
		TestApp.idle(2000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
