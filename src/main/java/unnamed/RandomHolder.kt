package unnamed

/** A source of random numbers backed by a java.util.Random. */
internal abstract class RandomHolder {
    abstract val impl: java.util.Random
}
