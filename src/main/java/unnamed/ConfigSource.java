/*
 * Joins lifecycle and ad view callbacks into one type with a settings key.
 */
package unnamed;

public interface ConfigSource extends LifecycleListener, AdViewHandler {
    String SETTINGS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
