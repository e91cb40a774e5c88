/*
 * Holds impression, click and close tracking URL lists, which stay null until assigned.
 */
package unnamed;

import java.util.List;

public class TrackingUrls {

    public List<String> impressionUrls;

    public List<String> clickUrls;

    public List<String> closeUrls;
}
