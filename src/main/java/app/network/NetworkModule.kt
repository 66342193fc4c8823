/*
 * Builds the Retrofit client for the chat API and the repository on top of it.
 * provideChatRepository calls provideChatApi, which reads baseUrl at that moment, so a new baseUrl
 * only affects clients built after it is set. Each call builds a fresh OkHttpClient and Retrofit
 * instance.
 */
package app.network

import app.chat.repository.ChatRepository
import app.network.api.ChatApi
import app.util.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Network wiring of the chat-completions service, used by the singleton component.
 */
object NetworkModule {

    const val DEFAULT_BASE_URL = "https://api.openai.com/"

    /**
     * Base URL of the chat-completions service. The system property "chat.baseUrl" (or a test)
     * points it at another server, e.g. the local stand-in in stubs/chatserver.
     */
    var baseUrl: String = System.getProperty("chat.baseUrl") ?: DEFAULT_BASE_URL

    fun provideChatApi(): ChatApi {
        // The key is read per request, so a key fetched later by remote config is used.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer ${AppConfig.apiKey}")
                        .build()
                )
            }
            .build()
        // Retrofit rejects a base URL without a trailing slash, so a custom baseUrl, such as one
        // given by chat.baseUrl, must end in '/'.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ChatApi::class.java)
    }

    fun provideChatRepository(): ChatRepository = ChatRepository(provideChatApi())
}
