package unnamed

interface FeatureFlags {
    val isVisible: Boolean
        get() = false

    val isEnabled: Boolean
        get() = true

    val isLocked: Boolean
        get() = false

    val isHidden: Boolean
        get() = false

    val isSelected: Boolean
        get() = false

    val isDismissed: Boolean
        get() = false

    /**
     * Instance that keeps every flag at its default value.
     */
    object DefaultFeatureFlags : FeatureFlags
}
