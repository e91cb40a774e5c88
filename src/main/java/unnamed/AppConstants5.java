/*
 * Holds two string constants decoded once at class load, plus a debug switch fixed to off.
 */
package unnamed;

/**
 *  配置常量
 */
public final class AppConstants5 {

    public static final String PRIMARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * As a compile-time constant false, any branch guarded by this flag can be folded away by the
     * compiler.
     */
    public static final boolean DEBUG_ENABLED = false;

}
