/*
 * Java versions of Kotlin runtime helpers: null checks on parameters, fields and returns, throw
 * helpers, boxed and primitive float and double equality, and int and long comparison. Throwing
 * helpers pass their exception through wrapStackTrace, except throwUnsupported and the methods
 * that call it, so traces begin at the code that called into this class. The named-parameter
 * checks build their message by reading a fixed depth of the current thread's stack, which ties
 * them to the exact chain of private helpers below.
 */
package unnamed;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;
import kotlin.SinceKotlin;
import kotlin.UninitializedPropertyAccessException;

public class KotlinIntrinsicsKt {

    /**
     * Private constructor, since every member is static.
     */
    private KotlinIntrinsicsKt() {
    }

    /**
     * Uses Java string concatenation, so a null receiver or argument becomes the text "null"
     * instead of throwing; stringPlus(null, 1) gives "null1".
     */
    public static String stringPlus(String $this$stringPlus, Object other) {
        return $this$stringPlus + other;
    }

    /**
     * Compares with primitive ==, so NaN never equals NaN and 0.0 equals -0.0; a null other gives
     * false.
     */
    @SinceKotlin(version = "1.1")
    public static boolean doubleEqualsBoxed(double $this$doubleBoxedEquals, Double other) {
        return other != null && $this$doubleBoxedEquals == other;
    }

    /**
     * Two nulls count as equal and a single null gives false; otherwise the same primitive
     * comparison as the other variants.
     */
    @SinceKotlin(version = "1.1")
    public static boolean floatEqualsBoxed(Float $this$floatBoxedEquals, Float other) {
        if ($this$floatBoxedEquals == null) {
            return other == null;
        } else {
            return other != null && $this$floatBoxedEquals.floatValue() == other;
        }
    }

    /**
     * Drops every frame up to and including the last one from className: with frames [C.a, C.b,
     * User.run, ...] lastIntrinsic is 1 and the copy starts at 2, so the trace begins at User.run;
     * if no frame matches, lastIntrinsic stays -1 and the whole trace is kept.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T $this$sanitizeStackTrace, String className) {
        StackTraceElement[] stackTrace = $this$sanitizeStackTrace.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            StackTraceElement element = stackTrace[i];
            if (className.equals(element.getClassName())) {
                lastIntrinsic = i;
            }
        }
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        $this$sanitizeStackTrace.setStackTrace(newStackTrace);
        return $this$sanitizeStackTrace;
    }

    /**
     * Throws IllegalStateException with "<name> must not be null", unlike checkNotNullNamed, which
     * throws NullPointerException with a message read from the stack.
     */
    public static void checkNotNullParam(Object param, String paramName) {
        if (param == null) {
            throw wrapStackTrace(new IllegalStateException(paramName + " must not be null"));
        }
    }

    public static void throwIllegalState(String message) {
        throw wrapStackTrace(new IllegalStateException(message));
    }

    public static void throwKotlinNullPointer() {
        throw wrapStackTrace(new KotlinNullPointerException());
    }

    /**
     * Trims using this class's own name, so frames from these helpers disappear however many of
     * them are chained.
     */
    private static <T extends Throwable> T wrapStackTrace(T exception) {
        return sanitizeStackTrace(exception, KotlinIntrinsicsKt.class.getName());
    }

    /**
     * Thrown as is and untrimmed, so its trace still shows the helper frames.
     */
    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    @SinceKotlin(version = "1.4")
    public static void throwNullPointer(String message) {
        throw wrapStackTrace(new NullPointerException(message));
    }

    /**
     * Null-safe equality: two nulls are equal, and only the first argument's equals is consulted.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws a NullPointerException with no message, through throwNullPointerEmpty.
     */
    public static void checkNotNull(Object param) {
        if (param == null) {
            throwNullPointerEmpty();
        }
    }

    public static void throwUninitialized(String propertyName) {
        throwUnsupported(propertyName);
    }

    @SinceKotlin(version = "1.1")
    public static boolean doubleEqualsPrimitive(Double $this$doubleBoxedEquals, double other) {
        return $this$doubleBoxedEquals != null && $this$doubleBoxedEquals == other;
    }

