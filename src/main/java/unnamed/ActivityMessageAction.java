/*
 * Adapts a Kotlin one-argument function to MainActivity, passing each received value to
 * handleMessage.
 */
package unnamed;

import com.syvetor.main.MainActivity;

import kotlin.jvm.functions.Function1;

public final class ActivityMessageAction implements Function1<Object, Object> {
    public final MainActivity activity;

    public ActivityMessageAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        // Any non-String argument throws ClassCastException here; the function returns null.
        this.activity.handleMessage((String)object);
        return null;
    }
}
