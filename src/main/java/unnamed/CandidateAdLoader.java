/*
 * Contract for one position's candidate ads. Candidates are created, ordered by a supplied
 * comparator, given eCPM ranks, and then loaded. requestAds delivers its list through a callback
 * rather than a return value. Log tags and the position strategy are supplied through separate
 * setters.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/** Builds, ranks and loads the candidate ads of one position (see {@link AdLoadManager}). */
public interface CandidateAdLoader {

    List<AdCandidate> createAdItems();

    List<AdCandidate> sortByEcpm(List<AdCandidate> ads, Comparator<AdCandidate> comparator);

    List<AdCandidate> assignEcpmRanks(List<AdCandidate> ads);

    void requestAds(@MainThread ResultCallback2<List<AdCandidate>> callback);

    List<AdCandidate> loadAds(List<AdCandidate> adBeans);

    void setLogTags(String logTag, String logPrefix);

    void setPositionConfig(PositionConfigBean positionConfig);
}
