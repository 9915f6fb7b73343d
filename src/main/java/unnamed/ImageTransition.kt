package unnamed

/** Glide's transition, handed to a target with the loaded image. */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
