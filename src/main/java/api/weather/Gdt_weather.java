/*
 * Loads GDT native ads for the weather app: each loadWordAD call starts a new NativeAD request for
 * num ads, whose listener is given this instance and the callback.
 */
package api.weather;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;

import java.util.ArrayList;

public class Gdt_weather extends API_Gdt {

	/**
	 * Per instance; Gdt_weatherAdListener fills it, and later loads append.
	 */
	public ArrayList<API_GDT_NativeADBean> nativeADDataRefApplyList;

	@Override
	public ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList() {
		// Null until a load delivers; the empty list returned then is not stored, so items added
		// to it are lost.
		if (nativeADDataRefApplyList == null) {
			return new ArrayList<API_GDT_NativeADBean>();
		} else {
			return nativeADDataRefApplyList;
		}
	}

	@Override
	public void loadWordAD(Context context, int num,
			final LoadAdCallBack callback) {
		new NativeAD(context, "YOUR_APP_ID_WEATHER", "YOUR_NATIVE_POS_ID_WEATHER",
				new Gdt_weatherAdListener(this, callback)).loadAD(num);
	}

}
