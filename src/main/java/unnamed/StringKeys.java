/*
 * Holds eight preference key strings. Each is decoded once at interface initialization, since
 * decode calls are not compile-time constants.
 */
package unnamed;

/**
 * 字符串常量
 */
public interface StringKeys {
    String PREF_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
    
}
