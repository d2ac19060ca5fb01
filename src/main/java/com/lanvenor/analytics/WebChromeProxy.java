package com.lanvenor.analytics;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the place of the page's WebChromeClient and hands the callbacks it overrides on to the
 * client the app had set (or to the default behaviour when it had none). On top of that:
 * <ul>
 * <li>a JavaScript {@code prompt("DotAnalytics", '{"method":"trackEvent","args":["name"]}')} calls
 * the analytics; the prompt returns the result (the id for the getters, "" otherwise). Methods:
 * trackEvent (name[, value or JSON object[, priority]]), trackError (name[, message]), timeEvent,
 * showToast, getAppId, getDeviceId, getDeftIdList;</li>
 * <li>a console message at error level is tracked as the error JS_ERROR.</li>
 * </ul>
 */
final class WebChromeProxy extends WebChromeClient {

    static final String PROMPT_MESSAGE = "DotAnalytics";

    private final WebViewBinder binder;
    private final WebChromeClient defaultClient;

    WebChromeProxy(WebViewBinder binder, WebChromeClient defaultClient) {
        this.binder = binder;
        this.defaultClient = defaultClient;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!PROMPT_MESSAGE.equals(message)) {
            return defaultClient != null ? defaultClient.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }
        try {
            JSONObject command = new JSONObject(defaultValue);
            JSONArray args = command.optJSONArray("args");
            result.confirm(call(command.getString("method"), args == null ? new JSONArray() : args));
        } catch (Exception e) {
            InternalLogger.logError(view.getContext(), "DotAnalytics.JS", "Bad analytics call from JavaScript: " + defaultValue, e);
            result.cancel();
        }
        return true;
    }

    private String call(String method, JSONArray args) throws Exception {
        DotAnalytics analytics = binder.analytics;
        String name = args.optString(0, null);
        Object second = args.opt(1);
        if ("trackEvent".equals(method)) {
            if (args.length() <= 1) {
                analytics.trackEvent(name);
            } else if (second instanceof JSONObject) {
                if (args.length() == 2) analytics.trackEvent(name, (JSONObject) second);
                else analytics.trackEvent(name, (JSONObject) second, args.getInt(2));
            } else {
                if (args.length() == 2) analytics.trackEvent(name, args.getString(1));
                else analytics.trackEvent(name, args.getString(1), args.getInt(2));
            }
        } else if ("trackError".equals(method)) {
            if (args.length() <= 1) analytics.trackError(name);
            else analytics.trackError(name, args.getString(1));
        } else if ("timeEvent".equals(method)) {
            analytics.timeEvent(name);
        } else if ("showToast".equals(method)) {
            analytics.showToast(name);
        } else if ("getAppId".equals(method)) {
            return analytics.getAppId();
        } else if ("getDeviceId".equals(method)) {
            return analytics.getDeviceId();
        } else if ("getDeftIdList".equals(method)) {
            return String.valueOf(analytics.getDeftIdList());
        } else {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        return "";
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            binder.analytics.trackError("JS_ERROR", consoleMessage.message() + " @" + consoleMessage.sourceId()
                    + ":" + consoleMessage.lineNumber());
        }
        return defaultClient != null ? defaultClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    // The callbacks the app's client handles (progress, windows, alerts) are handed on to it; the
    // others keep WebChromeClient's own behaviour.

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (defaultClient != null) defaultClient.onProgressChanged(view, newProgress);
        else super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return defaultClient != null ? defaultClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (defaultClient != null) defaultClient.onCloseWindow(window);
        else super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return defaultClient != null ? defaultClient.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }
}
