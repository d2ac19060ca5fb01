/*
 * Resolves, once at class load, platform constants and hidden methods that differ between Android
 * releases, using reflection. Each constant field is read from its framework field when present
 * and otherwise given a built-in literal, so those public fields always hold a usable value. The
 * six appWidget styleable fields and the cached Method fields have no fallback and stay 0 or null
 * when lookup fails. Calling init forces the static initializer to run and then logs.
 */
package com.zenvivel.c;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.zenvivel.d.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MissedApi {
	/**
	 * Starts as the literal intent action string and is replaced by
	 * Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS when that field can be read.
	 */
	public static final String actionManageAllApps;

	public static String extraChangedPackageList;

	public static String actionExternalAppsAvailable;
	public static String actionExternalAppsUnavailable;

	/**
	 * These initial values are overwritten by the static block, which uses the same numbers, 8 and
	 * 0xFF00 (65280), as its fallbacks.
	 */
	public static int pointerIndexShift = 8;
	public static int pointerIndexMask = 0xFF00;

	public static int appWidgetMinWidthAttr;
	public static int appWidgetMinHeightAttr;
	public static int appWidgetUpdatePeriodAttr;
	public static int appWidgetInitialLayoutAttr;
	public static int appWidgetConfigureAttr;
	public static int[] appWidgetProviderStyleable;

	public static final String mobileDataSetting;
	public static final int wifiApStateEnabling;
	public static final int wifiApStateEnabled;
	public static final int wifiApStateFailed;

	public static final int brightnessOn;

	/**
	 * Cached reflective handles; each stays null when its class does not declare the method, so
	 * callers must test for null before invoking.
	 */
	static Method bitmapSameAsMethod;
	static Method getXVelocityWithIdMethod;
	static Method getXVelocityMethod;
	static Method currentToCanonicalNamesMethod;
	static Method globalSearchActivityMethod;

	static Method getMobileDataEnabledMethod;
	static Method setMobileDataEnabledMethod;
	static Method getWifiApStateMethod;
	static Method setWifiApEnabledMethod;

	static Method clearViewsMethod;

	static {
		// The system class loader is used for framework classes looked up by name, here the
		// internal styleable class and the Settings inner classes.
		ClassLoader loader = ClassLoader.getSystemClassLoader();

		// All six styleable lookups share one try block, so a failure part way leaves the fields
		// read before it set and the rest at 0 or null.
		try {
			Class<?> clazz = loader.loadClass("com.android.internal.R$styleable");
			Field field;

			field = clazz.getDeclaredField("AppWidgetProviderInfo");
			appWidgetProviderStyleable = (int[]) field.get(null);

			field = clazz.getDeclaredField("AppWidgetProviderInfo_configure");
			appWidgetConfigureAttr = (int) (field.get(null));

			field = clazz.getDeclaredField("AppWidgetProviderInfo_initialLayout");
			appWidgetInitialLayoutAttr = (int) (field.get(null));

			field = clazz.getDeclaredField("AppWidgetProviderInfo_minHeight");
			appWidgetMinHeightAttr = (int) (field.get(null));

			field = clazz.getDeclaredField("AppWidgetProviderInfo_minWidth");
			appWidgetMinWidthAttr = (int) (field.get(null));

			field = clazz.getDeclaredField("AppWidgetProviderInfo_updatePeriodMillis");
			appWidgetUpdatePeriodAttr = (int) (field.get(null));
		} catch (Exception e) {
		}

		String ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
		try {
			Field field = Settings.class.getDeclaredField("ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS");
			ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS = (String) field.get(null);
		} catch (Exception e) {
		}

		actionManageAllApps = ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS;

		// Looks in Settings.Secure first, then Settings.Global, and uses the literal "mobile_data"
		// only if both fail.
		String MOBILE_DATA;

		try {
			Class<?> clazz = loader.loadClass("android.provider.Settings$Secure");
			Field field = clazz.getDeclaredField("MOBILE_DATA");
			MOBILE_DATA = (String) field.get(null);
		} catch (Exception e2) {
			try {
				Class<?> clazz = loader.loadClass("android.provider.Settings$Global");
				Field field = clazz.getDeclaredField("MOBILE_DATA");
				MOBILE_DATA = (String) field.get(null);
			} catch (Exception e) {
				MOBILE_DATA = "mobile_data";
			}
		}

		mobileDataSetting = MOBILE_DATA;
		int BRIGHTNESS_ON;
		// If android.os.Power is missing the lookup moves to PowerManager; if Power exists but its
		// field cannot be read, the value goes straight to 255 without trying PowerManager.
		try {
			Class<?> clazz = Class.forName("android.os.Power");
			Field field = clazz.getDeclaredField("BRIGHTNESS_ON");
			BRIGHTNESS_ON = field.getInt(null);
		} catch (ClassNotFoundException e) {
			try {
				Class<?> clazz = Class.forName("android.os.PowerManager");
				Field field = clazz.getDeclaredField("BRIGHTNESS_ON");
				BRIGHTNESS_ON = field.getInt(null);
			} catch (ClassNotFoundException | NoSuchFieldException | IllegalArgumentException
                    | IllegalAccessException e1) {
				BRIGHTNESS_ON = 255;
			}
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
			BRIGHTNESS_ON = 255;
		}

		brightnessOn = BRIGHTNESS_ON;

		int WIFI_AP_STATE_ENABLING;
		// The three access-point states fall back to 12, 13 and 14 when WifiManager does not
		// declare the fields.
		try {
			Field field = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLING");
			WIFI_AP_STATE_ENABLING = field.getInt(null);
		} catch (Exception e) {
			WIFI_AP_STATE_ENABLING = 12;
		}

		wifiApStateEnabling = WIFI_AP_STATE_ENABLING;

		int WIFI_AP_STATE_ENABLED;
		try {
			Field field = WifiManager.class
					.getDeclaredField("WIFI_AP_STATE_ENABLED");
			WIFI_AP_STATE_ENABLED = field.getInt(null);
		} catch (Exception e) {
			WIFI_AP_STATE_ENABLED = 13;
		}

		wifiApStateEnabled = WIFI_AP_STATE_ENABLED;

		int WIFI_AP_STATE_FAILED;
		try {
			Field field = WifiManager.class.getDeclaredField("WIFI_AP_STATE_FAILED");
			WIFI_AP_STATE_FAILED = field.getInt(null);
		} catch (Exception e) {
			WIFI_AP_STATE_FAILED = 14;
		}

		wifiApStateFailed = WIFI_AP_STATE_FAILED;

		// The Intent extra and the two actions use their literal string forms when the fields are
		// absent.
		try {
			Field field = Intent.class.getDeclaredField("EXTRA_CHANGED_PACKAGE_LIST");
			extraChangedPackageList = (String) field.get(null);
		} catch (Exception e3) {
			extraChangedPackageList = "android.intent.extra.changed_package_list";
		}

		try {
			Field field = Intent.class
					.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
			actionExternalAppsAvailable = (String) field.get(null);
		} catch (Exception e4) {
			actionExternalAppsAvailable = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE";
		}

		try {
			Field field = Intent.class
					.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE");
			actionExternalAppsUnavailable = (String) field.get(null);
		} catch (Exception e5) {
			actionExternalAppsUnavailable = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE";
		}

		try {
			Field field = MotionEvent.class
					.getDeclaredField("ACTION_POINTER_INDEX_SHIFT");
			pointerIndexShift = (int) (field.get(null));
		} catch (Exception e6) {
			pointerIndexShift = 8;
		}

		try {
			Field field = MotionEvent.class
					.getDeclaredField("ACTION_POINTER_INDEX_MASK");
			pointerIndexMask = (int) (field.get(null));
		} catch (Exception e7) {
			pointerIndexMask = 65280;
		}

		// From here on, methods are only looked up and cached, never called; a failed lookup is
		// ignored.
		try {
			bitmapSameAsMethod = Bitmap.class.getDeclaredMethod("sameAs", Bitmap.class);
		} catch (Exception e7) {
		}

		try {
			getXVelocityWithIdMethod = VelocityTracker.class.getDeclaredMethod("getXVelocity",
					int.class);
			getXVelocityMethod = VelocityTracker.class.getDeclaredMethod("getXVelocity");
		} catch (Exception e7) {
		}

		try {
			currentToCanonicalNamesMethod = PackageManager.class.getDeclaredMethod(
					"currentToCanonicalPackageNames", String[].class);
		} catch (Exception e7) {
		}

		try {
			globalSearchActivityMethod = PackageManager.class.getDeclaredMethod("getGlobalSearchActivity");
		} catch (Exception e7) {
		}

		try {
			getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
		} catch (NoSuchMethodException ignore) {
		}

		try {
			setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
					boolean.class);
		} catch (NoSuchMethodException ignore) {
		}

		try {
			getWifiApStateMethod = WifiManager.class.getDeclaredMethod("getWifiApState");
		} catch (NoSuchMethodException ignore) {
		}

		try {
			setWifiApEnabledMethod = WifiManager.class.getDeclaredMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
		} catch (NoSuchMethodException ignore) {
		}

		// clearViews is made accessible right after lookup so it can be invoked even when it is
		// not public.
		try {
			clearViewsMethod = AppWidgetHost.class.getDeclaredMethod("clearViews");
			clearViewsMethod.setAccessible(true);
		} catch (NoSuchMethodException ignore) {
		}
	}

	/**
	 * Does no work of its own; as a static method, its first call triggers class initialization,
	 * which runs the static block above before the log line.
	 */
	public static void init() {
		AppLogger.logInfo("Init MissedAPI");
	}
}
