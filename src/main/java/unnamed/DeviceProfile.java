package unnamed;

/** The result of an SDK-side WeChat login: a code (0 = success), a message, the WeChat user data and tokens. */
public class DeviceProfile extends LoginResult {
    private int count;
    private String tag;
    private String title;
    private boolean enabled;

    /**
     * Adds a level to the inherited user data; the two setters write fields declared in
     * LoginResult.UserData.
     */
    public static class Attributes extends LoginResult.UserData {
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPrimary(String primary) {
            this.primary = primary;
        }

        public void setSecondary(String secondary) {
            this.secondary = secondary;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * True for a fresh instance too, since count starts at 0.
     */
    public boolean isCountZero() {
        return count == 0;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Keeps the inherited access token equal to the title; any later title change overwrites
        // the token.
        this.accessToken = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }
}
