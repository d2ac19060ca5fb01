/*
 * Requests native ads through the GDT SDK when a_2.m or a_2.l is set. Each result is wrapped in
 * GDT_NativeADBean and appended to an instance list that getnativeADDataRefapplyList exposes.
 * Outcomes reach the caller only as success or a failure code. GDTOpenadAPI.getInstance creates
 * this class by reflection and holds it softly, so the list lasts only as long as that instance.
 */
package api.beautyC.importGDT;

import a.a_2;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTOpenad extends GDTOpenadAPI {

	public ArrayList<API_GDT_NativeADBean> nativeADDataRefApplyList;

	@Override
	public ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList() {
		// Before the first non-empty load, each call returns a new list that is not stored, so
		// additions to it are lost.
		if (nativeADDataRefApplyList == null) {
			return new ArrayList<API_GDT_NativeADBean>();
		} else {
			return nativeADDataRefApplyList;
		}
	}

	@Override
	public void loadWordAD(Context context, int num,
			final LoadAdCallBack callback) {

		// With both flags false, nothing is requested and the callback is never invoked.
		if (a_2.m||a_2.l) {
			new NativeAD(context, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeAD.NativeAdListener() {

				@Override
				public void onADStatusChanged(NativeADDataRef ad) {
				}

				@Override
				public void onADLoaded(List<NativeADDataRef> ads) {

					// An empty load reaches the callback as a failure, as no-ad and error results do.
					if (ads != null && !ads.isEmpty()) {
						if (nativeADDataRefApplyList == null) {
							nativeADDataRefApplyList = new ArrayList<API_GDT_NativeADBean>();
						}

						// Loads append, so two loads of 3 ads leave 6 entries.
						for (NativeADDataRef nativeADDataRef : ads) {
							nativeADDataRefApplyList.add(new GDT_NativeADBean(nativeADDataRef));
						}

						callback.onADLoadSuccessed();
					} else {
						callback.onADLoadFailed(0);
					}
				}

				@Override
				public void onNoAD(int errorCode) {
					callback.onADLoadFailed(errorCode);
				}

				@Override
				public void onADError(NativeADDataRef ad, int errorCode) {
					callback.onADLoadFailed(errorCode);
				}

			}).loadAD(num);
		}

	}

}
