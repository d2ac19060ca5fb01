/*
 * Exercises the native-ad flows against static state: BTCApplication.adDataList is the shared ad
 * cache, and b_2.calls collects call strings such as "onEvent NativeAds_view". The tests cover the
 * web page's JavaScript bridge handing out and clicking cached ads, the advertisement dialog with
 * and without ads, the GDT dialog's delete and download buttons, and the GP dialog releasing its
 * DU ad when destroyed.
 */
package com.ralrotro.beautify.center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import api.bean.GDT_NativeADBean;
import api.bean.SDKBeanAPI_DuNativeAd;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.ralrotro.beautify.center.BTCApplication;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.manager.BTCJSInterface;
import com.ralrotro.beautify.center.view.ShowGDTDialog;
import com.umeng.a.b_2;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void clean() {
		// The ad cache and the analytics stand-in are static; the start's own load fills the cache.
		BTCApplication.adDataList = null;
		b_2.calls.clear();
	}

	/**
	 * Runs pending main-looper work first, so an ad load that is already under way has filled the
	 * cache before it is read.
	 */
	private static List<NativeADDataRef> cachedAds() {
		TestApp.idle(0);
		return BTCApplication.adDataList;
	}

	@Test
	public void pageGetsNativeAdsAndReportsClicks() throws Exception {
		MainActivity main = TestApp.startMain().get();
		List<NativeADDataRef> ads = BTCApplication.adDataList;
		assertEquals(3, ads.size());
		BTCJSInterface page = (BTCJSInterface) shadowOf(main.webFragment.getWebView())
				.getJavascriptInterface("NativeInterface");

		JSONObject first = new JSONObject(page.getNativeElement());
		assertEquals("native_gdt", first.getString("type"));
		assertEquals("elem_0", first.getString("elementId"));
		assertEquals(ads.get(0).getTitle(), first.getString("title"));
		// Handing an ad to the page counts as one exposure and logs a view event.
		assertEquals(1, ads.get(0).exposureCount);
		assertTrue(b_2.calls.contains("onEvent NativeAds_view"));
		// Each call hands out the next cached ad, numbered by position: elem_0, elem_1, and so on.
		assertEquals("elem_1", new JSONObject(page.getNativeElement()).getString("elementId"));
		// Still three after the second ad, so taking an ad that is not the last requests nothing.
		assertEquals(3, cachedAds().size());
		// The last cached ad asks for more.
		assertEquals("elem_2", new JSONObject(page.getNativeElement()).getString("elementId"));
		// Taking elem_2, the last of three, requests another batch, which grows the cache from 3
		// to 6.
		assertEquals(6, cachedAds().size());

		// Only elem_1 names a cached ad; elem_x and elem_9 match none of the six, so exactly one
		// click is counted in total.
		page.clickNativeElement("t", "elem_1");
		page.clickNativeElement("t", "elem_x");
		page.clickNativeElement("t", "elem_9");
		int clicks = 0;
		for (NativeADDataRef ad : ads) clicks += ad.clickCount;
		assertEquals(1, clicks);
		assertEquals(1, ads.get(1).clickCount);
		// The click is recorded against the WebView as the clicked view.
		assertSame(main.webFragment.getWebView(), ads.get(1).lastClickedView);
		assertEquals(1, Collections.frequency(b_2.calls, "onEvent NativeAds_click"));

		BTCApplication.adDataList = null;
		// With the cache emptied, the bridge returns null and starts a new load, which shows up as
		// three ads once the looper runs.
		assertNull(page.getNativeElement());
		assertEquals(3, cachedAds().size());
	}

	@Test
	public void adDialogShowsAnyCachedAdAndReportsIt() {
		List<NativeADDataRef> ads = cachedAds();
		boolean[] shown = new boolean[ads.size()];
		BTCAdvertisementDialogActivity dialog = null;
		// Each dialog counts one exposure, 40 in all. The test relies on that many dialogs showing
		// each of the three cached ads at least once.
		for (int i = 0; i < 40; i++) {
			dialog = Robolectric.buildActivity(BTCAdvertisementDialogActivity.class).setup().get();
			for (int k = 0; k < ads.size(); k++) {
				// Identity comparison: an ad whose last exposure view is this dialog's image view
				// was shown by it.
				if (ads.get(k).lastExposuredView == dialog.adImageView) shown[k] = true;
			}
		}
		for (boolean s : shown) assertTrue(s);
		assertEquals(40, ads.get(0).exposureCount + ads.get(1).exposureCount + ads.get(2).exposureCount);
		assertEquals(40, Collections.frequency(b_2.calls, "onEvent NativeAds_view"));

		NativeADDataRef last = null;
		// After the loop, dialog is the last one built; finding the ad it showed lets the click be
		// checked against that ad's count.
		for (NativeADDataRef ad : ads) if (ad.lastExposuredView == dialog.adImageView) last = ad;
		int before = last.clickCount;
		dialog.adImageView.performClick();
		assertEquals(before + 1, last.clickCount);
		dialog.okButton.performClick();
		assertTrue(b_2.calls.contains("onEvent dialog_used_ok"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void adDialogWithoutAdsShowsOnlyOkAndRequestsAds() {
		// Lets the start's own load finish first, so it cannot refill the cache after it is
		// cleared below.
		TestApp.idle(0);
		BTCApplication.adDataList = null;
		BTCAdvertisementDialogActivity dialog = Robolectric.buildActivity(BTCAdvertisementDialogActivity.class).setup().get();
		assertNull(dialog.adImageView.getDrawable());
		assertFalse(dialog.adImageView.hasOnClickListeners());
		assertTrue(dialog.okButton.isShown());
		// The dialog found no ads, so it asked for a load, which refills the cache with three.
		assertEquals(3, cachedAds().size());
	}

	@Test
	public void gdtDialogShowsAdAndReportsDeleteAndDownload() {
		NativeADDataRef ad = cachedAds().get(0);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ShowGDTDialog dialog = new ShowGDTDialog(host, new GDT_NativeADBean(ad));
		dialog.show();
		assertEquals(ad.getTitle(), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals(ad.getDesc(), ((TextView) dialog.findViewById(R.id.info)).getText().toString());
		assertEquals(1, ad.exposureCount);
		dialog.findViewById(R.id.delete).performClick();
		assertFalse(dialog.isShowing());
		// events() keeps only the onEvent entries, so the delete click must have logged exactly
		// the cancel event.
		assertEquals(Collections.singletonList("onEvent beautify_ad_cancel"), events());

		b_2.calls.clear();
		dialog = new ShowGDTDialog(host, new GDT_NativeADBean(ad));
		dialog.show();
		// Two download clicks still yield one ad click and one click event, and the dialog ends up
		// closed.
		dialog.findViewById(R.id.download).performClick();
		dialog.findViewById(R.id.download).performClick();
		assertEquals(1, ad.clickCount);
		assertFalse(dialog.isShowing());
		assertEquals(1, Collections.frequency(events(), "onEvent beautify_ad_c"));
	}

	@Test
	public void gpDialogShowsDuAdAndFreesIt() {
		ActivityController<BTCAdvertisementDialogActivityGP> controller =
				Robolectric.buildActivity(BTCAdvertisementDialogActivityGP.class).setup();
		BTCAdvertisementDialogActivityGP gp = controller.get();
		// The DU ad is read only after pending looper work runs, and its texts fill the card
		// views.
		TestApp.idle(0);
		SDKBeanAPI_DuNativeAd ad = gp.nativeAdItem;
		assertEquals(ad.getTitle(), gp.cardNameView.getText().toString());
		assertEquals(ad.getShortDesc(), gp.cardDescriptView.getText().toString());
		assertEquals(ad.getCallToAction(), gp.downloadButton.getText().toString());

		gp.findViewById(R.id.iv_close_dialog).performClick();
		assertTrue(events().contains("onEvent dialog_used_ok"));
		assertTrue(gp.isFinishing());
		// Driving the lifecycle through destroy must mark the ad destroyed and clear the
		// activity's reference to it.
		controller.pause().stop().destroy();
		assertTrue(ad.destroyed);
		assertNull(gp.nativeAdItem);
	}

	private static List<String> events() {
		List<String> events = new java.util.ArrayList<String>();
		for (String call : b_2.calls) if (call.startsWith("onEvent ")) events.add(call);
		return events;
	}
}
