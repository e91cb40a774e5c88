/*
 * Exposes application settings as static fields, all filled in when the class is first
 * initialized. Nine strings come from StringDecoder.decode. Every other value except
 * DEFAULT_CHANNEL_ID is read by calling AppConfigFactory.getInstance().getConfig() again and
 * taking one getter. Java runs these initializers in the order written, so the factory and its
 * config must be usable before any field here is first touched, and an exception from any of them
 * fails the whole class initialization. The nested DefaultValues class is initialized separately,
 * only when one of its own fields is first used.
 */
package unnamed;

/**
 * 应用常量配置类 - 统一管理所有静态配置常量
 * 该类用于定义应用中使用的静态常量，便于统一管理和维护
 */
public class AppConfigConstants {

    // 以下字符串常量在类加载时解码
    public static final String stringConstant1 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Each decoded string is computed once at class initialization and then shared. Because the
     * initializer is a method call, the value is not a compile-time constant, so callers read it
     * from this class at run time rather than having it copied into their own code.
     */
    public static final String stringConstant2 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant3 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant4 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant5 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant6 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant7 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant8 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String stringConstant9 = StringDecoder.decode(new byte[]{},
            new byte[]{});


    // 以下常量在类加载时从配置实例读取
    /** The channel id until one is stored or read from the APK: none. */
    public static final int DEFAULT_CHANNEL_ID = 0;

    /**
     * DEFAULT_CHANNEL_ID is a literal, so it is inlined into callers without initializing this
     * class. This field and every later config field are read at run time instead, and whatever
     * the config holds at the moment this class initializes is what every later reader sees, since
     * a final field is assigned only once.
     */
    public static final int configVersionCode = AppConfigFactory.getInstance().getConfig().getVersionCode();


    /**
     * Every lookup calls getInstance() again, so if the factory could return a different instance
     * or config between calls, the fields here could mix values from more than one config.
     */
    public static final String configName = AppConfigFactory.getInstance().getConfig().getName();


    public static final String configTitle = AppConfigFactory.getInstance().getConfig().getTitle();


    public static final String configLabel = AppConfigFactory.getInstance().getConfig().getLabel();


    public static final String configUrl = AppConfigFactory.getInstance().getConfig().getUrl();


    public static final String configPath = AppConfigFactory.getInstance().getConfig().getPath();


    public static final String configHost = AppConfigFactory.getInstance().getConfig().getHost();


    public static final String configPort = AppConfigFactory.getInstance().getConfig().getPort();


    public static final String configToken = AppConfigFactory.getInstance().getConfig().getToken();


    public static final String configKeyword = AppConfigFactory.getInstance().getConfig().getKeyword();


    public static final String configRegion = AppConfigFactory.getInstance().getConfig().getRegion();


    public static final String configLocale = AppConfigFactory.getInstance().getConfig().getLocale();


    public static final String configTheme = AppConfigFactory.getInstance().getConfig().getTheme();


    public static final String configSource = AppConfigFactory.getInstance().getConfig().getSource();


    public static final String configCategory = AppConfigFactory.getInstance().getConfig().getCategory();


    public static final String configGroup = AppConfigFactory.getInstance().getConfig().getGroup();


    public static final String configPrefix = AppConfigFactory.getInstance().getConfig().getPrefix();


    public static final String configSuffix = AppConfigFactory.getInstance().getConfig().getSuffix();


    public static final String configIcon = AppConfigFactory.getInstance().getConfig().getIcon();


    public static final String configBanner = AppConfigFactory.getInstance().getConfig().getBanner();


    public static final String configFooter = AppConfigFactory.getInstance().getConfig().getFooter();


    public static final String configScope = AppConfigFactory.getInstance().getConfig().getScope();


    public static final String configHeader = AppConfigFactory.getInstance().getConfig().getHeader();


    public static final String configEndpoint = AppConfigFactory.getInstance().getConfig().getEndpoint();


    public static final String configSecret = AppConfigFactory.getInstance().getConfig().getSecret();


    public static final String configAlias = AppConfigFactory.getInstance().getConfig().getAlias();


    public static final String configNamespace = AppConfigFactory.getInstance().getConfig().getNamespace();


