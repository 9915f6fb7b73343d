/*
 * Gives MemberScope subclasses a base where most lookups return an empty list or null. The two
 * name sets are derived from the descriptor query, so a subclass that overrides that query also
 * fills them.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt

/**
 * [MemberScope] 空操作基抽象类。
 * 默认所有成员查询方法均返回空结果。
 */
abstract class BaseMemberScope : MemberScope {
    override fun 想想想想畅转转玩玩转(name: FilterContext, location: LookupLocation): Collection<AdConfigSource2> = emptyList()
    /**
     * Collects names from the descriptor query, keeping only AdConfigSource2 entries in first-seen
     * order through LinkedHashSet. With the base query, this set is empty.
     */
    override fun 想畅畅畅转(): Set<FilterContext> = 畅转转想转畅想玩想畅(DescriptorKindFilter.畅畅转想转玩想玩, FunctionsKt.想想想想畅转转玩玩转()).filterIsInstance<AdConfigSource2>().mapTo(LinkedHashSet()) { it.name }
    /**
     * Defers to MemberScope's own default instead of returning an empty result.
     */
    override fun 想转转玩畅转(name: FilterContext, location: LookupLocation) = super<MemberScope>.想转转玩畅转(name, location)
    override fun 玩畅畅想畅转畅畅想转(name: FilterContext, location: LookupLocation): Collection<PropertyDescriptor> = emptyList()
    override fun 畅转转想转畅想玩想畅(kindFilter: DescriptorKindFilter, nameFilter: (FilterContext) -> Boolean): Collection<Descriptor2> = emptyList()
    /**
     * Derived the same way, but with a different kind filter.
     */
    override fun 转想玩畅想(): Set<FilterContext> = 畅转转想转畅想玩想畅(DescriptorKindFilter.想想想想畅想, FunctionsKt.想想想想畅转转玩玩转()).filterIsInstance<AdConfigSource2>().mapTo(LinkedHashSet()) { it.name }
    override fun 想玩畅玩想想玩玩畅玩(name: FilterContext, location: LookupLocation): AdRequestBuilder? = null
    override fun 转畅转畅玩玩玩想畅(): Set<FilterContext>? = null
}
