/*
 * Resolves the app's channel as a numeric string and keeps it in a static field. In debug mode it
 * is read from a media setting on every call. Otherwise it comes from ApkChannelReader or, failing
 * that, from the name of a prefixed entry inside the installed APK. Any result that does not parse
 * as an int is replaced by the default id. A separate int is stored in default shared preferences
 * under one key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {
    public static String cachedChannel = null;
    private static int defaultValue = AppConfigConstants.DEFAULT_CHANNEL_ID;
    /**
     * Stays null until the APK has been scanned, then holds the matching entry name or an empty
     * string, so later calls skip the scan.
     */
    private static String cachedEntryName = null;
    private static final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static int readStoredValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(prefKey, defaultValue);
    }

    // Scans the installed APK for an entry starting with the channel prefix.
    private static synchronized void scanApkEntries(Context context) {
        // Every entry is checked, and a later entry with the prefix overwrites an earlier one. An
        // entry containing the marker string aborts the scan through the catch block, which closes
        // the zip and keeps whatever name was found so far.
        ZipFile zipfile = null;
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration entries = zipfile.entries();
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (entryName.startsWith(prefix)) {
                    cachedEntryName = entryName;
                }
            }
            try {
                zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (cachedEntryName == null) {
                cachedEntryName = "";
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (cachedEntryName == null) {
                cachedEntryName = "";
            }
        } catch (Throwable th) {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (cachedEntryName == null) {
                cachedEntryName = "";
            }
            throw th;
        }
    }

    private static void storeValue(Context context, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(prefKey, value);
        editor.apply();
    }

    public static String getChannel(Context context) {
        // In debug mode the setting is reread on each call, bypassing the cached value.
        if (DebugConfig.isDebugMode()) {
            cachedChannel = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        } else {
            cachedChannel = ApkChannelReader.getChannel(context);
            if (TextUtils.isEmpty(cachedChannel)) {
                if (cachedEntryName == null) {
                    scanApkEntries(context);
                }
                // The channel is the second piece of the split entry name; for a name that splits
                // into three pieces, the middle one is used. Fewer than two pieces, including the
                // empty name left by a failed scan, leave the channel empty.
                String[] prefixs = cachedEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedChannel = "";
                if (prefixs.length >= 2) {
                    cachedChannel = prefixs[1];
                }
            }
        }
        try {
            // Empty, null, non-numeric or out-of-int-range values fall back to the default id.
            // That default is then cached and returned by later non-debug calls.
            Integer.parseInt(cachedChannel);
        } catch (Exception e) {
            cachedChannel = String.valueOf(defaultValue);
        }
        return cachedChannel;
    }

    public static void saveChannelValue(Context context, int value) {
        // -1 means store the default channel id instead.
        if (value == -1) {
            storeValue(context, defaultValue);
        } else {
            storeValue(context, value);
        }
    }
}
