/*
 * Implements the update API with Umeng update calls and, for a version check the caller starts,
 * shows one toast when the result is "no update" or "timed out".
 */
package api.commonAPI;

import android.app.Activity;
import android.widget.Toast;

import com.zenvivel.utils.AppContext;

import com.ralrotro.isdk.umengUpdate.R;
import com.umeng.update.c;
import com.umeng.update.l;
import com.umeng.update.p;

public class UmengUpdate extends UmengUpdateAPI{

		/**
		 * Set when a check starts and cleared after the first callback, so each versionUpdate call
		 * shows at most one toast.
		 */
		boolean isCheckUpdate;
	
	@Override
	public void update(Activity activity) {
		c.b(activity);
	}

	@Override
	public void versionUpdate(final Activity activity) {	
		isCheckUpdate = true;

		c.a(activity);
		c.a(new l() {
			@Override
			public void onUpdateReturned(int updateStatus, p updateInfo) {
				if(isCheckUpdate){
					// Statuses other than 1 and 3 show no toast but still clear the flag.
					switch (updateStatus) {
					case 1: // has no update
						Toast.makeText(AppContext.get(), R.string.um_newest_version, Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(AppContext.get(), R.string.um_no_net_work, Toast.LENGTH_SHORT).show();
						break;
					}
					isCheckUpdate = false;
				}
			}
		});
	}
}
