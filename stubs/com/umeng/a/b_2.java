// Stand-in for the Umeng analytics SDK (its obfuscated static facade, MobclickAgent, as the app
// names it: com.umeng.a.b_2). It sends nothing; it records the page, session and event calls it
// gets, in order, so that they can be read back.
package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class b_2 {

    /** Every call, e.g. "onEvent clean_cache", "onPageStart MainActivity", "onResume". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** SDK setup switch. */
    public static void a() {
        calls.add("setup a");
    }

    /** SDK setup switch. */
    public static void b() {
        calls.add("setup b");
    }

    /** onEvent with attributes. */
    public static void a(Context context, String event, Map<String, String> attributes) {
        calls.add("onEvent " + event + " " + attributes);
    }

    /** onEvent. */
    public static void a(Context context, String event) {
        calls.add("onEvent " + event);
    }

    /** onPageStart. */
    public static void a(String page) {
        calls.add("onPageStart " + page);
    }

    /** onPageEnd. */
    public static void b(String page) {
        calls.add("onPageEnd " + page);
    }

    /** onResume (session start). */
    public static void b(Context context) {
        calls.add("onResume");
    }

    /** onPause (session end). */
    public static void a(Context context) {
        calls.add("onPause");
    }
}
