/*
 * Annotation provider that matches exactly one fully qualified name and yields no entries when
 * iterated.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

class FqNameMatcher(private val fqNameToMatch: FqName) : AnnotationProvider {

    override fun iterator(): Iterator<AnnotationEntry> = emptyList<AnnotationEntry>().iterator()
    override fun findMatch(fqName: FqName): MatchedAnnotation? = if (fqName == fqNameToMatch) MatchedAnnotation else null

    /**
     * Reports non-empty even though iteration yields nothing, so callers that check isEmpty still
     * go on to call findMatch.
     */
    override fun isEmpty(): Boolean = false
}
