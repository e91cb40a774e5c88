/*
 * Loads content info lists through ContentSdk and remembers the InfoLoader that served each
 * content ID. loadInfoList builds request params with a listener whose results are posted to the
 * main thread. On success the loader is stored and the callback receives the list; on error it
 * receives null. getLoader later returns the stored loader for a content ID.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talratra.guang.content.base.info.InfoListener;
import com.talratra.guang.content.base.info.InfoLoader;
import com.talratra.guang.content.base.info.InfoParams;
import com.talratra.guang.content.core.ContentSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class InfoLoaderManager {

    /**
     * Filled from the main-thread posts in storeLoaderAndNotify; a later successful load for the
     * same content ID replaces the earlier loader.
     */
    private final Map<String, InfoLoader> loaders = new HashMap<>();

    /**
     * Holder idiom: the JVM creates INSTANCE once, when this class is first initialized on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static final InfoLoaderManager INSTANCE = new InfoLoaderManager();

        private SingletonHolder() {
        }

        public static InfoLoaderManager getInstance() {
            return INSTANCE;
        }
    }

    public static InfoLoaderManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns null for a content ID that has never loaded successfully.
     */
    public @Nullable InfoLoader getLoader(String contentId) {
        if (!loaders.containsKey(contentId)) {
            return null;
        }
        return loaders.get(contentId);
    }

    public void loadInfoList(@Nullable Context context, @NonNull InfoRequest request, @Nullable Function1<? super List<String>, VoidResult> callback) {
        // Timeout 5000 and page size 20 are fixed for every request; only the content and
        // sub-channel IDs vary.
        InfoParams infoParams = InfoParams.newBuilder(request.contentId)
                .baiduSubChannelId(request.subChannelId)
                .requestTimeout(5000)
                .pageSize(20)
                .listener(new InfoListener() {
                    @Override public void onLoaded(@NonNull InfoLoader infoLoader, @Nullable List<String> list) {
                        // Moves the map update and callback onto the main thread, whatever thread
                        // the SDK reports on.
                        ThreadHelper.runOnMain(() -> {
                            storeLoaderAndNotify(request, infoLoader, callback, list);
                        }, false);
                    }

                    // The error text is dropped; a null list is the only failure signal callers
                    // get.
                    @Override public void onError(String s) {
                        ThreadHelper.runOnMain(() -> {
                            if (callback != null) {
                                callback.invoke(null);
                            }
                        }, false);
                    }
                })
                .build();

        ContentSdk.api().load(context, infoParams);
    }

    private void storeLoaderAndNotify(@NonNull InfoRequest request, InfoLoader infoLoader, Function1<? super List<String>, VoidResult> callback, List<String> list) {
        // Stored before notifying, so the callback can already fetch this loader through
        // getLoader.
        loaders.put(request.contentId, infoLoader);
        if (callback != null) {
            callback.invoke(list);
        }
    }
}
