package com.sdk.lib.common.util;

import com.sdk.lib.common.log.Logger;

import java.lang.reflect.Constructor;

public final class ReflectUtils {

    public static Object newInstance(Class clazz, Class[] params, Object... args) {
        Object instance = null;
        try {
            Constructor defaultConstructor = clazz.getDeclaredConstructor(params);
            defaultConstructor.setAccessible(true);
            instance = defaultConstructor.newInstance(args);
        } catch (Throwable t) {
            Logger.log(t);
        }
        return instance;
    }

    public static Object newInstanceByName(String name, Object... args) {
        Object instance = null;
        try {
            Class type = Class.forName(name);
            Class[] params = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                params[i] = args[i].getClass();
            }
            Constructor localConstructor = type.getConstructor(params);
            localConstructor.setAccessible(true);
            instance = localConstructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
}
