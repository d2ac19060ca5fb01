/*
 * Base class for the apply ad loader, found by the class name in clazz and cached behind a
 * SoftReference. getInstance returns null while sFlagOn is false or when reflection cannot create
 * the class. The concrete class forwards SDK events through NativeADCallBack and keeps the wrapped
 * ads for getnativeADDataRefapplyList.
 */
package api.beautyC.importGDT;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GDTapplyAPI_beauC {

	public static boolean sFlagOn = true;// when false, getInstance returns null
	public static String clazz = "api.beautyC.importGDT.GDTapply_beauC";
	private static SoftReference<GDTapplyAPI_beauC> softRef;

	public static synchronized GDTapplyAPI_beauC getInstance() {
		Object obj = null;
		// Turning the flag off keeps the cached instance; turning it back on returns that same
		// instance unless the collector has cleared it.
		if(sFlagOn){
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
					softRef = new SoftReference<GDTapplyAPI_beauC>((GDTapplyAPI_beauC) obj);
					return (GDTapplyAPI_beauC) obj;
				}
				
			}
			if(softRef==null) return null;
			else return softRef.get();
		}else{
			return null;
		}
	}

	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();

	public abstract void loadApplyAD(Context context, String appId,
			String posId, int num, NativeADCallBack callback);

	public interface NativeADCallBack {

		void onADLoaded(List adList);

		void onADStatusChanged(Object ad);

		void onNoAD(int errorCode);

		void onADError(Object ad, int errorCode);
	}

}
