package com.ralrotro.beautify.center.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BTCWebViewFragmentTest {

	private BTCMainActivity main;
	private WebView webView;
	private ShadowWebView web;

	@Before
	public void start() {
		main = TestApp.startMain().get();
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
}
