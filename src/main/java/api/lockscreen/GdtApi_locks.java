package api.lockscreen;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Lockscreen GDT native-ad loader. getInstance creates the subclass named by clazz through
 * reflection, as the open-ad loader does.
 */
public abstract class GdtApi_locks {

	/**
	 * Must name a subclass with a public no-argument constructor; a missing class or constructor
	 * gives null, a non-subclass a ClassCastException.
	 */
	public static String clazz = "api.lockscreen.importGDT.Gdt_lockscreen";
	/**
	 * Soft reference: under memory pressure the instance can be collected, and the next
	 * getInstance builds a new one without its old state.
	 */
	private static SoftReference<GdtApi_locks> softRef;

	public static synchronized GdtApi_locks getInstance() {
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
			// if at the first time,create a new
			if (obj != null) {
				softRef = new SoftReference<GdtApi_locks>((GdtApi_locks) obj);
				return (GdtApi_locks) obj;
			}

		}

		return softRef == null ? null : softRef.get();

	}

	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();

	/**
	 * appID picks the id set: 'f' the A set, 'i' the B set.
	 */
	public abstract void loadWordAD(Context context, int num,
			LoadAdCallBack callback, char appID);

	public interface LoadAdCallBack {

		void onADLoadSuccessed();
	}

}
