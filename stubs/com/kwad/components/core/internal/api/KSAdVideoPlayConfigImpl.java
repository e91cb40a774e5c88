// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {

    private boolean videoSoundEnable;

    @Override
    public void setVideoSoundEnable(boolean enable) {
        this.videoSoundEnable = enable;
    }
}
