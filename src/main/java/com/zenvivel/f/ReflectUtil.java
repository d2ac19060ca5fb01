/*
 * Reflection helpers that return null instead of throwing when a class or method is missing;
 * getMethod asks findMethod for the method and makes the result accessible.
 */
package com.zenvivel.f;

import java.lang.reflect.Method;

public class ReflectUtil {
    private static final String tag = ReflectUtil.class.getSimpleName();

    /**
     * Prints the stack trace and returns null when the loader cannot find the class.
     */
    public static Class<?> loadClass(ClassLoader cl, String className) {
        try {
            return cl.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Method getMethod(Class<?> clazz, String name,
            Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = findMethod(clazz, name, parameterTypes);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
        return method;
    }

    /**
     * Tries the public lookup first, which covers inherited public methods. If that fails, it
     * walks from clazz up the superclass chain checking declared methods, so a private or
     * protected method of a superclass is found too. It throws NoSuchMethodException only when
     * every class up to the root lacks the method.
     */
    private static Method findMethod(Class<?> clazz, String methodName,
            Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = null;
        try {
            method = clazz.getMethod(methodName, parameterTypes);
            if (method != null)
                return method;
        } catch (Exception e) {
        }
        Class<?> c = clazz;
        while (c != null) {
            try {
                method = c.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                break;
            } catch (NoSuchMethodException ex) {
                c = c.getSuperclass();
            }
        }
        if (method == null) {
            throw new NoSuchMethodException();
        }
        return method;
    }
}
