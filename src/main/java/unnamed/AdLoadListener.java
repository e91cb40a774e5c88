package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** The load scheduler's interface (AdLoadScheduler): runs a position's candidate loaders, picks the winner, handles timeouts and failures. */
public interface AdLoadListener {

    void init(String tag, String prefix, String debugTag);

    void setUnitId(String unitId);

    void setLoaders(List<AdCandidate> loaders);

    void startAll();

    boolean isBetterThan(AdLoader left, AdLoader right);

    boolean selectWinner(AdLoader srcAdLoader);

    void retryLoad(AdLoader loader, boolean isBottomReq);

    void onLoadError(AdLoader loader, int err);

    void onLoadFailed(AdLoader loader, boolean isBottomReq);

    String describeLoader(AdLoader loader);

    boolean isStopped();

    void stop();

    void reset();

    void destroy();
}
