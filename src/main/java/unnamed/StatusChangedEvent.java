package unnamed;

/**
 * Posted on the event bus when the app's status changes (ads became allowed).
 */
public class StatusChangedEvent {
}
