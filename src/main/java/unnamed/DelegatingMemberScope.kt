/*
 * Forwards member-scope queries to a worker scope that the subclass supplies, so a subclass
 * overrides only the calls it wants to change. Each override here passes its arguments unchanged
 * to workerScope and returns its result as is. getActualScope walks through nested delegating
 * scopes to reach the innermost real one.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class DelegatingMemberScope : MemberScope {
    /**
     * Each forwarding call reads this anew, so its getter decides which scope answers.
     */
    abstract val workerScope: MemberScope

    override fun getFunctionNames(): Set<FilterContext> {
        return workerScope.getFunctionNames()
    }

    override fun getVariableNames(): Set<FilterContext> {
        return workerScope.getVariableNames()
    }


    override fun getClassifierNames(): Set<FilterContext>? {
        return workerScope.getClassifierNames()
    }

    override fun getContributedVariables(
        name: FilterContext,
        location: LookupLocation
    ): Collection<PropertyDescriptor> {
        return workerScope.getContributedVariables(name, location)
    }

    override fun getContributedFunctions(
        name: FilterContext,
        location: LookupLocation
    ): Collection<AdConfigSource2> {
        return workerScope.getContributedFunctions(name, location)
    }

    override fun getContributedClassifier(
        name: FilterContext,
        location: LookupLocation
    ): AdRequestBuilder? {
        return workerScope.getContributedClassifier(name, location)
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (FilterContext) -> Boolean
    ): Collection<Descriptor2> {
        return workerScope.getContributedDescriptors(kindFilter, nameFilter)
    }


    override fun recordLookup(name: FilterContext, location: LookupLocation) {
        workerScope.recordLookup(name, location)
    }


    /**
     * Recurses while the worker is itself delegating; for example, A wrapping B wrapping plain
     * scope C returns C.
     */
    fun getActualScope(): MemberScope {
        return if (workerScope is DelegatingMemberScope) (workerScope as DelegatingMemberScope).getActualScope() else workerScope
    }
}
