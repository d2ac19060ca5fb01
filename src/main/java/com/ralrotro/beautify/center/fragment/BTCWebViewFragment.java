/*
 * Hosts one tab's web page in a WebView that is built in code and added to theme_root. The page
 * address is made from the home URL, locale tag, app name and tab timestamp. onCreate restores
 * those values from the arguments and registers a receiver that forwards theme-change and
 * status-update broadcasts into the page as JavaScript calls. onCreateView builds the WebView,
 * loads the page, applies settings and clients, and exposes two bridges, NativeInterface and this
 * fragment as errorPage. Links to the home host or to assets stay in the view, and other links
 * open in outside apps. A load error shows an asset error page, which can ask reload() for the
 * address to retry.
 */
package com.ralrotro.beautify.center.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralrotro.beautify.center.BTCApplication;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.LayoutRes;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.manager.BTCJSInterface;
import com.ralrotro.beautify.center.util.AppConstants;
import com.ralrotro.beautify.center.util.LocaleUtils;

import java.io.File;

@SuppressLint("JavascriptInterface")
public class BTCWebViewFragment extends BTCBaseFragment {

    /**
     * Sent by BTCLocalWallPaperFragment after it applies or deletes a site wallpaper.
     */
    public static final String ACTION_UPDATE_WEBVIEW_STATUS = "update_webview_status";
    /**
     * The same theme-changed action that BTCLocalWallPaperFragment listens for.
     */
    public static final String ACTION_THEME_CHANGE = "com.zenvivel.theme.changed";

    WebView mWebView;
    ProgressBar progressbar;
    public RelativeLayout theme_root;

