/*
 * Each createProvider call returns a new FilteringCallback built with a null argument.
 */
package unnamed;

public class ProviderFactory {
    
    public JsonEventHandler createProvider() {
        return new FilteringCallback(null);
    }
}
