package api.bean;

import android.view.View;

/**
 * SDK-neutral view of one GDT native ad, so host apps need not see the GDT SDK types.
 */
public interface API_GDT_NativeADBean {

	double getAPPPrice();

	int getAPPScore();

	int getAPPStatus();

	String getDesc();

	long getDownloadCount();

	String getIconUrl();

	String getImgUrl();

	int getProgress();

	String getTitle();

	boolean isAPP();

	/**
	 * Reports a click on the view that shows the ad.
	 */
	void onClicked(View adView);

	/**
	 * Reports that the view showing the ad has been displayed.
	 */
	void onExposured(View adView);
}
