/*
 * Reflection view of a declared type parameter: its name, upper bounds, variance and whether it is
 * reified.
 */
package unnamed

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KVariance

@SinceKotlin("1.1")
public interface TypeParameter : KClassifier {
    public val name: String

    public val upperBounds: List<KType>

    public val variance: KVariance

    public val isReified: Boolean
}
