/*
 * Presents a list of member scopes as a single scope by forwarding each query to every inner scope
 * in list order. Name queries concatenate each scope's results into a fresh ArrayList, and
 * collection methods let each scope append in turn to the caller's collection.
 */
package unnamed

internal class CompositeMemberScope(inner: List<MemberScope2>) : MemberScope2 {
    private val innerScopes = inner

    /**
     * Duplicate names from different inner scopes are kept, not merged.
     */
    override fun getFunctionNames(
        thisDescriptor: AdSource
    ): List<FilterContext> = innerScopes.flatMapTo(ArrayList()) { it.getFunctionNames(thisDescriptor) }

    override fun getVariableNames(
        thisDescriptor: AdSource
    ): List<FilterContext> = innerScopes.flatMapTo(ArrayList()) { it.getVariableNames(thisDescriptor) }

    override fun getContributedVariables(
        thisDescriptor: AdSource,
        name: FilterContext,
        result: MutableCollection<AdConfigSource2>
    ) { innerScopes.forEach { it.getContributedVariables(thisDescriptor, name, result) } }

    override fun getContributedFunctions(
        thisDescriptor: AdSource,
        name: FilterContext,
        result: MutableCollection<AdConfigSource2>
    ) { innerScopes.forEach { it.getContributedFunctions(thisDescriptor, name, result) } }

    override fun collectClassifiers(
        thisDescriptor: AdSource,
        result: MutableList<Config>
    ) { innerScopes.forEach { it.collectClassifiers(thisDescriptor, result) } }
}
