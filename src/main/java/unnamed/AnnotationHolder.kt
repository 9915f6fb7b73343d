/*
 * Declares a read-only list of annotations that implementing types expose.
 */
package unnamed

public interface AnnotationHolder {
    public val annotations: List<Annotation>
}
