/*
 * Creates threads that all share one fixed name and the given daemon flag.
 */
package unnamed

import java.util.concurrent.ThreadFactory

public class DaemonThreadFactory(
  private val threadName: String,
  private val daemon: Boolean
) : ThreadFactory {
  override fun newThread(runnable: Runnable?): Thread {
    return Thread(runnable, threadName).apply {
      isDaemon = daemon
    }
  }
}
