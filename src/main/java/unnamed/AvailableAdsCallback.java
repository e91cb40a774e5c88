/*
 * Callback handing over a map from integer keys to AdExpiryChecker values.
 */
package unnamed;

import java.util.HashMap;

public interface AvailableAdsCallback {
    void onResult(HashMap<Integer, AdExpiryChecker> regionTimeMap);
}
