package api.commonAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.ralrotro.isdk.umengUpdate.R;
import com.sun.net.httpserver.HttpServer;
import com.umeng.fb.FeedbackStandInActivity;
import com.umeng.update.c;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The host's update, feedback and report calls of the api layer. */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			TestApp.idle(0);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private String nextToast() throws InterruptedException {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	@Test
	public void updateChecks_reachTheUpdateServer_andToastLatestOrNoNetwork() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		CountDownLatch release = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/version.json", exchange -> {
			try {
				if (hits.incrementAndGet() > 1) {
					release.await(10, TimeUnit.SECONDS); // no answer
				}
				byte[] body = "{\"versionCode\": 1}".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (Exception e) {
				// the client gave up
			} finally {
				exchange.close();
			}
		});
		server.start();
		try {
			c.versionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/version.json";
			c.timeoutMillis = 300;
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

			UmengUpdateAPI.getInstance().versionUpdate(activity); // same versionCode as the app
			assertEquals(app.getString(R.string.um_newest_version), nextToast());

			RalrotroUpdateAPI.getInstance().forceUpdate(activity); // no answer
			assertEquals(app.getString(R.string.um_no_net_work), nextToast());

			RalrotroUpdateAPI.getInstance().update(activity);
			waitFor(() -> hits.get() == 3);
		} finally {
			release.countDown();
			server.stop(0);
		}
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		BaichuanFBAPI.getInstance().openFeedBackActivity(app);
		assertEquals(FeedbackStandInActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statusReports_areRecordedOnceInitialised() throws Exception {
		StatusReportAPI.initInstance().init();
		StatusReportHelper.capture("host_report");
		File log = new File(app.getFilesDir(), "analytics-logs/" + app.getPackageName() + ".p2.log");
		waitFor(() -> log.exists() && read(log).contains("host_report\t"));
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
