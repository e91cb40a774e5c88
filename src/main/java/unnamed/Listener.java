/*
 * Decides a yes or no through a callback. If the cached flag is true the answer is true; otherwise
 * it is config.clickable. The flag is static and shared by every instance, and dispatch first
 * blocks the calling thread in waitForCachedResult until the flag is known or a time limit passes.
 */
package unnamed;

public class Listener implements AuthDispatcher {

    /**
     * null means not yet known; once set, it lasts for the life of the process.
     */
    public static Boolean cachedResult = null;

    /**
     * The callback runs synchronously on the calling thread, exactly once per call, after a wait
     * of up to about one second.
     */
    @Override
    public void dispatch(AdConfig2 config, ResultCallback callback) {
        // 等待读取完本地存储
        waitForCachedResult();

        // Both null and false fall through to the clickable branch.
        if (cachedResult != null && cachedResult) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

            callback.onResult(true);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String tip = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + config.clickable;

            callback.onResult(config.clickable);
        }
    }

    /**
     * With no stored value, it polls every 50 ms, at most 20 times (about 1 s), for cachedResult
     * to be set elsewhere. An interrupt is printed, and the wait continues rather than ending
     * early. With a stored value, it reads the preference once, defaulting to false, and later
     * calls skip the read because cachedResult is no longer null.
     */
    public void waitForCachedResult() {
        int waitLimit = 20;
        if (!AppSettings.getInstance().hasStoredValue()) {
            for (int retry = 0; cachedResult == null && retry < waitLimit; retry++) {
                try {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String tip = StringDecoder.decode(new byte[]{},
                            new byte[]{}) + retry;
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (cachedResult == null) {
                // 第一次并且有存储值情况下，走到这里，直接读取
                cachedResult = PrefsHelper.openDefault(AppHelper.getApplication())
                        .getBoolean(StringDecoder.decode(new byte[]{},
                        new byte[]{}), false);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String tip = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + cachedResult;
        }
    }
}
