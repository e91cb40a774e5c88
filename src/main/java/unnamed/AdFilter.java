/*
 * Immutable holder that wraps one bottom ad pool config item and returns it unchanged from
 * getItem.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

public class AdFilter {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public AdFilter(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() {
        return item;
    }
}
