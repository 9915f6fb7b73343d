package unnamed;

import java.lang.reflect.Method;

/**
 * Calls a method of an ad network's object by its name (the networks keep the bid data of a loaded ad behind
 * methods that differ by SDK version): the first public no-argument method of that name, up the class chain.
 * Null when the object has no such method or the call fails.
 */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    public static Object dispatch(String methodName, Object target) {
        if (target == null || methodName == null || methodName.isEmpty()) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (Throwable e) {
            return null;
        }
    }
}
