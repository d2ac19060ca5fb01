/*
 * Locale helpers. updateLocale caches the locale from the given context's configuration and
 * getLocaleTag formats that cache, while the two Chinese checks read the app context's
 * configuration each time.
 */
package com.ralrotro.beautify.center.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenvivel.utils.AppContext;

import java.util.Locale;

public final class LocaleUtils {
	
	private static Locale currentLocale = null;
	
	
	/**
	 * Returns null until updateLocale has run, otherwise language_COUNTRY: zh with CN gives zh_CN,
	 * and an empty country gives en_.
	 */
	public static String getLocaleTag(){
		return null==currentLocale?null:new StringBuilder(currentLocale.getLanguage())
				.append("_").append(currentLocale.getCountry().toUpperCase()).toString();
	}
	
	/**
	 * 更新语言
	 */
	public static void updateLocale(Context context){
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		currentLocale = config.locale;
	}

	public static boolean isChineseLanguage() {
		String defaultLanguage = AppContext.get()
				.getResources().getConfiguration().locale.getLanguage().toLowerCase();
		// This is a substring test against the language code of Locale.CHINA, which is zh.
		return defaultLanguage.contains(Locale.CHINA
				.getLanguage().toLowerCase());
	}

	public static boolean isChineseRegion() {
		String defaultCountry = AppContext.get()
				.getResources().getConfiguration().locale.getCountry();
		return defaultCountry.equalsIgnoreCase(Locale.CHINA.getCountry());
	}
}
