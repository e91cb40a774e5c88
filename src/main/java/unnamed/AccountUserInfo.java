package unnamed;

/**
 * The user info the account server returns to AppConfigManager (kept as JSON in MMKV through fastjson).
 */
public class AccountUserInfo {
}
