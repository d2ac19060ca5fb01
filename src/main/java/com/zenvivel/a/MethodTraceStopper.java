/*
 * Ends the method trace that AppBootstrap starts, when its delayed post runs.
 */
package com.zenvivel.a;

import android.os.Debug;

final class MethodTraceStopper implements Runnable {

	@Override
	public final void run() {
		Debug.stopMethodTracing();
	}
}
