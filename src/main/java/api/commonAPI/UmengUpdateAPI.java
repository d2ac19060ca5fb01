/*
 * Provides the update handler named by clazz through getInstance, which builds it by reflection on
 * first use or after the soft reference is cleared, and returns null when building fails. Callers
 * then invoke update or versionUpdate with an Activity.
 */
package api.commonAPI;

import android.app.Activity;

import java.lang.ref.SoftReference;

public abstract class UmengUpdateAPI {
	// 指明哪里初始化生成
	public static String clazz = "api.commonAPI.UmengUpdate";
	private static SoftReference<UmengUpdateAPI> softRef;

	/**
	 * Synchronized, so concurrent callers never build two instances at once.
	 */
	public static synchronized UmengUpdateAPI getInstance() {
		Object obj = null;
		if (softRef == null || softRef.get() == null) {
			try {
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
				softRef = new SoftReference<UmengUpdateAPI>(
						(UmengUpdateAPI) obj);
				return (UmengUpdateAPI) obj;
			}
		}
		return softRef != null ? softRef.get() : null;
	}

	public abstract void update(Activity activity);

	/**
	 * 版本更新
	 */
	public abstract void versionUpdate(Activity activity);
}
