package unnamed

/** The task-center experiment group the server gives the user (0: A, 1: B), kept with the user info. */
object TaskConfig {
    var taskAB: Int = 0
        private set

    fun updateTaskAB(value: Int?) {
        taskAB = value ?: 0
    }
}
