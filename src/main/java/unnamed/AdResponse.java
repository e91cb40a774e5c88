package unnamed;

import java.util.List;

public class AdResponse extends AdConfig2 {
    public String token;
    public String appId;
    public String ownerKey;
    public String keyPrefix;
    public boolean loaded;
    public List<String> urls;
    public boolean splash;
    public String extra;
    public String slotId;
    public boolean sticky;
    public String label;
    public Long startTime;
    public String placement2;
    public boolean bidding;
}
