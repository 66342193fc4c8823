/*
 * Request state for observers: the companion factories return the base Result type, so Loading,
 * Success or Error can each be assigned to one Result variable.
 */
package common

/**
 * State of a request: Loading while it runs, then Success with its data or Error with a message.
 */
sealed class Result<out T> {

    class Loading<T> : Result<T>()

    data class Success<T>(val data: T) : Result<T>()

    data class Error<T>(val message: String) : Result<T>()

    companion object {
        fun <T> loading(): Result<T> = Loading()

        fun <T> success(data: T): Result<T> = Success(data)

        fun <T> error(message: String): Result<T> = Error(message)
    }
}
