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

        /**
         * Volley calls onResponse. This default routes it to onSuccess, so implementors write only
         * onSuccess.
         */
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

    /** A {@link SuccessListener} whose method is named handleResponse. */
    public interface ResponseCallback<T> extends SuccessListener<T> {
        void handleResponse(T response);

        /**
         * The chain runs Volley onResponse, then onSuccess, then handleResponse. Overriding
         * onSuccess in an implementor would bypass handleResponse. onError works the same way.
         */
        @Override
        default void onSuccess(T response) {
            handleResponse(response);
        }
    }

    /** An {@link ErrorListener} whose method is named handleError. */
    public interface ErrorCallback extends ErrorListener {
        void handleError(VolleyError error);

        @Override
        default void onError(VolleyError error) {
            handleError(error);
        }
    }
}
