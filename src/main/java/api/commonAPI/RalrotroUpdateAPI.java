/*
 * Supplies one reflectively created update handler through getInstance, cached softly so that it
 * is rebuilt after the garbage collector clears it; callers then invoke update or forceUpdate with
 * the current Activity.
 */
package api.commonAPI;

import android.app.Activity;

import java.lang.ref.SoftReference;

public abstract class RalrotroUpdateAPI {
	// 指明哪里初始化生成
	public static String clazz = "api.commonAPI.AutoUpdate";
	private static SoftReference<RalrotroUpdateAPI> softRef;

	public static synchronized RalrotroUpdateAPI getInstance() {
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
				softRef = new SoftReference<RalrotroUpdateAPI>(
						(RalrotroUpdateAPI) obj);
				return (RalrotroUpdateAPI) obj;
			}
		}
		// Null when creation failed, since a cleared reference never yields its object again.
		return softRef != null ? softRef.get() : null;
	}

	public abstract void forceUpdate(Activity activity);

	public abstract void update(Activity activity);
}
