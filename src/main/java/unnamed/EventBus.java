package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用的事件总线：订阅者用 {@link Subscribe} 标注处理方法（或由生成的索引 {@link ClassResolver} 给出），
 * register 后按事件类型（含父类与接口）把 post 的事件按各方法的线程模式交给它们。
 */
public class EventBus {
    public static final String TAG = "EventBus";

    static volatile EventBus defaultInstance;

    /**
     * A plain HashMap, guarded by locking on itself in lookupEventTypes(); methodCache is
     * concurrent instead.
     */
    private static final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<>();
    private static final Map<Class<?>, List<Component>> methodCache = new ConcurrentHashMap<>();

    /**
     * Both maps are guarded by this instance's lock.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();

    /**
     * One queue per thread, so a post made inside a handler waits for the current event on that
     * thread.
     */
    private final ThreadLocal<PostingState> postingState = new ThreadLocal<PostingState>() {
        @Override
        protected PostingState initialValue() {
            return new PostingState();
        }
    };

    private final EventBusBuilder builder;
    private final ExecutorFactory mainThreadSupport;
    private final ObjectCallback mainThreadPoster;
    private final ObjectCallback backgroundPoster;
    private final AppLogger logger;

    public static EventBus getDefault() {
        // The volatile field lets the unlocked first read see a fully built instance; the second
        // read under the lock keeps it to one instance.
        EventBus instance = defaultInstance;
        if (instance == null) {
            synchronized (EventBus.class) {
                instance = defaultInstance;
                if (instance == null) {
                    instance = new EventBus(new EventBusBuilder());
                    defaultInstance = instance;
                }
            }
        }
        return instance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public EventBus(EventBusBuilder builder) {
        this.builder = builder;
        this.logger = builder.getLogger();
        this.mainThreadSupport = builder.createMainThreadPoster();
        this.mainThreadPoster = mainThreadSupport != null ? mainThreadSupport.createExecutor(this) : null;
        this.backgroundPoster = new ObjectCallback() {
            @Override
            public void onResult(final Subscription subscription, final Object event) {
                EventBus.this.builder.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        invokeSubscriber(subscription, event);
                    }
                });
            }
        };
    }

    public void register(Object subscriber) {
        List<Component> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            for (Component method : methods) {
                subscribe(subscriber, method);
            }
        }
    }

    /**
     * Caller holds the lock. A duplicate subscription throws.
     */
    private void subscribe(Object subscriber, Component method) {
        Class<?> eventType = method.eventType;
        Subscription subscription = new Subscription(subscriber, method);
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else if (subscriptions.contains(subscription)) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event " + eventType);
        }
        int index = 0;
        // Each new subscription goes after all with equal or higher priority, so higher priority
        // is served first and equal priority keeps registration order. Example: with priorities
        // [5, 3, 3], a new 3 goes to index 3.
        while (index < subscriptions.size() && method.priority <= subscriptions.get(index).handler.priority) {
            index++;
        }
        subscriptions.add(index, subscription);

        List<Class<?>> types = typesBySubscriber.get(subscriber);
        if (types == null) {
            types = new ArrayList<>();
            typesBySubscriber.put(subscriber, types);
        }
        types.add(eventType);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    /**
     * Marks each removed subscription inactive so that already queued deliveries are dropped.
     */
    public synchronized void unregister(Object subscriber) {
        List<Class<?>> types = typesBySubscriber.remove(subscriber);
        if (types == null) {
            logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> eventType : types) {
            List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                if (subscription.target == subscriber) {
                    subscription.active = false;
                    // Removing while iterating is allowed, because iteration runs over a snapshot
                    // of the list.
                    subscriptions.remove(subscription);
                }
            }
        }
    }

    public void post(Object event) {
        PostingState state = postingState.get();
        state.queue.add(event);
        // A nested post only queues; the outer loop delivers it after the current event, keeping
        // order.
        if (state.posting) {
            return;
        }
        // Whether this is the main thread is taken once per outer post and used for every event in
        // the queue.
        state.mainThread = isMainThread();
        state.posting = true;
        try {
            while (!state.queue.isEmpty()) {
                postSingleEvent(state.queue.remove(0), state.mainThread);
            }
        } finally {
            state.posting = false;
            state.mainThread = false;
        }
    }

    private void postSingleEvent(Object event, boolean mainThread) {
        Class<?> eventClass = event.getClass();
        boolean found = false;
        if (builder.eventInheritance) {
            for (Class<?> type : lookupEventTypes(eventClass)) {
                found |= postToSubscriptions(event, mainThread, type);
            }
        } else {
            found = postToSubscriptions(event, mainThread, eventClass);
        }
        if (!found) {
            if (builder.logNoSubscriberMessages) {
                logger.log(Level.FINE, "No subscribers registered for event " + eventClass);
            }
            // Not sent for these two event types themselves, which would otherwise post without
            // end.
            if (builder.sendNoSubscriberEvent && eventClass != ResultPair.class && eventClass != Payload.class) {
                post(new ResultPair(this, event));
            }
        }
    }

    private boolean postToSubscriptions(Object event, boolean mainThread, Class<?> eventType) {
        CopyOnWriteArrayList<Subscription> subscriptions;
        // Only the lookup needs the lock; the list can be iterated without it.
        synchronized (this) {
            subscriptions = subscriptionsByEventType.get(eventType);
        }
        if (subscriptions == null || subscriptions.isEmpty()) {
            return false;
        }
        for (Subscription subscription : subscriptions) {
            deliver(subscription, event, mainThread);
        }
        return true;
    }

    private void deliver(Subscription subscription, Object event, boolean mainThread) {
        switch (subscription.handler.threadMode) {
            case MAIN:
                // MAIN runs inline when already on the main thread, or when no main poster exists.
                if (mainThread || mainThreadPoster == null) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainThreadPoster.onResult(subscription, event);
                }
                break;
            case MAIN_ORDERED:
                // MAIN_ORDERED always queues when it can, even from the main thread.
                if (mainThreadPoster != null) {
                    mainThreadPoster.onResult(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case BACKGROUND:
                // BACKGROUND leaves the main thread only when posted from it; ASYNC always goes to
                // the executor.
                if (mainThread) {
                    backgroundPoster.onResult(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                backgroundPoster.onResult(subscription, event);
                break;
            case POSTING:
            default:
                invokeSubscriber(subscription, event);
                break;
        }
    }

    private boolean isMainThread() {
        // Without main-thread support, every thread counts as the main thread.
        return mainThreadSupport == null || mainThreadSupport.isOnLooperThread();
    }

    /** Delivers a queued event (see {@link LooperPoster}) unless its subscriber has unregistered meanwhile. */
    void invokeSubscriber(PooledMessage message) {
        Object event = message.obj;
        Subscription subscription = message.target;
        // The event and subscription are read before the message goes back to the pool.
        PooledMessage.recycle(message);
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.handler.method.invoke(subscription.target, event);
        } catch (InvocationTargetException e) {
            handleSubscriberException(subscription, event, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    private void handleSubscriberException(Subscription subscription, Object event, Throwable cause) {
        // Failures while handling an exception event are only logged, never posted again, to avoid
        // a loop.
        if (event instanceof Payload) {
            if (builder.logSubscriberExceptions) {
                logger.log(Level.SEVERE, "SubscriberExceptionEvent subscriber " + subscription.target.getClass()
                        + " threw an exception", cause);
            }
            return;
        }
        if (builder.throwSubscriberException) {
            throw new EventBusException("Invoking subscriber failed", cause);
        }
        if (builder.logSubscriberExceptions) {
            logger.log(Level.SEVERE, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.target.getClass(), cause);
        }
        if (builder.sendSubscriberExceptionEvent) {
            post(new Payload(this, cause, event, subscription.target));
        }
    }

    // 订阅者类及其父类的处理方法：先查生成的索引，索引里的方法找不到时按 @Subscribe 注解反射查找
    private List<Component> findSubscriberMethods(Class<?> subscriberClass) {
        List<Component> cached = methodCache.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        List<Component> methods = new ArrayList<>();
        // Walks the superclasses, stopping at java, javax, android and androidx classes.
        for (Class<?> clazz = subscriberClass; clazz != null && !isSystemClass(clazz); clazz = clazz.getSuperclass()) {
            Component[] indexed = findInIndex(clazz);
            if (indexed != null) {
                for (Component method : indexed) {
                    addMethod(methods, method);
                }
            } else {
                findUsingReflection(clazz, methods);
            }
        }
        // A class with no handler methods cannot be registered. Only non-empty results are cached.
        if (methods.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriberClass
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        methodCache.put(subscriberClass, methods);
        return methods;
    }

    private Component[] findInIndex(Class<?> clazz) {
        if (builder.ignoreGeneratedIndex || builder.indexes == null) {
            return null;
        }
        for (ClassResolver index : builder.indexes) {
            NavigationNode info = index.resolveHandle(clazz);
            if (info != null) {
                try {
                    return info.getItems();
                } catch (EventBusException e) {
                    logger.log(Level.FINE, "Index entry of " + clazz + " unusable, looking up @Subscribe methods", e);
                    return null;
                }
            }
        }
        return null;
    }

    private void findUsingReflection(Class<?> clazz, List<Component> methods) {
        Method[] declared;
        try {
            // getDeclaredMethods can fail when a signature names a class missing at runtime.
            // getMethods then lists only public methods, including inherited ones.
            declared = clazz.getDeclaredMethods();
        } catch (Throwable e) {
            declared = clazz.getMethods();
        }
        for (Method method : declared) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            int modifiers = method.getModifiers();
            Class<?>[] params = method.getParameterTypes();
            // Handler methods must be public and non-static, with exactly one parameter. Others
            // are skipped, or throw under strict verification unless the class is exempt.
            if ((modifiers & Modifier.PUBLIC) == 0 || (modifiers & Modifier.STATIC) != 0
                    || method.isBridge() || method.isSynthetic() || params.length != 1) {
                if (builder.strictMethodVerification && !isSkipped(clazz)) {
                    throw new EventBusException(clazz.getName() + "." + method.getName()
                            + " is an illegal @Subscribe method: must be public, non-static, and have exactly one parameter");
                }
                continue;
            }
            addMethod(methods, new Component(method, params[0], subscribe.threadMode(),
                    subscribe.priority(), subscribe.sticky()));
        }
    }

    // 子类已覆盖的同名同参方法不再重复加入
    private static void addMethod(List<Component> methods, Component method) {
        // Subclasses are visited first, so a subclass method with the same name and event type
        // hides the superclass one.
        for (Component existing : methods) {
            if (existing.method.getName().equals(method.method.getName())
                    && existing.eventType == method.eventType) {
                return;
            }
        }
        methods.add(method);
    }

    private boolean isSkipped(Class<?> clazz) {
        return builder.skipMethodVerificationClasses != null && builder.skipMethodVerificationClasses.contains(clazz);
    }

    private static boolean isSystemClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    /**
     * Order: the class, then its interfaces (recursively), then the same for each superclass; each
     * type is listed once.
     */
    private static List<Class<?>> lookupEventTypes(Class<?> eventClass) {
        synchronized (eventTypesCache) {
            List<Class<?>> types = eventTypesCache.get(eventClass);
            if (types == null) {
                types = new ArrayList<>();
                for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
                    addTypeAndInterfaces(types, clazz);
                }
                eventTypesCache.put(eventClass, types);
            }
            return types;
        }
    }

    private static void addTypeAndInterfaces(List<Class<?>> types, Class<?> clazz) {
        if (!types.contains(clazz)) {
            types.add(clazz);
        }
        for (Class<?> iface : clazz.getInterfaces()) {
            addTypeAndInterfaces(types, iface);
        }
    }

    private static final class PostingState {
        final List<Object> queue = new ArrayList<>();
        boolean posting;
        boolean mainThread;
    }
}
