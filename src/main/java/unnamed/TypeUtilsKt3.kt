package unnamed

val KotlinType2.isDynamicType: Boolean
    get() = unwrap() is DynamicType
