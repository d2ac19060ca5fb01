// Stand-in for the Tencent GDT ads SDK's native-ad data (com.qq.e.ads.nativ.NativeADDataRef).
// Each instance is a placeholder ad with a numbered title and text and a placeholder image URL;
// onClicked and onExposured only record the call.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class NativeADDataRef {

    /** Where the placeholder ads' icon and image point (nothing needs to serve them). */
    public static String imageUrlBase = "http://localhost/gdt-standin/";

    private static final AtomicInteger counter = new AtomicInteger();

    private final int number = counter.incrementAndGet();

    /** Recorded calls: how often, and the view of the last one. */
    public int clickCount;
    public View lastClickedView;
    public int exposureCount;
    public View lastExposuredView;

    public boolean isAPP() {
        return false;
    }

    public int getAPPScore() {
        return 0;
    }

    public int getAPPStatus() {
        return 0;
    }

    public String getTitle() {
        return "Placeholder ad " + number;
    }

    public String getDesc() {
        return "Placeholder text of ad " + number;
    }

    public String getIconUrl() {
        return imageUrlBase + "icon_" + number + ".png";
    }

    public String getImgUrl() {
        return imageUrlBase + "image_" + number + ".png";
    }

    public long getDownloadCount() {
        return 0L;
    }

    public double getAPPPrice() {
        return 0.0;
    }

    /** Download progress of the ad's app; a placeholder has nothing to download. */
    public int getProgress() {
        return 100;
    }

    public void onClicked(View view) {
        clickCount++;
        lastClickedView = view;
    }

    public void onExposured(View view) {
        exposureCount++;
        lastExposuredView = view;
    }
}
