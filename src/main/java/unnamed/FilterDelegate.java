/*
 * Wraps another AdAvailability and forwards canShow and isLoaded to it, but always reports not
 * expired, whatever the wrapped instance would say.
 */
package unnamed;

public class FilterDelegate extends AdAvailability {
    private AdAvailability delegate;

    public FilterDelegate(AdAvailability delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean canShow(UpdateInfo verInfo) {
        return delegate.canShow(verInfo);
    }

    @Override
    public boolean isLoaded() {
        return delegate.isLoaded();
    }

    @Override
    public boolean isExpired() {
        // Hard-coded and never consults the delegate.
        return false;
    }
}
