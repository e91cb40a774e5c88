/*
 * Resolves the app's install channel as a numeric string and caches it in the static channel
 * field. getChannel first asks ApkChannelUtils. If that yields nothing, it scans the installed
 * APK's zip entries once, takes the entry name found there, and keeps the second piece after
 * splitting it by a decoded separator. Any result that does not parse as an int becomes "".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {
    private static final String channelPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null until the first scan, "" if no entry matched, so getChannel scans the APK at most once
     * per process.
     */
    private static String channelEntryName;
    public static String channel;

    public static String getChannel(Context context) {
        // Only a non-empty channel is cached, so an empty result repeats the ApkChannelUtils
        // lookup on every call.
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }

        channel = ApkChannelUtils.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                findChannelEntry(context);
            }
            // split takes a regex; an entry name of "" yields one piece, so channel stays "".
            String[] split = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            channel = "";
            if (split.length >= 2) {
                channel = split[1];
            }
            try {
                // Parsing only validates: "123" is kept, while "abc" or an int-overflowing
                // "99999999999" become "".
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }

        return channel;
    }

    /**
     * The finally block leaves channelEntryName non-null even when the APK cannot be opened, which
     * the split in getChannel relies on.
     */
    private synchronized static void findChannelEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // the last entry whose name starts with the prefix wins
            while (entries.hasMoreElements()) {
                String zn = entries.nextElement().getName();
                if (zn.startsWith(prefix)) {
                    channelEntryName = zn;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }
}
