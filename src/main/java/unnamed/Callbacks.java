package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The listeners of the request stacks. {@link SuccessListener} and {@link ErrorListener} are Volley
 * listeners too, so they can be handed to a Volley request as they are.
 */
public final class Callbacks {

    private Callbacks() {
    }

    public interface SuccessListener<T> extends Response.Listener<T> {
        void onSuccess(T response);

        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }

    public interface ErrorListener extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }

    public interface ResponseCallback<T> {
        void handleResponse(T response);
    }

    public interface ErrorCallback {
        void handleError(VolleyError error);
    }
}
