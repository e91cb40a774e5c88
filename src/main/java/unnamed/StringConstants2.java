/*
 * Holds strings produced by StringDecoder.decode, each from two byte arrays, computed once when
 * the declaring class is initialized. The ConfigKeys entries and the stringConstant fields are
 * fixed after that. The mutableString fields start from a decoded value but can be reassigned by
 * any code. The first read of any field triggers initialization of the type that declares it. The
 * nested interface initializes separately from the outer class.
 */
package unnamed;

public class StringConstants2 {

    /**
     * Interface fields are implicitly public, static and final, so these two are set when
     * ConfigKeys is first initialized. Reading them does not require the outer class to be
     * initialized.
     */
    public interface ConfigKeys {
        /**
         * Because the value comes from a method call, this is not a compile-time constant. Each
         * use reads the field at run time instead of having a literal inlined into the caller.
         */
        String keyString01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyString02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The decode calls run one by one in declaration order during class initialization. If any of
     * them throws a runtime exception, the first access fails with ExceptionInInitializerError and
     * later accesses fail with NoClassDefFoundError.
     */
    public static final String stringConstant01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant28 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant29 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant30 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant31 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant32 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant33 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant34 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant35 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant36 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant37 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant38 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant39 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant40 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant41 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant42 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant43 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant44 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant45 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant46 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant47 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant48 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant49 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant50 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is the last final constant initialized, just before the reassignable fields below
     * begin.
     */
    public static final String stringConstant51 = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Unlike the fields above, these are not final. Any code can assign a new value after
     * initialization, and later reads see whatever was last assigned instead of the decoded value.
     */
    public static String mutableString01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mutableString10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The last field initialized in the class, following textual order after every final constant
     * and the other mutable fields.
     */
    public static String mutableString11 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
