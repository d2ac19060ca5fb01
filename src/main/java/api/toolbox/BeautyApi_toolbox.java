package api.toolbox;

import android.content.Context;

/**
 * Beauty-center entry point for the toolbox apps. The implementation is found by class name at
 * runtime.
 */
public abstract class BeautyApi_toolbox {
	// 指明哪里初始化生成
	public static String clazz = "api.toolbox.BeautyCenter_toolbox";
	/**
	 * Held strongly, unlike the soft-cached entry points: the instance keeps the appName that init
	 * picked until showActivity sends it.
	 */
	private static BeautyApi_toolbox sInstance;

	public static synchronized BeautyApi_toolbox getInstance() {
		if (sInstance == null) {
			Object obj = null;
			try {
				// Needs a public no-arg constructor. Failures are printed, null is returned and the
				// next call retries.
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
			sInstance = (BeautyApi_toolbox) obj;
		}
		return sInstance;
	}

	public abstract void init(Context context);

	public abstract void showActivity(Context context);
}
