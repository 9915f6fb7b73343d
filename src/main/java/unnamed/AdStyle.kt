package unnamed

/** How an AdWorker shows its ad; the defaults of the ad position apply. */
class AdStyle
