/*
 * Holds shared constants: strings that are either null or produced by StringDecoder during class
 * initialization, plus a few numeric and boolean limits. Every field is static and final, so each
 * value is fixed once the class is loaded and stays the same for the life of the process.
 */
package unnamed;

public final class AdConstants2 {

    /**
     * A field set to null is not a compile-time constant, so callers read it from this class at
     * run time and get null; every reader of these null strings must handle that null.
     */
    public static final String CONST_02 = null;

    public static final String CONST_03 = null;

    public static final String CONST_04 = null;

    public static final String CONST_05 = null;

    public static final String CONST_06 = null;

    public static final String CONST_07 = null;

    public static final String CONST_37 = null;

    public static final String CONST_08 = null;

    public static final String CONST_09 = null;

    public static final String CONST_10 = null;

    public static final String CONST_11 = null;

    public static final String CONST_12 = null;

    public static final String CONST_13 = null;

    public static final String CONST_14 = null;

    public static final String CONST_15 = null;

    public static final String CONST_40 = null;

    public static final String CONST_16 = null;

    public static final String CONST_18 = null;

    public static final String CONST_19 = null;

    public static final String CONST_20 = null;

    public static final String CONST_21 = null;

    public static final String CONST_22 = null;

    public static final String CONST_23 = null;

    public static final String CONST_24 = null;

    public static final String CONST_25 = null;

    public static final String CONST_26 = null;

    public static final String CONST_27 = null;

    public static final String CONST_28 = null;

    public static final String CONST_29 = null;

    public static final String CONST_30 = null;

    public static final String CONST_31 = null;

    public static final String CONST_39 = null;

    /**
     * 600000 ms is 10 minutes; as a primitive compile-time constant it is copied into the callers'
     * bytecode, so callers must be recompiled if the value changes.
     */
    public static final long TIMEOUT_MILLIS = 600000L;

    public static final String CONST_17 = null;

    public static final String CONST_32 = null;

    public static final String CONST_33 = null;

    public static final String CONST_34 = null;

    public static final String CONST_35 = null;

    public static final String CONST_36 = null;

    /**
     * A compile-time false constant, so any branch that tests it in another class is compiled as
     * already decided.
     */
    public static final boolean CONST_38 = false;

    /**
     * Also a compile-time int constant that is inlined into callers, like TIMEOUT_MILLIS.
     */
    public static final int MAX_COUNT = 100;

    /**
     * Each decoded string is computed by a StringDecoder call when AdConstants2 is initialized, so
     * an exception thrown there would surface as a class initialization error on first use of a
     * member that triggers initialization.
     */
    public static final String CONST_41 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_42 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_43 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_44 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_45 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_46 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_47 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_48 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_49 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_50 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_51 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_52 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_53 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_54 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_55 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_56 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_57 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONST_58 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Boxed Integer: compare it with equals or by unboxing, because == on two Integer objects
     * compares references, and 2500000 lies outside the small-value range that Integer.valueOf
     * caches.
     */
    public static final Integer MAX_CACHE_SIZE = 2500000;

    /**
     * Boxed like MAX_CACHE_SIZE, and held as an Integer object rather than an inlined int.
     */
    public static final Integer STATUS_CODE_405 = 405;

    public static final boolean CONST_01 = false;

}
