package com.lanvenor.analytics.phoneinfo;

import org.json.JSONObject;

/** The device the app runs on. */
public interface PhoneInfoProvider {

    String getManufacturer();

    String getModel();

    String getOsVersion();

    String getSdkVersion();

    String getLanguage();

    String getCountry();

    /** The values above plus the screen size. */
    JSONObject getPhoneInfo();
}
