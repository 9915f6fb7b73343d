package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

/** The annotations on a declaration, and the look-up of one of them by its name. */
interface AnnotationProvider : Iterable<AnnotationEntry> {
    fun findMatch(fqName: FqName): MatchedAnnotation?
    fun isEmpty(): Boolean
}

/** One annotation on a declaration. */
interface AnnotationEntry

/** The answer of a look-up that found the annotation asked for. */
object MatchedAnnotation