    /**
     * The timeout is stored as a long, and this class does not fix its unit.
     */
    public static final long configTimeout = AppConfigFactory.getInstance().getConfig().getTimeout();


    /**
     * Retry, delay, interval and batch size are kept as Strings here, so a caller needing numbers
     * must parse them and handle text that is not numeric.
     */
    public static final String configRetry = AppConfigFactory.getInstance().getConfig().getRetry();


    public static final String configDelay = AppConfigFactory.getInstance().getConfig().getDelay();


    public static final String configInterval = AppConfigFactory.getInstance().getConfig().getInterval();


    public static final String configBatchSize = AppConfigFactory.getInstance().getConfig().getBatchSize();


    public static final String configFlag = AppConfigFactory.getInstance().getConfig().getFlag();


    public static final String configOption = AppConfigFactory.getInstance().getConfig().getOption();


    public static final String configMode = AppConfigFactory.getInstance().getConfig().getMode();


    /**
     * Count is an int field, so it has no null case, unlike the String fields around it, which
     * keep whatever their getter returns, null included.
     */
    public static final int configCount = AppConfigFactory.getInstance().getConfig().getCount();


    public static final String configLimit = AppConfigFactory.getInstance().getConfig().getLimit();


    public static final String configOffset = AppConfigFactory.getInstance().getConfig().getOffset();


    public static final String configSize = AppConfigFactory.getInstance().getConfig().getSize();


    public static final String configLevel = AppConfigFactory.getInstance().getConfig().getLevel();


    public static final String configStatus = AppConfigFactory.getInstance().getConfig().getStatus();


    public static final String configVariant = AppConfigFactory.getInstance().getConfig().getVariant();


    public static final String configOwner = AppConfigFactory.getInstance().getConfig().getOwner();


    public static final String configRole = AppConfigFactory.getInstance().getConfig().getRole();


    /**
     * configDefault holds the config's getDefault() value and has no tie to the DefaultValues
     * nested class below, which reads its own getters.
     */
    public static final String configDefault = AppConfigFactory.getInstance().getConfig().getDefault();


    public static final String configRegistry = AppConfigFactory.getInstance().getConfig().getRegistry();


    public static final String configCache = AppConfigFactory.getInstance().getConfig().getCache();


    public static final String configQueue = AppConfigFactory.getInstance().getConfig().getQueue();


    public static final String configBuffer = AppConfigFactory.getInstance().getConfig().getBuffer();


    public static final String configPool = AppConfigFactory.getInstance().getConfig().getPool();


    public static final String configWorker = AppConfigFactory.getInstance().getConfig().getWorker();


    public static final String configHandler = AppConfigFactory.getInstance().getConfig().getHandler();


    public static final String configFilter = AppConfigFactory.getInstance().getConfig().getFilter();


    public static final String configSorter = AppConfigFactory.getInstance().getConfig().getSorter();


    public static final String configParser = AppConfigFactory.getInstance().getConfig().getParser();


    public static final String configFormatter = AppConfigFactory.getInstance().getConfig().getFormatter();


    public static final String configWriter = AppConfigFactory.getInstance().getConfig().getWriter();


    public static final String configReader = AppConfigFactory.getInstance().getConfig().getReader();


    public static final String configLoader = AppConfigFactory.getInstance().getConfig().getLoader();


    public static final int configRetention = AppConfigFactory.getInstance().getConfig().getRetention();


    /**
     * This is the last initializer of the outer class, so it runs only after every getter above
     * has returned.
     */
    public static final String configProvider = AppConfigFactory.getInstance().getConfig().getProvider();

    /**
     * Putting these two values in a nested class delays their config reads until DefaultValues
     * itself is first used. Touching only the outer class does not run them, and initializing
     * DefaultValues does not initialize the outer class either.
     */
    public static class DefaultValues {
        public static final String defaultName = AppConfigFactory.getInstance().getConfig().getDefaultName();


        /**
         * This is read after defaultName, in the order written, through its own getInstance()
         * call.
         */
        public static final int defaultVersion = AppConfigFactory.getInstance().getConfig().getDefaultVersion();

    }
}
