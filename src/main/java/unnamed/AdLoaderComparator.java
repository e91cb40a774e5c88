package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * Orders ad loaders by eCPM, highest first; missing loaders go last.
 */
public class AdLoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader first, AdLoader second) {
        // The same reference, both null included, compares equal; a null sorts after any loader.
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        // Arguments swapped for descending order: eCPM 3.0 sorts before 1.5.
        return Double.compare(second.getEcpm(), first.getEcpm());
    }
}
