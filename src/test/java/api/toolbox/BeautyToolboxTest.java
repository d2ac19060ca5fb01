/*
 * Plays a toolbox host app against BeautyApi_toolbox, faking the host with a context that differs
 * only in its reported package name. A known package such as com.zenvivel.note must store its ids
 * in CenterManager and AppConstants, start BeautyActivity in a new task, load the home URL tagged
 * with its app name, and finish on the left button. An unknown package must leave the ids as they
 * were and fall back to the flashlight app name.
 */
package api.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.ralrotro.beautify.center.CenterManager;
import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

/** A toolbox host app opens the beauty center through BeautyApi_toolbox (README-host-example.md). */
@RunWith(RobolectricTestRunner.class)
public class BeautyToolboxTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The host app's context: only its package name differs. */
	private Context host(String packageName) {
		// Every other call goes to the real application, so an activity started through this
		// wrapper still shows up in the application's shadow.
		return new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return packageName;
			}
		};
	}

	@After
	public void reset() {
		TestApp.resetHostSettings();
	}

	@Test
	public void noteHost_getsItsIdsAndItsPage_backFinishes() {
		AppConfig.enabled = true;
		Context note = host("com.zenvivel.note");
		BeautyApi_toolbox.getInstance().init(note);
		assertEquals("YOUR_APP_ID_NOTE", CenterManager.appId);
		assertEquals("YOUR_APP_ID_NOTE", AppConstants.appId);
		assertEquals("YOUR_POS_ID_NOTE", AppConstants.adPlacementId);

		BeautyApi_toolbox.getInstance().showActivity(note);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BeautyActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// The web page appears asynchronously, so the test polls until both the fragment and its
		// WebView exist before reading the loaded URL.
		BeautyActivity screen = Robolectric.buildActivity(BeautyActivity.class, intent).setup().visible().get();
		TestApp.waitFor("the web page", () -> screen.webFragment != null && screen.webFragment.getWebView() != null);
		String url = shadowOf(screen.webFragment.getWebView()).getLastLoadedUrl();
		// The URL itself is the assertion message, so a failure prints it; the surrounding &
		// characters make the match a whole query parameter rather than part of another value.
		assertTrue(url, url.startsWith(AppConstants.homeUrl) && url.contains("&appName=dtNote&"));
		assertEquals(0xFF2F2F2F, ((ColorDrawable) screen.tabLayout.getBackground()).getColor());

		// The left button acts as back on this screen.
		screen.leftButton.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unknownHost_keepsFlashlightAndConfiguresNothing() {
		AppConfig.enabled = true;
		// The id is read before init so the test can show that an unknown host leaves it
		// unchanged.
		String appId = CenterManager.appId;
		// A fresh implementation: the facade's one instance may already hold another host's name.
		BeautyCenter_toolbox toolbox = new BeautyCenter_toolbox();
		toolbox.init(host("com.example.unknown"));
		assertEquals(appId, CenterManager.appId);
		assertNotEquals("YOUR_APP_ID_FLASHLIGHT", AppConstants.appId);

		// Started from the plain application context, the launch falls back to the flashlight app
		// name.
		toolbox.showActivity(app);
		assertEquals("dtFlashlight", shadowOf(app).getNextStartedActivity().getStringExtra("appName"));
	}
}
