package unnamed

/** A path made of its name segments. */
interface FilePath {
    val segments: List<String>
}
