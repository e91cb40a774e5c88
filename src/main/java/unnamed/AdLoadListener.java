package unnamed;

/**
 * The listener of one ad load: the same events as {@link AdEventListener4}.
 */
public interface AdLoadListener extends AdEventListener4 {
}
