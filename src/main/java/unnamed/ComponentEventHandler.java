/*
 * Forwards an ad event to the component manager's event provider only when its name is on a fixed
 * allow list. Any other event is dropped without notice.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ComponentEventHandler implements AdServiceProvider {
    private static final List<String> ALLOWED_EVENTS = Arrays.asList(new String[]{});

    @Override
    public void handleEvent(Context context, String eventName, JSONObject params) {
        if (ALLOWED_EVENTS.contains(eventName)) {
            ComponentManager.Companion.getInstance().getEventProvider().onEvent(eventName, params);
        }
    }
}