    private String appName, tabTimeStamp;
    public BTCJSInterface mBtcJsInterface;
    /**
     * True from initData until onDestroyView. Outside that window getWebView returns null.
     */
    private boolean mIsWebViewAvailable;
    private static final String ASSET_URI = "file:///android_asset/";

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A theme change only calls the page's onChangeTheme. A status update passes elementId
            // through toJsStringLiteral, so the id stays inside one quoted string.
            if (intent.getAction().equals(ACTION_THEME_CHANGE)) {
                if (mWebView != null)
                    mWebView.loadUrl("javascript:onChangeTheme()");
            } else if (intent.getAction().equals(ACTION_UPDATE_WEBVIEW_STATUS)) {
                String elementId = intent.getStringExtra("elementId");
                // For example, elementId "123" gives "updateStatusById('123');". A missing extra
                // becomes the text 'null'.
                String jsString = "updateStatusById(" + toJsStringLiteral(elementId) + ");";
                if (mWebView != null)
                    mWebView.loadUrl("javascript:" + jsString);
            }
        }
    };
    private String requestPath;

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        // The capacity covers the text plus two quotes; escapes grow the builder past it.
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // A Java char is 16 bits, so %04x always gives exactly four hex digits. A
                // surrogate pair becomes two escapes, which JavaScript reads as the same
                // character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public BTCWebViewFragment() {

    }

    /**
     * The arguments copy lets onCreate restore both values when the no-argument constructor is
     * used.
     */
    public BTCWebViewFragment(String tabTimeStamp, String appName) {
        this.tabTimeStamp = tabTimeStamp;
        this.appName = appName;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tabTimeStamp", tabTimeStamp);
        args.putString("appName", appName);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep what a constructor set, which is null after the
        // no-argument one.
        if (getArguments() != null) {
            tabTimeStamp = getArguments().getString("tabTimeStamp");
            appName = getArguments().getString("appName");
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_WEBVIEW_STATUS);
        intentFilter.addAction(ACTION_THEME_CHANGE);

        // Registered on the activity. onDestroy unregisters it on getActivity(), so the fragment
        // must still be attached then.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the view is rebuilt, the WebView from the previous view is destroyed before
        // initView makes a new one.
        if (mWebView != null) {
            mWebView.destroy();
        }
        View layout = inflater.inflate(LayoutRes.main_fragment_web_view, container, false);

        initView(layout);
        initData();
        return layout;
    }

    private void initData() {
        try {
            // Every step runs in one try, so a failure is printed and the steps after it are
            // skipped. A host that is not BTCMainActivity, for example, fails the cast in
            // setWebView.
            mIsWebViewAvailable = true;
            loadUrl();
            WebSettings settings = mWebView.getSettings();
            setWebviewSettings(settings);
            setWebView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View layout) {
        // Created with the activity as context and made to fill theme_root.
        mWebView = new WebView(getActivity());
        theme_root = (RelativeLayout) layout.findViewById(IdRes.theme_root);
        progressbar = (ProgressBar) layout.findViewById(IdRes.progressbar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        theme_root.addView(mWebView, params);
    }

    /**
     * Removes the view from its parent before destroying it. Nulling the field makes the receiver
     * and the pause and resume hooks skip it afterwards.
     */
    public void destroyWebView() {
        if (mWebView != null) {
            theme_root.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    public void loadUrl() {
        // An empty or null appName falls back to "wallpaper". The bridge built later in setWebView
        // gets the same value.
        if (TextUtils.isEmpty(appName)) {
            appName = "wallpaper";
        }
        // For example, locale tag "en", appName "wallpaper" and timestamp "5" append
        // "en&appName=wallpaper&tabTimestamp=5" to homeUrl. The result is kept for reload().
        requestPath = AppConstants.homeUrl
                + LocaleUtils.getLocaleTag() + "&appName="
                + appName + "&tabTimestamp=" + tabTimeStamp;
        mWebView.loadUrl(requestPath);
    }

    /**
     * Loads the center's own pages (its home host, the app's asset pages) here, where they get
     * the bridges; any other site is handed to the system.
     */
    public void openUrl(WebView view, String url) {
        // Hosts are compared with TextUtils.equals, so a URL without a host matches only when
        // homeUrl has none either. A missing handler app is printed and the link is dropped.
        if (url.startsWith(ASSET_URI) || TextUtils.equals(Uri.parse(url).getHost(),
                Uri.parse(AppConstants.homeUrl).getHost())) {
            view.loadUrl(url);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void setWebView() {
        mWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Before KitKat, images are switched off in the settings and turned on here once
                // the first page finishes.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                // The listener is optional and is notified for every finished page, the error page
                // included.
                if (onWebviewPageFinishedListener != null) {
                    onWebviewPageFinishedListener
                            .onWebviewPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Shows a white background and loads the asset error page in the current locale.
                theme_root.setBackgroundColor(Color.WHITE);
                view.loadUrl(ASSET_URI + "errorPage.html?languageCode="
                        + LocaleUtils.getLocaleTag());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never navigates by itself; openUrl decides
                // where each link goes.
                openUrl(view, url);
                return true;
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {

            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Multiple windows are enabled in the settings, but a request for a new window
                // ends here, and resultMsg is never sent.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super
                        .onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100. Below that it is shown again if hidden and set to progress
                // plus four, so a load at 0 shows as 4.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress + 4);
                }

                super.onProgressChanged(view, newProgress);
            }

        };
        mWebView.setWebChromeClient(chromeClient);
        // Lets the analytics library attach its own hooks to this WebView and chrome client.
        BTCApplication.analytics.registerJSInterface(mWebView, chromeClient);

        // The cast requires the host activity to be BTCMainActivity.
        mBtcJsInterface = new BTCJSInterface(
                (BTCMainActivity) getActivity(), mWebView, appName);
        // 补充对象,设置js里面关键字
        mWebView.addJavascriptInterface(mBtcJsInterface, "NativeInterface");

        // Exposes this fragment to script as "errorPage". From API 17 on, only methods marked
        // @JavascriptInterface, here reload(), can be called.
        mWebView.addJavascriptInterface(this, "errorPage");

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebviewSettings(WebSettings settings) {
        // Before KitKat, image loading stays off until onPageFinished. From KitKat on, the view
        // uses a hardware layer and loads images right away. The cache mode is the same in both
        // branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setLoadsImagesAutomatically(false);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置缓存
        settings.setAppCacheEnabled(true);
        // Both caches live in subfolders of the activity's cache directory.
        settings.setAppCachePath(getActivity().getCacheDir()
                .getAbsolutePath() + File.separator + "h5Cache");
        settings.setDatabasePath(getActivity().getCacheDir()
                .getAbsolutePath() + File.separator + "h5DBCache");
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8M

        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 开启数据库存储 API
        settings.setDatabaseEnabled(true);
        // 设置支持地理位置
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // 设置js可用
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
    }

    @Override
    public void onDestroyView() {
        // The WebView itself is destroyed only in onDestroy, or at the next onCreateView.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys the view first, then unregisters the receiver, which needs an attached
        // activity.
        destroyWebView();
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * 错误页刷新时返回要重新加载的地址
     */
    @JavascriptInterface
    public String reload() {
        // Returns the last address built by loadUrl. If loadUrl never ran, it builds the same
        // form, with appName not yet defaulted.
        if (!TextUtils.isEmpty(requestPath)) {
            return requestPath;
        }
        return AppConstants.homeUrl
                + LocaleUtils.getLocaleTag() + "&appName="
                + appName + "&tabTimestamp=" + tabTimeStamp;
    }

    public interface OnWebviewPageFinishedListener {
        public void onWebviewPageFinished();
    }

    /**
     * Only one listener is held; each call to the setter replaces it.
     */
    OnWebviewPageFinishedListener onWebviewPageFinishedListener;

    public void setOnWebviewPageFinishedListener(
            OnWebviewPageFinishedListener onWebviewPageFinishedListener) {
        this.onWebviewPageFinishedListener = onWebviewPageFinishedListener;
    }

    @Override
    public void onPause() {
        // The WebView is paused only if it still exists. Analytics always gets the page pause
        // under this class's name and a session pause.
        if (mWebView != null) {
            mWebView.onPause();
        }

        BTCApplication.analytics.pagePause(getActivity(), getClass().getName());
        BTCApplication.analytics.sessionPause(getActivity());

        super.onPause();
    }

    @Override
    public void onResume() {
        // The mirror of onPause: the WebView is resumed if present, then analytics gets the page
        // resume and session resume.
        if (mWebView != null) {
            mWebView.onResume();
        }

        BTCApplication.analytics.pageResume(getActivity(), getClass().getName());
        BTCApplication.analytics.sessionResume(getActivity());

        super.onResume();
    }

    public static boolean hasInit;

}
