/*
 * Finds the concrete ad loader by class name and caches it. getInstance builds the class named in
 * clazz by reflection, which needs a public no-argument constructor. It keeps the result behind a
 * SoftReference, so once the collector clears it, the next call builds a fresh instance.
 * Subclasses supply the stored ad list and the load method.
 */
package api.beautyC.importGDT;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GDTOpenadAPI {

	/**
	 * Public and mutable: changing it before the first getInstance call, or after the cached
	 * instance is cleared, selects another implementation.
	 */
	public static String clazz = "api.beautyC.importGDT.GDTOpenad";
	private static SoftReference<GDTOpenadAPI> softRef;

	public static synchronized GDTOpenadAPI getInstance() {
		Object obj = null;
		// Reflection failures are printed and swallowed, and the method then returns null.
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
				softRef = new SoftReference<GDTOpenadAPI>((GDTOpenadAPI) obj);
				return (GDTOpenadAPI) obj;
			}

		}

		return softRef == null ? null : softRef.get();

	}

	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();

	public abstract void loadWordAD(Context context, int num,
			LoadAdCallBack callback);

	/**
	 * Debug dump of one ad's fields, one per line; bean must be non-null.
	 */
	public static String getBean(API_GDT_NativeADBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("--API_GDT_NativeADBean---");
		sb.append("\n,getDesc,:" + bean.getDesc());
		sb.append("\n,getIconUrl,:" + bean.getIconUrl());
		sb.append("\n,getImgUrl,:" + bean.getImgUrl());
		sb.append("\n,getTitle,:" + bean.getTitle());
		sb.append("\n,getAPPPrice,:" + bean.getAPPPrice());
		sb.append("\n,getAPPScore,:" + bean.getAPPScore());
		sb.append("\n,getAPPStatus,:" + bean.getAPPStatus());
		sb.append("\n,getDownloadCount,:" + bean.getDownloadCount());
		sb.append("\n,getProgress,:" + bean.getProgress());
		return sb.toString();

	}

	/**
	 * GDTOpenad calls onADLoadSuccessed after storing a non-empty result. It calls onADLoadFailed
	 * for no-ad and error events, and with code 0 for a null or empty list.
	 */
	public interface LoadAdCallBack {

		void onADLoadedList(List adList);

		void onADLoadSuccessed();

		void onADLoadFailed(int errorCode);
	}

	public interface NativeADCallBack {

		void onADLoaded(List adList);

		void onADStatusChanged(Object ad);

		void onNoAD(int errorCode);

		void onADError(Object ad, int errorCode);
	}

}
