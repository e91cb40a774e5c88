// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

/** The play options a self-render ad's video view takes. */
public interface KsAdVideoPlayConfig {

    void setVideoSoundEnable(boolean enable);
}
