package unnamed;

/** Base of the JavaScript objects a web page gets from the web container. */
public abstract class BaseWebInterface {
}
