/*
 * Turns the current network type from NetworkUtils into a display string, with one string for each
 * listed enum constant. Any other value gets a shared fallback string. The Context parameter is
 * never read.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeNames {
    public static String getNetworkTypeName(Context c) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        switch (type) {
            case NETWORK_ETHERNET:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_WIFI:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_4G:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_3G:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_2G:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_UNKNOWN:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case NETWORK_NO:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            // An enum constant not listed here breaks out to the fallback return below instead of
            // failing.
            default:
                break;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
