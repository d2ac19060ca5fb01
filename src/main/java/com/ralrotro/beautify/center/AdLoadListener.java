/*
 * Receives native ad load results and adds each delivered batch to the application's shared static
 * adDataList. Status changes and no-ad errors get no handling.
 */
package com.ralrotro.beautify.center;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

final class AdLoadListener implements NativeAD.NativeAdListener {
    final BTCApplication application;

    AdLoadListener(BTCApplication application) {
        this.application = application;
    }

    @Override
    public final void onADLoaded(List<NativeADDataRef> list) {
        // The first batch becomes the shared list object itself, and later batches are added to it
        // with addAll, so that first list has to accept additions.
        if (BTCApplication.adDataList == null) {
            BTCApplication.adDataList = list;
        } else {
            BTCApplication.adDataList.addAll(list);
        }
    }

    @Override
    public final void onADStatusChanged(NativeADDataRef adData) {

    }

    @Override
    public final void onNoAD(int errorCode) {

    }
}
