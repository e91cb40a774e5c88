/*
 * Registers interface-to-implementation pairs with ComponentRegistry, keyed by each interface's
 * canonical name. AdService and AppService both map to SdkApiImpl.
 */
package unnamed;

/**
 * 接口与实现类映射注册器
 */
public class ClassMappingRegistrar {
    /**
     * 注册所有接口映射关系
     */
    public static void registerAll() {
        registerPair(AdService.class, SdkApiImpl.class);
        registerPair(AppService.class, SdkApiImpl.class);
        registerPair(CityProvider.class, CityProviderImpl.class);
        registerPair(AdService2.class, AdServiceImpl.class);
        registerPair(UserApi.class, UserServiceImpl.class);
    }

    /**
     * 注册接口与实现类映射
     *
     * @param interfaceClass 接口类
     * @param implClass      实现类
     */
    private static void registerPair(Class<?> interfaceClass, Class<?> implClass) {
        // getCanonicalName gives nested types dotted names such as Outer.Inner rather than the
        // binary Outer$Inner form.
        String interfaceName = interfaceClass.getCanonicalName();
        implClass.getCanonicalName();
        ComponentRegistry.register(interfaceName, implClass);
    }
}
