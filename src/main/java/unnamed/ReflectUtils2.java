/*
 * Reaches classes and methods that are looked up by name at run time, so this code compiles
 * without a direct reference to them. Each public method loads a class with Class.forName, finds a
 * declared method or constructor and invokes it. Any exception is printed and swallowed, and the
 * method then returns null or -1. getChannel and getVersionCode share readProp, which gets an
 * object from a static method and reads a property string from it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射工具类。
 */
public class ReflectUtils2 {

    /**
     * Two steps: a static no-argument method supplies the instance, then the method taking
     * Application is invoked on it; setAccessible lets both run even when they are not public.
     */
    public static void initSdk(Application application) {
        try {
            Class<?> appClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method getInstanceMethod = appClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getInstanceMethod.setAccessible(true);
            Object instance = getInstanceMethod.invoke(null);

            Method initMethod = appClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Application.class);
            initMethod.setAccessible(true);
            initMethod.invoke(instance, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openActivity(Activity activity) {
        try {
            Class<?> appClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The constructor is not made accessible, so it must be reachable from here; otherwise
            // the IllegalAccessException lands in the catch block.
            Constructor<?> constructor = appClass.getDeclaredConstructor(Activity.class);
            Object o = constructor.newInstance(activity);

            Method method = appClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            method.invoke(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LogConfigE[] getLogConfigs() {
        try {
            Class<?> appClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method configMethod = appClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            configMethod.setAccessible(true);
            // invoke(null) requires a static method; a return value of another type makes the cast
            // throw, which also ends in null.
            return (LogConfigE[]) configMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getChannel() {
        String channel = readProp(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        return channel;
    }

    public static int getVersionCode() {
        try {
            // -1 covers a null value, a non-integer text such as "12a", and any reflection
            // failure.
            String valueStr = readProp(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (valueStr != null) {
                return Integer.parseInt(valueStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * On any failure this returns null, whatever defValue was passed.
     */
    private static String readProp(String propKey, String defValue) {
        try {
            Class<?> appClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method getMethod = appClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // This getter is invoked without setAccessible, so it must already be accessible.
            Object operation = getMethod.invoke(null);

            Method readMethod = appClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            readMethod.setAccessible(true);
            return (String) readMethod.invoke(operation, propKey, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
