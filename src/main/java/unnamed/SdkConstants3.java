/*
 * Holds 28 public string constants, stringKey01 through stringKey28, each produced by
 * StringDecoder.decode when the class is initialized. They are computed by a method call rather
 * than written as literals, so Java does not treat them as compile-time constants. Callers read
 * them from this class at runtime instead of having values copied into their own bytecode. A
 * change to decode therefore reaches every caller without recompiling it.
 */
package unnamed;

/**
 * 字符串常量声明类
 */
public class SdkConstants3 {
    /**
     * The first read of any field initializes the class, which runs all 28 decode calls in
     * declaration order.
     */
    public static final String stringKey01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKey27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The numbering runs without gaps, and callers refer to these fields only by name.
     */
    public static final String stringKey28 = StringDecoder.decode(new byte[]{}, new byte[]{});

}
