/*
 * Wraps one GDT SDK native ad record behind API_GDT_NativeADBean, so callers read ad data and
 * report events without touching the SDK type. Every getter and both event methods forward
 * straight to the wrapped NativeADDataRef, with no caching or checks.
 */
package api.bean;

import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;

public class GDT_NativeADBean implements API_GDT_NativeADBean {

	public NativeADDataRef nativeADDataRef;
	
	/**
	 * The reference is stored as given; a null adData fails only later, when a method dereferences
	 * it.
	 */
	public GDT_NativeADBean(NativeADDataRef adData) {
		nativeADDataRef = adData;
	}
	
	@Override
	public double getAPPPrice() {
		return nativeADDataRef.getAPPPrice();
	}

	@Override
	public int getAPPScore() {
		return nativeADDataRef.getAPPScore();
	}

	@Override
	public int getAPPStatus() {
		return nativeADDataRef.getAPPStatus();
	}

	@Override
	public String getDesc() {
		return nativeADDataRef.getDesc();
	}

	@Override
	public long getDownloadCount() {
		return nativeADDataRef.getDownloadCount();
	}

	@Override
	public String getIconUrl() {
		return nativeADDataRef.getIconUrl();
	}

	@Override
	public String getImgUrl() {
		return nativeADDataRef.getImgUrl();
	}

	@Override
	public int getProgress() {
		return nativeADDataRef.getProgress();
	}

	@Override
	public String getTitle() {
		return nativeADDataRef.getTitle();
	}

	@Override
	public boolean isAPP() {
		return nativeADDataRef.isAPP();
	}

	@Override
	public void onClicked(View adView) {
		nativeADDataRef.onClicked(adView);
	}

	@Override
	public void onExposured(View adView) {
		nativeADDataRef.onExposured(adView);
	}

	@Override
	public String toString() {
		// The text depends on the SDK object's own toString.
		return "GDT_NativeADBean{nativeADDataRef=" + nativeADDataRef + "}";
	}

}
