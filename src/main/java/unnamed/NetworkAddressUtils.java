/*
 * Finds the device's IPv4 address on the active connection and returns it as text, or null. On
 * mobile data it scans the network interfaces for the first non-loopback IPv4 address. On Wi-Fi it
 * formats the integer address from the Wi-Fi manager. All other network types, and no connection,
 * give null.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkAddressUtils {

    /**
     * Emits the lowest byte first, then each higher byte, with a separator string between them.
     * Example: 0x0100A8C0 yields 192, 168, 0, 1. The & 0xFF mask cancels the sign extension of >>,
     * so a negative int still gives bytes in 0 to 255.
     */
    public static String formatIpAddress(int ip) {
        return (
                (ip & 0xFF)
                        + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + (ip >> 8 & 0xFF)
                        + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
                        + (ip >> 16 & 0xFF)
                        + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + (ip >> 24 & 0xFF)
        );
    }

    public static String getMobileIp() {
        String ip = null;
        final ConnectivityManager connManager = (ConnectivityManager) AppHelper
                .getApplication()
                .getSystemService(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                );
        final NetworkInfo info = connManager.getActiveNetworkInfo();
        // Returns null unless the active network is connected and of mobile type. The interface
        // scan is not reached otherwise.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface networkInterface = en.nextElement();
                    Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                    while (enumIpAddress.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        // Returns the first match in enumeration order, so with several
                        // non-loopback IPv4 interfaces the result depends on that order.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ip = inetAddress.getHostAddress();
                            return ip;
                        }
                    }
                }
            } catch (SocketException e) {
                // A SocketException is printed and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return ip;
    }

    public static String getIpAddress2() {
        final ConnectivityManager connManager = (ConnectivityManager) AppHelper
                .getApplication()
                .getSystemService(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                );
        final NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // getMobileIp repeats the connectivity check itself before scanning the
                // interfaces.
                return getMobileIp();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                final WifiManager wifiManager = (WifiManager) AppHelper
                        .getApplication()
                        .getSystemService(
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                )
                        );
                final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Passes the Wi-Fi manager's integer address to formatIpAddress, so the lowest
                // byte comes out first.
                return formatIpAddress(wifiInfo.getIpAddress());
            }
        }
        return null;
    }
}
