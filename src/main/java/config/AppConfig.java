package config;

/**
 * Host switches of the api layer, set by the host app before it calls an api entry. All start
 * false.
 */
public class AppConfig {
	/**
	 * When true, each BeautyCenter_x.initConfig assigns that app's own center ids.
	 */
	public static boolean enabled;
	/**
	 * Pick the lockscreen id set in BeautyCenter_locks.init; A wins when both are set.
	 */
	public static boolean isVariantA;
	public static boolean isVariantB;
	/**
	 * Debug builds log each StatusReportHelper report and keep the analytics log level.
	 */
	public static boolean debug;
}
