package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK core's service registry: RouterInitializer registers the implementation class of each service
 * interface under the interface's canonical name; {@link #get} makes one instance of it on first use (no-arg
 * constructor) and hands that one out after; init keeps the app context the services run in and registers them. A service with no implementation registered is null.
 */
public final class ServiceLocator {

    private static final Map<String, Class<?>> implementations = new ConcurrentHashMap<>();
    private static final Map<String, Object> instances = new ConcurrentHashMap<>();
    private static Context appContext;

    private ServiceLocator() {
    }

    /** Keeps the app context and registers the core's service implementations (RouterInitializer). */
    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        RouterInitializer.registerAllRoutes();
    }

    /** The app context the services are made in (set by init). */
    public static Context getContext() {
        return appContext;
    }

    public static void register(String interfaceName, Class<?> implementation) {
        implementations.put(interfaceName, implementation);
        instances.remove(interfaceName);
    }

    public static <T> T getService(Class<T> service) {
        return get(service);
    }

    public static <T> T get(Class<T> service) {
        String name = service.getCanonicalName();
        Object instance = instances.get(name);
        if (instance == null) {
            Class<?> implementation = implementations.get(name);
            if (implementation == null) return null;
            synchronized (ServiceLocator.class) {
                instance = instances.get(name);
                if (instance == null) {
                    try {
                        instance = implementation.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot make " + implementation.getName(), e);
                    }
                    instances.put(name, instance);
                }
            }
        }
        return service.cast(instance);
    }
}
