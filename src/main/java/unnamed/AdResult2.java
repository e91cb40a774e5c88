/*
 * Result type that forwards its constructors to ValueHolder and adds only a zero code constant.
 */
package unnamed;

public class AdResult2 extends ValueHolder {

    public static final int CODE_NONE = 0;

    public AdResult2() {
    }

    public AdResult2(int code) {
        super(code);
    }

    public AdResult2(int code, String msg) {
        super(code, msg);
    }

}
