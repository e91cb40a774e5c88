package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogListener {

    /**
     * 日志回调
     *
     * @param level   日志级别
     * @param tag log tag
     * @param text    日志信息
     */
    void onLog(int level, @Nullable String tag, @NonNull String text);
}
