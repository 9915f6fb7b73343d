/*
 * Mutable tag and integer ad status pair, defaulting to empty and 0.
 */
package unnamed

data class TaggedAdStatus(
        var tag: String = "",
        var adStatus: Int = 0
)
