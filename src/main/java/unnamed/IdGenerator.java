/*
 * Makes identifiers in two ways: a random nine-digit int, and an MD5 hash built from device and
 * time data.
 */
package unnamed;

import android.app.Application;
import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

    /**
     * Random 9-digit number.
     */
    public static int randomId() {

        // nextInt(899999999) yields 0 to 899999998, so adding 100000000 gives 100000000 to
        // 999999998. Seeding with nanoTime builds a fresh generator on each call.
        return new Random(System.nanoTime()).nextInt(899999999) + 100000000;
    }

    public static String generateUniqueId() {

        String androidId = "";
        // Any exception while looking up the application or its Android ID is swallowed, and
        // androidId stays empty.
        try {
            Application application = ComponentRegistry
                    .getInstance(AdService.class)
                    .getApplication();
            androidId = DeviceInfo2.getAndroidId(application);
        } catch (Exception exception) {
        }

        final String uuid = UUID.randomUUID().toString();
        final long currentTimeMillis = System.currentTimeMillis();
        final long nanoTime = SystemClock.elapsedRealtimeNanos();

        // Concatenates the Android ID, the UUID, wall-clock milliseconds and nanoseconds since
        // boot, in that order. The random UUID alone makes repeated results differ.
        final StringBuilder tempIdBuilder =
                new StringBuilder(128).append(androidId);
        tempIdBuilder.append(uuid);
        tempIdBuilder.append(currentTimeMillis);
        tempIdBuilder.append(nanoTime);

        return Md5Utils.md5(tempIdBuilder.toString());
    }
}
