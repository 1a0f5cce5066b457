/*
 * Builds objects by reflection, returning null instead of throwing when anything fails.
 */
package com.sdk.lib.common.util;

import com.sdk.lib.common.log.Logger;

import java.lang.reflect.Constructor;

public final class ReflectUtils {

    public static Object newInstance(Class clazz, Class[] params, Object... args) {
        Object instance = null;
        try {
            // Uses the declared constructor, so a private one works once made accessible. params
            // must match its parameter types exactly.
            Constructor constructor = clazz.getDeclaredConstructor(params);
            constructor.setAccessible(true);
            instance = constructor.newInstance(args);
        } catch (Throwable t) {
            Logger.log(t);
        }
        return instance;
    }

    public static Object newInstanceByName(String name, Object... args) {
        Object instance = null;
        try {
            Class type = Class.forName(name);
            // Parameter types are the args' runtime classes, matched exactly against public
            // constructors: an Integer arg won't match an int parameter. A null arg makes the
            // method return null.
            Class[] params = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                params[i] = args[i].getClass();
            }
            Constructor constructor = type.getConstructor(params);
            constructor.setAccessible(true);
            instance = constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
}
