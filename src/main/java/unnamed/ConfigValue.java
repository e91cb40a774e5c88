/*
 * Holds a key and an optional boolean flag, where a null flag means unset and reads as false.
 */
package unnamed;

import android.text.TextUtils;

public class ConfigValue {
    public String key;
    public Boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean matchesKey(String checkKey) {
        // Null or empty input never matches, even when key itself is null or empty.
        if (TextUtils.isEmpty(checkKey)) {
            return false;
        }
        return TextUtils.equals(this.key, checkKey);
    }

    public void setKey(String flag) {
        this.key = flag;
    }

    /**
     * Separates an unset flag from an explicit false, which getFlag alone cannot show.
     */
    public boolean hasFlag() {
        return this.flag != null;
    }

    public boolean getFlag() {
        Boolean bool = this.flag;
        // Returns false when unset, so callers that need the difference must check hasFlag first.
        return bool != null && bool.booleanValue();
    }
}
