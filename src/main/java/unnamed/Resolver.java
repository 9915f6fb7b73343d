package unnamed;

public interface Resolver<T> {
    T resolve(Object caller, ReflectInvoker<T> reflectInvoker);
}
