/*
 * Holds directly assigned settings for one ad slot, defaulting to no autoplay, clickable and one
 * ad per request, plus a set of status code constants.
 */
package unnamed;

import java.util.List;

/**
 * 广告配置实体类.
 */
public class AdConfig2 {
    public boolean enabled;
    public boolean autoPlay = false;
    public boolean clickable = true;
    public int width;
    public StateEntry placement;
    public int retryCount;
    public int adCount = 1;
    public long timestamp;
    public String title;
    public Boolean clickableOverride;
    public String posId; //广告位ID
    public List<String> imageUrls;


    /**
     * A non-null clickableOverride wins over clickable, so setting it to false disables clicks
     * even though clickable defaults to true.
     */
    public boolean isClickable() {
        if (clickableOverride != null) {
            return clickableOverride;
        } else {
            return clickable;
        }
    }

    public interface StatusCode {
        int STATUS_OK = 200;
        int STATUS_FAILED = -2;
        int STATUS_SERVER_ERROR = 500;
        int STATUS_UNKNOWN = -1;
    }

}
