/*
 * Holds error-message settings: a map from exception classes to string resource IDs, an optional
 * EventBus fallback and an enabled flag. Callers register mappings through chained mapException
 * calls. resolveMessageResId then looks an exception up and drops to fallbackResId when nothing
 * matches.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class ErrorMessageResolver {
    public final Resources resources;
    public final ErrorCodeMapper exceptionMap;
    public final int defaultResId;
    public final int fallbackResId;

    public String message;
    public int messageResId;
    public Class<?> exceptionClass;
    public EventBus fallback;

    public boolean enabled=true;

    public ErrorMessageResolver(Resources resources, int defaultResId, int fallbackResId) {
        this.resources = resources;
        this.defaultResId = defaultResId;
        this.fallbackResId = fallbackResId;
        this.exceptionMap = new ErrorCodeMapper();
    }

    /**
     * Returns this so several mappings can be chained in one expression.
     */
    public ErrorMessageResolver mapException(Class<? extends Throwable> exceptionClass, int messageResId) {
        exceptionMap.register(exceptionClass, messageResId);
        return this;
    }

    public void setExceptionClass(Class<?> exceptionClass) {
        this.exceptionClass = exceptionClass;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFallback(EventBus fallback) {
        this.fallback = fallback;
    }

    public EventBus getFallback() {
        // Uses EventBus.getDefault() only while no bus has been set.
        return this.fallback != null ? this.fallback : EventBus.getDefault();
    }

    public int resolveMessageResId(Throwable exception) {
        Integer resId = exceptionMap.resolve(exception);
        if (resId != null) {
            return resId;
        }
        // Example: an exception with no registered mapping logs this line and yields
        // fallbackResId, not defaultResId.
        Log.d(EventBus.TAG,
            "No specific message ressource ID found for " + exception);

        return this.fallbackResId;
    }

    /**
     * One-way switch here, because no method in this class sets enabled back to true.
     */
    public void disable() {
        enabled =false;
    }

    public void setMessageResId(int resId) {
        this.messageResId = resId;
    }
}
