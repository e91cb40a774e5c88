/*
 * Listener type that adds to AdLoaderListener a single accept method taking any Object.
 */
package unnamed;

public interface ValueCallback extends AdLoaderListener {
    void accept(Object s);
}
