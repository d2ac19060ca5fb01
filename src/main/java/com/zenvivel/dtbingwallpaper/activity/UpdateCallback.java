/*
 * Receives a version-check result. Only while the activity's updating flag is set, it shows the
 * latest-version message for status 1 or the timeout message for status 3 and ignores other
 * statuses. It then clears the flag.
 */
package com.zenvivel.dtbingwallpaper.activity;

import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.utils.ToastUtil;
import com.umeng.update.l;
import com.umeng.update.p;

final class UpdateCallback implements l {
	private final MainActivity activity;

	UpdateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateReturned(int status, p info) {
		if (activity.updating) {
			switch (status) {
			case 1:
				ToastUtil.show(activity.getString(R.string.app_is_latest));
				break;
			case 3:
				ToastUtil.show(activity.getString(R.string.update_timeout));
				break;
			default:
				break;
			}
			activity.updating = false;
		}
	}

}
