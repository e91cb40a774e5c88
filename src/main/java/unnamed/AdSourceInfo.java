/*
 * Snapshot of one ad source's price, name, type, priority and load state. It is taken either from
 * a live AdLoader or from an AdPositionConfig with an explicit state and priority. The state field
 * stays mutable so callers can update it after construction, and getStateText turns it into a
 * display label.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdSourceInfo {
    public final double price;
    public final String sourceName;
    public final String adType;
    public int state;
    public final int priority;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADED = 2;
    public static final int STATE_NONE = 3;
    public static final int STATE_LOADING = 1;

    /**
     * Checks each known state in turn, and any value outside 0 to 3 gets the final fallback label.
     */
    public String getStateText() {
        if (isStateIdle()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (isStateLoaded()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (isStateLoading()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (isStateNone()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public boolean isStateLoaded() {
        return this.state == STATE_LOADED;
    }

    public boolean isStateNone() {
        return this.state == STATE_NONE;
    }

    public boolean isStateLoading() {
        return this.state == STATE_LOADING;
    }

    public boolean isStateIdle() {
        return this.state == STATE_IDLE;
    }

    public AdSourceInfo(AdLoader loader) {
        this.price = loader.getPrice();
        this.sourceName = loader.getSourceName();
        this.adType = String.valueOf(loader.getAdType());
        // Order matters here: a loader that reports both loading and loaded is recorded as
        // LOADING. Only a loader that is failed and neither loading nor loaded becomes NONE.
        if (loader.isLoading()) {
            this.state = STATE_LOADING;
        } else if (loader.isLoaded()) {
            this.state = STATE_LOADED;
        } else if (loader.isLoadFailed()) {
            this.state = STATE_NONE;
        } else {
            this.state = STATE_IDLE;
        }
        this.priority = loader.getPriority();
    }

    public AdSourceInfo(AdPositionConfig info, int state, int priority) {
        this.price = info.getEcpm();
        this.sourceName = info.getSourceName();
        this.adType = String.valueOf(info.getAdType());
        this.state = state;
        this.priority = priority;
    }
}
