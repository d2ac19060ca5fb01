package com.lanvenor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.ralrotro.beautify.center.BTCApplication;
import com.sun.net.httpserver.HttpServer;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.dtbingwallpaper.WallPaperApplication;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Analytics as the app runs it: events to the rolling log files, archives, user info and policy
 * going to a local stand-in for the collection server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsTest.App.class)
public class AnalyticsTest {

	/** This test's stand-in for the collection server; apps of earlier tests keep posting to theirs. */
	static HttpServer server;
	static String base;
	/** Its requests as {endpoint, body (ISO-8859-1)}; statuses per endpoint, 200 when not set. */
	static List<String[]> hits;
	static Map<String, Integer> status;

	static String policy(String extra) {
		return "<policy><variableDataEndpoint>" + base + "variable</variableDataEndpoint><fixedDataEndpoint>" + base
				+ "fixed</fixedDataEndpoint><policyEndpoint>" + base + "policy.xml</policyEndpoint>"
				+ "<maxNetworkRetries>0</maxNetworkRetries>" + extra + "</policy>";
	}

	/** The app, with files/policy.xml pointing the endpoints at a new local server before it starts. */
	public static class App extends WallPaperApplication {
		@Override
		public void onCreate() {
			List<String[]> requests = hits = Collections.synchronizedList(new ArrayList<String[]>());
			Map<String, Integer> statuses = status = new ConcurrentHashMap<>();
			try {
				server = TestApp.serve(ex -> {
					String name = ex.getRequestURI().getPath().substring(1);
					byte[] body = ex.getRequestBody().readAllBytes();
					int code = statuses.getOrDefault(name, 200);
					byte[] out = name.equals("policy.xml") && code == 200 ? policy("<headerTag>POLICY</headerTag>").getBytes() : new byte[0];
					if (code == 503) ex.getResponseHeaders().add("Retry-After", "100");
					ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
					ex.getResponseBody().write(out);
					ex.close();
					requests.add(new String[] {name, new String(body, StandardCharsets.ISO_8859_1)});
				});
				base = TestApp.url(server) + "/";
				Files.write(new File(getFilesDir(), "policy.xml").toPath(), policy("").getBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			super.onCreate();
		}
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static File logDir() {
		return new File(app().getFilesDir(), "analytics-logs");
	}

	/** Lines of the active log of priority p that carry the event. */
	static List<String> lines(int p, String event) {
		File file = new File(logDir(), app().getPackageName() + ".p" + p + ".log");
		List<String> found = new ArrayList<>();
		try {
			for (String line : file.exists() ? Files.readAllLines(file.toPath()) : List.<String>of()) {
				if (line.contains("\t" + event + "\t")) found.add(line);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return found;
	}

	static List<String[]> hits(String endpoint) {
		List<String[]> found = new ArrayList<>();
		synchronized (hits) {
			for (String[] hit : hits) {
				if (hit[0].equals(endpoint)) found.add(hit);
			}
		}
		return found;
	}

	static void awaitLines(int p, String event, int count) {
		TestApp.waitFor(count + " " + event, () -> lines(p, event).size() >= count);
	}

	/** The names of the files left in the log folder. */
	static List<String> leftFiles() {
		List<String> names = new ArrayList<>();
		File[] files = logDir().listFiles();
		if (files != null) for (File f : files) names.add(f.getName());
		Collections.sort(names);
		return names;
	}

	static void alarm(int requestCode, String packageName) {
		app().sendBroadcast(new Intent("ACTION_FLUSH_TRIGGER").putExtra("requestCode", requestCode)
				.putExtra("packageName", packageName));
		TestApp.idle(0);
	}

	static AnalyticsOne analytics() {
		return BTCApplication.getAnalytics();
	}

	@Test
	public void captureAppendsLinesToThePriorityLogs() throws Exception {
		TestApp.startMain();
		analytics().capture("clean_cache");
		awaitLines(2, "clean_cache", 1);
		List<String> line = lines(2, "clean_cache");
		assertEquals(1, line.size());
		assertTrue(line.get(0), line.get(0).startsWith(">") && line.get(0).endsWith("\tclean_cache\t2\t"
				+ app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName + "\tNULL\tNULL"));

		Map<String, String> map = new HashMap<>();
		map.put("k", "map");
		analytics().capture("with_map", map);
		analytics().capture("with_json", new JSONObject("{\"k\":\"json\"}"));
		map.put("prior", "1");
		analytics().capture("prior_one", map);
		awaitLines(1, "prior_one", 1);
		awaitLines(2, "with_json", 1);
		assertTrue(lines(2, "with_map").get(0).endsWith("{\"k\":\"map\"}"));
		assertTrue(lines(2, "with_json").get(0).endsWith("{\"k\":\"json\"}"));
		assertTrue(lines(1, "prior_one").get(0).endsWith("{\"k\":\"map\"}"));
		assertEquals(0, lines(2, "prior_one").size());
		analytics().capture("prior_num", new JSONObject("{\"prior\":1}"));
		awaitLines(1, "prior_num", 1);

		analytics().capture("tick", 1000, 3);
		TestApp.idle(999);
		analytics().capture("marker1");
		awaitLines(2, "marker1", 1);
		assertEquals(0, lines(2, "tick").size());
		TestApp.idle(2001);
		analytics().capture("marker2");
		awaitLines(2, "marker2", 1);
		assertEquals(3, lines(2, "tick").size());
	}

	@Test
	public void webPageReportsPagesAndTheSessionEnd() throws Exception {
		ActivityController<MainActivity> main = TestApp.startMain();
		awaitLines(2, "PAGE_RESUME", 1);
		assertTrue(lines(2, "PAGE_RESUME").get(0).contains("\"pagename\":\"com.ralrotro.beautify.center.fragment.BTCWebViewFragment\""));
		main.pause();
		awaitLines(2, "PAGE_PAUSE", 1);
		assertTrue(lines(2, "PAGE_PAUSE").get(0).contains("BTCWebViewFragment"));
		// Back within the expiry period: the same session goes on.
		TestApp.idle(20000);
		long resumed = System.currentTimeMillis();
		main.resume();
		main.pause();
		TestApp.idle(20000);
		analytics().capture("marker");
		awaitLines(2, "marker", 1);
		assertEquals(0, lines(2, "SESSION_EVENT").size());
		TestApp.idle(10000);
		awaitLines(2, "SESSION_EVENT", 1);
		JSONObject session = new JSONObject(lines(2, "SESSION_EVENT").get(0).replaceAll("^.*\t", ""));
		assertEquals(app().getPackageName(), session.getString("packageName"));
		assertTrue(session.getLong("startTime") < resumed && session.getLong("endTime") >= resumed);
	}

	/** The tar inside the gzip of a multipart upload body: {entry name, entry text}. */
	static String[] untar(String body) throws Exception {
		byte[] all = body.getBytes(StandardCharsets.ISO_8859_1);
		int start = body.indexOf("\r\n\r\n") + 4;
		int end = body.lastIndexOf("\r\n--");
		byte[] tar = new GZIPInputStream(new ByteArrayInputStream(all, start, end - start)).readAllBytes();
		assertEquals("ustar", new String(tar, 257, 5, StandardCharsets.US_ASCII));
		String name = new String(tar, 0, 100, StandardCharsets.US_ASCII).replace("\0", "");
		int size = Integer.parseInt(new String(tar, 124, 11, StandardCharsets.US_ASCII), 8);
		return new String[] {name, new String(tar, 512, size, StandardCharsets.UTF_8)};
	}

	@Test
	public void p0RolloverIsArchivedAndUploaded() throws Exception {
		TestApp.startMain();
		// The first start writes two p0 events (USER_INCREASE, APPUP_EVENT); the second rolls the first
		// and is then written to the new active log.
		TestApp.waitFor("the upload", () -> hits("variable").size() == 1 && !leftFiles().toString().contains(".gz")
				&& lines(0, "USER_INCREASE").size() + lines(0, "APPUP_EVENT").size() == 1);
		String body = hits("variable").get(0)[1];
		assertTrue(body, body.contains("filename=\"" + app().getPackageName() + "_") && body.contains(".p0.gz\""));
		String[] entry = untar(body);
		assertTrue(entry[0], entry[0].matches(app().getPackageName().replace(".", "\\.") + "_\\d{4}_\\d\\d_\\d\\d_\\d\\d_0\\.p0\\.log"));
		String both = entry[1] + lines(0, "USER_INCREASE") + lines(0, "APPUP_EVENT");
		assertTrue(both, entry[1].startsWith(">") && both.split("\tUSER_INCREASE\t", -1).length == 2
				&& both.split("\tAPPUP_EVENT\t", -1).length == 2);
		// Packed logs, tar and gzip are gone; only the active logs stay.
		assertEquals(leftFiles().toString(), 0, leftFiles().stream().filter(n -> n.contains("_")).count());

		// A larger p0 limit: the log grows up to it.
		AnalyticsConfig.getInstance(app()).rolloverLimitP0 = 100000;
		analytics().capture("grow1", p0());
		analytics().capture("grow2", p0());
		awaitLines(0, "grow2", 1);
		assertEquals(1, lines(0, "grow1").size());
	}

	static JSONObject flags() {
		JSONObject flags = PreferenceStore.load(app(), "flag");
		return flags == null ? new JSONObject() : flags;
	}

	@Test
	public void firstStartPostsUserInfoOnce() throws Exception {
		TestApp.startMain();
		TestApp.waitFor("the user info", () -> hits("fixed").size() == 1);
		JSONObject info = new JSONObject(hits("fixed").get(0)[1]);
		assertTrue(info.getString("appId").contains(app().getPackageName()));
		assertEquals(1, info.getJSONArray("subscriberList").length());
		assertTrue(info.getJSONObject("deftIdList").has(info.getJSONArray("subscriberList").getString(0)));
		assertTrue(info.has("deviceId") && info.getJSONObject("phoneInfo").length() > 0);
		assertNull(Settings.System.getString(app().getContentResolver(), app().getPackageName() + "_userInfo"));
		TestApp.waitFor("the flag cleared", () -> !flags().optBoolean("userInfoNewlyChanged", true));
		// Nothing changed since: a fixed flush posts nothing (the policy load after it shows it ran).
		alarm(3, app().getPackageName());
		alarm(4, app().getPackageName());
		TestApp.waitFor("the policy load", () -> hits("policy.xml").size() == 1);
		assertEquals(1, hits("fixed").size());

		// The device id comes later: the next event corrects it; the user info goes out within 3 min.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		analytics().capture("marker");
		awaitLines(2, "marker", 1);
		TestApp.idle(180000);
		TestApp.waitFor("the corrected user info", () -> hits("fixed").size() == 2);
		assertEquals("a1b2c3d4", new JSONObject(hits("fixed").get(1)[1]).getString("deviceId"));
	}

	@Test
	public void alarmsRunFixedFlushPolicyLoadAndAlive() throws Exception {
		TestApp.startMain();
		TestApp.waitFor("the first start", () -> hits("fixed").size() == 1 && flags().optBoolean("userInfoNewlyChanged", true) == false);
		PreferenceStore.save(app(), "flag", flags().put("userInfoChanged", true));
		alarm(3, app().getPackageName());
		TestApp.waitFor("the fixed flush", () -> hits("fixed").size() == 2);
		assertEquals(1, new JSONObject(hits("fixed").get(1)[1]).getInt("purpose"));

		// Another package's alarms are ignored.
		alarm(5, "com.other.app");
		alarm(4, "com.other.app");
		alarm(4, app().getPackageName());
		TestApp.waitFor("the policy", () -> hits("policy.xml").size() == 1);
		File policy = new File(app().getFilesDir(), "policy.xml");
		TestApp.waitFor("the policy applied", () -> "POLICY".equals(AnalyticsConfig.getInstance(app()).headerTag));
		assertEquals(policy("<headerTag>POLICY</headerTag>"), new String(Files.readAllBytes(policy.toPath())));
		alarm(5, app().getPackageName());
		awaitLines(2, "ALIVE_EVENT", 1);
		analytics().capture("marker");
		awaitLines(2, "marker", 1);
		assertEquals(1, hits("policy.xml").size());
		assertEquals(1, lines(2, "ALIVE_EVENT").size());
		assertTrue(lines(2, "ALIVE_EVENT").get(0).contains(" - POLICY\tDotAnalytics\t"));

		// A policy load asked for in a minute waits that long.
		EventPoster.getInstance(app(), AnalyticsConfig.getInstance(app())).loadPolicy(60000);
		PreferenceStore.save(app(), "flag", flags().put("userInfoChanged", true));
		alarm(3, app().getPackageName());
		TestApp.waitFor("the third fixed flush", () -> hits("fixed").size() == 3);
		assertEquals(1, hits("policy.xml").size());
		TestApp.idle(60000);
		TestApp.waitFor("the delayed policy", () -> hits("policy.xml").size() == 2);
	}

	static Map<String, String> p0() {
		Map<String, String> map = new HashMap<>();
		map.put("prior", "0");
		return map;
	}

	@Test
	public void failedUploadsAreKeptAndRetryAfterHoldsTheQueue() throws Exception {
		TestApp.startMain();
		TestApp.waitFor("the first start", () -> hits("variable").size() == 1 && hits("fixed").size() == 1
				&& !leftFiles().toString().contains(".gz") && !flags().optBoolean("userInfoNewlyChanged", true));
		String pkg = app().getPackageName();

		// 500: the archive stays, and the retry alarm sends the same file.
		status.put("variable", 500);
		analytics().capture("roll1", p0());
		TestApp.waitFor("the failed upload", () -> hits("variable").size() == 2);
		status.put("variable", 200);
		alarm(0, pkg);
		TestApp.waitFor("the retry", () -> hits("variable").size() == 3 && !leftFiles().toString().contains(".gz"));
		assertEquals(untar(hits("variable").get(1)[1])[1], untar(hits("variable").get(2)[1])[1]);

		// 500 on the user info keeps its flag: the next flush sends it again, and a 200 clears it.
		// Its retry alarm, whose kept time has passed, comes after the fixed interval (1 to 2 h).
		PreferenceStore.save(app(), "flag", flags().put("userInfoNewlyChanged", true));
		PreferenceStore.save(app(), "AlarmInfo", PreferenceStore.load(app(), "AlarmInfo").put(pkg + "_flushTriggerTime3", 1L));
		status.put("fixed", 500);
		alarm(3, pkg);
		TestApp.waitFor("the failed user info", () -> hits("fixed").size() == 2);
		TestApp.waitFor("the retry alarm", () -> PreferenceStore.load(app(), "AlarmInfo").optLong(pkg + "_flushTriggerTime3") > 1);
		assertTrue(PreferenceStore.load(app(), "AlarmInfo").optLong(pkg + "_flushTriggerTime3") > System.currentTimeMillis() + 3000000);
		status.put("fixed", 200);
		alarm(3, pkg);
		TestApp.waitFor("the user info again", () -> hits("fixed").size() == 3 && !flags().optBoolean("userInfoNewlyChanged", true));
		assertEquals(hits("fixed").get(0)[1], hits("fixed").get(2)[1]);

		// 503 with Retry-After 100 s: queue 0 sends nothing until then, the fixed queue goes on.
		status.put("variable", 503);
		analytics().capture("roll2", p0());
		TestApp.waitFor("the 503", () -> hits("variable").size() == 4);
		status.put("variable", 200);
		alarm(0, pkg);
		PreferenceStore.save(app(), "flag", flags().put("userInfoChanged", true));
		alarm(3, pkg);
		TestApp.waitFor("the fixed flush", () -> hits("fixed").size() == 4);
		assertEquals(4, hits("variable").size());
		assertTrue(leftFiles().toString(), leftFiles().toString().contains(".p0.gz"));
		TestApp.idle(100000);
		alarm(0, pkg);
		TestApp.waitFor("the upload after Retry-After", () -> hits("variable").size() == 5 && !leftFiles().toString().contains(".gz"));
		assertTrue(untar(hits("variable").get(4)[1])[1].contains("\troll1\t"));

		// Network policy 0 on the mobile network, with no network retries (the offline ones are
		// left): the user info waits, the p0 queue goes on.
		AnalyticsConfig.getInstance(app()).networkPolicy = 0;
		PreferenceStore.save(app(), "flag", flags().put("userInfoChanged", true));
		alarm(3, pkg);
		analytics().capture("roll3", p0());
		TestApp.waitFor("the p0 upload", () -> hits("variable").size() == 6);
		assertEquals(4, hits("fixed").size());
	}

	@Test
	public void exceptionsReachTheLog() throws Exception {
		TestApp.startMain();
		// Right after a tracker is made, before its worker has loaded the config (its lock held here).
		Context other = new ContextWrapper(app()) {
			@Override
			public Context getApplicationContext() {
				return this;
			}
		};
		synchronized (InternalLogger.class) {
			synchronized (AnalyticsConfig.class) {
				EventTracker.getTracker(other).logException("EARLY_ERROR", null, null, 2);
			}
		}
		awaitLines(2, "EARLY_ERROR", 1);

		// An uncaught exception is in the log before the previous handler, which may end the process.
		List<Integer> seen = new ArrayList<>();
		new UncaughtExceptionReporter(EventTracker.getTracker(app()), (t, e) -> seen.add(lines(2, "UNCAUGHT_EXCEPTION").size()))
				.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
		assertEquals(List.of(1), seen);
	}
}
