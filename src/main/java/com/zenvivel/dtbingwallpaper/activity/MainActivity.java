/*
 * Main screen that adds a left sliding drawer with three menu entries to the base main activity.
 * Creation registers a receiver for two page-switch broadcasts, builds the menu list and its
 * adapter, and wires item clicks to a listener. The receiver, the listeners and the update
 * callback all reach back into this activity's drawer and updating flag. The receiver is
 * unregistered on destroy.
 */
package com.zenvivel.dtbingwallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.dtbingwallpaper.adapter.MenuAdapter;
import com.zenvivel.dtbingwallpaper.bean.SlidingMenuBean;
import com.zenvivel.utils.PackageInfo;
import com.ralrotro.beautify.center.activity.BTCMainActivity;

import java.util.ArrayList;

/**
 * BTCMainActivity 主界面
 * 
 */
public class MainActivity extends BTCMainActivity {

	/**
	 * Package-private so the receiver and the item listener can lock, unlock or close it.
	 */
	DrawerLayout drawerLayout;
	private TextView infoView;
	private ListView menuList;
	/**
	 * Set when the user asks for a version check. The update callback shows its result toasts only
	 * while this is true, then clears it.
	 */
	boolean updating;
	/**
	 * Created with the field so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver pageReceiver = new PageSwitchReceiver(this);

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The base class sees every click first; only the left button gets the extra step of
		// opening the drawer.
		switch (view.getId()) {
		case R.id.left_btn:
				drawerLayout.openDrawer(Gravity.LEFT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_detail2home_page");
		intentFilter.addAction("action_home2detail_page");
		registerReceiver(pageReceiver, intentFilter);

		initViews();

		setup("wallpaper");
		drawerLayout = findViewById(R.id.drawer_layout);
		menuList = findViewById(R.id.menu_list);
		infoView = findViewById(R.id.info);

		leftButton.setVisibility(View.VISIBLE);

		// 设置侧滑菜单项的数据源
		ArrayList<SlidingMenuBean> menus = new ArrayList<>();
		// Entry order must match the positions 0, 1 and 2 that MenuItemClickListener switches on:
		// clean cache, feedback, then version check.
		menus.add(new SlidingMenuBean(R.drawable.tiyan,
				getResources().getString(R.string.sliding_menu_clean_cache)));
		menus.add(new SlidingMenuBean(R.drawable.suggestion, getResources()
				.getString(R.string.sliding_menu_feedback)));
		menus.add(new SlidingMenuBean(R.drawable.version, getResources()
				.getString(R.string.sliding_menu_check_version)));

		MenuAdapter menuAdapter = new MenuAdapter(getApplication(), menus);
		menuList.setAdapter(menuAdapter);

		infoView.setText(PackageInfo.getVersionInfo());

		leftButton.setOnClickListener(this);
		
		initialized = true;
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that is not registered throws, and the empty catch lets destroy
		// still reach the superclass.
		try {
			unregisterReceiver(pageReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When back is pressed and drawerLayout.isDrawerOpen(Gravity.LEFT) holds, the event is consumed here
		// and is not passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawers();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
