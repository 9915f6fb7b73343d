package unnamed;

/**
 * The kind an ad or a type is described by: {@link KotlinType} and {@link WrappedSource} are kinds of it, and
 * ad components and type arguments are typed by it. No file calls a member on it.
 */
public interface AdFormat {
}
