/*
 * Lazily loads, by reflection, one implementation of an abstract image and view helper, caches it
 * in a soft reference and hands it out from getInstance. getInstance returns null when clazz is
 * null or loading fails.
 */
package api.commonAPI;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;

public abstract class GDTAQueryAPI {
	// 指明哪里初始化生成
	public static String clazz = "api.beautyC.importGDT.GDTAquery_beauC";
	private static SoftReference<GDTAQueryAPI> softRef;

	public static synchronized GDTAQueryAPI getInstance() {
		Object obj = null;
		// Setting clazz to null turns the helper off: no reflection is tried and every call
		// returns null.
		if (clazz!=null){
			if (softRef == null || softRef.get() == null) {
				try {
					// clazz is read on each miss, so a new value takes effect only once no cached
					// instance is alive.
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

				if (obj != null){
					softRef = new SoftReference<GDTAQueryAPI>((GDTAQueryAPI) obj);
					return (GDTAQueryAPI) obj;
				}
			}
			if (softRef != null) {
				return softRef.get();
			}
		}
		return null;
	}

	public abstract void clearAQuery();

	public abstract void clicked(View view, View.OnClickListener onClickListener);

	public abstract void init(Context context);

	public abstract void loadImage(ImageView imageView, String imgUrl,
			boolean memCache, boolean fileCache);

	public abstract void setTextView(TextView textView, String desc);
}
