package com.syvetor.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Hands ARouter the app's route index. A packed build gets it from ARouter's register plugin; here it goes in
 * through ARouter's own route-map cache, which ARouter reads at init for an installed version it has seen.
 */
final class RouteIndex {

    /**
     * These must name the root and provider index classes ARouter generates for the module named
     * "app"; a wrong name leaves routes unfound.
     */
    private static final String[] INDEX = {
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$app",
            Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Providers$$app",
    };

    private RouteIndex() {
    }

    /**
     * Must run before ARouter's init, which is when ARouter reads this cache.
     */
    static void install(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info no version can be stored, so nothing is written.
            return;
        }
        // Storing the current version name and code marks the cached set as belonging to this
        // install; apply updates the in-memory prefs at once.
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(INDEX)))
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .apply();
    }
}
