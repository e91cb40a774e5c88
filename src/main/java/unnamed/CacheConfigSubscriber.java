/*
 * Starts or stops one AdCacheMonitor in response to AppInfoHolder events posted on the default
 * EventBus. After register(), each event is delivered on the main thread and reads the
 * request-frequency config. A recycle status of 1 creates, initialises and starts a monitor if
 * none exists; any other value stops and releases it. unregister() ends delivery but leaves a
 * running monitor as it is.
 */
package unnamed;

import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//广告缓存配置订阅者
public class CacheConfigSubscriber {

    /**
     * Null until an enabling event arrives, and set back to null by any disabling event.
     */
    private AdCacheMonitor monitor;

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(AppInfoHolder info) {
        AdStrategyConfig globalConfig = info.getInfo();
        if (globalConfig == null) {
            return;
        }
        AdStrategyConfig.AdReqFreqConfig adReqFreqDto = globalConfig.adReqFreqConfigDto;
        if (adReqFreqDto == null) {
            return;
        }
        // 广告回收配置状态值(1:开启)
        if (adReqFreqDto.highPriceUnshowRecycleStatus == 1) {
            // The null check keeps repeated enabling events from starting a second monitor.
            if (monitor == null) {//广告缓存监视器为null
                monitor = new AdCacheMonitor();
                monitor.init();
                monitor.start();
            }
        } else {
            if (monitor != null) {
                monitor.stop();
                monitor.release();
            }
            monitor = null;
            AppLog.debug(StringDecoder.decode(new byte[] {
                    },
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {
                            },
                            new byte[] {}));
        }
    }

}
