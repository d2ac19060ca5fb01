package api.commonAPI;

import android.app.Activity;

/**
 * The update check behind RalrotroUpdateAPI, handed on to the Umeng update entry.
 */
public class AutoUpdate extends RalrotroUpdateAPI {

	@Override
	public void forceUpdate(Activity activity) {
		UmengUpdateAPI.getInstance().versionUpdate(activity);
	}

	@Override
	public void update(Activity activity) {
		UmengUpdateAPI.getInstance().update(activity);
	}
}
