/*
 * Obtains a device fingerprint token from the FMAgent SDK and hands it to callers waiting for it.
 * initialize starts two sources at once: the SDK's asynchronous callback, saved in asyncResult,
 * and a blocking FMAgent.onEvent call on a background thread, saved in syncResult. requestToken
 * answers at once from those results, or from a token cached in MmkvSettings within the last seven
 * days. Otherwise it queues the callback and waits for whichever comes first: a publishToken from
 * either source or a delayed timeout. The shared static flags decide which of those paths
 * delivers, and the pending list is cleared after each delivery.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备指纹检测工具
 */

public class DeviceFingerprintManager {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Source codes sent with a token to publishToken and analytics: 0 when it comes from the SDK
     * callback, 1 when it comes from the synchronous call.
     */
    public static final int SOURCE_CALLBACK = 0;
    public static final int SOURCE_SYNC = 1;
    public static final int SOURCE_NONE = -1;

    /**
     * Last token handed to callbacks; null until the first delivery.
     */
    private static String currentToken;
    /**
     * Reference point on the elapsedRealtime clock for all timing; set at class load and reset by
     * initialize.
     */
    public static long startTimeMillis = SystemClock.elapsedRealtime();
    public static Pair<String, Integer> asyncResult;
    public static Pair<String, Integer> syncResult;

    /**
     * Callbacks waiting for a token; CopyOnWriteArrayList lets the delivery loops iterate while
     * other threads add.
     */
    private static final List<TokenCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True once the current request has been answered; requestToken resets it, and both
     * publishToken and the timeout check it so only the first of them delivers.
     */
    private static final AtomicBoolean tokenReady = new AtomicBoolean(false);
    /**
     * Set by the first publishToken so reportEventTime fires at most once while the class is
     * loaded.
     */
    private static final AtomicBoolean eventReported = new AtomicBoolean(false);

    public interface TokenCallback {
        void onTokenReceived(String token);
    }

    /**
     * The third argument is a start time on the elapsedRealtime clock, not a duration;
     * publishToken subtracts it from the current time.
     */
    public static void deliverToken(String token, int source, long elapsed) {
        publishToken(token, source, elapsed);
    }

    public static boolean isTokenReady() {
        return tokenReady.get();
    }

    /**
     * 从异步或同步结果中选出最终使用的token
     */
    private static String resolveToken() {
        // The callback result wins over the synchronous one, and each non-null hit also logs
        // session stats with its source and the time since startTimeMillis.
        if (asyncResult != null) {
            AnalyticsReporter.logSessionStats(true, asyncResult.second, SystemClock.elapsedRealtime() - startTimeMillis);
            return asyncResult.first;
        }
        if (syncResult != null) {
            AnalyticsReporter.logSessionStats(true, syncResult.second, SystemClock.elapsedRealtime() - startTimeMillis);
            return syncResult.first;
        }
        // Returns an empty string, not null, when neither source has reported yet.
        return "";
    }

    /**
     * 请求设备指纹token，必要时延迟等待
     */
    public static void requestToken(TokenCallback callback) {
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + callback);
        if (callback == null) {
            return;
        }
        // Resetting here lets this new request be answered by publishToken or by the timeout.
        tokenReady.set(false);

        String token = resolveToken();

