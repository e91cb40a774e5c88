/*
 * Registers five fixed class pairs in ComponentRegistry, each stored under the canonical name of
 * its first class with the second class as the value.
 */
package unnamed;

public class ClassPairRegistrar {

    public static void registerAll() {
        registerPair(LoginPlatform.class, AlipayPluginImpl.class);
        registerPair(BuyFunctionSpec.class, BuyFunctionImpl.class);
        registerPair(ConfigSource.class, AdApplication.class);
        registerPair(ContextLifecycleListener.class, ActivityLauncher.class);
        registerPair(WxApiHandler.class, WxAuthPayManager.class);
    }

    private static void registerPair(Class<?> first, Class<?> second) {
        String firstName = first.getCanonicalName();
        second.getCanonicalName();
        ComponentRegistry.register(firstName, second);
    }
}
