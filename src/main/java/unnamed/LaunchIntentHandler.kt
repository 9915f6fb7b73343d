package unnamed

import android.content.Intent
import android.os.Bundle

/**
 * Keeps what the app was launched with (the launcher's intent: its action, data and extras) so the pages the
 * launch goes on to can read where it came from.
 */
object LaunchIntentHandler {
    var action: String? = null
        private set
    var data: String? = null
        private set
    var extras: Bundle? = null
        private set

    fun handleIntent(intent: Intent?) {
        action = intent?.action
        data = intent?.dataString
        extras = intent?.extras?.let { Bundle(it) }
    }
}
