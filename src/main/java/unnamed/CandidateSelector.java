package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 按名称查找候选对象的选择器接口
 */
public interface CandidateSelector {
    /**
     * 获取候选集合
     * @param source 包名
     * @return 匹配的候选集合
     */
    @NotNull
    Collection<AdSource> getCandidates(@NotNull FqName source);

    /**
     * 按类ID查找匹配项
     * @param pair 类ID
     * @return 匹配项，没有时为 null
     */
    @Nullable
    AdSource findMatch(@NotNull ClassId pair);

    /**
     * 判断给定名称是否可接受
     * @param source 包名
     * @param preTransform 名称上下文
     */
    boolean accepts(@NotNull FqName source, @NotNull Name preTransform);
}
