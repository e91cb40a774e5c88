/*
 * Immutable event value; its int code is fixed at construction.
 */
package unnamed;

/**
 * 事件总线上传递的事件码
 */
public class CodeEvent {
    public final int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
