/*
 * Loads the tab list from a JSON document cached in PrefStore under tabJsonKey, and falls back to
 * the bundled tab.json asset when that cached string is empty. The document needs the fields list
 * and i18n, read as strings. list is parsed into BTCTitleBeanResp entries through JsonUtils, and
 * i18n supplies each title key's text for the tag from LocaleUtils. Failures are printed and give
 * null instead of throwing.
 */
package com.ralrotro.beautify.center.tab;

import android.content.Context;

import com.zenvivel.e.PrefStore;
import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.ralrotro.beautify.center.util.JsonUtils;
import com.ralrotro.beautify.center.util.LocaleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 统一的Tab配置加载器
 */
public final class TabConfigLoader {

    /**
     * This is the preference key for both reads; it is public and mutable, so changing it
     * redirects them.
     */
    public String tabJsonKey = "tabJson";

    private Context context;

    public TabConfigLoader(Context context) {
        this.context = context;
    }

    /**
     * 从本地缓存中读取tab.json
     */
    private String readCachedTabJson() {
        return PrefStore.getString(tabJsonKey, "");
    }

    /**
     * 从assets中读取
     */
    private String readAssetTabJson() {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String defaultStr = null;
        try {
            is = context.getResources().getAssets().open("tab.json");
            // available() is taken as the asset's size and used as the buffer length; the loop
            // still reads until -1, in chunks of that size.
            int length = is.available();
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[length];
            int len;
            while ((len = is.read(buffer, 0, length)) != -1) {
                baos.write(buffer, 0, len);
            }
            defaultStr = new String(baos.toByteArray(), "utf-8");
        } catch (Exception e) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return defaultStr;
    }

    /**
     * Returns the document's timestamp field, or "0" when the field is missing, or null when
     * neither source parses.
     */
    public final String getTimestamp() {
        String timestamp;
        String tabStr = readCachedTabJson();
        if (tabStr.isEmpty()) {
            tabStr = readAssetTabJson();
        }
        try {
            JSONObject jsonObject = new JSONObject(tabStr);
            if (jsonObject.has("timestamp")) {
                timestamp = jsonObject.getString("timestamp");
            } else {
                timestamp = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            timestamp = null;
        }
        return timestamp;
    }

    /**
     * Does the same parsing as loadTabs for a JSON string supplied by the caller; returns null
     * when the string lacks list or i18n or fails to parse.
     */
    public static List<BTCTitleBeanResp> parseTabs(String str) {
        List<BTCTitleBeanResp> titles = null;
        try {
            JSONObject responseJsonObject = new JSONObject(str);
            String listStr = responseJsonObject.getString("list");
            String i18nStr = responseJsonObject.getString("i18n");
            titles = parseTabsI18n(listStr, i18nStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

    private static List<BTCTitleBeanResp> parseTabsI18n(String listStr, String i18nStr) {
        List<BTCTitleBeanResp> titles = null;
        try {
            titles = JsonUtils.parseList(listStr, BTCTitleBeanResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An array that fails to parse gives null, not an empty list.
        if (null == titles) return titles;
        try {
            // A key with no text for the locale, or with an empty text, keeps the key itself. If
            // an exception escapes partway through, earlier entries stay localized and later ones
            // keep their raw keys.
            if (!titles.isEmpty()) {
                String localeTag = LocaleUtils.getLocaleTag();
                for (BTCTitleBeanResp b : titles) {
                    String key = b.titleKey;
                    String value = JsonUtils.getLocalizedValue(i18nStr, key, localeTag);
                    b.titleKey = value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

    /**
     * 加载 Tab
     */
    public final List<BTCTitleBeanResp> loadTabs() {
        List<BTCTitleBeanResp> titles = null;
        try {
            String tabStr = readCachedTabJson();
            if (tabStr.isEmpty())
                tabStr = readAssetTabJson();
            JSONObject responseJsonObject = new JSONObject(tabStr);
            String listStr = responseJsonObject.getString("list");
            String i18nStr = responseJsonObject.getString("i18n");
            titles = parseTabsI18n(listStr, i18nStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

}
