/*
 * Abstract contract reporting whether an ad is loaded, expired and showable.
 */
package unnamed;

public abstract class AdAvailability {

    public abstract boolean isLoaded();

    public abstract boolean isExpired();

    public abstract boolean canShow(UpdateInfo updateInfo);

}
