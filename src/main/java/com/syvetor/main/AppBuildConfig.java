/*
 * Supplies the AppConfigFactory.HostConfig values that App installs at start-up through setConfig:
 * the Application it was built with, the installed package's version code, and a long series of
 * fixed strings and numbers. Every string getter calls StringDecoder.decode each time it is
 * called, and this class stores none of the results. The numeric getters getTimeout, getCount,
 * getRetention and getDefaultVersion return the constant 0. getVersionCode asks PackageManager on
 * every call instead of keeping the value.
 */
package com.syvetor.main;

import android.app.Application;
import android.content.pm.PackageManager;

import unnamed.AppConfigFactory;
import unnamed.StringDecoder;

/**
 * The app's build configuration, installed into {@link AppConfigFactory} at start-up. Its string values
 * are hidden like the rest of the app's strings; the version code is the installed package's.
 */
public class AppBuildConfig implements AppConfigFactory.HostConfig {

    /**
     * Kept for the life of the object. getApplication returns it, and getVersionCode uses it to
     * reach the PackageManager and the package name.
     */
    private final Application application;

    public AppBuildConfig(Application application) {
        this.application = application;
    }

    /**
     * Returns the Application given to the constructor. App.onCreate passes itself, so this is the
     * running App instance.
     */
    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public int getVersionCode() {
        // Looks up this app's own package with flags 0, so only the basic PackageInfo fields are
        // filled, which is enough to read the version code.
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached if the package lookup throws NameNotFoundException. Callers then get 0, so a
            // version code of 0 can also mean the lookup failed.
            return 0;
        }
    }

    @Override
    public String getName() {
        // Like every String getter in this class, this builds a new string through StringDecoder
        // on each call instead of returning a stored field.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUrl() {
        // The string is returned as decoded; nothing in this class checks its form before callers
        // use it.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHost() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPort() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getToken() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKeyword() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getRegion() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLocale() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTheme() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSource() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getCategory() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getGroup() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPrefix() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSuffix() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getIcon() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBanner() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFooter() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getScope() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHeader() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getEndpoint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSecret() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAlias() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getNamespace() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public long getTimeout() {
        // Constant 0L, not read from any source. Any code that treats this value as a duration
        // gets zero.
        return 0L;
    }

    @Override
    public String getRetry() {
        // Returns a String, although getTimeout and getCount are numeric, so whoever reads this
        // value gets text, not a number.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDelay() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getInterval() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBatchSize() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFlag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getOption() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMode() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getCount() {
        // Constant 0. Like the other numeric getters here, it is fixed in code rather than
        // decoded.
        return 0;
    }

    @Override
    public String getLimit() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getOffset() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSize() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLevel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getStatus() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVariant() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getOwner() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getRole() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDefault() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getRegistry() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getCache() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getQueue() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuffer() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPool() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getWorker() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHandler() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFilter() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSorter() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getParser() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFormatter() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getWriter() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getReader() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLoader() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getRetention() {
        // Constant 0, the same as getCount and getDefaultVersion.
        return 0;
    }

    @Override
    public String getProvider() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDefaultName() {
        // Decoded on each call, like getName. Each call makes its own separate StringDecoder call.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getDefaultVersion() {
        // Constant 0. Unlike getVersionCode, it does not come from the installed package.
        return 0;
    }
}
