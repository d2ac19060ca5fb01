/*
 * Shows a dialog with one native ad image and an OK button. onCreate picks an ad at random from
 * the application's cached ad list, or asks the application to load ads when that list is null or
 * empty. A chosen ad has its image loaded, is reported as exposed and is logged as viewed. Tapping
 * the image forwards the click to the ad and logs it, OK logs and closes, and onDestroy drops the
 * ad reference.
 */
package com.ralrotro.beautify.center.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrotro.beautify.center.BTCApplication;
import com.ralrotro.beautify.center.DrawableIds;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.LayoutRes;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.Random;

@SuppressLint("NewApi")
public class BTCAdvertisementDialogActivity extends BTCBaseActivity {
	
	public Button okButton;
	public ImageView adImageView;
	private NativeADDataRef adData;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==IdRes.ad_image){
			if(adData!=null){
				adData.onClicked(v);
				BTCApplication.getAnalytics().capture("NativeAds_click");
			}
		}else if(id==IdRes.ok_button){
			BTCApplication.getAnalytics().capture("dialog_used_ok");
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.dialog_advertisement);
		try {
			adImageView = (ImageView)findViewById(IdRes.ad_image);
			okButton = (Button)findViewById(IdRes.ok_button);
			okButton.setOnClickListener(this);
			if(BTCApplication.adDataList!=null && !BTCApplication.adDataList.isEmpty()){
				int random  = 0;
				// With a single ad the index stays 0 and no Random is created.
				if(BTCApplication.adDataList.size()!=1)
					random = new Random().nextInt(BTCApplication.adDataList.size());
				if(random<BTCApplication.adDataList.size())
					adData = BTCApplication.adDataList.get(random);
				else BTCApplication.getInstance().loadNativeAd();
			}else BTCApplication.getInstance().loadNativeAd();
			if(adData!=null){
				BTCApplication.aQuery.id(adImageView).image(adData.getImgUrl(), true, true);
				if(adData.getProgress()<100) adImageView.setBackground(getResources().getDrawable(DrawableIds.placeholderIcon));
				adData.onExposured(adImageView);
				BTCApplication.aQuery.id(adImageView).clicked(this);
				BTCApplication.getAnalytics().capture("NativeAds_view");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		if(adData!=null) {
			adData = null;
		}
		super.onDestroy();
	}
}
