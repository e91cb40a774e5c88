package unnamed;

import android.content.Context;

/** Tells the user's current city, and whether the location permission is granted. */
public interface CityQuery {

    String getCurrentCity();

    /**
     * The answer arrives through the callback, not as a return value.
     */
    void checkPermission(Context context, AdCallback<Boolean> callback);
}
