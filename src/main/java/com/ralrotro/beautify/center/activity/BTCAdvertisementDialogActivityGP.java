/*
 * Shows an ad dialog screen. onCreate inflates the layout, looks up its views and makes this
 * activity the click listener for the close and download views. It then asks the shared ad API for
 * one native ad item, handing it an AdLoadListener built on this activity. The item is kept in
 * nativeAdItem until onDestroy releases it.
 */
package com.ralrotro.beautify.center.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.bean.SDKBeanAPI_DuNativeAd;
import api.beautyC.importDU.DUAPI_appAd;
import api.commonAPI.StatusReportHelper;

import com.zenvivel.debug.DebugFlags;
import com.ralrotro.beautify.center.R;

@SuppressLint("NewApi")
public class BTCAdvertisementDialogActivityGP extends BTCBaseActivity {
    private ImageView closeView;
    RelativeLayout smallAdLayout;
    TextView cardNameView;
    ImageView cardIconView;
    Button downloadButton;
    ImageView adImageView;
    TextView cardDescriptView;
    /**
     * Built at field initialisation, so it already exists when loadAdItem passes it to the ad API.
     */
    private SDKBeanAPI_DuNativeAd.DuAdListenerAPI adListener = new AdLoadListener(this);
    SDKBeanAPI_DuNativeAd nativeAdItem;

    /**
     * Requests at most one item: a non-null nativeAdItem skips the request, and a null singleton
     * leaves the field null, so onDestroy has nothing to release.
     */
    private void loadAdItem() {
        if (DebugFlags.enabled) {
            Log.e("todools", "getAdItem, mSDKBeanAPI_DuNativeAd:" + nativeAdItem);
        }
        if (null == nativeAdItem) {
            DUAPI_appAd appAd = DUAPI_appAd.getInstance();
            if (appAd != null) {
                if (DebugFlags.enabled) {
                    Log.e("todools", "getAdItem, loadAdItem");
                }
                nativeAdItem = appAd.loadAdItem(adListener);
            }
        }
    }


    /**
     * Must run after initView, which sets both fields; otherwise setOnClickListener is called on
     * null.
     */
    private void bindClickListeners() {
        downloadButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    private void initView() {
        if (DebugFlags.enabled) {
            Log.e("todools", "initView ");
        }
        closeView = (ImageView) findViewById(R.id.iv_close_dialog);
        downloadButton = (Button) findViewById(R.id.btn_download);
        smallAdLayout = (RelativeLayout) findViewById(R.id.rl_small_ad);
        adImageView = (ImageView) findViewById(R.id.iv_advertisement);
        cardIconView = (ImageView) findViewById(R.id.iv_card_icon);
        cardNameView = (TextView) findViewById(R.id.tv_card_name);
        cardDescriptView = (TextView) findViewById(R.id.tv_card_descript);

    }

    @Override
    public void onClick(View v) {
        if (DebugFlags.enabled) {
            Log.e("todools", "onClick ");
        }
        switch (v.getId()) {
            case R.id.btn_download:
                break;
            case R.id.iv_close_dialog:
                // The status event is reported before finish, so every close click sends it.
                StatusReportHelper.capture("dialog_used_ok");
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btc_activity_advertisement_dialog_gp);

        // Any exception from view lookup, listener binding or the ad request is printed and
        // swallowed, and the steps after the failing one are skipped while the dialog stays open.
        try {
            this.initView();
            this.bindClickListeners();
            loadAdItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Release runs before super.onDestroy and clears the field, so a repeated call does
        // nothing.
        if (null != nativeAdItem) {
            nativeAdItem.destory();
            nativeAdItem.setNull();
            nativeAdItem = null;
        }
        super.onDestroy();
    }
}
