/*
 * Finds the current process's name by matching this pid among the running app processes and caches
 * it in a static field; shortName derives the last segment of that name.
 */
package com.zenvivel.i;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.zenvivel.utils.AppContext;

import java.util.List;

/**
 * Name of the current process, looked up once.
 */
public final class ProcessInfo {

	private static String processName;

	public static String processName() {
		if (processName == null) {
			Context context = AppContext.get();
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
			// The list may be null; then, or when no entry has this pid, the application's
			// declared process name is used instead.
			if (processes != null) {
				int pid = Process.myPid();
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.pid == pid) {
						processName = info.processName;
						break;
					}
				}
			}
			if (processName == null) {
				processName = context.getApplicationInfo().processName;
			}
		}
		return processName;
	}

	/**
	 * The part of the process name after its last ':' or '.', e.g. "remote" for "com.x.app:remote".
	 */
	public static String shortName() {
		String name = processName();
		// With neither ':' nor '.', index is -1 and substring(0) returns the whole name.
		int index = Math.max(name.lastIndexOf(':'), name.lastIndexOf('.'));
		return name.substring(index + 1);
	}
}
