/*
 * Exposes through a static getter a constant FqName naming the experimental Kotlin coroutines
 * Continuation class.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import org.jetbrains.annotations.NotNull;

public final class ContinuationClassIds {

    public static final FqName getContinuationClassId() {
        return CONTINUATION_CLASS_ID;
    }

    @NotNull
    private static final FqName CONTINUATION_CLASS_ID = new FqName("kotlin.coroutines.experimental.Continuation");
}
