/*
 * Checks, under Robolectric, that Threads.execute runs tasks on threads whose names start with
 * "worker-", that postMain work waits on the main looper until TestApp.idle lets it run, and that
 * postDelayed work stays pending until idling covers its delay. A second test checks that finish
 * alone marks an AsyncTask FINISHED.
 */
package com.zenvivel.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {

	@Test
	public void tasksRunOnPoolMainLooperAndAfterDelay() throws Exception {
		// Synchronized because the twenty pooled tasks add names from several worker threads at
		// once.
		final List<String> workers = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch pooled = new CountDownLatch(20);
		for (int i = 0; i < 20; i++) {
			Threads.execute(() -> {
				workers.add(Thread.currentThread().getName());
				pooled.countDown();
			});
		}
		// The latch reaches zero only when all twenty tasks have run, so every name is in the list
		// before the loop checks the prefixes.
		assertTrue(pooled.await(5, TimeUnit.SECONDS));
		for (String name : workers) assertTrue(name, name.startsWith("worker-"));

		final List<Thread> onMain = new ArrayList<Thread>();
		Threads.postMain(() -> onMain.add(Thread.currentThread()));
		// The posted task must still be queued here, since nothing has idled the main looper yet.
		assertEquals(0, onMain.size());
		TestApp.idle(0);
		assertSame(Looper.getMainLooper().getThread(), onMain.get(0));

		final CountDownLatch delayed = new CountDownLatch(1);
		Threads.postDelayed(delayed::countDown, 1000);
		// A 300 ms wait must not see the 1000 ms task run, because no idling has advanced the
		// clock yet.
		assertFalse(delayed.await(300, TimeUnit.MILLISECONDS));
		TestApp.idle(1000);
		assertTrue(delayed.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void finishSetsFinished() {
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
		};
		// Called directly, with no execute, so the FINISHED status can only come from finish
		// itself.
		task.finish(null);
		assertSame(Status.FINISHED, task.status);
	}
}
