/*
 * Opens a second private preferences file, named from the app prefix plus "_big", and keeps it in
 * a static field for other code in this package; prefs stays null until init runs.
 */
package com.zenvivel.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.a.AppConfig;
import com.zenvivel.f.ReflectUtil;
import com.zenvivel.utils.AppContext;

import java.lang.reflect.Method;

public class BigPrefStore {
    static final String bigPrefFileName = AppConfig.prefix
            + "_big";

    static SharedPreferences prefs = null;

    /**
     * Resolved once when the class loads, through the system class loader; stays null when the
     * editor class or its apply method cannot be found.
     */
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

    public static void init() {
        synchronized (BigPrefStore.class) {
            prefs = AppContext.get().getSharedPreferences(bigPrefFileName,
                    Context.MODE_PRIVATE);
        }
    }

}
