/*
 * Collects start-up settings through chained setters and turns them into an EssentialInfo; a
 * setting left unset keeps its default (environment 1, empty key, secret, channel and extra).
 */
package unnamed

/** Builds the app's [EssentialInfo]. */
object InitConfig {
    class Builder {
        private var environment = 1
        private var appKey = ""
        private var appSecret = ""
        private var channel = ""
        private var extra = ""

        fun setEnvironment(environment: Int) = apply { this.environment = environment }
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setAppSecret(appSecret: String) = apply { this.appSecret = appSecret }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setExtra(extra: String) = apply { this.extra = extra }

        /**
         * The fifth argument is always passed as an empty string, since the builder has no setter
         * for it.
         */
        fun build() = EssentialInfo(environment, appKey, appSecret, channel, "", extra)
    }
}
