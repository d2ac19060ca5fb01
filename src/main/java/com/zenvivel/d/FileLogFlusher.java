package com.zenvivel.d;

import android.util.Log;

import com.zenvivel.h.Threads;

import java.io.PrintWriter;
import java.util.LinkedList;

/**
 * Writes every queued line to the open log file and flushes it, then posts itself again after
 * 15000 ms; when fileWriter is null it does nothing and the repeat chain stops. A failure disables
 * file logging through a posted close.
 */
final class FileLogFlusher implements Runnable {

	@Override
	public final void run() {
		boolean success;
		PrintWriter writer;
		success = false;
		writer = AppLogger.fileWriter;
		if (writer != null) {
			try {
				LinkedList<String> pending = AppLogger.pendingLines;
				String line;
				if (pending != null) {
					// Draining under the queue's lock keeps logLine from appending while lines are
					// removed.
					synchronized (pending) {
						while (!pending.isEmpty()) {
							line = pending.getFirst();
							pending.removeFirst();
							writer.println(line);

						}
					}
				}

				writer.flush();

				success = true;

			} catch (Exception e) {
			}

			if (success) {
				Threads.postDelayed(AppLogger.flushTask, 15000);
			} else {
				Log.e("LOG", "Unable to flush file log to disk, now disable it");
				AppLogger.setFileLogging(false, false);
			}
		}
	}

}
