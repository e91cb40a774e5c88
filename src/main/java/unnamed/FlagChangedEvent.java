package unnamed;

/** Posted on the event bus when AppSettings' stored flag changes. */
public class FlagChangedEvent {

    /**
     * Final, so the event can be read from any subscriber thread after posting.
     */
    public final boolean flag;

    public FlagChangedEvent(boolean flag) {
        this.flag = flag;
    }
}
