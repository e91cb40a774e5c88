package unnamed;

/**
 * 字符串常量
 */
public interface StringKeys {
    String PREF_KEY_1 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_2 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_3 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_4 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_5 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_6 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_7 = ProfileManager.decode(new byte[]{}, new byte[]{});
    String PREF_KEY_8 = ProfileManager.decode(new byte[]{}, new byte[]{});
    
}
