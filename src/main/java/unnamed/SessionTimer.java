/*
 * Keeps a timestamp in memory and writes each new value to preferences. getTime reads the stored
 * value again only when the held time is more than 30000 ms older than the current time, so the
 * initial value 0 always forces a read.
 */
package unnamed;

public class SessionTimer {

    private static final int EXPIRY_MILLIS = 30000;
    /**
     * Acts both as the returned value and as the freshness check in getTime.
     */
    private long lastUpdateTime = 0L;
    private final PrefsHelper storage = new PrefsHelper(AdSdkManager.getApplication(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    public void setTime(long time) {
        storage.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
        lastUpdateTime = time;
    }

    public long getTime() {
        //超过有效期则从存储中重新读取
        if (System.currentTimeMillis() - lastUpdateTime > EXPIRY_MILLIS) {
            lastUpdateTime = storage.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return lastUpdateTime;
    }

    public long getExpiryMillis() {
        return EXPIRY_MILLIS;
    }

}
