/*
 * Gathers EventBus settings through chainable setters that each return this. A finished builder is
 * turned into a bus in one of two ways. build() installs a process-wide default instance under a
 * lock and fails if one already exists. createBuilderInstance() makes a separate bus. The logger
 * and main-thread poster are resolved lazily through fallbacks when they are requested.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBusException;

public class EventBusBuilder {

    /**
     * Created once when the class loads and shared by every builder; each builder uses it unless
     * executorService(...) replaces it.
     */
    private final static ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    public boolean eventInheritance = true;
    /**
     * Stays null until addIndex is first called, so readers must treat null as having no indexes.
     */
    public List<ClassResolver> indexes;
    public boolean throwSubscriberException = true; //订阅者方法在发生异常时是否传递异常
    public boolean logSubscriberExceptions = true; //订阅者方法出现异常是否输出日志
    public boolean logNoSubscriberMessages = true; //没有订阅者发布事件是否输出日志
    public boolean sendSubscriberExceptionEvent = true; //订阅者方法执行异常时是否发送SubscriberExceptionEvent事件
    /**
     * Defaults to false, unlike the other reporting flags above, which default to true.
     */
    public boolean sendNoSubscriberEvent; //没有订阅者处理该事件时，是否发送NoSubscriberEvent事件
    public boolean ignoreGeneratedIndex;
    public boolean strictMethodVerification;
    public ExecutorService executorService = defaultExecutor;
    /**
     * Stays null until skipMethodVerificationFor is first called.
     */
    public List<Class<?>> skipMethodVerificationClasses;
    /**
     * A null value here makes getLogger fall back to the factory.
     */
    public AppLogger logger;
    /**
     * A null value here makes createMainThreadPoster derive a poster from the main looper.
     */
    public ExecutorFactory mainThreadPoster;

    /**
     * Any RuntimeException thrown while fetching the main looper becomes null. The return type is
     * Object, so callers must cast the result to Looper.
     */
    public static Object getMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The list is created on the first call; insertion order is kept and duplicates are not
     * filtered.
     */
    public EventBusBuilder addIndex(ClassResolver index) {
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        indexes.add(index);
        return this;
    }

    /**
     * A configured logger wins. Otherwise AppLoggerFactory.create() is called on every request,
     * and the result is not stored back into logger.
     */
    public AppLogger getLogger() {
        if (logger != null) {
            return logger;
        }
        return AppLogger.AppLoggerFactory.create();
    }

    public EventBusBuilder strictMethodVerification(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
        return this;
    }

    /**
     * Checks in this order: an explicit poster; then, where Android logging is available, a
     * looper-backed factory on the main looper. It returns null when neither applies or when the
     * looper lookup returns null.
     */
    public ExecutorFactory createMainThreadPoster() {
        if (mainThreadPoster != null) {
            return mainThreadPoster;
        } else if (AndroidLogger.isAndroidLogAvailable()) {
            Object looperOrNull = getMainLooperOrNull();
            return looperOrNull != null ? new ExecutorFactory.LooperExecutorFactory((Looper) looperOrNull) : null;
        }
        return null;
    }

    /**
     * 订阅者Subscriber执行方法onEvent时产生的异常是否需要输出log
     */
    public EventBusBuilder logSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    /**
     * 订阅者Subscriber执行方法onEvent时产生的异常是否需要抛出
     */
    public EventBusBuilder throwSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    /**
     * Locking on EventBus.class makes the existence check and the assignment one step, so two
     * racing threads cannot both install a default. A second call throws even when it comes from
     * another builder, and the instance that was installed is returned.
     */
    public EventBus build() {
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new EventBusException("Default instance already exists." +
                        " It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = createBuilderInstance();
            return EventBus.defaultInstance;
        }
    }

    /**
     * 没有订阅者时是否发送NoSubscriberEvent
     */
    public EventBusBuilder sendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    /**
     * Replaces the shared default pool for this builder only; null is not rejected here.
     */
    public EventBusBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    /**
     * This method itself does not assign defaultInstance, so it can be called repeatedly to build
     * independent buses from the same settings.
     */
    public EventBus createBuilderInstance() {
        return new EventBus(this);
    }

    /**
     * The list is created on the first call; the same class can be added more than once.
     */
    public EventBusBuilder skipMethodVerificationFor(Class<?> clazz) {
        if (skipMethodVerificationClasses == null) {
            skipMethodVerificationClasses = new ArrayList<>();
        }
        skipMethodVerificationClasses.add(clazz);
        return this;
    }

    /**
     * 是否忽略使用注解处理器生成的函数
     */
    public EventBusBuilder ignoreGeneratedIndex(boolean ignoreGeneratedIndex) {
        this.ignoreGeneratedIndex = ignoreGeneratedIndex;
        return this;
    }

    /**
     * 设置事件总线的事件是否支持继承
     */
    public EventBusBuilder eventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    /**
     * 设置事件总线的日志打印类
     */
    public EventBusBuilder setLogger(AppLogger logger) {
        this.logger = logger;
        return this;
    }

    public EventBusBuilder logNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public EventBusBuilder sendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }
}
