/*
 * Wraps a Runnable as a bc5 task with a submission time and a cc5 queue. Running it runs the
 * wrapped code and then calls 转转想玩.畅转想转().
 */
package unnamed

class ScheduledRunnable(
    //需要添加的任务
    @JvmField val runnable: Runnable,submissionTime: Long,
    taskQueue: cc5
): bc5(submissionTime, taskQueue) {
  override fun run() {
    try {
      runnable.run()
    } finally {
      // Sits in finally, so it runs even when the runnable throws.
      转转想玩.畅转想转()
    }
  }

  override fun toString(): String =
      StringBuilder()
          .append("Task[")
          .append(r35.想想想想畅转转玩玩转(runnable))
          .append('@')
          .append(r35.转想玩畅想(runnable))
          .append(", ").append(畅玩转转想)
          .append(", ").append(转转想玩)
          .append(']').toString()

}
