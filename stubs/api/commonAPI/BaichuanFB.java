// Stand-in for the Alibaba Baichuan feedback SDK behind BaichuanFBAPI (named by
// BaichuanFBAPI.clazz). initFeedBackAnnoy records what the host passed; openFeedBackActivity opens
// the Umeng feedback stand-in screen (com.umeng.fb.FeedbackStandInActivity).
package api.commonAPI;

import android.app.Application;
import android.content.Context;

import com.umeng.fb.m;

public class BaichuanFB extends BaichuanFBAPI {

	public static Application application;
	public static String appKey;

	@Override
	public void initFeedBackAnnoy(Application application, String appKey) {
		BaichuanFB.application = application;
		BaichuanFB.appKey = appKey;
	}

	@Override
	public void openFeedBackActivity(Context context) {
		new m(context).d();
	}
}
