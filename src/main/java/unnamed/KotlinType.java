package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 该类型以某种方式指定类/接口，还指定了类型参数的值
 * 属性: 1、类声明(classifier)  2、类型参数
 */
public interface KotlinType extends AdFormat {

    /**
     * @return 类或者接口的简称
     */
    @NotNull
    String getDisplayName();

    /**
     *
     * @return 返回类型名或者是类型别名
     */
    @NotNull
    String getFqName();

    /**
     * 返回类型参数
     */
    @NotNull
    List<AdFormat> getArguments();

    /**
     *
     * @return 是否可空
     */
    boolean isMarkedNullable();

    /**
     *
     * @return 类声明，可能为null
     */
    @Nullable
    ClassifierDescriptor getClassifier();

}
