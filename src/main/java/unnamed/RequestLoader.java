/*
 * Abstract hook that turns a string into UpdateInfo; implementations may throw any Exception.
 */
package unnamed;

public abstract class RequestLoader {
    public abstract UpdateInfo loadRequest(String s) throws Exception;
}
