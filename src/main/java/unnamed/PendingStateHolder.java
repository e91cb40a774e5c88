/*
 * Holds one pending close callback and one pending key-and-class pair in a lazily created shared
 * instance, handing each from a setter to a later one-time take. Each take returns the stored
 * value and clears it, so a second take returns null until the value is set again.
 */
package unnamed;

import android.util.Pair;

/**
 * 待处理状态持有器
 */
public class PendingStateHolder {

    private static volatile PendingStateHolder instance;

    // 单例模式，双重检查锁定
    public static PendingStateHolder getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (PendingStateHolder.class) {
                if (instance == null) {
                    instance = new PendingStateHolder();
                }
            }
        }
        return instance;
    }
    /**
     * 获取并清除待处理的回调
     */
    public CloseListener takePendingCallback() {
        CloseListener callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }

    /**
     * 待处理的回调
     */
    private CloseListener pendingCallback;

    public void setPendingCallback(CloseListener callback) {
        this.pendingCallback = callback;
    }
    /**
     * 待处理的键与类
     */
    private Pair<String, Class<? extends WebViewHolder>> pendingPair;

    /**
     * 获取并清除待处理的键与类
     */
    public Pair<String, Class<? extends WebViewHolder>> takePendingPair() {
        Pair<String, Class<? extends WebViewHolder>> temp = pendingPair;
        pendingPair = null;
        return temp;
    }

    /**
     * 设置待处理的键与类
     */
    public void setPendingPair(String url, Class<? extends WebViewHolder> holder) {
        // A new call replaces any pair that has not been taken yet.
        pendingPair = new Pair<>(url, holder);
    }

}
