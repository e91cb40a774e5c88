/*
 * Maps advertising-network keys to AdVersion constants and turns them into VersionInfo records.
 * getVersionInfo builds a fresh record from the AdVersion's target code and name on every call.
 * loadVersionInfo builds one from the AdClassInfo that AdManager.findSource returns and keeps it
 * in infoCache. preloadAll fills that cache for every registered key. Both lookups go through
 * versionsByKey, so a key that the static block does not register never produces data from either
 * path.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {

    /**
     * Filled once by the static block with fifteen entries and only read afterwards; it is the
     * gate for every lookup below.
     */
    public static final Map<String, AdVersion> versionsByKey = new HashMap<>();

    /**
     * Holds only successful loadVersionInfo results, keyed by the same channel key used in
     * versionsByKey.
     */
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{
    }, new byte[]{});
    public static final String FALLBACK_KEY = StringDecoder.decode(new byte[]{
    }, new byte[]{});

    static {
        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.CSJ);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.GDT);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.KuaiShou);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.MOBVISTA);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.BAIDU);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.Sigmob);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.Vloveplay);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.MUSTANG);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.CSJMediation);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.TopOn);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.Bingomobi);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.OPPO);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.VIVO);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.TANX);

        versionsByKey.put(StringDecoder.decode(new byte[]{}, new byte[]{
        }), AdVersion.ZJ);

    }

    @NonNull
    public static VersionInfo getVersionInfo(String channelKey) {
        VersionInfo result = new VersionInfo();
        AdVersion version = versionsByKey.get(channelKey);
        if (version == null) {
            return result;
        }
        result.code = version.getTargetCode();
        result.name = version.getTargetName();
        return result;
    }

    /**
     * Returns null in two cases: the key is not registered, or findSource finds nothing. Failures
     * are not cached, so a later call tries findSource again.
     */
    public static VersionInfo loadVersionInfo(String channelKey) {
        AdVersion entry = versionsByKey.get(channelKey);
        if (entry == null) {
            return null;
        }

        // A cached entry short-circuits the findSource lookup, so repeated calls for one key share
        // a single VersionInfo instance.
        if (infoCache.containsKey(channelKey)) {
            return infoCache.get(channelKey);
        }

        AdClassInfo sourceInfo = AdManager.findSource(channelKey);
        if (sourceInfo == null) {
            return null;
        }

        VersionInfo versionInfo = new VersionInfo();
        // Here code comes from the source's position, unlike getVersionInfo, which takes it from
        // AdVersion.getTargetCode.
        versionInfo.code = sourceInfo.position;
        versionInfo.name = sourceInfo.name;
        infoCache.put(channelKey, versionInfo);
        return versionInfo;
    }

    /**
     * Results are discarded; the call only warms infoCache. Iterating is fine because
     * loadVersionInfo never changes versionsByKey.
     */
    public static void preloadAll() {
        for (String key : versionsByKey.keySet()) {
            loadVersionInfo(key);
        }
    }

    /**
     * Mutable holder: public fields are assigned directly by the registry, and the getters just
     * read them back.
     */
    public static final class VersionInfo {
        public int code;
        public String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
