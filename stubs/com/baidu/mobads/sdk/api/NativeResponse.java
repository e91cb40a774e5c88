// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getBaiduLogoUrl();

    String getVideoUrl();

    int getDuration();

    int getAdActionType();

    int getStyleType();

    String getAppVersion();

    String getPublisher();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getECPMLevel();

    void biddingSuccess(String ecpmLevel);

    void biddingFail(String reason, HashMap<String, Object> info);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void recordImpression(View view);

    interface AdInteractionListener {

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
