// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

public interface ExpressResponse {

    boolean isAdAvailable();

    View getExpressAdView();

    int getStyleType();

    String getECPMLevel();

    void biddingSuccess(String ecpmLevel);

    void biddingFail(String reason, HashMap<String, Object> info);

    void bindInteractionActivity(Activity activity);

    void setInteractionListener(ExpressInteractionListener listener);

    void render();

    interface ExpressInteractionListener {

        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
