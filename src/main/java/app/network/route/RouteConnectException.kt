/*
 * Gathers the IOExceptions from successive connect attempts into one unchecked exception, keeping
 * the first as cause and the latest for retrieval.
 */
package app.network.route

import java.io.IOException

class RouteConnectException(firstConnectException: IOException) :
    RuntimeException(firstConnectException) {

    private val firstConnectException: IOException
    private var lastConnectException: IOException

    /**
     * For attempts A, B and C, the first exception is A with B and C suppressed on it, and the
     * last is C.
     */
    fun addConnectException(e: IOException) {
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }

    fun getFirstConnectException(): IOException {
        return firstConnectException
    }

    fun getLastConnectException(): IOException {
        return lastConnectException
    }

    init {
        this.firstConnectException = firstConnectException
        lastConnectException = firstConnectException
    }
}
