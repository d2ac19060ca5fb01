/*
 * Holds per-app key constants and lazily builds, by reflection, one implementation of a feedback
 * service, which callers get from getInstance before calling initFeedBackAnnoy and
 * openFeedBackActivity.
 */
package api.commonAPI;

import android.app.Application;
import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class BaichuanFBAPI {
	public final static  String APPKEY_CLOCK = "YOUR_CLOCK_APP_KEY";
	public final static  String APPKEY_COMPASS = "YOUR_COMPASS_APP_KEY";
	public final static  String APPKEY_FLASH_LIGHT = "YOUR_FLASH_LIGHT_APP_KEY";
	public final static  String APPKEY_WALLPAPER = "YOUR_WALLPAPER_APP_KEY";
	public final static  String APPKEY_NOTE = "YOUR_NOTE_APP_KEY";
	public final static  String APPKEY_QRCODE = "YOUR_QRCODE_APP_KEY";
	public final static  String APPKEY_ios8lockscreen="YOUR_IOS8LOCKSCREEN_APP_KEY";
	public final static String APPKEY_flashlockscreen="YOUR_FLASHLOCKSCREEN_APP_KEY";
	//指明哪里初始化生成
	public static String clazz = "api.commonAPI.BaichuanFB";
	/**
	 * Soft reference, so the garbage collector may drop the cached instance under memory pressure,
	 * and the next getInstance call then builds a fresh one.
	 */
	private static SoftReference<BaichuanFBAPI> softRef;
	
	public static synchronized BaichuanFBAPI getInstance(){
		Object obj=null;
		if(softRef==null || softRef.get()==null){
			try {
				// The class named by clazz must have an accessible no-argument constructor and
				// extend this class. A failed lookup or construction is only printed and leaves
				// obj null, so the method returns null.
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
			if(obj!=null){
				softRef=new SoftReference<BaichuanFBAPI>((BaichuanFBAPI) obj);
				return (BaichuanFBAPI) obj;
			}
		}
		return softRef!=null?softRef.get():null;
	}
	
	public abstract void initFeedBackAnnoy(Application application,String appKey);
	public abstract void openFeedBackActivity(Context context);
}
