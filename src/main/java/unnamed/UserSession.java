/*
 * One process-wide session lives in a static field that the synchronized static methods read and
 * replace; getSession never creates it, but getDefaultSession does. The instance fields have plain
 * getters and setters, while the extra named fields sit in a map that only the two synchronized
 * instance methods use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The signed-in account of this process: its ids, tokens, profile and extra named fields. */
public class UserSession {
    private static UserSession current;

    private String userId;
    private String userName;
    private String phone;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String avatar;
    private String gender;
    private String region;
    private String countryCode;
    /**
     * Extra values by name, used under the instance lock; null values may be stored.
     */
    private final Map<String, String> fields = new HashMap<>();

    /** The current session, or null when nobody is signed in. */
    public static synchronized UserSession getSession(Context context) {
        // The context is not read; the result stays null until setSession or getDefaultSession
        // sets a session.
        return current;
    }

    /** The current session, created empty if there is none yet. */
    public static synchronized UserSession getDefaultSession(Context context) {
        // Created once; later calls return the same object until setSession replaces it.
        if (current == null) {
            current = new UserSession();
        }
        return current;
    }

    public static synchronized boolean isValid() {
        // Only userId and accessToken count: a session with every other field set but an empty
        // token is invalid.
        return current != null && !TextUtils.isEmpty(current.userId) && !TextUtils.isEmpty(current.accessToken);
    }

    /**
     * Passing null signs out: getSession then returns null, and getDefaultSession makes a new
     * empty session.
     */
    public static synchronized void setSession(UserSession session) {
        current = session;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The values of the named extra fields, in the order asked (null where unset). */
    public synchronized List<String> getFieldValues(List<String> names) {
        // One entry per name asked, with null for unknown names: with only "a" set, [a, b] gives
        // [value of a, null]; a null list gives an empty list.
        List<String> values = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                values.add(fields.get(name));
            }
        }
        return values;
    }

    /** Sets extra fields from a name, value, name, value... list; false if the list isn't in pairs. */
    public synchronized boolean updateFields(List<String> nameValues) {
        // The pair check runs before any write, so an odd list changes nothing; an empty list
        // returns true and changes nothing.
        if (nameValues == null || nameValues.size() % 2 != 0) {
            return false;
        }
        for (int i = 0; i < nameValues.size(); i += 2) {
            // Later pairs overwrite earlier ones: [k, 1, k, 2] leaves k as 2.
            fields.put(nameValues.get(i), nameValues.get(i + 1));
        }
        return true;
    }
}
