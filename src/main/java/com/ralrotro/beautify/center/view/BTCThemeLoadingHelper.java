/*
 * Shows a full-screen overlay window with a spinning image and removes it again. One lazily
 * created instance holds the inflated view, its image and the context last used to show it.
 * setLoadingPage adds the view and cancel removes it, so callers pair the two calls. The view is
 * inflated from the application context; cancel drops it so the next show inflates a fresh one.
 * setLoadingPageDuring shows the overlay and schedules its own removal.
 */
package com.ralrotro.beautify.center.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zenvivel.d.AppLogger;
import com.zenvivel.utils.AppContext;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.LayoutRes;

public class BTCThemeLoadingHelper {

    private static BTCThemeLoadingHelper instance;
    private View mLoadingView;
    private View mLoadingImg;
    private Context mContext;

    private BTCThemeLoadingHelper(){

    }


    public static synchronized BTCThemeLoadingHelper getInstance() {
        if (instance == null) {
            instance = new BTCThemeLoadingHelper();
        }
        return instance;
    }


    /**
     * A null context falls back to the one stored by the last setLoadingPage. If the view is not
     * attached, nothing happens. Failures are logged rather than thrown, and if removal throws,
     * the fields keep the view.
     */
    public void cancel(Context context) {
        if(context == null){
            context = mContext;
        }
        try {
            if (mLoadingView != null && mLoadingView.getParent() != null) {
                mLoadingImg.clearAnimation();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.removeViewImmediate(mLoadingView);
                mLoadingView = null;
                mLoadingImg = null;
            }
        } catch (Exception e) {
            AppLogger.logException("", e);
        }
    }

    /**
     * showTime is in milliseconds. The no-argument Handler binds to the calling thread's Looper,
     * so this must run on a thread that has one.
     */
    public void setLoadingPageDuring(final Context context, int showTime) {
        setLoadingPage(context);
        new Handler() {
            public void handleMessage(android.os.Message msg) {
                cancel(context);
            }
        }.sendEmptyMessageDelayed(0, showTime);
    }

    public void setLoadingPage(Context context) {
        // An overlay that is already attached is left as is, so nested shows share one window and
        // the first cancel removes it.
        if (mLoadingView != null && mLoadingView.getParent() != null) {
            return;
        }
        this.mContext = context;
        // A view that exists but is detached is reused rather than inflated again.
        if (mLoadingView == null) {
            mLoadingView = View.inflate(AppContext.get(), LayoutRes.LOADING_LAYOUT, null);
            mLoadingImg = mLoadingView.findViewById(IdRes.LOADING_IMG);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // full screen, laid out behind the navigation bar on devices without a hardware home key
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (!KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME))) {
            mLoadingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mLoadingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // A system alert window that fills the screen and sits above other apps.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.RGBA_8888);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Not focusable and not touch modal: key input goes to the window behind, and touches
        // outside the window pass through.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        // One full turn every 1000 ms around the image centre, at constant speed and repeating
        // until cancel clears it.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        mLoadingImg.startAnimation(rotateAnim);

        // The window is added last, once the animation has started; any exception from addView
        // reaches the caller.
        wm.addView(mLoadingView, params);
    }

}
