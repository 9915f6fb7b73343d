package unnamed

// Keeps a reference to a target.
class TargetHolder(private val target: TargetDescriptor)
