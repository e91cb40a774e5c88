/*
 * Holds ninety-two public string constants, each set by one call to StringDecoder.decode with two
 * byte arrays while the class is initialized. The JVM runs these initializers once, in the order
 * they appear, the first time the class is initialized, for example when any field here is read.
 * Later reads return the same String with no further decoding. The values come from a method call,
 * so they are not compile-time constants and callers read them from this class at run time instead
 * of copying them into their own class files.
 */
package unnamed;

/** String constants decoded once when the class is loaded. */
public class StringConstantTable {

    /**
     * First initializer to run. If StringDecoder.decode throws here or for any later field, class
     * initialization fails with ExceptionInInitializerError. Every later use of the class in the
     * same JVM then gets NoClassDefFoundError, so a failure in one call makes all ninety-two
     * fields unreadable.
     */
    public static final String ConstantString1 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Fields are assigned strictly top to bottom. An initializer that read a field declared below
     * it, through the class name, would see null instead of the decoded value, so any reference
     * from one constant to another must point upward.
     */
    public static final String ConstantString2 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Each initializer builds its own two new arrays, so no two decode calls receive the same
     * array instance.
     */
    public static final String ConstantString3 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * These fields are final and set during class initialization, so the JVM's initialization lock
     * guarantees every thread sees the assigned references without extra synchronization. Threads
     * that touch the class while another thread is initializing it block until all the calls
     * finish.
     */
    public static final String ConstantString4 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString5 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString6 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString7 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString8 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString9 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString10 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString11 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString12 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString13 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString14 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Reading even one field triggers every initializer in the class. For example, touching only
     * this constant still runs all ninety-two decode calls before the read returns.
     */
    public static final String ConstantString15 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString16 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString17 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString18 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString19 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString20 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString21 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString22 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString23 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString24 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString25 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString26 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString27 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString28 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString29 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Constants are told apart only by their position number. Nothing in this class ties a number
     * to a meaning, so a caller must already know which index it needs.
     */
    public static final String ConstantString30 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString31 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString32 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString33 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString34 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString35 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString36 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString37 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString38 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString39 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString40 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString41 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString42 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString43 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString44 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString45 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString46 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString47 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString48 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString49 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * A new constant follows the same pattern: a public static final field set by one decode call
     * with its own pair of arrays. Placing it at the end keeps every existing field's
     * initialization order unchanged.
     */
    public static final String ConstantString50 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString51 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString52 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString53 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString54 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString55 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString56 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString57 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString58 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString59 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString60 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString61 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString62 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString63 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString64 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString65 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString66 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString67 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString68 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString69 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString70 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString71 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString72 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString73 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString74 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString75 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString76 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString77 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString78 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString79 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString80 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString81 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString82 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString83 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString84 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString85 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString86 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString87 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString88 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString89 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString90 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ConstantString91 = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Last initializer. Once it returns, class initialization is complete and every field in the
     * class holds its decoded value.
     */
    public static final String ConstantString92 = StringDecoder.decode(
            new byte[]{}, new byte[]{});
}
