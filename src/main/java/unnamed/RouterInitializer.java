/*
 * Maps service interfaces to implementation classes by calling `ServiceLocator.register` once for
 * each pair. The key is the interface's canonical name string. `registerAllRoutes` walks a fixed
 * list of six pairs, and each pair goes through `registerPair`.
 */
package unnamed;

/**
 * 服务路由初始化类
 * 注册接口与实现类的映射关系
 */
public class RouterInitializer {

    /**
     * 注册所有服务路由
     */
    public static void registerAllRoutes() {
        long startTime = System.currentTimeMillis();
        // Each line registers one interface under its canonical name. Pairs are registered in the
        // order written.
        registerPair(AppConfig2.class, SdkProvider.class);
        registerPair(AdConfigService.class, AdConfigServiceImpl.class);
        registerPair(CallbackHolder.class, CallbackHolderImpl.class);
        registerPair(UserService.class, UserServiceImpl.class);
        registerPair(InnerBuyCapability.class, PaymentServiceImpl.class);
        registerPair(WxLoginService.class, WxLoginStandIn.class);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043506L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }
    
    /**
     * 注册接口与实现类的映射关系
     * 
     * @param interfaceClass 接口类
     * @param implementationClass 实现类
     */
    private static void registerPair(Class<?> interfaceClass, Class<?> implementationClass) {
        long startTime = System.currentTimeMillis();
        
        // `getCanonicalName` returns null for local and anonymous classes, so the interfaces
        // passed here must be named top-level or member types.
        String interfaceName = interfaceClass.getCanonicalName();
        String implementationName = implementationClass.getCanonicalName();
        
        // 以接口的规范名注册实现类
        ServiceLocator.register(interfaceName, implementationClass);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043506L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }
}
