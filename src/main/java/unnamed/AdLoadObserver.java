/*
 * Contract for a component that acts on each loaded AdLoader and reports errors through an
 * ErrorCallback; the registry labels those reports with getPriority.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoadObserver {

    /**
     * 开始加载广告
     */
    void loadAd(AdLoader adLoader, ErrorCallback errorCallback);

    interface ErrorCallback {
        /**
         * 加载广告出错
         *
         * @param errorMsg 错误描述
         */
        void onError(String errorMsg);
    }

    /**
     * 赋值回调
     */
    void setCallback(ErrorCallback callback);

    /**
     * 优先级
     */
    int getPriority();

}
