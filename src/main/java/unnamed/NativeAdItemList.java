/*
 * A ValueHolder of StringPair values whose constructors pass the int type, and optionally the
 * value, straight to the superclass.
 */
package unnamed;

public class NativeAdItemList extends ValueHolder<StringPair> {
    /**
     * The shown constructors do not apply this constant themselves; callers pass it as the type.
     */
    public static final int DEFAULT_TYPE = 0;

    public NativeAdItemList() {
    }

    public NativeAdItemList(int type) {
        super(type);
    }

    public NativeAdItemList(int type, StringPair value) {
        super(type, value);
    }
}
