package a;

/**
 * SDK switches of the host (iSDK constants). All start false.
 */
public class a_2 {
	/**
	 * Debug logging of the GDT stream loader.
	 */
	public static boolean a;
	/**
	 * Whether the host ships the GDT SDK; only logged.
	 */
	public static boolean e;
	/**
	 * Either one lets GDTOpenad request the open-screen ad.
	 */
	public static boolean l;
	public static boolean m;
}
