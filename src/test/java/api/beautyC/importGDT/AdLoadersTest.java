/*
 * Robolectric tests that call the api layer's GDT native-ad loaders as a host app would. Each
 * loader test notes the size of the loader's bean list, loads, and then checks that the list grew
 * by the expected count and that each new bean wraps an SDK ad with the same title. Callbacks are
 * dynamic proxies that record into one shared list, which is cleared between loaders. Further
 * tests cover the getInstance switches and the image helper when the app context is unset.
 */
package api.beautyC.importGDT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;
import api.commonAPI.GDTAQueryAPI;
import api.lockscreen.GdtApi_locks;
import api.weather.API_Gdt;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The SDK layer's GDT ad loaders, called as a host app calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

	/**
	 * The Robolectric application, passed to every loader as the host context.
	 */
	private final Context host = RuntimeEnvironment.getApplication();
	/** What the callbacks were given: delivered SDK ads, or a marker per success call. */
	private final List<Object> delivered = new ArrayList<Object>();

	/** A host's callback of any of the loaders' interfaces: records onADLoaded lists, successes and failures. */
	@SuppressWarnings("unchecked")
	private <T> T callback(Class<T> type) {
		// One handler serves every callback interface by method name, so a single helper fits all
		// four loaders; all methods return null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getName().equals("onADLoaded")) delivered.addAll((List<Object>) args[0]);
			if (method.getName().equals("onADLoadSuccessed")) delivered.add("success");
			if (method.getName().equals("onADLoadFailed")) delivered.add("failed");
			return null;
		});
	}

	/** The getter's list grew by the ads just loaded; returns the SDK ads the new beans wrap. */
	private static List<Object> wrapped(List<API_GDT_NativeADBean> list, int before, int count) {
		// Counting from before keeps the check valid even if the singleton's list still holds
		// beans from earlier tests.
		assertEquals(before + count, list.size());
		List<Object> ads = new ArrayList<Object>();
		for (API_GDT_NativeADBean bean : list.subList(before, list.size())) {
			// Each bean is cast to GDT_NativeADBean to reach the SDK ad it wraps.
			NativeADDataRef ad = ((GDT_NativeADBean) bean).nativeADDataRef;
			assertEquals(ad.getTitle(), bean.getTitle());
			ads.add(ad);
		}
		return ads;
	}

	@Test
	public void applyAndStreamLoadersDeliverWrappedAds() {
		GDTapplyAPI_beauC apply = GDTapplyAPI_beauC.getInstance();
		int before = apply.getnativeADDataRefapplyList().size();
		apply.loadApplyAD(host, "app", "pos", 2, callback(GDTapplyAPI_beauC.NativeADCallBack.class));
		TestApp.idle(0);
		// The ads passed to onADLoaded must be the same ads, in the same order, as the ones
		// wrapped by the new beans.
		assertEquals(delivered, wrapped(apply.getnativeADDataRefapplyList(), before, 2));

		delivered.clear();
		GDTstreamAPI_beauC stream = GDTstreamAPI_beauC.getInstance();
		before = stream.getnativeADDataRefStreamList().size();
		// A count of 0 is passed, yet three new beans are expected.
		stream.loadStreamAD(host, "app", "pos", 0, callback(GDTstreamAPI_beauC.NativeADCallBack.class));
		TestApp.idle(0);
		assertEquals(delivered, wrapped(stream.getnativeADDataRefStreamList(), before, 3));
	}

	@Test
	public void openLockscreenAndWeatherLoadersDeliverWrappedAds() {
		// Set only around the open loader's calls and reset in finally, so the other tests run
		// with it false.
		a.a_2.m = true;
		try {
			GDTOpenadAPI open = GDTOpenadAPI.getInstance();
			int before = open.getnativeADDataRefapplyList().size();
			open.loadWordAD(host, 2, callback(GDTOpenadAPI.LoadAdCallBack.class));
			TestApp.idle(0);
			// Two ads load, but the callback records only one entry.
			assertEquals(1, delivered.size());
			wrapped(open.getnativeADDataRefapplyList(), before, 2);

			delivered.clear();
			// A count of 0 is expected to produce only the failure callback and no beans.
			open.loadWordAD(host, 0, callback(GDTOpenadAPI.LoadAdCallBack.class)); // no ad
			TestApp.idle(0);
			assertEquals(List.of("failed"), delivered);
		} finally {
			a.a_2.m = false;
		}

		delivered.clear();
		GdtApi_locks locks = GdtApi_locks.getInstance();
		int before = locks.getnativeADDataRefapplyList().size();
		// This loader takes an extra char argument that the others lack.
		locks.loadWordAD(host, 2, callback(GdtApi_locks.LoadAdCallBack.class), 'f');
		TestApp.idle(0);
		assertEquals(1, delivered.size());
		wrapped(locks.getnativeADDataRefapplyList(), before, 2);

		delivered.clear();
		API_Gdt weather = API_Gdt.getInstance();
		before = weather.getnativeADDataRefapplyList().size();
		weather.loadWordAD(host, 2, callback(API_Gdt.LoadAdCallBack.class));
		TestApp.idle(0);
		assertEquals(1, delivered.size());
		wrapped(weather.getnativeADDataRefapplyList(), before, 2);
	}

	@Test
	public void switchedOffLoadersAreNull() {
		assertNotNull(GDTapplyAPI_beauC.getInstance());
		// Both flags are restored in finally, because the loaders are shared singletons that the
		// other tests need switched on.
		GDTapplyAPI_beauC.sFlagOn = false;
		GDTstreamAPI_beauC.sFlagOn = false;
		try {
			assertNull(GDTapplyAPI_beauC.getInstance());
			assertNull(GDTstreamAPI_beauC.getInstance());
		} finally {
			GDTapplyAPI_beauC.sFlagOn = true;
			GDTstreamAPI_beauC.sFlagOn = true;
		}
	}

	@Test
	public void imageHelper_withoutTheAppContext_usesTheViewsApp() {
		// Clears the shared app context and restores it in finally, so later tests see it set
		// again.
		AppContext.init(null, null, null); // a host that never set it
		try {
			GDTAQueryAPI query = GDTAQueryAPI.getInstance();
			query.clearAQuery();
			ImageView view = new ImageView(host);
			// Port 1 on the loopback address serves nothing, so the image load cannot succeed; the
			// test only checks that the helper runs without the app context.
			query.loadImage(view, "http://127.0.0.1:1/none.png", true, true);
			query.clicked(view, v -> delivered.add("click"));
			view.performClick();
			// The click listener still fires through the view.
			assertEquals(List.of("click"), delivered);
		} finally {
			AppContext.init((Application) host, null, null);
		}
	}
}
