package app.network.api

import java.io.IOException

/**
 * A failed API request; the message is what the screens show or log.
 */
class ApiException(message: String) : IOException(message)
