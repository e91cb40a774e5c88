/*
 * Holds the fields of one sign-in's profile, set directly on the public fields. The nested
 * UserData carries the two credentials. The getters return the stored values unchanged, including
 * null.
 */
package unnamed;

/** A third-party sign-in's result: the account's profile fields. */
public class LoginResult {

    public String openId;
    public String unionId;
    public String accessToken;
    public String nickname;
    public String avatar;
    public String headImgUrl;
    public String userId;
    public String mobile;
    public String gender;
    public String language;
    public String city;
    public String province;
    public String country;
    public String privilege;
    public String label;
    public String summary;
    /**
     * Null unless a sign-in fills it. getAttributes returns it without a check.
     */
    public UserData attributes;

    public UserData getAttributes() {
        return attributes;
    }

    public String getLabel() {
        return label;
    }

    public String getSummary() {
        return summary;
    }

    /** The two credentials a sign-in hands to the account server. */
    public static class UserData {
        /**
         * Both values are plain strings read back unchanged by the getters below.
         */
        public String primary;
        public String secondary;

        public String getPrimary() {
            return primary;
        }

        public String getSecondary() {
            return secondary;
        }
    }
}
