/*
 * Supplies subclasses with the AdService instance looked up from ComponentRegistry.
 */
package unnamed;

public abstract class AbstractAdContainer implements AdServiceProvider{
    public AdService getAdService(){
        return ComponentRegistry.getInstance(AdService.class);
    }
}
