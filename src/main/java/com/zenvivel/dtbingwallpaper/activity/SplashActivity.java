/*
 * Shows a stretched full-screen splash image and posts a delayed message to SplashHandler, which
 * opens the main screen after 2000 milliseconds. Back and home key events return true here, so
 * they do not close the splash. Destroy removes pending messages, so leaving early does not launch
 * the main screen.
 */
package com.zenvivel.dtbingwallpaper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zenvivel.dtbingwallpaper.R;
import com.ralrotro.beautify.center.activity.BTCBaseActivity;

/**
 * BTCBaseActivity 启动屏
 * 
 */
public class SplashActivity extends BTCBaseActivity {

	private Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setScaleType(ImageView.ScaleType.FIT_XY);
		splash.setImageDrawable(getResources().getDrawable(R.drawable.splash));
		setContentView(splash);

		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
