package unnamed

import java.util.Random

/**
 * Keeps a separate [java.util.Random] instance for each thread.
 */
internal class ThreadLocalRandom : RandomHolder() {
    private val implStorage = object : ThreadLocal<Random>() {
        public override fun initialValue(): Random =
            Random()
    }

    override val impl: Random get() = implStorage.get()
}
