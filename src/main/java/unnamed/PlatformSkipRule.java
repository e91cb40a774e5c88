package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Decides whether an ad source entry is left out of a load because its platform is switched off
 * (implemented by {@link AdPlatformFilter}).
 */
public interface PlatformSkipRule {

    /**
     * True means this entry is left out of the load.
     */
    boolean shouldSkipPlatform(PositionConfigBean.PositionConfigItem positionConfigItem);
}
