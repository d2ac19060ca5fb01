/*
 * Locks the main activity's drawer closed when the home-to-detail broadcast arrives and unlocks it
 * on detail-to-home, so the drawer cannot be swiped open on a detail page. Other actions change
 * nothing.
 */
package com.zenvivel.dtbingwallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

final class PageSwitchReceiver extends BroadcastReceiver {
	final MainActivity activity;

	PageSwitchReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// 进入内容页时锁定侧滑菜单，回到首页时解锁
		if ("action_home2detail_page".equals(action)) {
			activity.drawerLayout.setDrawerLockMode(
					DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else if ("action_detail2home_page".equals(action)) {
			activity.drawerLayout.setDrawerLockMode(
					DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
}
