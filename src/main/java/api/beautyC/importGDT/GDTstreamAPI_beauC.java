/*
 * Base class for the stream ad loader, chosen by the class name in clazz and cached behind a
 * SoftReference. getInstance returns null while sFlagOn is false or when reflection cannot create
 * the class, after printing the exception. Otherwise it reuses the cached instance until the
 * collector clears it. Subclasses provide the stored stream list and loadStreamAD.
 */
package api.beautyC.importGDT;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GDTstreamAPI_beauC {

	public static boolean sFlagOn = true;// when false, getInstance returns null
	public static String clazz = "api.beautyC.importGDT.GDTstream_beauC";
	private static SoftReference<GDTstreamAPI_beauC> softRef;

	public static synchronized GDTstreamAPI_beauC getInstance() {
		Object obj = null;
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
					softRef = new SoftReference<GDTstreamAPI_beauC>((GDTstreamAPI_beauC) obj);
					return (GDTstreamAPI_beauC) obj;
				}
				
			}
			if(softRef==null) return null;
			else return softRef.get();
		}else{
			return null;
		}
	}

	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefStreamList();

	public abstract void loadStreamAD(Context context, String appId,
			String posId, int num, NativeADCallBack callback);

	/**
	 * Callback parameters are Object and a raw List, so callers need no SDK types; GDTstream_beauC
	 * passes NativeADDataRef values through them.
	 */
	public interface NativeADCallBack {

		void onADLoaded(List adList);

		void onADStatusChanged(Object ad);

		void onNoAD(int errorCode);

		void onADError(Object ad, int errorCode);
	}

}
