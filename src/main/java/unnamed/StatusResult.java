/*
 * A ValueHolder tagged with one of the type codes 0, 1 or 2, with or without an Object value.
 */
package unnamed;

public class StatusResult extends ValueHolder<Object> {
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_ERROR = 2;

    public StatusResult(int type) {
        super(type);
    }

    public StatusResult(int type, Object value) {
        super(type, value);
    }
}
