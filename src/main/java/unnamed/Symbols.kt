/*
 * Defines three named sentinel objects, exposed to Java as static fields through JvmField.
 */
package unnamed

import kotlin.jvm.JvmField

@JvmField val NULL_SYMBOL = SentinelSymbol("NULL")
@JvmField val UNINITIALIZED_SYMBOL = SentinelSymbol("UNINITIALIZED")
@JvmField val DONE_SYMBOL = SentinelSymbol("DONE")
