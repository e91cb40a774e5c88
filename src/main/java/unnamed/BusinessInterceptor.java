package unnamed;

/**
 * Intercepts the main business's flow.
 */
public interface BusinessInterceptor {
}
