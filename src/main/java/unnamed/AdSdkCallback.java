/*
 * Lists the queries and setters an ad SDK host exposes: identity and state getters (app, platform,
 * channel, version, readiness, privacy consent, current activity), one initialize call taking the
 * Application, and switches for auto-loading, logging, listener, test, personalization and debug
 * modes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public interface AdSdkCallback    {
    String getAppId();
    int getPlatformId();
    String getChannelId();
    String getVersionName();
    SimpleCallback getAdConfig();
    boolean isInitialized();
    Activity getCurrentActivity();
    boolean isSdkReady();
    boolean isPrivacyAccepted();
    

	boolean canRequestAd(GameLoginListener listener);

	void initialize(Application application);
	

    void setAutoLoad(boolean autoLoad);
    void setAdConfig(SimpleCallback config);
    void setLoggingEnabled(boolean enabled);
    void setAdListener(Action action);
    void setTestMode(boolean testMode);
    void setPersonalizedAds(boolean personalized);
    void setDebugMode(boolean debug);
}
