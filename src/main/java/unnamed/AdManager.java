/*
 * Keeps one process-wide AdManager that registers ad networks, records which ones loaded, and
 * starts their tasks. createInstance first fills a static cache of network descriptors, then
 * builds the singleton. Its constructor runs registerAllPlatforms, which fills platforms2 through
 * tryLoadPlatform for each credential set in the config and then calls startAllPlatforms unless
 * canLoadAds says no. initAdSources later adds networks from AdSourceConfigCache that are not yet
 * in loadedPlatforms. The start methods look tasks up in platforms2 by name and call loadData or
 * execute on them, and getInstance throws until createInstance has run.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdVersion;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台管理器
 * 负责广告平台的注册、初始化和管理
 */
public class AdManager {
    /**
     * Maps a network name to the BaseTask subclass that initPlatform creates by reflection;
     * initAdSources checks it to choose between initPlatform and tryLoadPlatform.
     */
    private static final Map<String, Class<? extends BaseTask>> platformClasses = new HashMap<>();
    /**
     * Static, so it is shared across instances and is filled before the singleton exists; keyed by
     * AdClassInfo.label, so a later descriptor with the same label replaces the earlier one.
     */
    private static final Map<String, AdClassInfo> sourceCache = new HashMap<>();
    private static AdManager instance;
    private final String[] platforms = new String[]{};
    /**
     * Makes startAllPlatforms run its loop at most once per instance; nothing resets it.
     */
    private boolean allStarted = false;
    // 广告配置
    private AdConfig sourceConfig;
    // 已加载的平台名称
    private Set<String> loadedPlatforms;
    // 已注册的平台实例
    private Map<String, BaseTask> platforms2;

    /**
     * loadedPlatforms must exist before registerAllPlatforms runs, because tryLoadPlatform adds
     * names to it; platforms2 is created inside registerAllPlatforms.
     */
    private AdManager(AdConfig config) {
        this.sourceConfig = config;
        this.loadedPlatforms = new HashSet<>();

        // 注册所有平台
        registerAllPlatforms();
    }

    /**
     * Static bridge that the anonymous callback in startPlatformAsync uses to reach the private
     * dispatchResult, which drops the result when cb is null.
     */
    public static void notifyResult(AdManager manager, BaseTask.Callback2 cb, boolean success, String message) {
        manager.dispatchResult(cb, success, message);
    }

