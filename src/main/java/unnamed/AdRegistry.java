/*
 * Declares a registry of ad sets keyed by string. Child registries attach under keys, and ad sets
 * can be read by key, either directly or searched recursively. Ad loaders are created or stored
 * per key, and a key can be turned into a description string.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdRegistry {

    /**
     * 附加子组件
     */
    void attachChild(String key, AdRegistry child);

    Collection<? extends SortedSet<AdExpiryChecker>> getAllAdSets();

    Set<AdExpiryChecker> getAds(String key);

    Set<AdExpiryChecker> findAds(String key, boolean recursive);

    AdLoader createLoader(String key, String source, int clickEnabled);

    void putLoader(String key, AdLoader loader);

    String describeKey(String key);
}
