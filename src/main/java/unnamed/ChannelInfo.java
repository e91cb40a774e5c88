package unnamed;

/** A notification channel: its id and its user-visible name. */
public class ChannelInfo {
    public String id;
    public String name;

    /**
     * Leaves id and name null.
     */
    public ChannelInfo() {
    }

    public ChannelInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
