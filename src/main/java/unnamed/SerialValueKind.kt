/*
 * Closed set of four singleton kinds, so a when over them needs no else branch.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
sealed class SerialValueKind : BaseKind() {
    object Alpha : SerialValueKind()

    object Beta : SerialValueKind()

    object Gamma : SerialValueKind()

    object Delta : SerialValueKind()
}
