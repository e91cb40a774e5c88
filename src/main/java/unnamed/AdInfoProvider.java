/*
 * Contract for any source that hands out an AdEventListener on request.
 */
package unnamed;

public interface AdInfoProvider {
    AdEventListener getAdInfo();
}
