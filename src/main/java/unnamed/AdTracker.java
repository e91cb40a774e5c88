/*
 * Debug-only logging helpers for the ad SDK: each static method first checks
 * AdSdkManager.isDebug() and returns at once when it is false, so none of them logs or changes
 * state in other builds. When enabled, they build text from ad position configs, tasks, responses,
 * loaders and SDK configuration and send it to AppLog as info or error, with the level chosen from
 * the data. The only shared state is the set of task log names already reported, used by
 * logAdOnce. logAdSlot also posts two delayed main-thread checks that log later.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdTracker {

    /**
     * Log names of tasks already reported by logAdOnce. It is created lazily on the first debug
     * call, only added to in this class, and lives for the whole process, so a name is logged at
     * most once per run.
     */
    public static HashSet<String> reportedAdIds;

    /**
     * Builds one info line for an ad event at a position: the source, then the strategy id if a
     * position config exists, then the type, then at most one suffix chosen by what the type
     * contains.
     */
    public static void logAdEvent(String source, String type) {
        if (!AdSdkManager.isDebug()) return;
        String string = StringDecoder.decode(new byte[0], new byte[0]) + source
                + StringDecoder.decode(new byte[0], new byte[0]);
        PositionConfigBean config = AdCacheStore.getPositionConfig(source);
        // getPositionConfig can return null for an unknown source, and the strategy-id part is
        // then left out rather than failing.
        if (config != null) {
            string = string + StringDecoder.decode(new byte[0], new byte[0])
                    + config.getStgId();
        }
        string = string + StringDecoder.decode(new byte[0], new byte[0])
                + type;
        // The branches are checked in order and the first whose substring the type contains wins.
        // A type matching none of them gets no suffix.
        if (type.contains(StringDecoder.decode(new byte[0], new byte[0]))) {
            string = string + StringDecoder.decode(new byte[0], new byte[0]);
        } else if (type.contains(StringDecoder.decode(new byte[0], new byte[0])) ||
                type.contains(StringDecoder.decode(new byte[0], new byte[0])) ||
                type.contains(StringDecoder.decode(new byte[0], new byte[0]))
        ) {
            string = string + StringDecoder.decode(new byte[0], new byte[0]);
        } else if (type.contains(StringDecoder.decode(new byte[0], new byte[0])) ||
                type.contains(StringDecoder.decode(new byte[0], new byte[0]))
        ) {
            string = string + StringDecoder.decode(new byte[0], new byte[0]);
        } else if (type.contains(StringDecoder.decode(new byte[0], new byte[0]))) {
            string = string + StringDecoder.decode(new byte[0], new byte[0]);
        }
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), string);
    }

    /**
     * Logs a task's log name and a version or extra-info label once per log name. Later calls with
     * the same name return early.
     */
    public static void logAdOnce(BaseTask task) {
        if (!AdSdkManager.isDebug()) return;
        // The set is created before the null-task check, so a first call with a null task still
        // allocates it.
        if (reportedAdIds == null) {
            reportedAdIds = new HashSet<>();
        }
        if (task == null) return;
        if (reportedAdIds.contains(task.getLogName())) {
            return;
        }
        reportedAdIds.add(task.getLogName());
        // When the registry has version info for this name, its name is logged. Otherwise the
        // task's extra info is used.
        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(task.getLogName());
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]) +
                        task.getLogName() + StringDecoder.decode(new byte[0], new byte[0]) +
                        (versionInfo != null ? versionInfo.getName() : task.getExtraInfo()));
    }

    /**
     * Logs an error code with an optional known-code suffix and the caller's message. The flags
     * choose the log level.
     */
    public static void logErrorCode(int code, String msgTmp, boolean fillId, boolean fillAd) {
        if (!AdSdkManager.isDebug()) return;
        String msg = "";
        // Only codes 5, 6, 7, 10, 10029 and 10030 get a suffix. Any other code keeps msg empty and
        // is logged with just the number and msgTmp.
        if (5 == code) {
            msg = StringDecoder.decode(new byte[0], new byte[0]);
        } else if (6 == code) {
            msg = StringDecoder.decode(new byte[0], new byte[0]);
        } else if (7 == code) {
            msg = StringDecoder.decode(new byte[0], new byte[0]);
        } else if (10 == code) {
            msg = StringDecoder.decode(new byte[0], new byte[0]);
        } else if (10029 == code) {
            msg = StringDecoder.decode(new byte[0], new byte[0]);
        } else if (10030 == code) {
            msg = StringDecoder.decode(new byte[0], new byte[0]);
        }
        // fillId takes priority over fillAd. fillId true gives error. fillId false and fillAd true
        // gives info. Both false gives error. For example, code 10 with (false, true) goes to
        // info.
        if (fillId) {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) +
                    code + msg + StringDecoder.decode(new byte[0], new byte[0]) + msgTmp + StringDecoder.decode(new byte[0], new byte[0]));
        } else if (fillAd) {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) +
                    code + msg + StringDecoder.decode(new byte[0], new byte[0]) + msgTmp + StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) +
                    code + msg + StringDecoder.decode(new byte[0], new byte[0]) + msgTmp + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * The two parts are independent. A non-empty message and a non-null ad each produce their own
     * info line, so one call can log zero, one or two lines.
     */
    public static void logTrackingEvent(AdResponse ad, String msg) {
        if (!AdSdkManager.isDebug()) return;
        if (!TextUtils.isEmpty(msg)) {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0])
                    , StringDecoder.decode(new byte[0], new byte[0]) + msg);
        }
        if (ad != null) {
            // Logs the ad's type, id, source id and ecpm in that order.
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0])
                    + ad.type + StringDecoder.decode(new byte[0], new byte[0]) +
                    ad.adId + StringDecoder.decode(new byte[0], new byte[0]) +
                    ad.sourceId + StringDecoder.decode(new byte[0], new byte[0])
                    + ad.ecpm);
        }
    }

    public static void logStart() {
        if (!AdSdkManager.isDebug()) return;
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0])
                , StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * Logs the same condition name at info level when it passed and at error level when it failed.
     */
    public static void logCondition(String type, boolean success) {
        if (!AdSdkManager.isDebug()) return;
        if (success) {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0])
                    , StringDecoder.decode(new byte[0], new byte[0]) + type + StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0])
                    , StringDecoder.decode(new byte[0], new byte[0]) + type + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Only the product case reads the source tag from AdSdkManager's extra params. The other case
     * logs a fixed error line.
     */
    public static void logSdkVersion(boolean isProduct) {
        if (!AdSdkManager.isDebug()) return;
        if (isProduct) {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0])
                    + AdSdkManager.getExtraParams().getSourceTag());
        } else {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * With a null error only the name part is logged. Otherwise the error's code and message are
     * appended.
     */
    public static void logExtraInfo(String name, AdErrorInfo error) {
        if (!AdSdkManager.isDebug()) return;
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]) + name
                        + StringDecoder.decode(new byte[0], new byte[0])
                        + (error != null ?
                        (StringDecoder.decode(new byte[0], new byte[0]) + error.getCode()
                                + StringDecoder.decode(new byte[0], new byte[0]) + error.getMessage()) : "")
        );
    }

    public static void logLoaderInfo(String position, AdLoader loader) {
        if (!AdSdkManager.isDebug()) return;
        String message = StringDecoder.decode(new byte[0], new byte[0])
                + position
                + StringDecoder.decode(new byte[0], new byte[0]);
        // The source type is appended only when both the loader and its ad source are present, so
        // a null loader still logs the position.
        if (loader != null && loader.getAdSource() != null) {
            message = message + StringDecoder.decode(new byte[0], new byte[0])
                    + loader.getAdSource().getSourceType();
        }
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), message);
    }

    public static void logNetworkState(boolean success) {
        if (!AdSdkManager.isDebug()) return;
        // A revoked privacy state is logged at info level even when success is false, so only an
        // unsuccessful check with privacy not revoked is an error.
        if (success || PrivacyManager.getInstance().isRevoked()) {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Logs a code and slot. Codes 183002 and 183004 add an explanation, and any other code adds
     * nothing.
     */
    public static void logCodeEvent(int code, String slot) {
        if (!AdSdkManager.isDebug()) return;
        String msg = "";
        switch (code) {
            case 183002:
                // For 183002 the middle part depends on whether the global config id is exactly
                // "1".
                msg = StringDecoder.decode(new byte[0], new byte[0]) +
                        ("1".equals(AdSdkManager.getConfig().getConfigId())
                                ? StringDecoder.decode(new byte[0], new byte[0])
                                : StringDecoder.decode(new byte[0], new byte[0]))
                        + StringDecoder.decode(new byte[0], new byte[0]);
                break;
            case 183004:
                msg = StringDecoder.decode(new byte[0], new byte[0]);
                break;
            default:
                break;
        }
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0])
                , StringDecoder.decode(new byte[0], new byte[0])
                        + code + StringDecoder.decode(new byte[0], new byte[0]) + slot + msg
        );
    }

    /**
     * Wraps the caller's message in a fixed prefix and suffix on one info line.
     */
    public static void logMessage(String msg) {
        if (!AdSdkManager.isDebug()) return;
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0])
                , StringDecoder.decode(new byte[0], new byte[0]) + msg
                        + StringDecoder.decode(new byte[0], new byte[0])
        );
    }

    /**
     * Dumps the ad slot setup: config id and debug state, priority and channel, preload flag, and
     * a version comparison. It then schedules two later checks. A null config returns before
     * anything is logged or scheduled.
     */
    public static void logAdSlot(AdConfig config) {
        if (!AdSdkManager.isDebug()) return;
        if (config == null) return;
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        String extra = StringDecoder.decode(new byte[0], new byte[0])
                + ("1".equals(config.getConfigId())
                ? StringDecoder.decode(new byte[0], new byte[0])
                : StringDecoder.decode(new byte[0], new byte[0]))
                + (config.isDebugEnabled()
                ? StringDecoder.decode(new byte[0], new byte[0])
                : StringDecoder.decode(new byte[0], new byte[0]));
        // The line is info only when the config id is "1" and debug is disabled. Any other
        // combination, such as id "1" with debug enabled, is logged as error with an extra suffix.
        if ("1".equals(config.getConfigId()) && !config.isDebugEnabled()) {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0]), extra);
        } else {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0]),
                    extra + StringDecoder.decode(new byte[0], new byte[0]));
        }
        String channel = AdSdkManager.getChannel();
        // The trailing note after the channel is dropped only when the channel equals the decoded
        // comparison string.
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]) + config.priority()
                        + StringDecoder.decode(new byte[0], new byte[0])
                        + channel + (StringDecoder.decode(new byte[0], new byte[0]).equals(channel)
                        ? ""
                        : StringDecoder.decode(new byte[0], new byte[0]))
        );
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]) + (config.isPreloadFlag()
                        ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]))
        );

        // The version name is compared with the value from DeviceInfo2.getAndroidId. A mismatch
        // logs both values as an error, and a match logs the version at info level.
        String localVersion = AdSdkManager.getVersionName(AdSdkManager.getApplication());
        String remoteVersion = DeviceInfo2.getAndroidId(AdSdkManager.getApplication());
        if (!localVersion.equals(remoteVersion)) {
            AppLog.error(StringDecoder.decode(new byte[0], new byte[0]),
                    StringDecoder.decode(new byte[0], new byte[0]) + localVersion +
                            StringDecoder.decode(new byte[0], new byte[0]) + remoteVersion +
                            StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            AppLog.info(StringDecoder.decode(new byte[0], new byte[0]),
                    StringDecoder.decode(new byte[0], new byte[0]) + localVersion);
        }
        // Runs on the main thread after 5 seconds and logs an error if item 0 has not passed by
        // then. The lambda does not recheck isDebug; it only runs because the debug check passed
        // when it was posted.
        ThreadHelper.postMainDelayed(() -> {
            if (!StandardManager.isItemPassed(0)) {
                AppLog.error(StringDecoder.decode(new byte[0], new byte[0]),
                        StringDecoder.decode(new byte[0], new byte[0]));
            }
        }, 5000L);
        // After 60 seconds, logs an error if PreLoadManager is not preloading at that moment. The
        // state is read when the task runs, not when it is posted.
        ThreadHelper.postMainDelayed(() -> {
            if (!PreLoadManager.getInstance().isPreloading()) {
                AppLog.error(StringDecoder.decode(new byte[0], new byte[0]),
                        StringDecoder.decode(new byte[0], new byte[0]));
            }
        }, 60000L);
    }

    /**
     * Same shape as logMessage: the message between a fixed prefix and suffix, logged at info
     * level.
     */
    public static void logInfo(String msg) {
        if (!AdSdkManager.isDebug()) return;
        AppLog.info(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0])
                        + msg + StringDecoder.decode(new byte[0], new byte[0])
        );
    }


}
