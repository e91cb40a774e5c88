/*
 * Ad slot that shows ads through ChainedAdController and keeps its cached loader fresh. When the
 * current loader is loaded, failed or config-only and has also been shown or expired, isReady
 * swaps in a loader built from the config and checks again. With no cached loader, readiness is
 * taken from the parent slot. The slot itself never reports expiry.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BiddingFallbackAdChain extends BaseAdSlot {

    public BiddingFallbackAdChain(AdChainParams adInfo, PositionConfigBean positionAdData) {
        super(adInfo, positionAdData);
        // The log prefix joins the chain name, slot id and fallback name once, and isReady reuses
        // it for its log line.
        logTag=new StringBuilder(StringDecoder.decode(new byte[]{},new byte[]{})).append(chainName)
                .append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adInfo.getSlotId()).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(fallbackName )
                .append(StringDecoder.decode(new byte[]{},new byte[]{})).toString();
    }

    @Override
    public void showAd(Activity activity,int currAdTaskIndex) {
        ChainedAdController.loadAndShow( this, activity,currAdTaskIndex);
    }

    @Override
    public boolean isExpired() {
        // Staleness is tracked per loader in isReady, so the slot itself never expires.
        return false;
    }

    @Override
    public boolean isReady() {
        AdLoader adController=getCachedLoader(true);
        if (adController!=null){
            // 已加载/失败/仅配置，且已展示或已过期时，才换用新的加载器
            if ((adController.isLoaded()||adController.isFailed()||adController.isConfigOnly())&&(adController.isShown()||adController.isExpired())){
                // The replacement is requested with the same config-only flag as the loader it
                // replaces.
                AdLoader tempLoader = getLoaderFromConfig(adController.isConfigOnly());
                if (tempLoader != null) {

                    AppLog.infoAndSave(logName, new StringBuilder(logTag).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(tempLoader.getSourceName()).toString(), saveToFile);
                    this.logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    dropLoader(adController);
                    //装入临时加载器后重新检查是否就绪
                    insertLoader(tempLoader);
                    // The recursion checks again with the new loader. It repeats while each fresh
                    // loader is also spent, and stops once getLoaderFromConfig returns null.
                    return isReady();
                }
            }else{
                // Reached when the loader is in none of the three settled states, or is settled
                // but neither shown nor expired; both count as ready.
                return true;
            }
        }else if (parent!=null){
            return parent.isReady();
        }
        // Also reached when a spent loader has no replacement in the config.
        return false;
    }
}
