package com.lanvenor.analytics.userinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The IMSI of the SIM where the system still hands it out, else fifteen zeros.
 */
public class SubscriberIdProvider {

    private final Context context;

    public SubscriberIdProvider(Context context) {
        this.context = context;
    }

    public String getSubscriberId() {
        if (DeviceIdProvider.canReadPhoneState(context)) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephony == null ? null : telephony.getSubscriberId();
            if (imsi != null && imsi.length() > 0) {
                return imsi;
            }
        }
        return DeviceIdProvider.NOT_READY;
    }
}
