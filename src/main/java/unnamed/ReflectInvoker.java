package unnamed;

/** Turns an object of a type into another form (JSON, plain values) when it accepts the type. */
public interface ReflectInvoker<T> {
    T invoke(Object instance, Class<?> type) throws Exception;

    boolean accepts(Class<?> type);
}