    /**
     * Always throws; throwReified and throwReifiedInt route here, and the latter ignores both of
     * its arguments.
     */
    public static void throwReifiedError() {
        throwUnsupported("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static void throwAssertion(String message) {
        throw wrapStackTrace(new AssertionError(message));
    }

    private static void throwIllegalArgument(String paramName) {
        throw wrapStackTrace(new IllegalArgumentException(nullParamMessage(paramName)));
    }

    public static void throwIllegalStateEmpty() {
        throw wrapStackTrace(new IllegalStateException());
    }

    /**
     * id and name are ignored; only externalName becomes the message.
     */
    public static void throwOnBadOverload(int id, String name, String externalName) {
        throwUnsupported(externalName);
    }

    public static void checkNotNullState(Object param, String message) {
        if (param == null) {
            throwIllegalState(message);
        }
    }

    // index 4 is the caller of the public check method
    @SuppressWarnings("ConstantConditions")
    private static String nullParamMessage(String paramName) {
        // The depth counts the chain from the public check through throwNullParam or
        // throwIllegalArgument into this method, so adding or removing a call in that chain makes
        // the message name the wrong method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();

        return "Parameter specified as non-null is null: " +
                "method " + className + "." + methodName +
                ", parameter " + paramName;
    }

    /**
     * Reports a null with a NullPointerException whose message names the calling class, method and
     * parameter; checkNotNullArg does the same with IllegalArgumentException.
     */
    public static void checkNotNullNamed(Object param, String paramName) {
        if (param == null) {
            throwNullParam(paramName);
        }
    }

    /**
     * Same null rules as floatEqualsBoxed, applied to doubles.
     */
    @SinceKotlin(version = "1.1")
    public static boolean doubleBoxedEquals(Double $this$doubleBoxedEquals, Double other) {
        if ($this$doubleBoxedEquals == null) {
            return other == null;
        } else {
            return other != null && $this$doubleBoxedEquals.doubleValue() == other.doubleValue();
        }
    }

    public static void throwUninitializedProperty(String propertyName) {
        throw wrapStackTrace(new UninitializedPropertyAccessException(propertyName));
    }

    private static void throwNullParam(String paramName) {
        throw wrapStackTrace(new NullPointerException(nullParamMessage(paramName)));
    }

    @SinceKotlin(version = "1.1")
    public static boolean floatEqualsPrimitive(float $this$floatBoxedEquals, Float other) {
        return other != null && $this$floatBoxedEquals == other;
    }

    /**
     * Behaves exactly like checkNotNullState: an IllegalStateException carrying the message as
     * given.
     */
    public static void checkNotNullReturn(Object param, String message) {
        if (param == null) {
            throwIllegalState(message);
        }
    }

    /**
     * The message is built from the class and method names passed in, not read from the stack.
     */
    public static void checkNotNullMethodReturn(Object param, String className, String methodName) {
        if (param == null) {
            throwIllegalState("Method specified as non-null returned null: " + className + "." + methodName);
        }
    }

    public static void throwAssertionEmpty() {
        throw wrapStackTrace(new AssertionError());
    }

    public static void throwKotlinNullPointerMsg(String message) {
        throw wrapStackTrace(new KotlinNullPointerException(message));
    }

    public static void throwIllegalArgumentMsg(String message) {
        throw wrapStackTrace(new IllegalArgumentException(message));
    }

    /**
     * Appends " must not be null" to the message and throws NullPointerException;
     * checkNotNullThrow uses the name alone as the message.
     */
    public static void checkNotNullMessage(Object param, String message) {
        if (param == null) {
            throwNullPointer(message + " must not be null");
        }
    }

    public static void checkNotNullArg(Object param, String paramName) {
        if (param == null) {
            throwIllegalArgument(paramName);
        }
    }

    public static void checkClassExists(String className) throws ClassNotFoundException {
        // Accepts internal names with slashes, so "kotlin/Unit" becomes "kotlin.Unit" before
        // Class.forName loads and initializes it; a failure is rethrown with the original
        // exception as cause.
        String binaryName = className.replace('/', '.');
        try {
            Class.forName(binaryName);
        } catch (ClassNotFoundException e) {
            throw wrapStackTrace(new ClassNotFoundException("Class " + binaryName + " is not found. " + "Please update the Kotlin runtime to the latest version", e));
        }
    }

    public static void throwIllegalArgumentEmpty() {
        throw wrapStackTrace(new IllegalArgumentException());
    }

    @SinceKotlin(version = "1.4")
    public static void throwNullPointerEmpty() {
        throw wrapStackTrace(new NullPointerException());
    }

    public static void throwReified() {
        throwReifiedError();
    }

    /**
     * Same lookup as checkClassExists; only the message differs, naming the version passed in.
     */
    public static void checkClassVersion(String className, String requiredKotlinVersion) throws ClassNotFoundException {
        String binaryName = className.replace('/', '.');
        try {
            Class.forName(binaryName);
        } catch (ClassNotFoundException e) {
            throw wrapStackTrace(
                    new ClassNotFoundException(
                            "Class " + binaryName + " is not found: " +
                                    "this code requires the Kotlin runtime of version at least " + requiredKotlinVersion, e
                    )
            );
        }
    }

    public static void checkFieldNotNull(Object param, String className, String fieldName) {
        if (param == null) {
            throwIllegalState("Field specified as non-null is null: " + className + "." + fieldName);
        }
    }

    /**
     * Prefixes the property name: "x" yields "lateinit property x has not been initialized" in an
     * UninitializedPropertyAccessException.
     */
    public static void throwLateinit(String propertyName) {
        throwUninitializedProperty("lateinit property " + propertyName + " has not been initialized");
    }

    @SinceKotlin(version = "1.1")
    public static boolean floatEqualsUnboxed(Float $this$floatBoxedEquals, float other) {
        return $this$floatBoxedEquals != null && $this$floatBoxedEquals == other;
    }

    public static void throwReifiedInt(int a, String b) {
        throwReifiedError();
    }

    public static void checkNotNullThrow(Object param, String paramName) {
        if (param == null) {
            throwNullPointer(paramName);
        }
    }

    /**
     * Returns exactly -1, 0 or 1 by comparing instead of subtracting, so
     * compareInts(Integer.MIN_VALUE, 1) is -1, where MIN_VALUE - 1 would overflow to a positive
     * number.
     */
    public static int compareInts(int thisVal, int val) {
        return thisVal < val ? -1 : (thisVal == val ? 0 : 1);
    }

    public static int compareLongs(long thisVal, long val) {
        return (thisVal < val) ? -1 : ((thisVal == val) ? 0 : 1);
    }

    @SinceKotlin(version = "1.4")
    public static class Marker {
        private Marker() {
        }
    }
}
