package api.beautyC.importDU;

import api.bean.SDKBeanAPI_DuNativeAd;

import java.lang.ref.SoftReference;

/**
 * DU native-ad entry point. getInstance creates the implementation named by clazz through
 * reflection, so this class needs no direct reference to the DU SDK.
 */
public abstract class DUAPI_appAd {

	/**
	 * Must name a subclass with a public no-argument constructor; a missing class or constructor
	 * gives null, which every caller checks for.
	 */
	public static String clazz = "api.beautyC.importDU.DU_appAd";
	/**
	 * Soft reference: under memory pressure the instance can be collected, and the next
	 * getInstance builds a new one without its old state.
	 */
	private static SoftReference<DUAPI_appAd> softRef;

	public static synchronized DUAPI_appAd getInstance() {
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
				softRef = new SoftReference<DUAPI_appAd>((DUAPI_appAd) obj);
				return (DUAPI_appAd) obj;
			}

		}

		return softRef == null ? null : softRef.get();

	}

	/**
	 * Sets up the DU SDK with the host's DU app id and its placement id.
	 */
	public abstract void init(String duAppId, int pid);

	/**
	 * Starts loading one native ad; the listener hears when it is ready.
	 */
	public abstract SDKBeanAPI_DuNativeAd loadAdItem(SDKBeanAPI_DuNativeAd.DuAdListenerAPI listener);
}
