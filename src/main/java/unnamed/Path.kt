/*
 * Joins path segments with slashes; for example, [a, b] gives "a/b".
 */
package unnamed

fun FilePath.toPathString(): String = this.segments.joinToString("/")
