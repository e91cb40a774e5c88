/*
 * Maps an ad loader to an AdSourceType through a static two-level table: the loader's source key
 * picks an inner map, and its ad style code picks the type inside that map. The table is built
 * once in the static initializer and afterwards only read, by resolveSourceType. An absent or
 * DefaultSettings source, or a miss at either level, yields OTHER, so callers never receive null.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceResolver {
    // Source key -> (ad style code of that source -> ad source type)
    public static final Map<String, Map<Integer, AdSourceType>> sourceMaps = new HashMap();

    static {
        // Each inner map is put into sourceMaps before it is filled; this works because the outer
        // map holds a reference to the same HashMap, so the later puts are seen through it.
        HashMap hashMap = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), hashMap);
        // Several style codes can share one type within a table, e.g. 3, 5 and 7 all give FEED
        // here, so a type cannot be traced back to a single code.
        hashMap.put(3, AdSourceType.FEED);
        hashMap.put(5, AdSourceType.FEED);
        hashMap.put(6, AdSourceType.REWARD_VIDEO);
        hashMap.put(7, AdSourceType.FEED);
        hashMap.put(8, AdSourceType.SPLASH);
        hashMap.put(9, AdSourceType.INTERACTION);
        hashMap.put(10, AdSourceType.BANNER);
        hashMap.put(11, AdSourceType.INTERACTION);
        hashMap.put(12, AdSourceType.FULL_VIDEO);
        HashMap ihA2 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA2);
        ihA2.put(1, AdSourceType.INTERACTION);
        ihA2.put(2, AdSourceType.REWARD_VIDEO);
        ihA2.put(4, AdSourceType.FEED);
        ihA2.put(5, AdSourceType.FULL_VIDEO);
        ihA2.put(6, AdSourceType.INTERACTION);
        ihA2.put(7, AdSourceType.SPLASH);
        ihA2.put(8, AdSourceType.FEED);
        ihA2.put(12, AdSourceType.INTERACTION);
        ihA2.put(15, AdSourceType.INTERACTION);
        ihA2.put(16, AdSourceType.FEED);
        ihA2.put(17, AdSourceType.FEED);
        ihA2.put(20, AdSourceType.BANNER);
        ihA2.put(21, AdSourceType.BANNER);
        ihA2.put(23, AdSourceType.BANNER);
        HashMap ihA3 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA3);
        ihA3.put(2, AdSourceType.SPLASH);
        ihA3.put(3, AdSourceType.FEED);
        ihA3.put(9, AdSourceType.FEED);
        ihA3.put(4, AdSourceType.FEED);
        ihA3.put(5, AdSourceType.FEED);
        ihA3.put(6, AdSourceType.REWARD_VIDEO);
        ihA3.put(7, AdSourceType.BANNER);
        ihA3.put(8, AdSourceType.INTERACTION);
        ihA3.put(10, AdSourceType.INTERACTION);
        HashMap ihA4 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA4);
        ihA4.put(1, AdSourceType.REWARD_VIDEO);
        ihA4.put(2, AdSourceType.FEED);
        ihA4.put(3, AdSourceType.INTERACTION);
        ihA4.put(4, AdSourceType.BANNER);
        ihA4.put(5, AdSourceType.FULL_VIDEO);
        ihA4.put(6, AdSourceType.SPLASH);
        ihA4.put(7, AdSourceType.INTERACTION);
        HashMap ihA5 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA5);
        // This table has a single entry, so only style 1 resolves to a concrete type (FEED) under
        // this key and every other style falls back to OTHER.
        ihA5.put(1, AdSourceType.FEED);
        HashMap ihA6 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA6);
        ihA6.put(1, AdSourceType.FEED);
        ihA6.put(2, AdSourceType.INTERACTION);
        ihA6.put(3, AdSourceType.FEED);
        ihA6.put(4, AdSourceType.SPLASH);
        ihA6.put(5, AdSourceType.REWARD_VIDEO);
        ihA6.put(6, AdSourceType.FULL_VIDEO);
        HashMap ihA7 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA7);
        ihA7.put(1, AdSourceType.REWARD_VIDEO);
        ihA7.put(2, AdSourceType.FULL_VIDEO);
        ihA7.put(3, AdSourceType.FEED);
        ihA7.put(4, AdSourceType.FEED);
        ihA7.put(5, AdSourceType.FEED);
        // OTHER is also stored explicitly, so an OTHER result alone does not tell whether the
        // style was mapped or missing.
        ihA7.put(6, AdSourceType.OTHER);
        ihA7.put(7, AdSourceType.SPLASH);
        HashMap ihA8 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA8);
        ihA8.put(1, AdSourceType.REWARD_VIDEO);
        ihA8.put(2, AdSourceType.INTERACTION);
        ihA8.put(3, AdSourceType.FEED);
        ihA8.put(4, AdSourceType.INTERACTION);
        HashMap ihA9 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA9);
        ihA9.put(1, AdSourceType.SPLASH);
        ihA9.put(2, AdSourceType.REWARD_VIDEO);
        ihA9.put(3, AdSourceType.FULL_VIDEO);
        ihA9.put(5, AdSourceType.INTERACTION);
        HashMap ihA10 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA10);
        ihA10.put(1, AdSourceType.SPLASH);
        ihA10.put(2, AdSourceType.REWARD_VIDEO);
        ihA10.put(3, AdSourceType.FULL_VIDEO);
        ihA10.put(4, AdSourceType.INTERACTION);
        ihA10.put(5, AdSourceType.BANNER);
        ihA10.put(6, AdSourceType.FEED);
        ihA10.put(7, AdSourceType.INTERACTION);
        HashMap ihA11 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA11);
        ihA11.put(1, AdSourceType.SPLASH);
        ihA11.put(2, AdSourceType.REWARD_VIDEO);
        ihA11.put(4, AdSourceType.INTERACTION);
        ihA11.put(5, AdSourceType.BANNER);
        ihA11.put(8, AdSourceType.FEED);
        HashMap ihA12 = new HashMap();
        sourceMaps.put(StringDecoder.decode(new byte[0], new byte[0]), ihA12);
    }

    /**
     * Checks run in order: missing source, DefaultSettings source, unknown key, then unknown
     * style, and each one ends in OTHER. Example: with a source key that selects the first table,
     * style 12 returns FULL_VIDEO, while style 4 has no entry there and returns OTHER.
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        AdSource adSource = adLoader.getAdSource();
        Map<Integer, AdSourceType> map;
        AdSourceType adSourceType = null;
        // The instanceof test sends a DefaultSettings source to OTHER without touching the table;
        // the key lookup sits inside the condition, so a null inner map skips the style lookup.
        if (adSource != null && !(adSource instanceof DefaultSettings)
                && (map = sourceMaps.get(adLoader.getAdSource().getSourceKey())) != null) {
            adSourceType = map.get(adLoader.getAdStyle());
        }
        return adSourceType == null ? AdSourceType.OTHER : adSourceType;
    }
}
