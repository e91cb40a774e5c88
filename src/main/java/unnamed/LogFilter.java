/*
 * Decides whether a log tag may be printed by matching it against a set of enabled LogConfigE
 * values. The single instance starts with all default configs enabled. setExcludedConfigs narrows
 * that set, rebuilding it from the defaults on every call.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志控制类
 */
public class LogFilter {

    /**
     * Only these configs can ever be enabled; setExcludedConfigs can remove them but never add
     * others.
     */
    private static final Set<LogConfigE> DEFAULT_CONFIGS = new HashSet<>();

    static {
        DEFAULT_CONFIGS.add(LogConfigE.USER_TAG);
        DEFAULT_CONFIGS.add(LogConfigE.AD_LOAD);
        DEFAULT_CONFIGS.add(LogConfigE.AUTO_AD_LOAD);
        DEFAULT_CONFIGS.add(LogConfigE.HIGH_ECPM);
        DEFAULT_CONFIGS.add(LogConfigE.AD_SOURCE);
        DEFAULT_CONFIGS.add(LogConfigE.AD_STATIST_LOG);
        DEFAULT_CONFIGS.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        DEFAULT_CONFIGS.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        DEFAULT_CONFIGS.add(LogConfigE.NET_REQUEST);
        DEFAULT_CONFIGS.add(LogConfigE.INNER_SENSORS_DATA);
        DEFAULT_CONFIGS.add(LogConfigE.WIND_CONTROL);
        DEFAULT_CONFIGS.add(LogConfigE.BEHAVIOR);
        DEFAULT_CONFIGS.add(LogConfigE.PUSH);
        DEFAULT_CONFIGS.add(LogConfigE.AD_LOADER_INTERCEPT);
        DEFAULT_CONFIGS.add(LogConfigE.AD_CACHE_NOTIFY);
        DEFAULT_CONFIGS.add(LogConfigE.AD_CACHE_POOL);
    }

    public static class InstanceHolder {
        private static final LogFilter INSTANCE = new LogFilter();

        private InstanceHolder() {}

        public static LogFilter getInstance() {
            return INSTANCE;
        }
    }

    public static LogFilter getInstance() {
        return InstanceHolder.getInstance();
    }

    private final Set<LogConfigE> enabledConfigs = new HashSet<>();

    private LogFilter() {
        enabledConfigs.addAll(DEFAULT_CONFIGS);
    }

    /**
     * Matching is by substring: the tag passes if it contains the value of any enabled config.
     * Iteration order does not change the result, and a null tag always fails.
     */
    public boolean isLogAllowed(String str) {
        if (str == null) {
            return false;
        }
        for (LogConfigE logConfigE : enabledConfigs) {
            if (str.contains(logConfigE.getValue())) {
                return true;
            }
        }
        return false;
    }

    public void setExcludedConfigs(LogConfigE[] logConfigEArr) {
        // Exclusions do not accumulate. Each call starts again from the defaults, so a null or
        // empty array re-enables all of them.
        enabledConfigs.clear();
        enabledConfigs.addAll(DEFAULT_CONFIGS);
        if (logConfigEArr != null) {
            for (LogConfigE logConfigE : logConfigEArr) {
                enabledConfigs.remove(logConfigE);
            }
        }
    }
}
