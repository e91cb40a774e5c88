/*
 * Static helpers that each fetch a UserSession for a context and read one user attribute from it.
 * They return null when no session is found, or false for the two boolean methods. Most use
 * getSession, but getOpenId and getRegion use getDefaultSession. Nothing is cached here, so every
 * call repeats the session lookup.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class UserInfoUtil {
    
    public static boolean isLoggedIn(Context context) {
        UserSession session = UserSession.getSession(context);
        // isValid is called on the class, not on the fetched session, so the session only decides
        // whether the check runs at all.
        return session == null ? false : UserSession.isValid();
    }

    
    public static String getUserId(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getUserId();
    }

    
    public static String getUserName(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getUserName();
    }

    
    public static String getPhone(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getPhone();
    }

    
    public static String getOpenId(Context context) {
        // Uses getDefaultSession rather than getSession, unlike most getters here.
        UserSession session = UserSession.getDefaultSession(context);
        return session == null ? null : session.getOpenId();
    }

    public static String getAccessToken(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getAccessToken();
    }

    
    public static String getRefreshToken(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getRefreshToken();
    }

    
    /**
     * Returns a raw List of the values the session supplies for the given names, or null when
     * there is no session.
     */
    public static List getFieldValues(Context context, List<String> names) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getFieldValues(names);
    }

    
    /**
     * false means either that there was no session or that the session's updateFields returned
     * false.
     */
    public static boolean updateFields(Context context, List<String> userInfo) {
        UserSession session = UserSession.getSession(context);
        return session == null ? false : session.updateFields(userInfo);
    }

    public static String getCountryCode(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getCountryCode();
    }

    public static String getRegion(Context context) {
        // Like getOpenId, this looks up the default session, so its result can come from a
        // different session than the other getters.
        UserSession session = UserSession.getDefaultSession(context);
        return session == null ? null : session.getRegion();
    }

    
    public static String getAvatar(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getAvatar();
    }

    
    public static String getGender(Context context) {
        UserSession session = UserSession.getSession(context);
        return session == null ? null : session.getGender();
    }
}
