package api.lockscreen;

import android.content.Context;
import android.os.Bundle;

import java.lang.ref.SoftReference;

/**
 * Beauty-center entry point for the lockscreen app, resolved by class name and held softly. It is
 * rebuilt after collection on the next call.
 */
public abstract class BeautyCenterApi_locks {
	// 指明哪里初始化生成
	public static String clazz = "api.lockscreen.importBeauC.BeautyCenter_locks";
	private static SoftReference<BeautyCenterApi_locks> softRef;

	public static synchronized BeautyCenterApi_locks getInstance() {
		Object obj = null;
		if (softRef == null || softRef.get() == null) {
			try {
				// Needs a public no-arg constructor. Reflection errors are printed, and the method
				// then returns the earlier cached instance or null.
				obj = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (obj != null) {
				softRef = new SoftReference<BeautyCenterApi_locks>(
						(BeautyCenterApi_locks) obj);
				return (BeautyCenterApi_locks) obj;
			}
		}
		return softRef != null ? softRef.get() : null;
	}

	public abstract void init(boolean isTodayPreloadOpen, boolean isTodayImageSmartOpen);

	public abstract void showActivity(Context context, Bundle bundle);
}
