/*
 * Holds one ad click, with its package, title and click time, and checks whether the click is at
 * least three days old.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class AdClickRecord {
    /**
     * Gson maps these fields to the JSON names given; adTitle has no annotation and keeps its
     * field name.
     */
    @SerializedName("adAppPackageName")
    private String packageName;
    private String adTitle;
    @SerializedName("clickTime")
    private long clickTime;

    public String getPackageName() {
        return packageName;
    }

    public void setClickTime(long clickTime) {
        this.clickTime=clickTime;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * The limit is 259,200,000 ms and the check is inclusive, so a click at time T counts as
     * expired from T plus that amount; a clickTime never set stays 0 and counts as expired.
     */
    public boolean isExpired(){
        // expires three days after the click
        return System.currentTimeMillis() - clickTime >= TimeUnit.DAYS.toMillis(3);
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // adTitle is left out of this text.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + clickTime +
                '}';
    }
}
