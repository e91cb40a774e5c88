/*
 * Resolves platform-specific ad loaders and task configs by name through AdManager.findSource, and
 * creates the registered classes reflectively with their no-argument constructors. createLoader
 * builds a PlatformAdLoaderFactory from the entry's viewClass and lets it create the loader. When
 * there is no entry or no instance, it logs a warning and returns null. getConfigByName builds a
 * BaseTask from the entry's targetClass.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, BaseTask source, PositionConfigBean.PositionConfigItem PositionConfigBean, AdLoaderListener listener, AdContainerParams AdContainerParams, String type) {
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{})
                + type
                + StringDecoder.decode(new byte[]{}, new byte[]{});

        // A null source becomes an empty name, which is then passed to findSource like any other
        // name.
        String sourceName = source != null ? source.getLogTag(): "";
        AdClassInfo adapterClassInfo = AdManager.findSource(sourceName);

        PlatformAdLoaderFactory adapter = null;
        if (adapterClassInfo != null){
            Class<?> adapterClass = adapterClassInfo.viewClass;
            adapter = newAdapter(adapterClass);
        }

        if (adapter != null) {
            return adapter.createAdLoader(context, source, PositionConfigBean, listener, AdContainerParams, type);
        }

        AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{})
                + sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Any failure, such as no accessible no-argument constructor or a class that is not a
     * PlatformAdLoaderFactory (the cast throws inside the try), yields null, so createLoader falls
     * through to its warning.
     */
    private static PlatformAdLoaderFactory newAdapter(Class<?> clazz) {
        try {
            return (PlatformAdLoaderFactory) clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static BaseTask getConfigByName(String configType) {
        AdClassInfo adapterClassInfo = AdManager.findSource(configType);
        if (adapterClassInfo != null){
            Class<?> configClass = adapterClassInfo.targetClass;
            return instantiateConfig(configClass);
        }
        return null;
    }

    private static BaseTask instantiateConfig(Class<?> configClass) {
        BaseTask config = null;
        if (configClass != null) {
            try {
                // Instantiation and cast failures are swallowed and leave config null, and only a
                // successful instance is logged.
                config = (BaseTask) configClass.newInstance();
            } catch (Exception ignored) {
            }
        }

        if (config != null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})
                    + config.getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + config);
        }
        return config;
    }
}
