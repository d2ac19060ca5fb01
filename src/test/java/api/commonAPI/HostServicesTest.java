/*
 * Robolectric tests that drive the api layer as a host would: update checks against the test
 * update server, opening the feedback screen, and status reports written to the analytics log. The
 * results are awaited by polling with TestApp.waitFor.
 */
package api.commonAPI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.ralrotro.isdk.umengUpdate.R;
import com.umeng.fb.FeedbackStandInActivity;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The host's update, feedback and report calls of the api layer. */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String nextToast() {
		TestApp.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		// Resetting makes the next call wait for a new toast instead of returning this one again.
		ShadowToast.reset();
		return text;
	}

	@Test
	public void updateChecks_reachTheUpdateServer_andToastLatestOrNoNetwork() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try (TestApp.UpdateServer server = new TestApp.UpdateServer(1)) { // the app's versionCode
			UmengUpdateAPI.getInstance().versionUpdate(activity);
			// The server reports the app's own version code, so the newest-version toast is
			// expected.
			assertEquals(app.getString(R.string.um_newest_version), nextToast());

			server.versionCode = null; // no answer
			RalrotroUpdateAPI.getInstance().forceUpdate(activity);
			// With no answer from the server, the forced check shows the no-network toast.
			assertEquals(app.getString(R.string.um_no_net_work), nextToast());

			RalrotroUpdateAPI.getInstance().update(activity);
			// No toast is checked here; a third server request shows that the plain check reached
			// the server.
			TestApp.waitFor("the plain check", () -> server.requests.get() == 3);
		}
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		BaichuanFBAPI.getInstance().openFeedBackActivity(app);
		assertEquals(FeedbackStandInActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statusReports_areRecordedOnceInitialised() {
		StatusReportAPI.initInstance().init();
		StatusReportHelper.capture("host_report");
		StatusReportHelper.capture("host_twice", new JSONObject(), 0, 2); // repeat count 2
		TestApp.idle(0);
		File log = new File(app.getFilesDir(), "analytics-logs/" + app.getPackageName() + ".p2.log");
		// split gives three parts when host_twice appears twice with text after the second, which
		// matches the repeat count of 2.
		TestApp.waitFor("the reports", () -> read(log).contains("host_report\t")
				&& read(log).split("host_twice\t").length == 3);
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Empty text on any failure, such as before the log exists, keeps waitFor polling.
			return "";
		}
	}
}
