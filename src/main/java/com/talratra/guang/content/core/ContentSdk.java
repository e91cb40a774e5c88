package com.talratra.guang.content.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.content.base.info.InfoListener;
import com.talratra.guang.content.base.info.InfoLoader;
import com.talratra.guang.content.base.info.InfoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the content (info list) module. No content source is bundled with the app, so a load hands
 * back a loader whose list holds no items.
 */
public final class ContentSdk {

    private static final Api API = new Api();

    private ContentSdk() {
    }

    public static Api api() {
        return API;
    }

    public static final class Api {

        /**
         * Bound to the main looper, so onLoaded always runs on the main thread.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private Api() {
        }

        public void load(Context context, InfoParams params) {
            // Null params get no callback at all.
            if (params == null) {
                return;
            }
            InfoListener listener = params.getListener();
            InfoLoader loader = new InfoLoader(params);
            // A copy, so the listener gets a separate list. It is empty here.
            List<String> items = new ArrayList<>(loader.getItems());
            if (listener != null) {
                // Posted, so onLoaded runs after load returns, even when load is called on the
                // main thread.
                mainHandler.post(() -> listener.onLoaded(loader, items));
            }
        }
    }
}
