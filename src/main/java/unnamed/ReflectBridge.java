/*
 * Calls into a class that is looked up at run time by name, so this code compiles without it.
 * Every class and method name comes from StringDecoderFacade. Each public method resolves its
 * target with Class.forName plus getDeclaredMethod or getDeclaredConstructor, then invokes it. On
 * any exception it prints the stack trace and returns null, -1 or nothing. readConfigString and
 * getIntConfig share invokeConfigString, which gets an instance from a static no-argument method
 * and calls a two-String method on it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.log.LogConfigE;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射层桥接
 */
public class ReflectBridge {

    public static void initWithApplication(Application application) {
        long s = System.currentTimeMillis();
        try {
            // This is a two-step call: a static no-argument method supplies the instance, which
            // then receives the Application through a one-argument method.
            Class<?> routerClass = Class.forName(StringDecoderFacade.decodeString(""));
            Method inter = routerClass.getDeclaredMethod(StringDecoderFacade.decodeString(""));
            // setAccessible lets the call reach the method even when it is not public.
            inter.setAccessible(true);
            Object router = inter.invoke(null);
            Method send = routerClass.getDeclaredMethod(StringDecoderFacade.decodeString(""), Application.class);
            send.setAccessible(true);
            send.invoke(router, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222043428L) {
            System.out.println(( s2 - s) + "");
        }
    }

    public static void attachActivity(Activity activity) {
        long s = System.currentTimeMillis();
        try {
            Class<?> routerClass = Class.forName(StringDecoderFacade.decodeString(""));
            // A fresh instance is built around the Activity on each call, and it is not kept after
            // its no-argument method runs.
            Constructor<?> constructor = routerClass.getDeclaredConstructor(Activity.class);
            Object router = constructor.newInstance(activity);
            Method listen = routerClass.getDeclaredMethod(StringDecoderFacade.decodeString(""));
            listen.setAccessible(true);
            listen.invoke(router);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222043428L) {
            System.out.println(( s2 - s) + "");
        }
    }

    public static String readConfigString() {
        long s = System.currentTimeMillis();
        // Passes null as the second String argument, whereas getIntConfig passes a decoded value
        // there.
        String temp = invokeConfigString(StringDecoderFacade.decodeString(""), null);
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222043428L) {
            System.out.println(( s2 - s) + "");
        }
        return temp;
    }

    public static LogConfigE[] getLogConfigs() {
        long s = System.currentTimeMillis();
        LogConfigE[] configs = null;
        try {
            Class<?> routerClass = Class.forName(StringDecoderFacade.decodeString(""));
            Method listen = routerClass.getDeclaredMethod(StringDecoderFacade.decodeString(""));
            listen.setAccessible(true);
            // A static method supplies the array; a result of any other type throws
            // ClassCastException, which the catch turns into a null return.
            configs = (LogConfigE[]) listen.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222043428L) {
            System.out.println(( s2 - s) + "");
        }
        return configs;
    }

    public static int getIntConfig() {
        long s = System.currentTimeMillis();
        try {
            String i = invokeConfigString(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            if (i != null) {
                // A non-numeric result such as "abc" throws NumberFormatException and ends in -1,
                // the same value returned when the lookup gives null.
                int parsed = Integer.parseInt(i);
                long s2 = System.currentTimeMillis();
                if ((s2 - s) > 1752222043428L) {
                    System.out.println(( s2 - s) + "");
                }
                return parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222043428L) {
            System.out.println(( s2 - s) + "");
        }
        return -1;
    }

    private static String invokeConfigString(String curver, String ver) {
        long s = System.currentTimeMillis();
        String temp = null;
        try {
            Class<?> routerClass = Class.forName(StringDecoderFacade.decodeString(""));
            Method inter = routerClass.getDeclaredMethod(StringDecoderFacade.decodeString(""));
            Object router = inter.invoke(null);
            Method send = routerClass.getDeclaredMethod(StringDecoderFacade.decodeString(""), String.class, String.class);
            send.setAccessible(true);
            temp = (String) send.invoke(router, curver, ver);
        } catch (Exception e) {
            e.printStackTrace();
            long s2 = System.currentTimeMillis();
            if ((s2 - s) > 1752222043428L) {
                System.out.println(( s2 - s) + "");
            }
            // Any failure in lookup, invocation or the String cast yields null here, which
            // readConfigString passes on and getIntConfig turns into -1.
            return null;
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222043428L) {
            System.out.println(( s2 - s) + "");
        }
        return temp;
    }
}
