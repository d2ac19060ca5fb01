// Stand-in for the DU ad SDK's native ad (com.duapps.ad DuNativeAd) as the api layer wraps it.
// It is one placeholder ad with fixed text and a placeholder image URL; destory() and setNull()
// only record that it was freed.
package api.bean;

import android.os.Handler;
import android.os.Looper;

public class SDKBeanAPI_DuNativeAd {

    /** Where the placeholder ad's icon and image point (nothing needs to serve them). */
    public static String imageUrlBase = "http://localhost/du-standin/";

    private final int pid;
    private DuAdListenerAPI listener;
    /** Set by destory(). */
    public boolean destroyed;

    public SDKBeanAPI_DuNativeAd(int pid, DuAdListenerAPI listener) {
        this.pid = pid;
        this.listener = listener;
    }

    /** Reports this ad to its listener on the main thread, unless it was freed before. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(SDKBeanAPI_DuNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return "Placeholder DU ad " + pid;
    }

    public String getShortDesc() {
        return "Placeholder text of DU ad " + pid;
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getIconUrl() {
        return imageUrlBase + "icon_" + pid + ".png";
    }

    public String getImageUrl() {
        return imageUrlBase + "image_" + pid + ".png";
    }

    /** Spelled as the DU SDK spells it. Frees the ad: no report reaches the listener after it. */
    public void destory() {
        destroyed = true;
        listener = null;
    }

    /** Drops the references the ad holds. */
    public void setNull() {
        listener = null;
    }

    public interface DuAdListenerAPI {
        void onAdLoaded(SDKBeanAPI_DuNativeAd ad);
    }
}
