package unnamed;

/** Keeps the login data of the last user-info answer (UserInfoManager) for the process. */
public final class LoginDataHolder {

    private static volatile Object loginData;

    private LoginDataHolder() {
    }

    /**
     * Replaces the previous value; volatile makes the new value visible to reads on other threads.
     */
    public static void save(Object data) {
        loginData = data;
    }
}
