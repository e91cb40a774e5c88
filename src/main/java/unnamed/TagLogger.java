/*
 * Every message goes to AppLog.debug under the tag fixed at construction.
 */
package unnamed;

/**
 * 绑定了 tag 的日志器（{@link AppLog#forTag}）
 */
public class TagLogger {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        AppLog.debug(tag, message);
    }
}
