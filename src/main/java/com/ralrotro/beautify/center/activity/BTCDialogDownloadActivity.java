/*
 * Asks whether to download a lock screen app and starts the download on OK. onCreate reads a JSON
 * string stored under keyDownloadUrl, takes its lockscreen object and keeps the URL stored under
 * the current locale tag. If any of that is missing or malformed, the URL stays null and OK just
 * closes. On OK with a URL, Chinese-region devices download the file through the system
 * DownloadManager, while others hand the URL to PlayStoreLauncher; either way, and on cancel, the
 * dialog finishes.
 */
package com.ralrotro.beautify.center.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zenvivel.e.PrefStore;
import com.zenvivel.utils.ToastUtil;
import com.ralrotro.beautify.center.BTCApplication;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.StringIds;
import com.ralrotro.beautify.center.LayoutRes;
import com.ralrotro.beautify.center.util.LocaleUtils;
import com.ralrotro.beautify.center.util.PlayStoreLauncher;

import java.io.File;

import org.json.JSONObject;

public class BTCDialogDownloadActivity extends BTCBaseActivity {

	private Button confirmButton;
	private Button cancelButton;

	private String	downloadUrl;
	
	/**
	 * Id of the last enqueued download, -1 until one is queued; it is static so it outlives this
	 * dialog, which finishes at once.
	 */
	public static long downloadId = -1L;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==IdRes.ok_button){
			if(!TextUtils.isEmpty(downloadUrl)){
				if(LocaleUtils.isChineseRegion()){
					//use download manager
					DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
					Uri uri = Uri.parse(downloadUrl);
					DownloadManager.Request request = new DownloadManager.Request(uri);
					// Allows mobile data and Wi-Fi, lists the download in the system downloads UI,
					// and notifies both while it runs and when it completes.
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
					request.setVisibleInDownloadsUi(true);
					request.setShowRunningNotification(true);

					File folder = new File("iDoLockscreen");
					if (!folder.exists()) {
						folder.mkdirs();
					}

					// Saved as iDoLockscreen/flashlockscreen.apk in the app's own external files
					// folder, where no other app can replace it before it is installed.
					request.setDestinationInExternalFilesDir(this, "iDoLockscreen", "flashlockscreen.apk");
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					// enqueue returns at once, and the download carries on in the system service
					// after finish() below.
					downloadId = downloadManager.enqueue(request);
					ToastUtil.show(getResources().getString(StringIds.download_started));
					BTCApplication.getAnalytics().capture("theme_lockscreen_download");
				}
				else{
					PlayStoreLauncher.openPlayStore(downloadUrl);
				}
 			}
			finish();
			
		}else if(id==IdRes.cancel_button){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.dialog_download);
		confirmButton = (Button) findViewById(IdRes.ok_button);
		cancelButton = (Button) findViewById(IdRes.cancel_button);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		try {
			String downloadUrlJson = PrefStore.getString("keyDownloadUrl", null);
			if(!TextUtils.isEmpty(downloadUrlJson)){
				JSONObject jo = new JSONObject(downloadUrlJson).getJSONObject("lockscreen");
				downloadUrl = jo.getString(LocaleUtils.getLocaleTag());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
