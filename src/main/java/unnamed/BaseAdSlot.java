/*
 * Base class for ad slots that passes a position config into an AdLoadManager and exposes the slot
 * tag and delay to the AdPositionLoader flow. The manager is created in the constructor, and
 * setConfig forwards every later config to it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public abstract class BaseAdSlot extends AdPositionLoader {

    public PositionConfigBean config;
    public AdChainParams host;
    /**
     * Field initializers run only after the super constructor returns, so this reads whatever
     * positionId that constructor left.
     */
    public final String slotTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId;

    public BaseAdSlot(AdChainParams host, PositionConfigBean bean) {
        super(host, bean);
        tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.host = host;
        AdLogger.debugMessage(AdLogger.TAG, tag);
        // The manager is built here, so setConfig can safely forward to it at any time after
        // construction.
        loadManager = new AdLoadManager(this, bean, host, getLoadParams());
    }

    public void setConfig(PositionConfigBean config) {
        this.config = config;
        loadManager.setPositionConfig(config);
    }

    @Override
    public boolean isConfigEmpty() {
        // config is set only by setConfig, so a slot counts as empty until that has been called.
        return config == null || config.isEmpty();
    }

    @Override
    public void reset() {
        super.reset();
    }

    public void setDelay(long delay) {
        delayTimer.setDelay(delay);
    }

    @Override
    public String getSlotTag() {
        return slotTag;
    }

}
