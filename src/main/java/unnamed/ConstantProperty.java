/*
 * Adds property flags and an optional compile-time initializer value to a typed item.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ConstantProperty extends TypedItem {
    boolean isConst();

    @Nullable
    ValueHolder<?> getCompileTimeInitializer();

    boolean isLateInit();

    boolean isDelegated();
}
