/*
 * Turns an object into JSON through a ReflectInvoker, keeping an access-ordered record of whether
 * the invoker accepts each class, up to maxSize classes. A null caller, a class that isn't
 * accepted, or an exception from invoke each give null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** Resolves an object to JSON through a converter, remembering for the last few classes whether the converter takes them. */
public class LruJsonCache implements Resolver<JSONObject> {
    private final Map<Class<?>, Boolean> accepted;

    public LruJsonCache(final int maxSize) {
        this.accepted = new LinkedHashMap<Class<?>, Boolean>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Class<?>, Boolean> eldest) {
                // With maxSize 2, recording a third class evicts the one least recently looked up,
                // and that class is asked about again next time.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized JSONObject resolve(Object caller, ReflectInvoker<JSONObject> reflectInvoker) {
        if (caller == null) {
            return null;
        }
        Class<?> type = caller.getClass();
        Boolean accepts = accepted.get(type);
        if (accepts == null) {
            accepts = reflectInvoker.accepts(type);
            accepted.put(type, accepts);
        }
        if (!accepts) {
            return null;
        }
        try {
            return reflectInvoker.invoke(caller, type);
        } catch (Exception e) {
            return null;
        }
    }
}
