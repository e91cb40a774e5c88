/*
 * Decides whether an ad position entry should be skipped because its platform is switched off in a
 * key-value store. shouldSkipPlatform reads the entry's platform name and asks isPlatformDisabled,
 * which looks up a boolean flag under that name. A disabled result is logged along with the
 * platform and ad id before it is returned.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class AdPlatformFilter implements PlatformSkipRule {

    public static final String TAG = StringCipher.decrypt(new byte[]{}, new byte[]{});

    /**
     * A null or empty name is never disabled; the name is upper-cased, so differently cased names
     * share one flag, and a missing flag defaults to enabled, so only a stored false disables.
     */
    private boolean isPlatformDisabled(String adPlatform) {
        if (TextUtils.isEmpty(adPlatform)) {
            return false;
        }
        // 是否在屏蔽平台列表 (默认为 true,不屏蔽)
        return !MmkvHelper2.getStore(StringCipher.decrypt(new byte[]{}, new byte[]{})).getBoolean(adPlatform.toUpperCase(), true);
    }

    @Override
    public boolean shouldSkipPlatform(PositionConfigBean.PositionConfigItem positionConfigItem) {
        String adPlatform = positionConfigItem.getAdPlatform();
        boolean isDisabled = isPlatformDisabled(adPlatform);
        if (isDisabled) {
            AppLog.warn(TAG, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            AppLog.warn(TAG, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            AppLog.warn(TAG, StringCipher.decrypt(new byte[]{}, new byte[]{}) + adPlatform + StringCipher.decrypt(new byte[]{}, new byte[]{}) + positionConfigItem.getAdId());
            AppLog.warn(TAG, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            AppLog.warn(TAG, StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
        return isDisabled;
    }

}