    /**
     * Returns true when any argument is null or empty, and false when all are present or when no
     * arguments are given at all. Example: ("a", "") gives true, ("a", "b") gives false, and a
     * call with zero arguments gives false, so it does not block loading.
     */
    private boolean _empty(String... args) {
        if (args == null || args.length == 0) {
            return false;
        }

        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return true;
            }
        }

        return false;
    }

    /**
     * False when AdSdkManager has no config or the user has the VIP override; registerAllPlatforms
     * uses it to decide on the automatic start.
     */
    private boolean canLoadAds() {
        AdConfig config = AdSdkManager.getConfig();
        if (config == null) {
            return false;
        }
        boolean vip = UserInfoManager.getInstance().isVipOverride();
        return !vip;
    }

    /**
     * Never creates the instance; callers must have called createInstance first, or this throws a
     * RuntimeException.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    private void dispatchResult(BaseTask.Callback2 cb, boolean success, String message) {
        if (cb == null) return;
        cb.onResult(success, message);
    }

    /**
     * Only in debug builds, compares the installed version code with the required one and throws
     * when the installed one is lower; for example, installed code 3 against required 5 throws. A
     * missing installed record passes. It returns true in every other case, so a caller sees
     * either true or an exception.
     */
    private boolean checkSdkVersion(String platformName) {
        if (AdSdkManager.isDebug()) {
            AdVersionRegistry.VersionInfo currentInfo = AdVersionRegistry.loadVersionInfo(platformName);
            AdVersionRegistry.VersionInfo needInfo = AdVersionRegistry.getVersionInfo(platformName);
            if (
                    currentInfo != null &&
                            currentInfo.getCode() < needInfo.getCode()
            ) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + platformName + StringDecoder.decode(new byte[]{}, new byte[]{}) + needInfo.getName());
            }
        }
        return true;
    }

    /**
     * Ignores a null descriptor or one with an empty label, since the label is the cache key.
     */
    public static void registerSource(AdClassInfo classInfo) {
        if (
                classInfo != null &&
                        !TextUtils.isEmpty(classInfo.label)
        ) {
            sourceCache.put(classInfo.label, classInfo);
        }
    }

    /**
     * An unknown name throws IllegalArgumentException, and a missing credential only logs and
     * returns. If reflection fails, the error is logged and nothing is registered. The args only
     * decide whether to proceed; they are not handed to the new instance.
     */
    private void initPlatform(String platformName, String... args) {
        Class<? extends BaseTask> adPlatform = platformClasses.get(platformName);
        if (adPlatform == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (_empty(args)) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        BaseTask platformInstance = null;
        try {
            platformInstance = adPlatform.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.warn(null, adPlatform.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (platformInstance != null) {
            // Stored under the task's log tag, not under platformName, so getPlatform must be
            // called with that tag to find it; the name goes into loadedPlatforms upper-cased.
            platforms2.put(platformInstance.getLogTag(), platformInstance);
            // 标记平台为已加载
            loadedPlatforms.add(platformName.toUpperCase());

            AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + platformInstance.getClass().getSimpleName());
        }
    }

    /**
     * Double-checked creation under the class lock. The four descriptors are cached before the
     * constructor runs, so findSource can answer during registerAllPlatforms. Later calls return
     * the existing instance and ignore their config argument.
     */
    public static AdManager createInstance(AdConfig config) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    // Each descriptor pairs an SDK start task class, a loader factory class and
                    // the network's AdVersion.
                    registerSource(newSource(CsjSdkInitializer.class, CsjAdLoaderProvider.class, AdVersion.CSJ));
                    registerSource(newSource(GdtSdkInitializer.class, AdLoaderCreator.class, AdVersion.GDT));
                    registerSource(newSource(KsSdkAdapter.class, KsAdLoaderFactory.class, AdVersion.KuaiShou));
                    registerSource(newSource(AdSdkInitializer.class, BaiduAdLoaderFactory.class, AdVersion.BAIDU));
                    instance = new AdManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * 注册所有广告平台
     */
    private void registerAllPlatforms() {
        // Clearing keeps tasks from an earlier call out of the map; loadedPlatforms is not cleared
        // here.
        if (this.platforms2 == null) {
            this.platforms2 = new HashMap<>();
        } else {
            this.platforms2.clear();
        }

        // Each call names a network and the config values it needs; tryLoadPlatform skips the
        // network when any of those values is null or empty.
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getAppUrl());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getTagId());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getPlacementName());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getVideoAdId(), sourceConfig.getCacheKey());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getLoadTimeoutSeconds());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getTimeoutFlag(), sourceConfig.getPageViewFlag());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getOrientation());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getLogoPath());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getLegacyFlag());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getCoverUrl(), sourceConfig.getPreloadRewardFlag());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getBannerSourceId());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getAppKeyValue());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.isPortraitEnabled());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getPersonalizedFlag());
        tryLoadPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceConfig.getSplashUrlValue(), sourceConfig.getUploadEnabled());

        // Tasks are registered either way; only the automatic start depends on the VIP and config
        // check.
        if (canLoadAds()) {
            // 启动所有已加载的平台
            startAllPlatforms();
        }
    }

    /**
     * Same reflective path as initPlatform, but with no credential check, and a failed
     * instantiation is only printed.
     */
    private void registerPlatform(String platformName, Class<? extends BaseTask> adPlatform) {
        BaseTask platformInstance = null;
        try {
            platformInstance = adPlatform.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (platformInstance != null) {
            platforms2.put(platformInstance.getLogTag(), platformInstance);
            // 标记平台为已加载
            loadedPlatforms.add(platformName.toUpperCase());
        }
    }

    /**
     * Null when no descriptor has this label.
     */
    @Nullable
    public static AdClassInfo findSource(String pot) {
        return sourceCache.get(pot);
    }

    /**
     * The task is stored under the given name even when it is the fallback adapter; false for that
     * fallback keeps the name out of loadedPlatforms.
     */
    private boolean loadPlatform(String name) {
        final BaseTask platform = obtainPlatform(name);
        platforms2.put(name, platform);

        if (platform instanceof SimplePlatformAdapter) {
            return false;
        }
        return true;
    }

    /**
     * Returns false without touching either collection when any argument is missing. Otherwise the
     * task is stored, and the upper-cased name is recorded only for a real task whose version
     * check passes. In debug builds an outdated SDK throws out of here.
     */
    private boolean tryLoadPlatform(String platformName, String... args) {
        if (_empty(args)) {
            return false;
        }
        boolean result = loadPlatform(platformName);
        if (result) {
            if (checkSdkVersion(platformName)) {
                // 标记平台为已加载
                loadedPlatforms.add(platformName.toUpperCase());
            }
        }


        return result;
    }

    /**
     * 初始化所有广告联盟
     */
    public void initAdSources() {
        // Keys are matched against loadedPlatforms exactly, and loadedPlatforms holds upper-cased
        // names, so "CSJ" matches a loaded network but "csj" does not and would be loaded again.
        Map<String, AdSourceIDConfig> allConfigs = AdSourceConfigCache.getInstance().getAllConfigs();
        for (String key : allConfigs.keySet()) {
            final AdSourceIDConfig supplementarySource = allConfigs.get(key);
            if (this.loadedPlatforms.contains(key) || supplementarySource == null) {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Only non-empty appId, appKey and appSecret are kept, in that order, so the array
                // has 0 to 3 entries. With none, _empty returns false and the network is still
                // tried.
                final List<String> args = new ArrayList<>();
                if (!TextUtils.isEmpty(supplementarySource.appId)) {
                    args.add(supplementarySource.appId);
                }
                if (!TextUtils.isEmpty(supplementarySource.appKey)) {
                    args.add(supplementarySource.appKey);
                }
                if (!TextUtils.isEmpty(supplementarySource.appSecret)) {
                    args.add(supplementarySource.appSecret);
                }
                String[] array = args.toArray(new String[0]);
                if (AdSdkManager.isDebug()) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + supplementarySource.toString());
                    // 只记录参数个数，不输出密钥内容
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + array.length);
                }

                // The check uses the map key, but loading uses supplementarySource.platform, so
                // the two names must agree.
                if (platformClasses.containsKey(key)) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    initPlatform(supplementarySource.platform, array);
                } else {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tryLoadPlatform(supplementarySource.platform, array);
                }
            }
        }
    }

    /**
     * Forwards the flag to each registered task's logResult; warns and does nothing while
     * platforms2 is null.
     */
    public void updateAllPlatforms(boolean result) {
        if (platforms2 == null) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        for (BaseTask platform : platforms2.values()) {
            platform.logResult(result);
        }
    }

    /**
     * 启动指定平台
     *
     * @param platformName 平台名称
     */
    public void startPlatform(String platformName) {
        // isRunning is checked again inside the lock, so a caller that waited does not call
        // loadData after another caller has already started the task.
        final BaseTask platform = getPlatform(platformName);
        if (platform == null || platform.isRunning()) {
            return;
        }

        synchronized (platformName) {
            if (platform.isRunning()) {
                return;
            }
            platform.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        }
    }

    /**
     * 启动所有已加载的平台
     */
    public void startAllPlatforms() {
        // Iterates the names in the platforms array, skipping unknown, running or silent tasks.
        // allStarted is set after the loop even when every task was skipped, so later calls do
        // nothing.
        if (allStarted) {
            return;
        }

        for (String platform : platforms) {
            BaseTask adPlatform = getPlatform(platform);
            if (adPlatform == null || adPlatform.isRunning()) {
                continue;
            }
            synchronized (platform) {
                if (adPlatform.isRunning() || adPlatform.isSilent()) {
                    continue;
                }
                adPlatform.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
            }
        }
        allStarted = true;
    }

    /**
     * 异步启动指定平台
     *
     * @param platformName 平台名称
     * @param cb           回调
     */
    public void startPlatformAsync(String platformName, BaseTask.Callback2 cb) {
        // An unknown name reports failure, and an already running task reports success with an
        // empty message at once on the caller's thread. Otherwise execute runs and its result is
        // forwarded through notifyResult.
        final BaseTask platform = getPlatform(platformName);

        if (platform == null) {
            dispatchResult(cb, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        } else if (platform.isRunning()) {
            dispatchResult(cb, true, "");
            return;
        }
        synchronized (platformName) {
            if (platform.isRunning()) {
                dispatchResult(cb, true, "");
                return;
            }
            platform.execute(AdSdkManager.getApplication(), AdSdkManager.getConfig(), new BaseTask.Callback2() {
                @Override
                public void onResult(boolean success, String msg) {
                    notifyResult(AdManager.this, cb, success, msg);
                }
            });
        }
    }

    /**
     * 获取指定平台实例
     *
     * @param platformName 平台名称
     * @return 平台实例
     */
    public BaseTask getPlatform(String platformName) {
        // Null for an unknown name; keys are names from loadPlatform or log tags from initPlatform
        // and registerPlatform.
        return platforms2.get(platformName);
    }

    /**
     * 获取所有已加载的平台
     *
     * @return 平台列表
     */
    public List<BaseTask> getAllPlatforms() {
        // A snapshot copy; changing the list does not change the registry.
        return new ArrayList<>(platforms2.values());
    }

    /**
     * Never returns null: when the factory has no task for the name, it logs an error and returns
     * a SimplePlatformAdapter, which loadPlatform treats as not loaded.
     */
    public BaseTask obtainPlatform(String name) {
        BaseTask platform = AdLoaderFactory.getConfigByName(name);
        if (platform != null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        } else {
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}));
            platform = new SimplePlatformAdapter(name);
        }
        return platform;
    }

    //获取加载成功的平台
    public Set<String> getLoadedPlatformNames() {
        // A read-only view, so it reflects names added later but cannot be changed by callers.
        return Collections.unmodifiableSet(loadedPlatforms);
    }

    /** One network for {@link #registerSource}: its SDK start task, its loader factory and its SDK version. */
    private static AdClassInfo newSource(Class<? extends BaseTask> startTask, Class<? extends PlatformAdLoaderFactory> factory,
                                         AdVersion version) {
        AdClassInfo info = new AdClassInfo();
        info.targetClass = startTask;
        info.viewClass = factory;
        // Position and name come from the AdVersion target code and name; the label set below
        // becomes the sourceCache key.
        info.position = version.getTargetCode();
        info.name = version.getTargetName();
        info.label = StringDecoder.decode(new byte[]{}, new byte[]{});
        return info;
    }
}
