/*
 * Loads native ads for the lockscreen and keeps them as beans for later display. loadWordAD picks
 * the ids by the appID char and builds a NativeAD. Its listener wraps each loaded ad in a
 * GDT_NativeADBean, appends the beans to nativeADDataRefApplyList and then signals the caller.
 * getnativeADDataRefapplyList hands that list out.
 */
package api.lockscreen.importGDT;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;
import api.lockscreen.GdtApi_locks;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class Gdt_lockscreen extends GdtApi_locks {

    /**
     * Created on the first successful load and only appended to, so ads from repeated loads
     * accumulate here.
     */
    public ArrayList<API_GDT_NativeADBean> nativeADDataRefApplyList;

    @Override
    public ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList() {
        // Before any load succeeds, the caller gets a fresh empty list rather than the field, so
        // anything added to it is not kept.
        return nativeADDataRefApplyList == null ? new ArrayList<API_GDT_NativeADBean>() : nativeADDataRefApplyList;
    }

    @Override
    public void loadWordAD(Context context, int num,LoadAdCallBack callback,char appID) {

        String posId = null;
        String appId = null;

        // Only 'f' and 'i' set the ids; any other char passes a null appId and posId to
        // NativeAD.
        switch (appID) {
            case 'f':
                appId = "YOUR_APP_ID_LOCKS_A";
                posId = "YOUR_NATIVE_POS_ID_LOCKS";
                break;
            case 'i':
                appId = "YOUR_APP_ID_LOCKS_B";
                posId = "YOUR_NATIVE_POS_ID_LOCKS";
                break;
        }

        NativeAD nativeAD = new NativeAD(context, appId, posId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> ads) {

                // A null or empty result ends here without calling the callback.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                if (nativeADDataRefApplyList == null) {
                    nativeADDataRefApplyList = new ArrayList<>();
                }

                for (NativeADDataRef ad : ads) {
                    nativeADDataRefApplyList.add(new GDT_NativeADBean(ad));
                }
                callback.onADLoadSuccessed();
            }

            // No-ad and error results also skip the callback, so a caller must not wait on
            // onADLoadSuccessed always firing.
            @Override
            public void onNoAD(int errorCode) {
            }

            @Override
            public void onADError(NativeADDataRef adData, int errorCode) {
            }

            @Override
            public void onADStatusChanged(NativeADDataRef ad) {

            }
        });
        nativeAD.loadAD(num);


    }

}
