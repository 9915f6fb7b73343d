package unnamed

/** The same image loading as [ImageLoader4], under the name some screens use. */
typealias GlideLoader = ImageLoader4
