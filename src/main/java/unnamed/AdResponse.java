/*
 * Plain data holder that adds public, mutable fields to AdConfig2 and has no methods or logic of
 * its own. Callers read and write the fields directly. The object references, meaning the two
 * lists, state and loginData, can be null. So can the boxed Long timestamps. The primitive flags,
 * ecpm, cacheMode and statusCode default to false or zero.
 */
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
    /**
     * Boxed rather than primitive, so null can mean unset; expireTime works the same way.
     */
    public Long startTime;
    public String placement2;
    public boolean bidding;
    public String type;
    public String adId;
    public String sourceId;
    public double ecpm;
    public int cacheMode;
    public boolean partialUpdate;
    public UserState state;
    public List<String> tags;
    public int statusCode;
    public boolean unusable;
    public boolean forceLogout;
    public boolean keepDeferred;
    public Long expireTime;
    public String userId;
    public boolean success;
    public String message;
    public String requestId;
    public String adSourceName;
    public String adCode;
    public boolean cached;
    public boolean preload;
    public boolean needRefresh;
    public String sign;
    public String extraInfo;
    public String ext;
    public String ext2;
    public Object loginData;
}
