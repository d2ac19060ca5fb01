// Stand-in for the DU ad SDK implementation behind the api facade DUAPI_appAd (named by
// DUAPI_appAd.clazz). init records the ids; loadAdItem reports one placeholder ad through the
// listener on the main thread.
package api.beautyC.importDU;

import api.bean.SDKBeanAPI_DuNativeAd;

public class DU_appAd extends DUAPI_appAd {

    public static String duAppId;
    public static int pid;

    @Override
    public void init(String duAppId, int pid) {
        DU_appAd.duAppId = duAppId;
        DU_appAd.pid = pid;
    }

    @Override
    public SDKBeanAPI_DuNativeAd loadAdItem(SDKBeanAPI_DuNativeAd.DuAdListenerAPI listener) {
        SDKBeanAPI_DuNativeAd ad = new SDKBeanAPI_DuNativeAd(pid, listener);
        ad.load();
        return ad;
    }
}
