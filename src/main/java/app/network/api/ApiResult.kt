/*
 * Sealed result holder in which a success carries a value and an empty result carries none.
 */
package app.network.api

sealed class ApiResult<T>(
    val value: T? = null, private val code: Int? = null, private val message: String? = null
) {

    class SuccessResult<T>(value: T) : ApiResult<T>(value)

    class EmptyResult<T> : ApiResult<T>()

}
