/*
 * Static helpers that answer two network questions. One asks whether the active network is
 * available. The other asks whether any network interface carries one of two decoded names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class ConnectivityUtils {
    public static boolean isNetworkConnected(Context context) {
        // Check for network connectivity issues
        if (context == null) {
            return false;
        }

        // The service name passed here is decoded at call time; a null manager is treated as no
        // connectivity.
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (manager == null){
            return false;
        }
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        // Reports availability of the active network, not whether it is actually connected.
        return activeNetworkInfo.isAvailable();
    }


    public static boolean hasVpnInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Both names are decoded again on every loop iteration, and the first interface
                // whose name matches either one ends the scan with true.
                if (networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure while listing interfaces, including a null enumeration, is printed and
            // treated as no match.
            e.printStackTrace();
        }
        return false;
    }
}
