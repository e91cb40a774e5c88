package unnamed;

import java.util.Set;

public interface SettingsStore {
    String KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_IDS = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 判断指定键是否存在
     *
     * @param k 键名
     */
    boolean hasKey(final String k);

    /**
     * 读取令牌
     */
    String readToken();

    /** 清除所有存储 */
    void clearAll();

    /**
     * 设置开关
     *
     * @param enabled true=启用，false=禁用
     */
    void setEnabled(final boolean enabled);

    /**
     * 批量保存键
     *
     * @param keys 键名集合
     */
    void saveKeys(final Set<String> keys);

    /**
     * 删除指定键
     *
     * @param k 键名
     */
    void remove(String k);

    /**
     * 批量删除键
     *
     * @param keys 键名集合
     */
    int removeKeys(final Set<String> keys);

    /**
     * 获取开关状态
     */
    boolean isEnabled();
}
