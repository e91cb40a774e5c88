package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The user and device values the SDK sends with its requests ({@link AdSdkManager#getExtraParams()}):
 * the user id and OAID kept when they become known, the Android id read from the device.
 */
public class AdExtraParams {

    /**
     * The fields are volatile, so a value set on one thread is seen by readers on other threads
     * without locking. Each field is null until its setter runs.
     */
    private volatile String userId;
    private volatile String oaid;
    private volatile String imei;
    private volatile String serialNumber;
    private volatile String sourceTag;
    private volatile String extraInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /** Set only where the device lets the app read it. */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Read from the system on every call, never cached. Returns null while AdSdkManager has no
     * application yet; the system lookup itself may also give null.
     */
    public String getAndroidId() {
        Context context = AdSdkManager.getApplication();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Set only where the device lets the app read it. */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** Where the user came from (the install source). */
    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /** Extra data handed to the ad networks with each request. */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
