/*
 * Limits how often one placement is shown by counting recent errors that followed clicks.
 * reportClick records a pending page-and-position key, and reportError turns a pending key into a
 * timestamp. reportShow prunes timestamps older than the window, then returns 6 when timestamps
 * plus pending keys reach maxCount, otherwise 0. configure must be called with two positive values
 * first; until then every report method returns early. All state lives in this instance and is not
 * synchronized.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ThrottledEventCounter implements AdEventReporter {
    //连续展示资源位的时间间隔（秒）
    private int windowSeconds = 0;
    //连续展示资源位的次数
    private int maxCount = 0;
    /**
     * Keys of clicks not yet matched by an error. Because this is a Set, repeated clicks on the
     * same page and position count once, and entries leave only through reportError.
     */
    private Set pendingKeys = new HashSet();
    /**
     * elapsedRealtime values in the order they were added, so the oldest is at the head.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    private boolean enabled = false;

    /**
     * Pops from the head until it reaches the first timestamp younger than the window. Stopping
     * there is correct only because timestamps are appended in increasing time order.
     */
    private void evictExpired() {
        Long head = this.timestamps.peekFirst();
        while (true) {
            if (head == null) {
                return;
            }
            // Example: with windowSeconds 60, an entry 59000 ms old stays and one 60000 ms old is
            // removed.
            if (SystemClock.elapsedRealtime() - head.longValue() < this.windowSeconds * 1000) {
                return;
            }
            this.timestamps.poll();
            head = this.timestamps.peekFirst();
        }
    }

    private String buildKey(String pageId, String posId) {
        return pageId + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId;
    }

    @Override
    public int reportShow(String pageId, String posId, String localPosId, boolean isRenderValid, boolean isRequested) {
        if (!this.enabled) {
            return 0;
        }
        // Only one placement, matched on posId, is throttled; reportClick and reportError match on
        // localPosId instead.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(posId)) {
            return 0;
        }
        // A show with a valid render is not counted against the limit and returns 0.
        if (isRenderValid) {
            return 0;
        }
        // Pruning first keeps expired errors out of the count; pending keys are not pruned here.
        evictExpired();
        // Example: with maxCount 3, two errors in the window plus one pending click give a total
        // of 3, so the show is refused with 6. One error and one pending click return 0.
        int total = this.timestamps.size() + this.pendingKeys.size();
        StringBuffer buffer = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(pageId);
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(this.timestamps.size());
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(this.pendingKeys.size());
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The log text is built before the decision, so both outcomes log the same counts, with
        // one extra part appended when refusing.
        if (total >= this.maxCount) {
            StringBuffer append = buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), append.toString());
            return 6;
        }
        TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), buffer.toString());
        return 0;
    }

    public void configure(int timeWindowSeconds, int maxCount) {
        this.windowSeconds = timeWindowSeconds;
        this.maxCount = maxCount;
        // A zero or negative value in either argument switches the counter off, and the report
        // methods then return at once; existing keys and timestamps are kept.
        this.enabled = this.windowSeconds > 0 && this.maxCount > 0;
        TrackerRegistry instance = TrackerRegistry.getInstance();
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(timeWindowSeconds);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(maxCount);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.enabled ? StringDecoder.decode(new byte[]{-56, -115, -80, -47, -93, -106}, new byte[]{}) : StringDecoder.decode(new byte[]{-56, -76, -125, -35, -92, -108}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        instance.logDebug(tag, sb.toString());
    }

    @Override
    public void reportClick(String pageId, String posId, String localPosId) {
        if (!this.enabled) {
            return;
        }
        // Only clicks on the one configured local position are tracked.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(localPosId)) {
            this.pendingKeys.add(buildKey(pageId, posId));
        }
    }

    @Override
    public void reportError(String pageId, String posId, String localPosId, int errorCode, String errorMsg) {
        if (!this.enabled) {
            return;
        }
        // remove returns true only for a key added by an earlier click. An error without a
        // preceding click therefore records nothing, and each click yields at most one timestamp.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(localPosId) && this.pendingKeys.remove(buildKey(pageId, posId))) {
            this.timestamps.offer(SystemClock.elapsedRealtime());
        }
    }
}
