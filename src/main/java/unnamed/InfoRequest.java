package unnamed;

/**
 * A request for an info (news) list: the content id and its sub-channel id.
 */
public class InfoRequest {

    public String contentId;
    public String subChannelId;

    /**
     * Leaves both ids null so they can be filled in field by field.
     */
    public InfoRequest() {
    }

    public InfoRequest(String contentId, String subChannelId) {
        this.contentId = contentId;
        this.subChannelId = subChannelId;
    }
}
