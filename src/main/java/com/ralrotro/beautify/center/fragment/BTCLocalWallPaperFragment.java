/*
 * Lists the stored wallpapers in a two-column grid, applies one when it is tapped, and deletes
 * marked ones in an edit mode that a long press switches. getInitData refills localBeans from
 * BTCThemeHelper.getWallpaperData and passes the list to the adapter. The constructor, the
 * theme-changed broadcast and the delete button all call it. The static LiveThemeAdapter.editMode
 * decides whether a tap applies a wallpaper or is ignored here. Applying or deleting a
 * "ralrotro_wallpaper" file broadcasts its trailing id to BTCWebViewFragment, so the web page can
 * update that element's status.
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
import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.ScreenUtil;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.LayoutRes;
import com.ralrotro.beautify.center.adapter.LiveItemListener;
import com.ralrotro.beautify.center.adapter.LiveThemeAdapter;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.util.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;

public class BTCLocalWallPaperFragment extends BTCBaseFragment implements View.OnClickListener {
    /**
     * Held so the grid's bottom margin can be switched between 60dp, while the delete bar is
     * showing, and 0, when it is hidden.
     */
    RecyclerView mRecyclerView;
    LinearLayout mDeleteLayout;
    RelativeLayout.LayoutParams mLayoutParams;

    private GridLayoutManager mGridLayoutManager;
    private ImageView mDeleteTheme;
    LiveThemeAdapter mLocalAdapter;
    /**
     * getInitData clears and refills this list in place and then hands it to the adapter with
     * setItems. deleteThemeFolder instead points this field at a new list.
     */
    ArrayList<BTCLocalBean> localBeans = new ArrayList<>();

    /**
     * Reloads the list whenever the theme-changed action arrives. It is registered on the
     * application context in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.zenvivel.theme.changed")) {
                getInitData();
            }
        }
    };
    private Context mContext = AppContext.get();

    /**
     * Loads the data at once, so localBeans is filled before any view exists. mLocalAdapter is
     * still null here, so getInitData only fills the list.
     */
    public BTCLocalWallPaperFragment() {
        getInitData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播列表
        // Here, not in the constructor: onDestroy unregisters it, which only a created page reaches.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvivel.theme.changed");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView finds the views, initData needs mRecyclerView, and initEvent
        // needs the mLocalAdapter that initData creates.
        View view = inflater.inflate(LayoutRes.fragment_local_wallpaper, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(IdRes.wallpaper_list);
        mDeleteLayout = (LinearLayout) view.findViewById(IdRes.delete_layout);
        mDeleteTheme = (ImageView) view.findViewById(IdRes.deleteTheme);
    }

    private void initData() {
        // The cast assumes the grid sits in a RelativeLayout. The same params object is reused by
        // the delete, long-press and doBack paths.
        mLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the fragment's own list object, not a copy made here.
        mLocalAdapter = new LiveThemeAdapter(getActivity(), localBeans);
        mRecyclerView.setAdapter(mLocalAdapter);
    }

    private void initEvent() {
        mDeleteTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteThemeFolder removes the files and keeps the unmarked beans. getInitData
                // then reloads from storage, so the grid shows what is really left.
                deleteThemeFolder();
                mLocalAdapter.notifyDataSetChanged();
                getInitData();
                // The bar and its margin stay while items remain. They are dropped only when
                // nothing is left to delete.
                if (localBeans.isEmpty()) {
                    mLayoutParams.bottomMargin = 0;
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused only while a fling settles. It resumes both on idle and
                // while the user drags.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // 闲置的时候重新加载剩余图片
                        ImageLoaderManager.getInstance().imageLoader.resume();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        ImageLoaderManager.getInstance().imageLoader.resume();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        ImageLoaderManager.getInstance().imageLoader.pause();
                        break;
                    }
                }
            }

        });
        mLocalAdapter.setItemListener(new LiveItemListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                try {
                    // In edit mode a tap does nothing here.
                    if (!LiveThemeAdapter.editMode) {
                        // An item that is already selected returns early: no flag is set and no
                        // dialog is shown.
                        if (localBeans.get(position).isSelected) {
                            return;
                        }
                        boolean isSetWallpaper = false;
                        // Only styles of 20 or above are applied as wallpaper. Lower styles fall
                        // through with isSetWallpaper false, so no dialog opens.
                        if (localBeans.get(position).style >= 20) {
                            String imagePath = localBeans.get(position).imagePath;
                            isSetWallpaper = BTCRalrotroWallpaperManager.getInstance().setWallpaperAsPath(getActivity(), imagePath);
                            if (localBeans.get(position).imagePath.contains("ralrotro_wallpaper")) {
                                // For example, ".../ralrotro_wallpaper_123.jpg" gives the index of
                                // the last "_" and of the last ".", so imgId is "123".
                                int i = imagePath.lastIndexOf("_");
                                int j = imagePath.lastIndexOf(".");
                                String imgId = imagePath.substring(i + 1, j);
                                sendWebViewUpdateStatusBroadcast("ralrotro_wallpaper", imgId);
                            }
                        }
                        // Set on every tap that gets past the early return, even when no wallpaper
                        // was applied.
                        PrefStore.setFlag("theme_local_changed");
                        // The dialog activity opens only when the manager reports success.
                        if (isSetWallpaper) {
                            // 弹出dialog广告
                            Intent intent = new Intent(getActivity(), BTCAdvertisementDialogActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, for example a substring out of range on a path without "_" or
                    // ".", is printed and the tap is dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // When editMode reads false here, the bar is shown and the grid is lifted 60dp
                // above it; otherwise the bar is hidden and the margin reset.
                mLocalAdapter.notifyDataSetChanged();
                if (!LiveThemeAdapter.editMode) {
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
        });
    }

    /**
     * The action matches the receiver in BTCWebViewFragment, which turns elementId into an
     * updateStatusById call in its page. This needs an attached activity.
     */
    final void sendWebViewUpdateStatusBroadcast(String type, String elementId) {
        Intent intent = new Intent();
        intent.setAction(BTCWebViewFragment.ACTION_UPDATE_WEBVIEW_STATUS);
        intent.putExtra("type", type);
        intent.putExtra("elementId", elementId);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Splits the list: unmarked beans go into a new list, and marked beans are dropped. Only
     * marked beans whose style is exactly 20 also have their file deleted. The flag is set once
     * for each marked bean.
     */
    public void deleteThemeFolder() {
        ArrayList<BTCLocalBean> list = new ArrayList<BTCLocalBean>();
        for (BTCLocalBean bean : localBeans) {
            if (bean.deleteSelected == true) {
                PrefStore.setFlag("theme_local_changed");
                if (bean.style == 20) {
                    String pathName = bean.imagePath;
                    int j = pathName.lastIndexOf("/");
                    int k = pathName.lastIndexOf(".");
                    // This first takes the file name without its extension, such as
                    // "ralrotro_wallpaper_123". When that name contains the marker, it is narrowed
                    // to "123". Unlike onItemClick, the marker is checked on the name, not the
                    // whole path.
                    String imgId = pathName.substring(j + 1, k);
                    File filePath = new File(pathName);
                    if (imgId.contains("ralrotro_wallpaper")) {
                        int i = pathName.lastIndexOf("_");
                        int l = pathName.lastIndexOf(".");
                        imgId = pathName.substring(i + 1, l);
                        sendWebViewUpdateStatusBroadcast("ralrotro_wallpaper", imgId);
                    }
                    BTCThemeHelper.deleteFile(filePath);
                }
            } else {
                list.add(bean);
            }

        }
        // The old list is emptied before the field is pointed at the kept beans. The delete
        // handler then calls getInitData, which hands that list to the adapter.
        localBeans.clear();
        localBeans = list;
    }

    /**
     * Leaves edit mode by resetting the shared static flag and hiding the bar. It uses
     * mLayoutParams, so it must run after onCreateView.
     */
    public void doBack() {
        LiveThemeAdapter.editMode = false;
        mLocalAdapter.notifyDataSetChanged();
        mLayoutParams.bottomMargin = 0;
        mRecyclerView.setLayoutParams(mLayoutParams);
        mDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Works in place, so the list object stays the same. The adapter is updated only once it
     * exists, which is never the case when this runs from the constructor.
     */
    public void getInitData() {
        if (!localBeans.isEmpty()) {
            localBeans.clear();
        }
        localBeans.addAll(BTCThemeHelper.getWallpaperData());
        if (mLocalAdapter != null) {
            mLocalAdapter.setItems(localBeans);
            mLocalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
