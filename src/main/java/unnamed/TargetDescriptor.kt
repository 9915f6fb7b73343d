package unnamed

/** What a [TargetHolder] keeps a reference to: any object serves as the target. */
typealias TargetDescriptor = Any
