package unnamed

/** Glide's custom target: gets the loaded image in onResourceReady. */
typealias CustomImageTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
