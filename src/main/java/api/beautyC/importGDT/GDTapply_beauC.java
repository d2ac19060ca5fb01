/*
 * Requests native ads for the given app and position ids from the GDT SDK and wraps each result as
 * GDT_NativeADBean in a static list. It forwards every listener event unchanged to the caller's
 * NativeADCallBack. Being static, the list outlives the soft-cached instance and grows with each
 * non-empty load.
 */
package api.beautyC.importGDT;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTapply_beauC extends GDTapplyAPI_beauC {

	public static ArrayList<API_GDT_NativeADBean> nativeADDataRefApplyList;

	@Override
	public ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList() {
		if (nativeADDataRefApplyList == null) {
			return new ArrayList<API_GDT_NativeADBean>();
		} else {
			return nativeADDataRefApplyList;
		}
	}

	@Override
	public void loadApplyAD(Context context, String appId, String posId,
			final int num, final NativeADCallBack callback) {

		new NativeAD(context, appId, posId, new NativeAD.NativeAdListener() {

			@Override
			public void onADStatusChanged(NativeADDataRef ad) {
				callback.onADStatusChanged(ad);
			}

			@Override
			public void onADLoaded(List<NativeADDataRef> ads) {

				// Ads are stored before the callback runs, so the callback already sees them; a
				// null or empty result is still forwarded.
				if (ads != null && !ads.isEmpty()) {
					if (nativeADDataRefApplyList == null) {
						nativeADDataRefApplyList = new ArrayList<API_GDT_NativeADBean>();
					}

					for (NativeADDataRef nativeADDataRef : ads) {
						nativeADDataRefApplyList.add(new GDT_NativeADBean(nativeADDataRef));
					}
				}

				callback.onADLoaded(ads);
			}

			@Override
			public void onNoAD(int errorCode) {
				callback.onNoAD(errorCode);
			}

			@Override
			public void onADError(NativeADDataRef ad, int errorCode) {
				callback.onADError(ad, errorCode);
			}

		}).loadAD(num <= 0 ? 3 : num);

	}

}
