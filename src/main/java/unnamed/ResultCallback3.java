package unnamed;

import java.util.HashMap;

public interface ResultCallback3 {
    void onResult(HashMap<Integer, AdExpiryChecker> regionTimeMap);
}
