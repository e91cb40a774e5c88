/*
 * Groups integer level constants and string constants into nested interfaces; each string is
 * computed once, when its interface is first initialized, by StringDecoder.decode from two byte
 * arrays.
 */
package unnamed;

public interface StringConstants3 {

    /**
     * Levels run from 1 to 4, but source order differs from numeric order: LEVEL_MID is 2 and
     * LEVEL_HIGH is 3.
     */
    interface IntConstants {
        int LEVEL_LOW = 0x1;
        int LEVEL_HIGH = 0x3;
        int LEVEL_MAX = 0x4;
        int LEVEL_MID = 0x2;
    }

    interface ConfigStrings {
        /**
         * Decoding runs during interface initialization, so an exception from decode surfaces as
         * ExceptionInInitializerError on first use of any field here.
         */
        String ENTRY_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_02 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String ENTRY_03 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Fifteen entries decoded the same way; none reads another, so their declaration order does
     * not matter.
     */
    interface LogStrings {
        String ENTRY_01 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String ENTRY_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String ENTRY_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface ErrorStrings {
        String ENTRY_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ENTRY_03 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
