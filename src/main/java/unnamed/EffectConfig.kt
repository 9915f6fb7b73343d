/*
 * An immutable value type holding an effect name, compared by that name.
 */
package unnamed

data class EffectConfig(val effectName: String)
