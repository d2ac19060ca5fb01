/*
 * Callback from the DU native ad SDK that copies the loaded ad's title, description, call to
 * action and image URLs into the dialog activity's views.
 */
package com.ralrotro.beautify.center.activity;

import api.bean.SDKBeanAPI_DuNativeAd;

import com.ralrotro.beautify.center.BTCApplication;

/**
 * Fills the DU ad dialog's views once its ad has loaded.
 */
final class AdLoadListener implements SDKBeanAPI_DuNativeAd.DuAdListenerAPI {
    /**
     * onAdLoaded dereferences the activity's view fields directly, so they must be set before the
     * ad finishes loading.
     */
    final BTCAdvertisementDialogActivityGP activity;

    AdLoadListener(BTCAdvertisementDialogActivityGP activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(SDKBeanAPI_DuNativeAd ad) {
        activity.cardNameView.setText(ad.getTitle());
        activity.cardDescriptView.setText(ad.getShortDesc());
        activity.downloadButton.setText(ad.getCallToAction());
        // Both images load through the shared aQuery held by BTCApplication.
        BTCApplication.aQuery.id(activity.cardIconView).image(ad.getIconUrl(), true, true);
        BTCApplication.aQuery.id(activity.adImageView).image(ad.getImageUrl(), true, true);
    }
}
