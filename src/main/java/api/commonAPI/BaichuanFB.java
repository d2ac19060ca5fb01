package api.commonAPI;

import android.app.Application;
import android.content.Context;

import com.umeng.fb.m;

/**
 * Stands in for the Alibaba Baichuan feedback SDK behind BaichuanFBAPI: the feedback screen is the
 * feedback stand-in screen (com.umeng.fb.FeedbackStandInActivity).
 */
public class BaichuanFB extends BaichuanFBAPI {

	/**
	 * Set by initFeedBackAnnoy: the host application and the app key it passed.
	 */
	public static Application application;
	public static String appKey;

	@Override
	public void initFeedBackAnnoy(Application application, String from) {
		BaichuanFB.application = application;
		BaichuanFB.appKey = from;
	}

	@Override
	public void openFeedBackActivity(Context context) {
		new m(context).d();
	}
}
