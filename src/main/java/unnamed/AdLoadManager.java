/*
 * Builds a ranked list of ad candidates from a position config and turns each one into a loader.
 * requestAds moves the work to a background thread. There, deliverResult makes one AdCandidate per
 * config item, sorts them by eCPM from high to low and gives them dense ranks. loadAds then asks
 * AdChainBuilder for a loader for each candidate and posts the list of candidates that got one
 * back to the main thread. setLogTags and setPositionConfig change shared state that later
 * requests read, so they should be called before requestAds.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdLoadManager implements CandidateAdLoader {

    /**
     * Source of the config items turned into candidates; it must be non-null when createAdItems
     * runs, and setPositionConfig replaces it.
     */
    public PositionConfigBean positionConfig;
    /**
     * Supplies the priority, source name, position id, context, ad config and level that loadAds
     * and buildLoadContext read, and collects every loader created.
     */
    public AdChainNode requestParams;
    public AdChainParams callback;
    /**
     * Copied into NetRequest.isBidMode by buildLoadContext.
     */
    public boolean isPreload;
    /**
     * Both log fields stay null until setLogTags is called, and every log line in this class uses
     * them.
     */
    public String logPrefix;
    public String logTag;

    public AdLoadManager(AdChainNode requestParams, PositionConfigBean positionConfig, AdChainParams callback, boolean isPreload) {
        this.isPreload = isPreload;
        this.positionConfig = positionConfig;
        this.requestParams = requestParams;
        this.callback = callback;
    }

    @Override
    public List<AdCandidate> createAdItems() {
        // Returns an empty list, never null, when the config has no items, so the later sort, rank
        // and load steps simply run over nothing.
        List<AdCandidate> adBeans = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigList = positionConfig.getAdConfig();
        if (adConfigList != null && adConfigList.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : adConfigList) {
                AdCandidate bean = new AdCandidate();
                bean.positionConfig = item;
                adBeans.add(bean);
            }
        }
        return adBeans;
    }

    @Override
    public List<AdCandidate> sortByEcpm(List<AdCandidate> ads, Comparator<AdCandidate> comparator) {
        // Sorts the given list in place and returns the same instance. Collections.sort is stable,
        // so candidates with equal eCPM keep their config order.
        Collections.sort(ads, new EcpmComparator());
        return ads;
    }

    @Override
    public List<AdCandidate> assignEcpmRanks(List<AdCandidate> ads) {
        // The sentinel makes the first candidate open rank 1, unless its eCPM is exactly -999,
        // which would leave it at rank 0.
        double previousEcpm = -999;
        int currentRank = 0;
        for (AdCandidate bean : ads) {
            double currentEcpm = bean.positionConfig.getEcpmPrice();
            // Dense ranking that expects the list to be sorted already, so equal prices sit next
            // to each other. For example, eCPMs 50, 50, 30 get ranks 1, 1, 2.
            if (previousEcpm != currentEcpm) {
                currentRank++;
            }
            bean.rank = currentRank;
            if (AppLog.isEnabled()) {
                AppLog.debug(logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.positionConfig.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentRank);
            }
            previousEcpm = currentEcpm;
        }
        return ads;
    }

    public static final class EcpmComparator implements Comparator<AdCandidate> {
        @Override
        public int compare(AdCandidate bean1, AdCandidate bean2) {
            double ecpm1 = bean1.positionConfig.getEcpmPrice();
            double ecpm2 = bean2.positionConfig.getEcpmPrice();
            // Distinct beans with equal prices still return 0 through Double.compare.
            if (bean1 == bean2) {
                return 0;
            }
            // The arguments are swapped to sort from high to low. For example, bean1 at 30 and
            // bean2 at 50 give a positive result, so the 50 bean sorts first.
            return Double.compare(ecpm2, ecpm1);
        }
    }

    @Override
    public void requestAds(@MainThread final ResultCallback2<List<AdCandidate>> callback) {
        // Candidate building and loading run off the main thread, and deliverResult hands the
        // result back to the main thread.
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                deliverResult(callback);
            }
        });
    }

    /**
     * The order matters: ranks must be given after sorting, and before loadAds, because bindLoader
     * copies bean.rank onto the loader.
     */
    private void deliverResult(final ResultCallback2<List<AdCandidate>> callback) {
        AppLog.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<AdCandidate> adBeans = createAdItems();
        adBeans = sortByEcpm(adBeans, new EcpmComparator());
        adBeans = assignEcpmRanks(adBeans);
        AppLog.debug(logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adBeans.size());
        final List<AdCandidate> resultList = loadAds(adBeans);
        // The callback always runs on the main thread, even when the list is empty.
        ThreadHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(resultList);
            }
        });
    }

    @Override
    public List<AdCandidate> loadAds(List<AdCandidate> adBeans) {
        AppLog.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<AdCandidate> successAds = new ArrayList<>();
        // One slot config, chosen by request priority, is shared by every candidate in this pass.
        AdStrategyConfig.PositionAdTypeConfig slot = AdConfigManager.getInstance().getAdSlot(requestParams.getPriority());
        // ORed over all candidates, so at most one toast is shown however many results set
        // hasPendingLoad.
        boolean hasFormatException = false;

        // The platform filter exists only in debug mode; otherwise null is passed to
        // createAdLoader.
        AdPlatformFilter adExtraParams = null;
        if (AdSdkManager.isDebug()) {
            adExtraParams = new AdPlatformFilter();
        }

        AdCacheWriter adCacheWriter = new AdCacheWriter(requestParams.getSourceName());
        // One NetRequest context, built from requestParams, is reused for every loader.
        final AdChainBuilder.NetRequest context = buildLoadContext();
        for (AdCandidate bean : adBeans) {
            PositionConfigBean.PositionConfigItem positionConfigItem = bean.positionConfig;
            final AdChainBuilder.LoadResult loadResult = createAdLoader(positionConfigItem, slot, context, adExtraParams);
            hasFormatException |= loadResult.hasPendingLoad;
            final AdLoader adLoader = loadResult.loader;
            // Candidates that got no loader are dropped. They get no rank binding, no cache entry
            // and no registration with requestParams.
            if (adLoader == null) {
                continue;
            }
            // Binding comes before the cache writer and requestParams see the loader, so they
            // receive it with its rank already set.
            bindLoader(bean, adLoader);
            successAds.add(bean);

            adCacheWriter.onLoaderLoaded(adLoader);

            requestParams.addLoader(adLoader);
        }
        if (hasFormatException) {
            Toast.makeText(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
        if (AppLog.isEnabled()) {
            if (successAds.size() > 0) {
                for (AdCandidate bean : successAds) {
                    AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.positionConfig.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.adLoader.rank + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        //返回成功加载的item
        // noinspection unchecked
        List<AdCandidate> loadsList = Collections.unmodifiableList(successAds);
        // The returned list is a read-only view of successAds, so callers cannot add or remove
        // candidates.
        logSummary(loadsList);
        return loadsList;
    }

    @Override
    public void setLogTags(String logTag, String logPrefix) {
        this.logPrefix = logPrefix;
        this.logTag = logTag;
    }

    public void logSummary(List<AdCandidate> adCandidateList) {
        AppLog.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AdChainBuilder.LoadResult createAdLoader(PositionConfigBean.PositionConfigItem adConfig, AdStrategyConfig.PositionAdTypeConfig slotConfig, AdChainBuilder.NetRequest context, @Nullable AdPlatformFilter adExtraParams) {
        // The result is returned even when there is no loader, so loadAds can still read
        // hasPendingLoad. The error is logged only when its message is non-empty.
        AdChainBuilder.LoadResult loadResult = AdChainBuilder.loadItem(context, adConfig, slotConfig, adExtraParams);
        if (loadResult.loader == null && !TextUtils.isEmpty(loadResult.errorMessage)) {
            AppLog.debug(logTag, logPrefix + loadResult.errorMessage);
        }
        return loadResult;
    }

    public void bindLoader(AdCandidate bean, AdLoader loader) {
        // Copies the candidate's dense rank onto the loader and links the loader back to the
        // candidate.
        loader.rank = bean.rank;
        bean.adLoader = loader;
    }

    public AdChainBuilder.NetRequest buildLoadContext() {
        AdChainBuilder.NetRequest context = new AdChainBuilder.NetRequest();
        context.adPositionKey = requestParams.positionId;
        context.isBidMode = this.isPreload;
        context.context = requestParams.context;
        context.bean = positionConfig;
        context.config = requestParams.adConfig;
        // requestParams.adConfig must be non-null here. The request level is used as the timeout
        // value.
        context.callback = requestParams.adConfig.getCallback();
        context.timeoutMillis = requestParams.level;
        return context;
    }

    @Override
    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }
}
