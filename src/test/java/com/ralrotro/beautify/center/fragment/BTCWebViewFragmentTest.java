package com.ralrotro.beautify.center.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.util.AppConstants;
import com.umeng.a.b_2;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BTCWebViewFragmentTest {

	private ActivityController<MainActivity> controller;
	private BTCMainActivity main;
	private WebView webView;
	private ShadowWebView web;

	@Before
	public void start() {
		controller = TestApp.startMain();
		main = controller.get();
		webView = main.webFragment.getWebView();
		web = shadowOf(webView);
	}

	/** The WebView reports a failed load; the error page's retry asks errorPage.reload() where to go. */
	@Test
	public void loadErrorShowsErrorPageAndReloadReturnsTheRequestPath() throws Exception {
		String home = web.getLastLoadedUrl();
		web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", home);
		assertEquals("file:///android_asset/errorPage.html?languageCode=en_US", web.getLastLoadedUrl());

		BTCWebViewFragment errorPage = (BTCWebViewFragment) web.getJavascriptInterface("errorPage");
		assertEquals(AppConstants.homeUrl + "en_US&appName=wallpaper&tabTimestamp=1", errorPage.reload());
		try (InputStream in = main.getAssets().open("errorPage.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("errorPage.reload()"));
		}
	}

	@Test
	public void broadcastsReachThePage() {
		main.sendBroadcast(new Intent(BTCWebViewFragment.ACTION_THEME_CHANGE));
		TestApp.idle(0);
		assertEquals("javascript:onChangeTheme()", web.getLastLoadedUrl());

		main.sendBroadcast(new Intent(BTCWebViewFragment.ACTION_UPDATE_WEBVIEW_STATUS).putExtra("elementId", "a_7'"));
		TestApp.idle(0);
		assertEquals("javascript:updateStatusById('a\\u005f7\\u0027');", web.getLastLoadedUrl());

		// After the page closed the center (its WebView destroyed), a status broadcast is dropped.
		main.webFragment.mBtcJsInterface.exitBeautificationCenter();
		TestApp.idle(0);
		main.sendBroadcast(new Intent(BTCWebViewFragment.ACTION_UPDATE_WEBVIEW_STATUS).putExtra("elementId", "7"));
		TestApp.idle(0);
	}

	/** Only the center's own host loads in the bridged WebView; other sites go to the system. */
	@Test
	public void foreignLinksOpenOutsideAndOwnLinksLoadHere() {
		String own = AppConstants.homeUrl + "en_US&tab=2", other = "http://other.example/page";
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, other));
		assertEquals(other, shadowOf(main).getNextStartedActivity().getDataString());
		main.webFragment.mBtcJsInterface.openUrl(other + "2");
		TestApp.idle(0);
		assertEquals(other + "2", shadowOf(main).getNextStartedActivity().getDataString());
		web.getWebViewClient().shouldOverrideUrlLoading(webView, own);
		assertEquals(own, web.getLastLoadedUrl());
	}

	/** Pause ends the page in analytics and resume starts it; a recreated fragment loads the same URL. */
	@Test
	public void pauseResumeReportThePageAndRecreationKeepsTheUrl() {
		String page = BTCWebViewFragment.class.getName(), url = web.getLastLoadedUrl();
		b_2.calls.clear();
		controller.pause().resume();
		assertEquals(List.of("onPageEnd " + page, "onPageStart " + page),
				b_2.calls.stream().filter(c -> c.endsWith(page)).collect(Collectors.toList()));

		controller.recreate();
		TestApp.waitFor("the web page", () -> controller.get().webFragment.getWebView() != null);
		assertEquals(url, shadowOf(controller.get().webFragment.getWebView()).getLastLoadedUrl());
	}
}
