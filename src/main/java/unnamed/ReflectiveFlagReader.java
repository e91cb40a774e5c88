/*
 * Reads a boolean through reflection. A class named by a decoded string is loaded and a
 * no-argument static factory on it is invoked, then a no-argument method on the returned object
 * supplies the flag. Below API 21, and on any thrown error, the result is false.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class ReflectiveFlagReader {

    /**
     * Loads a class by reflection, calls a static method on it and reads a boolean
     * from the returned object. Returns false on any failure.
     */
    public static boolean readFlag() {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones, and invoke(null) requires the method to be static.
            Method factoryMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (factoryMethod == null) {
                return false;
            }
            Object instance = factoryMethod.invoke(null);
            if (instance == null) {
                return false;
            }
            Method flagMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (flagMethod == null) {
                return false;
            }

            Object flagValue = flagMethod.invoke(instance);

            if (flagValue instanceof Boolean) {
                result = (boolean) flagValue;
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
