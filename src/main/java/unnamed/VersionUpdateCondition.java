/*
 * Accepts an update only when its version code is above the installed app's and the update is
 * either forced or its version code, as a string, is not among the ignored versions.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUpdateCondition extends RequestValidator {

    @Override
    public boolean validate(UpdateInfo updateInfo) throws Exception {
        int oldVersion = getVersionCode(TopActivityTracker.getInstance().getAppContext());
        return updateInfo.getVersionCode() > oldVersion
                && (updateInfo.isForced() || !UpdateIgnoreStore.getIgnoredVersions().contains(String.valueOf(updateInfo.getVersionCode())));
    }

    /**
     * Reads versionCode from the package info of the context's own package; a failed lookup throws
     * NameNotFoundException out of validate.
     */
    public int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionCode;
    }
}
