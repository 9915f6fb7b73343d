/*
 * Describes a descriptor renderer's settings. A few options are readable as properties, while most
 * are exposed only as setters, so callers configure a renderer through this interface alone. The
 * nested helpers derive the two annotation-argument flags from the current
 * annotationArgumentsRenderingPolicy.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.name.FqName

import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

interface RendererOptions {
    val excludedTypeNames: Set<FqName>
    val isModifiersRendered: Boolean
    val isReceiverAfterName: Boolean
    val annotationArgumentsRenderingPolicy: AnnotationArgumentsRenderingPolicy

    fun setExcludedTypeNames(value: Set<FqName>)

    fun setAnnotationArgumentsRenderingPolicy(value: AnnotationArgumentsRenderingPolicy)

    fun setAnnotationFilterEnabled(value: Boolean)

    fun setDebugMode(value: Boolean)

    fun setClassifierNamePolicy(value: ClassifierNamePolicy)

    fun setModifiers(value: Set<DescriptorRendererModifier>)

    fun setParameterNameRenderingPolicy(value: ParameterNameRenderingPolicy)

    fun setReceiverAfterName(value: Boolean)

    fun setRenderCompanionObject(value: Boolean)

    fun setRenderingFormat(value: RenderingFormat)

    fun setTypeNormalization(value: Boolean)


    fun setVerbose(value: Boolean)

    fun setWithDefaultValue(value: Boolean)

    fun setWithDefinedIn(value: Boolean)

    /**
     * These are member extensions, callable only where RendererOptionsHelpers is in scope, for
     * example inside with(RendererOptionsHelpers).
     */
    object RendererOptionsHelpers {
        // Computed on each read from the policy without a backing field, so it never holds a stale
        // copy.
        val RendererOptions.includesAnnotationArguments
            get() = annotationArgumentsRenderingPolicy.includeAnnotationArguments
        val RendererOptions.includesEmptyAnnotationArguments
            get() = annotationArgumentsRenderingPolicy.includeEmptyAnnotationArguments
    }
}
