package com.lanvenor.analyticsone.payload;

/** A payload that carries the app id. */
public final class IdentifyPayload extends BasePayload {
    /**
     * @param appId the app id.
     */
    public IdentifyPayload(String appId) {
        super(PayloadType.identify);
        setField("appId", appId);
    }

    /**
     * The app id.
     *
     * @return the app id
     */

    public final String getAppId() {
        // A null app id comes back as the text "null", not null.
        return String.valueOf(get("appId"));
    }

    @Override
    public final String toString() {
        return "IdentifyPayload{" + "\"userId=\"" + getAppId() + '}';
    }

}
