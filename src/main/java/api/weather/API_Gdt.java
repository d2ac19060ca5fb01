package api.weather;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Weather GDT native-ad loader. getInstance creates the subclass named by clazz through
 * reflection, as the open-ad loader does.
 */
public abstract class API_Gdt {

	/**
	 * Must name a subclass with a public no-argument constructor; a missing class or constructor
	 * gives null, a non-subclass a ClassCastException.
	 */
	public static String clazz = "api.weather.Gdt_weather";
	/**
	 * Soft reference: under memory pressure the instance can be collected, and the next
	 * getInstance builds a new one without its old state.
	 */
	private static SoftReference<API_Gdt> softRef;

	public static synchronized API_Gdt getInstance() {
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
				softRef = new SoftReference<API_Gdt>((API_Gdt) obj);
				return (API_Gdt) obj;
			}

		}

		return softRef == null ? null : softRef.get();

	}

	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();

	public abstract void loadWordAD(Context context, int num,
			LoadAdCallBack callback);

	public interface LoadAdCallBack {

		void onADLoadSuccessed();
	}

}
