/*
 * Runs a Retrofit call and turns its Response into either the body or an ApiException.
 * ChatRepository extends it and wraps each endpoint call in apiRequest, so failures surface as
 * exceptions with a readable message.
 */
package app.network.api

import com.evravo.chatai.aichatbot.data.models.ApiError
import com.google.gson.Gson
import retrofit2.Response

abstract class SafeApiRequest {

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {

        val response = call.invoke()
        // A 2xx response with a null body counts as a failure and falls through to the status-code
        // branch.
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!
        } else when (response.code()) {


            // Only 429 reads the error body. For example, a 429 whose JSON has no error.message
            // still yields the generic text.
            429 -> {
                val errorResponse = response.errorBody()?.string()

                // Prefer the message from the API's error body, if any
                val result = errorResponse?.let { Gson().fromJson(it, ApiError::class.java) }
                val message = result?.error?.message ?: "Something went wrong"

                throw ApiException(message)
            }
            else -> {
                // Every other code, including a successful code with an empty body, gets the
                // generic message.
                throw ApiException("Something went wrong")
            }

        }

    }


}
