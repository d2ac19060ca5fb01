/*
 * Listener for weather native ad loads that writes into its Gdt_weather owner. A non-empty load
 * wraps every ad in a GDT_NativeADBean and appends it to the owner's nativeADDataRefApplyList,
 * creating the list on first use. It then calls the LoadAdCallBack once. Empty loads, no-ad and
 * error results call nothing.
 */
package api.weather;

import api.bean.GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

class Gdt_weatherAdListener implements NativeAD.NativeAdListener {

    final Gdt_weather owner;
    final API_Gdt.LoadAdCallBack callBack;

    Gdt_weatherAdListener(Gdt_weather gdt_weather, API_Gdt.LoadAdCallBack loadAdCallBack) {
        owner = gdt_weather;
        callBack = loadAdCallBack;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Appends rather than replaces, so beans from earlier loads stay in the owner's list.
        if (owner.nativeADDataRefApplyList == null) {
            owner.nativeADDataRefApplyList = new ArrayList<>();
        }
        for (NativeADDataRef ad : ads) {
            owner.nativeADDataRefApplyList.add(new GDT_NativeADBean(ad));
        }
        callBack.onADLoadSuccessed();
    }

    @Override
    public void onNoAD(int errorCode) {
    }

    @Override
    public void onADError(NativeADDataRef adData, int errorCode) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef ad) {

    }
}
