/*
 * Carries the settings for one node or manager of an ad load chain, with Lombok's @Data generating
 * its accessors. AdChainBuilder fills one instance per chain node and one for the bid manager. The
 * nested Metrics is shared by reference across all instances built for a request, and copy() keeps
 * that sharing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class AdChainParams {

    private AdPositionController adSource;
    /**
     * Chain nodes store their priority group here, while the bid manager's params use 0.
     */
    private int timeout;
    private String adTag;
    private String requestId;
    @Nullable
    private AdEventListener2 fallback;
    private Context context;
    private AdContainerParams template;
    private String slotId;
    private int weight;
    private String extra;
    private boolean enabled;
    private String sourceName;
    /**
     * AdChainBuilder fills this with the position config's auto-strategy type.
     */
    private int count;
    private boolean autoRefresh;
    private int retryCount;
    private Metrics stats;

    @Data
    public static class Metrics {
        @Setter(AccessLevel.PRIVATE)
        private volatile int count = 0;
        public synchronized void increment() {
            count++;
        }
        private int hits;
        private TextHolder handler;
        private long startTime;

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getCount() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getHits() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getHandler() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getStartTime()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

    }

    // Copies every field except count.
    public AdChainParams copy() {
        AdChainParams source = new AdChainParams();
        source.adSource = this.adSource;
        source.timeout = this.timeout;
        source.adTag = this.adTag;
        source.requestId = this.requestId;
        source.fallback = this.fallback;
        source.context = this.context;
        source.template = this.template;
        source.slotId = this.slotId;
        source.weight = this.weight;
        source.extra = this.extra;
        source.enabled = this.enabled;
        source.sourceName = this.sourceName;
        source.autoRefresh = this.autoRefresh;
        source.retryCount = this.retryCount;
        // stats is copied as a reference, so the copy and the original keep counting into the same
        // Metrics object.
        source.stats = this.stats;
        return source;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + getAdSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTimeout()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getAdTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getRequestId() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getFallback() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getContext()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getTemplate() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtra()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isEnabled() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getCount() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + isAutoRefresh() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRetryCount() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getStats()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
