package unnamed;

/**
 * The main business's launch configuration.
 */
public class LaunchConfig {
}
