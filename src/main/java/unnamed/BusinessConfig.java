package unnamed;

/**
 * The main business's configuration.
 */
public class BusinessConfig {
}
