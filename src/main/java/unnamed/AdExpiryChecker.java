/*
 * Decides whether a cached AdLoader has outlived its cache window, and orders cached loaders. Each
 * checker pins one loader to a load timestamp from SystemClock.elapsedRealtime. It also writes
 * that timestamp back onto the loader, so isLoaderExpired can later rebuild a checker from the
 * loader alone. isExpired takes its window in minutes from the global cache config or from the
 * loader, then lets a scene or position controller switch it back to the loader's own window.
 * compareTo orders same-format loaders by sort value and load time, and the rest by priority and
 * weight or by sort value.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 广告缓存过期检查器
 */
public class AdExpiryChecker implements Comparable<AdExpiryChecker> {
    public final AdLoader loader;
    private final long loadTime;
    private boolean used;
    private final String logTag;

    /**
     * Writing loadTime onto the loader means the most recently built checker for a loader decides
     * the time that isLoaderExpired later reads.
     */
    private AdExpiryChecker(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        loader.setLoadTime(loadTime);
        this.used = false;
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId();
    }

    /**
     * A load time of 0 counts as never stamped, so such loaders, like null, are reported as not
     * expired.
     */
    public static boolean isLoaderExpired(AdLoader loader) {
        if (loader == null || loader.getLoadTime() == 0L) {
            return false;
        }
        return create(loader, loader.getLoadTime()).isExpired();
    }

    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the age
     * computed later is not skewed by the device time being changed.
     */
    public static AdExpiryChecker createNow(AdLoader loader) {
        return create(loader, SystemClock.elapsedRealtime());
    }

    public static AdExpiryChecker create(AdLoader loader, long loadTime) {
        return new AdExpiryChecker(loader, loadTime);
    }

    /**
     * Only a non-null loader whose priority is exactly 0 counts as ready; this flag gates both the
     * config window and the controller override below.
     */
    private boolean isLoaderReady(AdLoader loader) {
        return loader != null && loader.getPriority() == 0;
    }

    /**
     * 检查广告是否过期 (核心逻辑)
     */
    public boolean isExpired() {
        boolean isReady = isLoaderReady(loader);
        int expireMinutes;

        // 获取过期时间配置
        // 就绪且开关开启时优先使用缓存配置中的过期时间，否则使用 Loader 本身的过期时间
        if (isReady && AdConfigManager.getInstance().isEnabled()) {
            // When loadAdConfig returns null, the loader's own window is used, the same as in the
            // not-ready branch.
            expireMinutes = AdCacheStore.loadAdConfig() != null ? AdCacheStore.loadAdConfig().bidCacheTime : loader.getExpireMinutes();
        } else {
            expireMinutes = loader.getExpireMinutes();
        }

        long timeDiff = SystemClock.elapsedRealtime() - loadTime;
        // Example: loaded at 1,000,000 ms and now 1,600,000 ms gives 600,000 ms; with a 10 minute
        // window that equals the limit and counts as expired, because the test is >=.
        boolean isExpired = timeDiff >= TimeUnit.MINUTES.toMillis(expireMinutes);

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(hashCode()) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + timeDiff / 1000L +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinutes +
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 获取广告位控制器
        AdPositionController controller = loader.getPositionController();

        // 如果基础逻辑判定已过期，进入细化判定逻辑
        if (isExpired && isReady) {
            boolean useSceneConfig;

            // 控制器为空或命中任一特殊标记
            boolean isSpecialState = controller == null ||
                    controller.isBackupType() || controller.isCached() || controller.isLoadRequested() ||
                            controller.isFallbackType() || controller.isBiddingFlagSet() || controller.isFlag64Set();

            // The override is considered only for ready loaders already past the window. With no
            // position controller, or with any of its flags set, only the scene controller may
            // accept the loader.
            if (isSpecialState) {
                // 仅由场景控制器判定
                useSceneConfig = loader.getSceneController() != null && loader.getSceneController().isLoaderAccepted(loader);

                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + useSceneConfig);
            } else {
                // 普通场景判定：优先获取场景控制器，为空则获取广告位控制器
                AdPositionController scene = (loader.getSceneController() != null) ? loader.getSceneController() : loader.getPositionController();
                // In this branch the position controller is non-null and has no flags set, so it
                // serves as the fallback when the loader has no scene controller.
                useSceneConfig = scene != null && scene.isLoaderAccepted(loader);

                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + useSceneConfig);
            }

