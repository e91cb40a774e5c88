/*
 * Holds shared string constants, each built once when the interface is first initialized by
 * passing two byte arrays to StringDecoder.decode.
 */
package unnamed;

public interface ConfigKeys {


    /**
     * Because each value comes from a method call, these fields are not compile-time constants:
     * they are not inlined into callers and cannot serve as switch case labels.
     */
    String KEY_01 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_02 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_03 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_04 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_05 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_06 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_07 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_08 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_09 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_10 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_12 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_13 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    String KEY_14 = StringDecoder.decode(new byte[]{},
        new byte[]{});

    String KEY_15 = StringDecoder.decode(new byte[]{},
        new byte[]{});
}
