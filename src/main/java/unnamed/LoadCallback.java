package unnamed;

/**
 * 配置加载回调。
 */
public interface LoadCallback {

    /**
     * 配置加载完成的回调
     *
     * @param config 广告配置对象
     */
    void onLoadFinished(AdConfig2 config);
}
