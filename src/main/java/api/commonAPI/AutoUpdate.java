package api.commonAPI;

import android.app.Activity;

/**
 * The update check behind RalrotroUpdateAPI, handed on to the Umeng update entry.
 */
public class AutoUpdate extends RalrotroUpdateAPI {

	@Override
	public void forceUpdate(Activity mActivity) {
		UmengUpdateAPI.getInstance().versionUpdate(mActivity);
	}

	@Override
	public void update(Activity mActivity) {
		UmengUpdateAPI.getInstance().update(mActivity);
	}
}
