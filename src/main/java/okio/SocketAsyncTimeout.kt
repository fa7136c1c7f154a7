/*
 * Turns an okio timeout on a socket into a closed socket and a SocketTimeoutException. The
 * AsyncTimeout base calls timedOut when the deadline passes and uses newTimeoutException to build
 * the error the waiting caller receives.
 */
package okio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * An [AsyncTimeout] that closes the given socket when the timeout fires.
 */
internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
    // The original IOException, when there is one, becomes the cause; with a null cause the
    // exception has none.
    return SocketTimeoutException("timeout").apply {
      if (cause != null) {
        initCause(cause)
      }
    }
  }

  /**
   * Closing the socket makes blocked reads and writes on it fail. Only the Android getsockname
   * AssertionError is logged; any other AssertionError is rethrown.
   */
  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      if (e.isAndroidGetsocknameError) {
        logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
