package unnamed

/**
 * Descriptor visibility that takes its name and normalization from a [Visibility] delegate.
 */
abstract class DelegatingDescriptor(
    private val delegate: Visibility
) : DescriptorVisibility() {

    override fun normalize(): DescriptorVisibility = DescriptorVisibilities.toDescriptorVisibility(getDelegate().normalize())
    override fun getName(): String = getDelegate().getName()
    override fun getDelegate(): Visibility = delegate
}