        // 本地缓存未超过7天则使用
        if (TextUtils.isEmpty(token)) {
            long savedTime = MmkvSettings.getTime();
            // Seven days is 604,800,000 ms, so a token saved six days ago is reused and one saved
            // eight days ago is not.
            if (System.currentTimeMillis() - savedTime < 7 * 24 * 60 * 60 * 1000L) {
                token = MmkvSettings.getStringValue();
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            } else {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // Used as the delay for postBackgroundDelayed; zero means answer now, even with an empty
        // token.
        long waitTime = MmkvSettings.getCounter();
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + waitTime);

        // This is the immediate path, taken when a token was found or no wait is set; the callback
        // is never queued, so later publishes do not reach it.
        if (!TextUtils.isEmpty(token) || waitTime == 0) {
            tokenReady.set(true);
            currentToken = token;
            callback.onTokenReceived(token);
            AnalyticsReporter.logSessionStats(!TextUtils.isEmpty(currentToken), -1, SystemClock.elapsedRealtime() - startTimeMillis);
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            return;
        }

        pendingCallbacks.add(callback);
        // This is the timeout path: if no publish has marked the request ready, every pending
        // callback gets whatever resolveToken returns then, possibly an empty string.
        ThreadHelper.postBackgroundDelayed(() -> {
            if (!tokenReady.get() && pendingCallbacks.size() >= 1) {
                ThreadHelper.postToMain(() -> {
                    tokenReady.set(true);
                    String finalToken = resolveToken();
                    currentToken = finalToken;
                    for (TokenCallback cb : pendingCallbacks) {
                        cb.onTokenReceived(finalToken);
                    }
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalToken + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingCallbacks.size());
                    pendingCallbacks.clear();
                    AnalyticsReporter.logSessionStats(!TextUtils.isEmpty(finalToken), -1, SystemClock.elapsedRealtime() - startTimeMillis);
                });
            }
        }, waitTime);
    }

    public static String getToken() {
        return currentToken;
    }

    /**
     * 真正把 token 标记为 ready，并回调所有等待方
     */
    private static void publishToken(String token, int source, long elapsed) {
        ThreadHelper.postToMain(() -> {
            // Delivers only a non-empty token, and only while callbacks wait and the timeout has
            // not yet answered; otherwise the result just stays in asyncResult or syncResult for a
            // later resolveToken.
            if (!TextUtils.isEmpty(token) && pendingCallbacks.size() > 0 && !tokenReady.get()) {
                tokenReady.set(true);
                currentToken = token;
                for (TokenCallback cb : pendingCallbacks) {
                    cb.onTokenReceived(token);
                }
                pendingCallbacks.clear();
                AnalyticsReporter.logSessionStats(!TextUtils.isEmpty(token), -1, SystemClock.elapsedRealtime() - elapsed);
                AppLog.info(
                        logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + token + StringDecoder.decode(new byte[]{}, new byte[]{}) + source
                );
            }
            // Runs whether or not a token was delivered, but only for the first publish from
            // either source.
            if (eventReported.get()) return;
            eventReported.set(true);
            AnalyticsReporter.reportEventTime(false, SystemClock.elapsedRealtime() - elapsed, source);
        });
    }

    public static void recordElapsed(long elapsed) {
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsed);
        MmkvSettings.setLongValue(elapsed);
    }

    /**
     * 同盾设备指纹初始化并回调到自定义接口/设备统计中
     */
    public static void initialize(final Context context) {
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Restarts the timing reference so later durations count from SDK start.
        startTimeMillis = SystemClock.elapsedRealtime();
        TDOption option = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String token) {
                        AppLog.info(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - startTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}) + token
                        );
                        // Stored before delivering, so a timeout that fires right after still
                        // finds this token through resolveToken.
                        asyncResult = new Pair<>(token, SOURCE_CALLBACK);
                        deliverToken(token, SOURCE_CALLBACK, startTimeMillis);
                        // Only non-empty tokens are cached, together with a save time that the
                        // seven-day rule in requestToken checks.
                        if (!TextUtils.isEmpty(token)) {
                            MmkvSettings.saveStringWithTime(token);
                        }
                        new ApiRequester(context).postJson(token, null, null);
                    }

                })
                .build();

        // SDK init and the blocking onEvent call run off the caller's thread; a failed init is
        // logged, and the synchronous token is still requested.
        ThreadHelper.postToBackground(() -> {
            try {
                FMAgent.init(context, option);
            } catch (Exception e) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
            String token = FMAgent.onEvent(context);
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - startTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            // Unlike the callback path, this token is not saved to MmkvSettings.
            syncResult = new Pair<>(token, SOURCE_SYNC);
            publishToken(token, SOURCE_SYNC, startTimeMillis);
        });

        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