            // Acceptance re-measures the same age against the loader's own window, which can turn
            // the result back to not expired. Example: bidCacheTime 5, loader window 30, age 10
            // minutes gives expired at first, then not expired after acceptance.
            if (useSceneConfig) {
                int defaultExpire = loader.getExpireMinutes();
                isExpired = timeDiff >= TimeUnit.MINUTES.toMillis(defaultExpire);
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultExpire +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + isExpired);
            } else {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinutes +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (isExpired) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + expireMinutes +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return isExpired;
    }

    /* --- Getter / Setter --- */
    public boolean isUsed() { return used; }
    public void setUsed(boolean used) { this.used = used; }
    public long getLoadTime() { return loadTime; }

    /**
     * Uses only the loader's own window, never bidCacheTime or a controller override, so it can
     * disagree with isExpired. Example: a 30 minute window with 10 minutes elapsed gives 1,200,000
     * ms, and the result is clamped to 0 once the window has passed.
     */
    public long getRemainingTime() {
        long nowTime = SystemClock.elapsedRealtime();
        long timeDiff = nowTime - loadTime;
        long expireTime = loader.getExpireMinutes() * 60L * 1000L;
        return Math.max(0L, expireTime - timeDiff);
    }

    /* --- 优先级排序 (Comparable) --- */
    @Override
    public int compareTo(AdExpiryChecker other) {
        AdLoader thisLoader = this.loader;
        AdLoader otherLoader = other.loader;

        // 1. 全等直接返回
        if (thisLoader == otherLoader) return 0;

        // 2. 同类广告按排序值降序，相同时先加载的排前
        if ((thisLoader.isSplashAd() && otherLoader.isSplashAd()) || (thisLoader.isInterstitialAd() && otherLoader.isInterstitialAd()) ||
                (thisLoader.isRewardVideoAd() && otherLoader.isRewardVideoAd())) {
            // Same format on both sides: the higher sort value comes first, then the earlier load
            // time, then hash codes, so two distinct loaders compare as 0 only when their hash
            // codes match.
            if (thisLoader.getSortValue() > otherLoader.getSortValue()) return -1;
            if (thisLoader.getSortValue() < otherLoader.getSortValue()) return 1;
            return loadTime != other.getLoadTime() ? Long.compare(loadTime, other.getLoadTime()) : Integer.compare(thisLoader.hashCode(), otherLoader.hashCode());
        }

        // 3. 状态判定：如果都不是就绪状态，依次按优先级、权重升序排
        if (!isLoaderReady(thisLoader) && !isLoaderReady(otherLoader)) {
            // Both not ready: lower priority sorts first, then lower weight. If either side is
            // ready and the formats differ, the final return orders by descending sort value, with
            // the same hash-code tie-break.
            if (thisLoader.getPriority() < otherLoader.getPriority()) return -1;
            if (thisLoader.getPriority() > otherLoader.getPriority()) return 1;

            if (thisLoader.getWeight() < otherLoader.getWeight()) return -1;
            if (thisLoader.getWeight() > otherLoader.getWeight()) return 1;

            return Integer.compare(thisLoader.hashCode(), otherLoader.hashCode());
        }

        // 4. 通用比较
        return thisLoader.getSortValue() != otherLoader.getSortValue() ? Double.compare(otherLoader.getSortValue(), thisLoader.getSortValue()) : Integer.compare(thisLoader.hashCode(), otherLoader.hashCode());
    }

    @Override
    public String toString() {
        // The position-key part is empty when the loader has no position controller.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPriority() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getWeight() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdSourceType() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSortValue() + '}' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                (loader.getPositionController() == null ? "" : loader.getPositionController().getAdPosKey()) +
                StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
