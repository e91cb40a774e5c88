/*
 * Event handler in a chain that decides whether to consume an event or pass it to the next
 * handler. It checks the event against a list of names from AdService and against three fixed
 * event names. For some of those names it also reads two integer fields of the payload. It returns
 * true to consume the event, otherwise the result of next, or false when there is no next.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class FilteringCallback implements JsonEventHandler {
    private final JsonEventHandler next;

    public FilteringCallback(JsonEventHandler next) {
        this.next = next;
    }

    @Override
    public boolean handle(String event, JSONObject payload) {
        List<String> listedEvents = ComponentRegistry.getInstance(AdService.class).getListedEvents();

        // optInt yields 0 when the field is missing, so a payload without it counts as zero.
        boolean isZeroValue = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 0;
        boolean isListedEvent = listedEvents != null && listedEvents.size() > 0 && listedEvents.contains(event);
        boolean isListedWithoutOk = isListedEvent &&
                payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200;

        boolean matchesFirstEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(event);
        boolean matchesSecondEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(event);
        boolean matchesThirdEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(event);

        // Other events are consumed only when listed. The second fixed event is consumed on a zero
        // value, the third when listed with a code other than 200, and the first when listed.
        if (!matchesSecondEvent && !matchesThirdEvent && !matchesFirstEvent) {
            if (isListedEvent) {
                return true;
            }
        } else if ((matchesSecondEvent && isZeroValue) || (matchesThirdEvent && isListedWithoutOk)
                || (matchesFirstEvent && isListedEvent)) {
            return true;
        }
        return next != null && next.handle(event, payload);
    }
}
