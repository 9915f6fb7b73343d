/*
 * An AdFormat that wraps another; getInnerSource must return the non-null inner AdFormat.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface WrappedSource extends AdFormat {
    //源的自我描述类型是一个源包装方，需要解包
    @NotNull
    AdFormat getInnerSource();
}
