package unnamed

import kotlin.reflect.KType as TypeDescriptor

/**
 * 由编译器以内建方式实现，直接调用会抛出异常
 */
@SinceKotlin("1.6")
fun <T> 创建类型() : TypeDescriptor =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
