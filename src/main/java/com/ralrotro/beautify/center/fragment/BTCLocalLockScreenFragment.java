/*
 * Lists the installed lock-screen themes in a three-column grid. Tapping a theme applies it by
 * starting a service in an external lock-screen app, or fetches that app when it is absent, and
 * selected themes can be deleted in an edit mode. localBeans is filled in the constructor from
 * BTCThemeHelper.getThemeData and shared with ThemeListAdapter. Edit mode is the adapter's static
 * editMode flag, so every adapter instance sees the same value. A bottom delete bar with a 60 dp
 * lift of the grid marks the mode, and doBack or a theme-changed broadcast hides it again.
 * onCreate registers the receiver and onDestroy unregisters it.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvivel.e.PrefStore;
import com.zenvivel.g.ThemeConstants;
import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.PackageInfo;
import com.zenvivel.utils.ScreenUtil;
import com.zenvivel.utils.ToastUtil;
import com.ralrotro.beautify.center.BTCApplication;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.StringIds;
import com.ralrotro.beautify.center.LayoutRes;
import com.ralrotro.beautify.center.adapter.ItemListener;
import com.ralrotro.beautify.center.adapter.ThemeListAdapter;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeUtils;

import java.io.File;
import java.util.ArrayList;

public class BTCLocalLockScreenFragment extends BTCBaseFragment {

    /**
     * Built in onCreateView; the receiver uses it to inspect the view at position 0.
     */
    private GridLayoutManager mGridLayoutManager;
    ThemeListAdapter mLocalAdapter;
    RecyclerView mRecyclerView;
    LinearLayout mDeleteLayout;
    /**
     * The adapter holds this list by reference. getInitData refills it in place, but
     * deleteThemeFolder replaces it with a new list, after which the adapter must be given the new
     * list through setItems.
     */
    ArrayList<BTCLocalBean> localBeans = new ArrayList<BTCLocalBean>();
    // 创建一个广播接收器
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zenvivel.theme.changed".equals(intent.getAction())) {// 接受主题修改安装
                // Any theme change ends edit mode, because the list is about to be reloaded.
                ThemeListAdapter.editMode = false;
                // 切换锁屏之后 要消失
                mLayoutParams.bottomMargin = 0;
                mRecyclerView.setLayoutParams(mLayoutParams);
                mDeleteLayout.setVisibility(View.GONE);

                // Reloads the themes and, once the adapter exists, refreshes the whole grid.
                getInitData();

                // This is an extra notification after that refresh. Nothing more happens when the
                // view at position 0 is a RelativeLayout; otherwise a non-empty list animates an
                // insert at 0, and an empty one redraws everything.
                View firstItem = mGridLayoutManager.findViewByPosition(0);
                if (firstItem instanceof RelativeLayout) {

                } else if (mLocalAdapter.getItemCount() > 0) {
                    mLocalAdapter.notifyItemInserted(0);
                } else {
                    mLocalAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    private ImageView mDeleteTheme;
    /**
     * This is the application context from AppContext.get(), set in the constructor; it is used
     * for the receiver, the service start and the apk path.
     */
    Context mContext;
    /**
     * The grid's own layout params, taken in initData. Changes to bottomMargin only take effect
     * when passed back through setLayoutParams.
     */
    RelativeLayout.LayoutParams mLayoutParams;

    private void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(IdRes.recyclerView);
        mDeleteLayout = (LinearLayout) rootView.findViewById(IdRes.deleteLayout);
        mDeleteTheme = (ImageView) rootView.findViewById(IdRes.deleteTheme);
    }

    /**
     * Needs mLocalAdapter, so onCreateView calls this only after building the adapter.
     */
    private void initEvent() {
        mLocalAdapter.setItemListener(new ItemListener() {

            @Override
            public void onItemLongClick(View v, int position) {
                // With the flag false the delete bar is shown and the grid is lifted by 60 dp so
                // the bar does not cover its last row; with the flag true both are undone.
                mLocalAdapter.notifyDataSetChanged();
                if (ThemeListAdapter.editMode == false) {
                    mLayoutParams.bottomMargin = ScreenUtil.dpToPx(60);
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setBackgroundColor(Color.WHITE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mLayoutParams.bottomMargin = 0;
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                // Failures, such as a position outside localBeans, are printed and dropped, so a
                // bad tap does nothing.
                try {
                    // Taps while in edit mode do nothing here.
                    if (ThemeListAdapter.editMode == false) {

                        // Style 11 entries send theme_default with no package, and style 10
                        // entries send their themePackageName as theme_pkg. Entries of other
                        // styles start nothing but still set the changed flag below.
                        if (localBeans.get(position).style == 11) {
                            if (PackageInfo.isInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                                Intent intent = new Intent();
                                intent.setClassName("com.zenvivel.flashlockscreen",
                                        "com.zenvivel.fls.BootInvoker");
                                intent.putExtra("invoke_type", "theme");
                                intent.putExtra("theme_default", true);
                                mContext.startService(intent);
                                // Recorded as BTCJSInterface.use does, so a refreshed list keeps the selection.
                                BTCThemeUtils.setUsedTheme("");
                            } else {
                                downloadLockScreenApk();
                            }
                        } else if (localBeans.get(position).style == 10) {

                            if (PackageInfo.isInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                                String curPkgName = localBeans.get(position).themePackageName;
                                Intent intent = new Intent();
                                intent.setClassName("com.zenvivel.flashlockscreen",
                                        "com.zenvivel.fls.BootInvoker");
                                intent.putExtra("invoke_type", "theme");
                                intent.putExtra("theme_pkg", curPkgName);
                                mContext.startService(intent);
                                BTCThemeUtils.setUsedTheme(curPkgName);
                                String packageId = null;
                                if (curPkgName.contains("ralrotro_lockscreenTheme")) {
                                    packageId = curPkgName.replace("ralrotro_lockscreenTheme_", "");
                                } else {
                                    packageId = curPkgName.replace(".", "_");
                                }


                            } else {
                                downloadLockScreenApk();
                            }
                        }
                        // This is set on every tap outside edit mode, even when only the
                        // lock-screen app download was started.
                        PrefStore.setFlag("theme_local_changed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // The cast requires the RecyclerView's parent in the inflated layout to be a
        // RelativeLayout.
        mLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mDeleteTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // deleteThemeFolder swaps localBeans for a new list, so the adapter is pointed at
                // that list before it refreshes.
                deleteThemeFolder();
                mLocalAdapter.setItems(localBeans);
                mLocalAdapter.notifyDataSetChanged();

                // Uses the same flag test and bar handling as the long-press handler.
                if (ThemeListAdapter.editMode == false) {
                    mLayoutParams.bottomMargin = ScreenUtil.dpToPx(60);
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setBackgroundColor(Color.WHITE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mLayoutParams.bottomMargin = 0;
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setVisibility(View.GONE);
                }

                // Reloads from BTCThemeHelper into the new list, so the grid shows only the themes
                // still stored.
                getInitData();

                mLocalAdapter.setItems(localBeans);
                mLocalAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Splits localBeans into kept and selected entries. For each selected style 10 theme, it
     * deletes the first file in THEME_ZIP_PATH whose name is the package name plus one extension,
     * and sends one status broadcast for that file. Selected entries of other styles are only
     * dropped from the list.
     */
    public void deleteThemeFolder() {
        ArrayList<String> delArr = new ArrayList<String>();
        ArrayList<BTCLocalBean> localTempBeans = new ArrayList<BTCLocalBean>();
        for (BTCLocalBean bean : localBeans) {
            if (bean.deleteSelected) {
                PrefStore.setFlag("theme_local_changed");

                if (bean.style == 10) {// 删除锁屏主题
                    File file = new File(ThemeConstants.THEME_ZIP_PATH);
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        for (File f : files) {
                            // For package a.b, the file a.b.zip matches: it starts with a.b, and
                            // its last dot is at index 3, which is the package length. a.b.c.zip
                            // fails because its last dot is at 5, and a.bc.zip fails with its dot
                            // at 4.
                            if (f.getName().startsWith(bean.themePackageName) && f.getName().lastIndexOf(".") == bean.themePackageName.length()) {
                                delArr.add(f.getName().substring(0, f.getName().lastIndexOf(".")));
                                BTCThemeHelper.deleteFile(f);
                                sendWebViewUpdateStatusBroadcast(
                                        "ralrotro_lockscreenTheme"
                                        , bean.themePackageName.replace(".", "_"));
                                // Only one file is removed for each selected theme.
                                break;
                            }
                        }
                    }
                }
            } else {
                localTempBeans.add(bean);
            }
        }
        // The old list is cleared before the swap, so anything still holding it, such as the
        // adapter, sees it empty until setItems hands over the new one.
        localBeans.clear();
        localBeans = localTempBeans;
    }

    /**
     * Announces a deleted item with action update_webview_status through the application context;
     * a failure to send is printed, not thrown.
     */
    final void sendWebViewUpdateStatusBroadcast(String type, String elementId) {
        try {
            Intent intent = new Intent();
            intent.setAction("update_webview_status");
            intent.putExtra("type", type);
            intent.putExtra("elementId", elementId);
            BTCApplication.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills localBeans in place so that references to it stay valid. From the constructor the
     * adapter is still null, so only the list is filled.
     */
    public void getInitData() {
        if (!localBeans.isEmpty()) {
            localBeans.clear();
        }
        localBeans.addAll(BTCThemeHelper.getThemeData());
        if (mLocalAdapter != null) {
            mLocalAdapter.setItems(localBeans);
            mLocalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions are swallowed because unregisterReceiver throws when the receiver was
            // never registered.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Runs on every instantiation, including re-creation by the fragment manager, so the theme
     * list is loaded before any view exists.
     */
    public BTCLocalLockScreenFragment() {
        super();
        mContext = AppContext.get();
        getInitData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentLocalLockScreen, container, false);
        initView(view);
        initData();
        // The adapter takes the list already filled by the constructor.
        mLocalAdapter = new ThemeListAdapter(getActivity(), localBeans);
        initEvent();
        mRecyclerView.setAdapter(mLocalAdapter);
        // The grid uses three columns.
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, not in the constructor: the receiver uses the views that onCreateView
        // builds next, and onDestroy unregisters it, which only a created page reaches.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvivel.theme.changed");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Leaves edit mode, hides the delete bar and restores the full-height grid. It touches the
     * adapter and views, so onCreateView must have run first.
     */
    public void doBack() {
        ThemeListAdapter.editMode = false;
        mLocalAdapter.notifyDataSetChanged();
        mLayoutParams.bottomMargin = 0;
        mRecyclerView.setLayoutParams(mLayoutParams);
        mDeleteLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses among three cases using BTCDialogDownloadActivity.downloadId. An id of -1 with
     * flashlockscreen.apk already in the iDoLockscreen external files folder installs that apk and
     * records an analytics event. Any other id means a download is running, so only a toast is
     * shown. An id of -1 with no file opens the download dialog activity.
     */
    protected void downloadLockScreenApk() {
        try {
            File file = new File(mContext.getExternalFilesDir("iDoLockscreen"), "flashlockscreen.apk");
            if (BTCDialogDownloadActivity.downloadId == -1 && file != null && file.exists()) {
                PackageInfo.installApk(mContext, file.getAbsolutePath());
                BTCApplication.getInstance().getAnalytics()
                        .capture("theme_lockscreen_install");
            } else if (BTCDialogDownloadActivity.downloadId != -1) {//已经开启下载。
                ToastUtil.show(getResources().getString(StringIds.string_downloading));
            } else {
                Intent intent = new Intent(mContext, BTCDialogDownloadActivity.class);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
