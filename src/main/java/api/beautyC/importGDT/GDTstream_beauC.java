/*
 * Requests native ads from the GDT SDK with the given ids and wraps each result in
 * GDT_NativeADBean. The results are appended to a static list read by
 * getnativeADDataRefStreamList, and every listener event is forwarded to the caller's callback.
 * When a_2.a is true, each step is logged under the tag iSDK.
 */
package api.beautyC.importGDT;

import a.a_2;

import android.content.Context;
import android.util.Log;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTstream_beauC extends GDTstreamAPI_beauC {

	public static ArrayList<API_GDT_NativeADBean> nativeADDataRefStreamList;

	@Override
	public ArrayList<API_GDT_NativeADBean> getnativeADDataRefStreamList() {
		if (nativeADDataRefStreamList == null) {
			return new ArrayList<API_GDT_NativeADBean>();
		} else {
			return nativeADDataRefStreamList;
		}
	}

	@Override
	public void loadStreamAD(Context context, String appId, String posId,
			final int num, final NativeADCallBack callback) {
		if (a_2.a) {
			Log.i("iSDK", "iSDK_Constance.hasSDK_GDT" + a_2.e);
			// This getInstance call, made only for logging, may itself build and cache an instance
			// by reflection.
			Log.i("iSDK", "GDTstreamAPI_beauC.getInstance():" + GDTstreamAPI_beauC.getInstance());
		}

		new NativeAD(context, appId, posId, new NativeAD.NativeAdListener() {

			@Override
			public void onADStatusChanged(NativeADDataRef ad) {
				if (a_2.a)
					Log.i("iSDK", "onADStatusChanged");
				callback.onADStatusChanged(ad);
			}

			@Override
			public void onADLoaded(List<NativeADDataRef> ads) {
				if (a_2.a)
					Log.i("iSDK", "onADLoaded");
				// Ads are stored before the callback fires, so the callback sees them; null or
				// empty results are passed on unchanged.
				if (ads != null && !ads.isEmpty()) {
					if (nativeADDataRefStreamList == null) {
						nativeADDataRefStreamList = new ArrayList<API_GDT_NativeADBean>();
					}

					for (NativeADDataRef nativeADDataRef : ads) {
						nativeADDataRefStreamList.add(new GDT_NativeADBean(nativeADDataRef));
					}

				}
				callback.onADLoaded(ads);
			}

			@Override
			public void onNoAD(int errorCode) {
				if (a_2.a)
					Log.i("iSDK", "onNoAD");
				callback.onNoAD(errorCode);
			}

			@Override
			public void onADError(NativeADDataRef ad, int errorCode) {
				if (a_2.a)
					Log.i("iSDK", "onADError");
				callback.onADError(ad, errorCode);
			}

		}).loadAD(num <= 0 ? 3 : num);

	}

}
