/*
 * Plain mutable holder pairing two AdLoader references, with no logic.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderPair {

    public AdLoader first;
    public AdLoader second;

}
