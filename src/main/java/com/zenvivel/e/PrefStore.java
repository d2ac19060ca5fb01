/*
 * Reads and writes string and boolean preferences in a private file, with an in-memory map in
 * front of it. Reads check the map first and fill it from the file on a miss. Writes update the
 * map at once, then persist through an editor: the editor is applied asynchronously, or committed
 * on the Threads task pool when no apply method was resolved. init must run before any call that
 * reaches the file, since prefs starts null.
 */
package com.zenvivel.e;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.a.AppConfig;
import com.zenvivel.f.ReflectUtil;
import com.zenvivel.h.Threads;
import com.zenvivel.utils.AppContext;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PrefStore {
    static final String prefFileName = AppConfig.prefix
            + "_pref";

    static SharedPreferences prefs = null;

    static Method applyMethod;
    static {
        Class klass = ReflectUtil.loadClass(
                ClassLoader.getSystemClassLoader(),
                "android.content.SharedPreferences$Editor");
        if (klass != null) {
            applyMethod = ReflectUtil.getMethod(klass, "apply");
        } else
            applyMethod = null;
    }

    /**
     * Holds the last value read or written for each key, so repeat reads skip the file.
     */
    private static HashMap<String, Object> cache = new HashMap<String, Object>();

    public static String getString(String key, String defValue) {
        Object value = cache.get(key);
        if (value != null) {
            return value.toString();
        } else {
            synchronized (PrefStore.class) {
                // On a miss, the stored value is cached, or defValue when the file lacks the key;
                // a null result is cached as null and so misses again on the next call.
                defValue = prefs.getString(key, defValue);
                cache.put(key, defValue);
            }
            return defValue;
        }
    }

    public static void init() {
        synchronized (PrefStore.class) {
            prefs = AppContext.get().getSharedPreferences(prefFileName,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * A null editor is ignored; otherwise the caller is not blocked on disk either way, since
     * apply queues the write and the fallback commits on a pool thread.
     */
    @TargetApi(9)
    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            if (applyMethod != null) {
                editor.apply();
            } else {
                Threads.execute(new CommitTask(editor));
            }
        }
    }

    public static void setFlag(String key) {
        // Writes only when the key is absent or false, so setting a flag that is already true
        // costs no disk write.
        if (!contains(key) || !getBoolean(key)) {
            {
                cache.put(key, true);
            }

            synchronized (PrefStore.class) {
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean(key, true);
                applyEditor(ed);
            }
        }
    }

    public static void putString(String key, String value) {
        // Skips the write when the stored value already equals the new one; a null new value never
        // matches, so it is always written.
        if (contains(key)) {
            String findValue = getString(key, null);
            if (findValue != null && findValue.equals(value)) {
                return;
            }
        }

        {
            cache.put(key, value);
        }
        synchronized (PrefStore.class) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(key, value);
            applyEditor(ed);
        }
    }

    /**
     * Checks the cache, then the file with false as the default; unlike getString, a value read
     * from the file is not cached.
     */
    private static boolean getBoolean(String key) {
        Object value = cache.get(key);
        if (value != null) {
            return ((Boolean) value).booleanValue();
        } else {
            synchronized (PrefStore.class) {
                return prefs.getBoolean(key, false);
            }
        }
    }

    /**
     * A key counts as present if the cache holds it, even with a null value, or if the file does.
     */
    private static boolean contains(String key) {
        if (cache.containsKey(key))
            return true;
        else {
            synchronized (PrefStore.class) {
                return prefs.contains(key);
            }
        }
    }

}
