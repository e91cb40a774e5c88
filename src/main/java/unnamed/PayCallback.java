package unnamed;

import android.util.Pair;

/** Result of a WeChat pay: (code, message); 0 paid, 1 cancelled, 2 failed, 3 other. */
public interface PayCallback {
    /**
     * Pair.first is the code and Pair.second is the message.
     */
    void onResult(Pair<Integer, String> result);
}
