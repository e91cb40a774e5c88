/*
 * Holds the mutable state of one ad candidate: its position config, loader, listener, retry count,
 * index and rank, plus a flag recording whether it has loaded.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告候选对象
 */
public class AdCandidate {
    public PositionConfigBean.PositionConfigItem positionConfig;
    public PriceTable.PriceInfo adLoaderCallback;
    public AdLoader adLoader;
    /**
     * Atomic and final, so threads can check and set the loaded state on one shared flag; it
     * starts false.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public int retryCount;
    public AdCacheBean.Point2 adListener;
    public int index;
    public int rank;
}
