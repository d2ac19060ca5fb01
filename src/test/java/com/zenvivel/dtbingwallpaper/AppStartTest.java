package com.zenvivel.dtbingwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Launcher, splash, main screen: tabs from assets/tab.json (en_US), web tab selected, home URL. */
	@Test
	public void startsToMainScreenWithTabsAndHomePage() {
		MainActivity main = TestApp.startMain().get();
		long deadline = System.currentTimeMillis() + 5000;
		while ((main.webFragment == null || main.webFragment.getWebView() == null)
				&& System.currentTimeMillis() < deadline) {
			TestApp.idle(10);
		}

		ViewGroup tabs = main.findViewById(R.id.tab_container);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		assertEquals(List.of("Recommended", "Popular", "Latest", "Local"), titles);
		assertEquals(main.getResources().getColor(R.color.tab_text_selected),
				((TextView) tabs.getChildAt(0)).getCurrentTextColor());

		assertTrue(main.webFragment.isVisible());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_layout).getVisibility());
		assertFalse(main.isFinishing());
		assertEquals(AppConstants.homeUrl + "en_US&appName=wallpaper&tabTimestamp=1",
				shadowOf(main.webFragment.getWebView()).getLastLoadedUrl());
	}
}
