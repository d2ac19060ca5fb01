/*
 * Drives the lock-screen entry point the way its host would. One test checks that init(false,
 * true), with the config enabled and variant B on, turns the GDT stream flag off and the apply
 * flag on, and stores the variant B ids plus the DU app id. The other checks that showActivity
 * starts BeautyCenterActivity carrying the caller's bundle, and that FLAG_ACTIVITY_NEW_TASK is set
 * only when the context is not an Activity.
 */
package api.lockscreen.importBeauC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.BeautyCenterActivity;
import api.beautyC.importDU.DU_appAd;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;
import api.lockscreen.BeautyCenterApi_locks;
import config.AppConfig;

/** The lock-screen host's calls: BeautyCenterApi_locks init and showActivity. */
@RunWith(RobolectricTestRunner.class)
public class BeautyCenterLocksTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		// The ids and flags set here are static, so they are reset after every test; without this
		// a later test would start with this test's values.
		TestApp.resetHostSettings();
	}

	@Test
	public void init_setsAdFlagsVariantIdsAndDu() {
		// The chained assignment sets both to true; the ids asserted below are the _LOCKS_B ones.
		AppConfig.enabled = AppConfig.isVariantB = true;
		// The arguments line up with the two flags asserted next: false leaves the stream flag
		// off, and true turns the apply flag on.
		BeautyCenterApi_locks.getInstance().init(false, true);
		assertFalse(GDTstreamAPI_beauC.sFlagOn);
		assertTrue(GDTapplyAPI_beauC.sFlagOn);
		assertEquals("YOUR_APP_ID_LOCKS_B", AppConstants.appId);
		assertEquals("YOUR_POS_ID_LOCKS_B", AppConstants.adPlacementId);
		assertEquals("YOUR_DU_APP_ID_LOCKS", DU_appAd.duAppId);
	}

	@Test
	public void showActivity_opensBeautyCenterWithTheBundle_newTaskOffAnActivity() {
		Bundle bundle = new Bundle();
		bundle.putString("from", "lockscreen");
		BeautyCenterApi_locks.getInstance().showActivity(app, bundle);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BeautyCenterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("lockscreen", intent.getStringExtra("from"));
		// An application context has no task of its own, so starting an activity from it needs the
		// new-task flag.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Building the screen from that very intent and seeing it is not finishing shows the
		// launched activity accepts it.
		assertFalse(Robolectric.buildActivity(BeautyCenterActivity.class, intent).setup().get().isFinishing());

		// A real Activity as the caller: this time the started intent must carry no new-task flag.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeautyCenterApi_locks.getInstance().showActivity(activity, bundle);
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
