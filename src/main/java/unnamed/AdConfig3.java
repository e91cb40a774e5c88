/*
 * Holds shared constants in four nested interfaces: ad text strings, numeric ad style codes, log
 * strings and tracking strings. Every string constant is produced by StringDecoder.decode from a
 * pair of byte arrays when its interface is initialized, while the style codes are plain int
 * literals. Fields of an interface are implicitly public, static and final, so callers read them
 * as AdConfig3.AdStrings.TEXT_01 and similar without creating any object.
 */
package unnamed;

public interface AdConfig3 {

    /**
     * The first read of any field here initializes the whole interface, which runs all 25 decode
     * calls in declaration order, so an exception thrown by any one decode stops every field of
     * this group from loading.
     */
    interface AdStrings {
        String TEXT_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_16 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_17 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_18 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_20 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_21 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_22 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_23 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_24 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Unlike the string groups, these are compile-time constants, so javac copies their values
     * into calling code; changing a number here takes effect only after those callers are
     * recompiled.
     */
    interface AdTypes {
        int STYLE_FOUR = 4;
        int STYLE_ONE = 1;
        int STYLE_THREE = 3;
        int STYLE_TWO = 2;
    }

    /**
     * Decoded the same way as AdStrings, with all three fields initialized together on first use
     * of any one of them.
     */
    interface LogStrings {
        String LOG_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String LOG_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String LOG_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * All ten fields are decoded together the first time any one of them is read.
     */
    interface TrackStrings {
        String TRACK_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TRACK_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
