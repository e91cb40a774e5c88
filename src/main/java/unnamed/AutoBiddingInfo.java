/*
 * Holds one bid result (token, price, source name, title and timestamp) as a mutable bean with
 * value-based equality. equals and hashCode cover all five fields, and canEqual lets a subclass
 * refuse equality with its parent so the relation stays symmetric.
 */
package unnamed;

public class AutoBiddingInfo {
    private String token;
    private double price;
    private String sourceName;
    private String title;
    private long timestamp;

    /**
     * equals calls this on the other object, so a subclass that overrides it to demand its own
     * type makes equals false in both directions.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof AutoBiddingInfo;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setPrice(double d) {
        this.price = d;
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AutoBiddingInfo)) {
            return false;
        }
        AutoBiddingInfo adInfo = (AutoBiddingInfo) obj;
        // Price uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches the doubleToLongBits hash below.
        if (!adInfo.canEqual(this) || Double.compare(getPrice(), adInfo.getPrice()) != 0 || getTimestamp() != adInfo.getTimestamp()) {
            return false;
        }
        String token = getToken();
        String token2 = adInfo.getToken();
        // Null-tolerant check: two null tokens match, but a null and a non-null do not. Title and
        // sourceName below follow the same rule.
        if (token != null ? !token.equals(token2) : token2 != null) {
            return false;
        }
        String title = getTitle();
        String title2 = adInfo.getTitle();
        if (title != null ? !title.equals(title2) : title2 != null) {
            return false;
        }
        String sourceName = getSourceName();
        String sourceName2 = adInfo.getSourceName();
        if (sourceName != null ? !sourceName.equals(sourceName2) : sourceName2 != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(getPrice());
        // Folds the 64-bit price into an int by xoring its halves, then adds the seed 59. Each
        // later field multiplies the total by 59 and adds its own hash, or 43 for a null string.
        // For example, price 0.0 gives 59, and timestamp 0 then gives 59*59 = 3481.
        int i = ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) + 59;
        long timestamp = getTimestamp();
        int i2 = (i * 59) + ((int) (timestamp ^ (timestamp >>> 32)));
        String token = getToken();
        int i3 = i2 * 59;
        int hashCode = token == null ? 43 : token.hashCode();
        String title = getTitle();
        int hashCode2 = ((i3 + hashCode) * 59) + (title == null ? 43 : title.hashCode());
        String sourceName = getSourceName();
        return (hashCode2 * 59) + (sourceName != null ? sourceName.hashCode() : 43);
    }

    public void setSourceName(String str) {
        this.sourceName = str;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public double getPrice() {
        return this.price;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        // Joins the five fields between decoded separators, and a null field appears as the text
        // null.
        return StringDecoder.decode(new byte[0], new byte[0]) + getToken() + StringDecoder.decode(new byte[0], new byte[0]) + getTitle() + StringDecoder.decode(new byte[0], new byte[0]) + getPrice() + StringDecoder.decode(new byte[0], new byte[0]) + getSourceName() + StringDecoder.decode(new byte[0], new byte[0]) + getTimestamp() + StringDecoder.decode(new byte[0], new byte[0]);
    }
}
