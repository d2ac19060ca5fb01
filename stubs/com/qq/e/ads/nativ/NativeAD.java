// Stand-in for the Tencent GDT ads SDK's native-ad loader (com.qq.e.ads.nativ.NativeAD, SDK 4.x).
// It contacts no ad network: loadAD(n) hands n placeholder ads (NativeADDataRef) to the listener
// on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {

    private final NativeAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(final int count) {
        final List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeADDataRef());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeAdListener {

        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);

        /** Not every listener of the app implements it, so it has an empty default. */
        default void onADError(NativeADDataRef ad, int errorCode) {
        }
    }
}
