/*
 * Statistics helpers: start background handler threads, build Stat records, turn a Stat batch into
 * one JSON upload payload, and read event names from a JSON config.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Handler createHandler(@NonNull String str) {
        return createThreadHandler(str, null);
    }

    @Nullable
    public static JSONObject buildUploadPayload(final List<Stat> stats, final long timeStamp) {
        final JSONObject json = new JSONObject();
        final JSONArray sachetsArray = new JSONArray();
        try {
            // Corrected time and unique id are taken once, so every entry in the batch shares
            // them, while sessionId differs per stat.
            final long currentTimeCorrected = TimeSync.getCorrectedTime();
            final String uniqueId = IdGenerator.generateUniqueId();
            for (final Stat stat : stats) {
                final JSONObject sachet = new JSONObject();
                sachet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                sachet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                final JSONObject content;
                // content可能为空
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    // Content that is not valid JSON throws here, skipping the array put below, so
                    // the whole batch is lost, not only this stat.
                    content = new JSONObject(stat.content);
                }
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timeStamp);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                sachet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                // Age of the stat at upload: for example cached at 1000 with corrected now 4500
                // gives 3500, in TimeSync's units.
                sachet.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (currentTimeCorrected - stat.statCacheTime));
                sachetsArray.put(sachet);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sachetsArray);
        } catch (final JSONException jsonException) {
            log(StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonException);
        }
        return json.has(StringDecoder.decode(new byte[]{}, new byte[]{})) ? json : null;  // 构建失败时返回null
    }

    @NonNull
    public static Stat createStat(final String eventName, final JSONObject content) {
        final Stat stat = new Stat();
        stat.sessionId = IdGenerator.generateUniqueId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeSync.getCorrectedTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @NonNull
    public static Handler createThreadHandler(@NonNull String str, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(str);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    @Nullable
    public static List<String> parseEventNames(final @Nullable JSONObject config) {
        if (config == null) {
            return null;
        }
        final JSONArray events = config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (events == null || events.length() == 0) {
            return null;
        }
        final List<String> eventsList = new ArrayList<>(events.length());
        for (int i = 0; i < events.length(); i++) {
            eventsList.add(events.optJSONObject(i).optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return eventsList;
    }

    public static void log(String msg) {
    }
}
