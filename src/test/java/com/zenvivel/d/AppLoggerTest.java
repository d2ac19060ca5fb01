/*
 * Switches AppLogger's file logging on with storage mounted and expects exactly one .log file in
 * LogDirectory, which text() reads in full on each call. The tests check level filtering, that
 * queued lines reach the file only when they are flushed, the header and footer, that nothing is
 * written after closing, and that the main thread's uncaught handler logs a crash and passes it
 * on. logLevel is static, so closeFileLog turns logging off and puts the level back to 2 for later
 * tests.
 */
package com.zenvivel.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;

import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.i.LogDirectory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

	private File log;

	@Before
	public void openFileLog() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppLogger.setFileLogging(true, true);
		File[] logs = LogDirectory.get().listFiles((dir, name) -> name.endsWith(".log"));
		assertEquals(1, logs.length);
		log = logs[0];
	}

	@After
	public void closeFileLog() {
		AppLogger.setFileLogging(false, true);
		AppLogger.logLevel = 2;
	}

	private String text() {
		try {
			return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void fileLogHasHeaderLinesAndFooter() {
		// Logged at the level set when the test starts; the test expects this line never to reach
		// the file.
		AppLogger.logInfo("hidden info");
		// At -1, info lines pass the filter.
		AppLogger.logLevel = -1;
		AppLogger.logInfo("shown info");
		AppLogger.logError("shown error");
		AppLogger.logToFile("file only");
		// Lines wait in a queue, so none is in the file before a flush.
		assertFalse(text().contains("shown info"));
		// The flusher's 15 s cycle writes the queued lines.
		TestApp.idle(15000);
		// Polls, because the write can finish after the looper has run.
		TestApp.waitFor("the flush", () -> text().contains("file only"));
		String text = text();
		assertTrue(text.startsWith("+++ LOG start @ "));
		assertTrue(text.contains("shown info") && text.contains("shown error") && text.contains("file only"));
		assertFalse(text.contains("hidden info"));
		// Closing writes the footer straight away, without waiting for the flush cycle.
		AppLogger.setFileLogging(false, true);
		assertTrue(text().contains("--- LOG stop @ "));
		// Once closed, logToFile writes nothing.
		AppLogger.logToFile("after close");
		assertFalse(text().contains("after close"));
	}

	@Test
	public void uncaughtMainThreadExceptionIsLoggedAndHandedOn() {
		Thread main = Looper.getMainLooper().getThread();
		final List<Throwable> handed = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Catches what the main thread's handler passes on, so the crash never reaches the real
		// default handler. The previous handler is put back in the finally block.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
		IllegalStateException crash = new IllegalStateException("crash for the log");
		try {
			// Calls the handler directly, without throwing on the thread.
			main.getUncaughtExceptionHandler().uncaughtException(main, crash);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertEquals(1, handed.size());
		// The same exception object is passed on exactly once.
		assertSame(crash, handed.get(0));
		String text = text();
		assertTrue(text.contains("Uncaught Exception from main thread: java.lang.IllegalStateException"));
		assertTrue(text.contains("crash for the log"));
	}
}
