/*
 * Builds one Retrofit ApiService over an OkHttp client with a Gson converter. It targets the local
 * debug server when the constructor flag or the api.debug property is set, and the release base
 * URL otherwise. getInstance() lazily creates one shared client with the flag off, so for that
 * client only the property decides. The property is read once, at creation, so setting it later
 * does not change the client already built.
 */
package app.data2

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient (isDebug: Boolean){

    companion object {
        /** The one setting: -Dapi.debug=true (runs and tests) points every client at the debug base URL. */
        val useDebugUrl: Boolean get() = System.getProperty("api.debug") == "true"

        @Volatile
        private var instance: ApiClient? = null

        /**
         * Double-checked locking on the volatile field keeps concurrent first calls from building
         * two clients.
         */
        fun getInstance(): ApiClient =
            instance ?: synchronized(this) { instance ?: ApiClient(false).also { instance = it } }
    }

    val service: ApiService

    init {
        val baseUrl = if (isDebug || useDebugUrl) {
            "http://localhost:8080"
        } else {
            "https://api.service.example/"
        }

        val server_url = baseUrl.toHttpUrl()
        val jsonConverterFactory: Converter.Factory = GsonConverterFactory.create(Gson())

        // Connect, read and write each get 210 seconds, so one stalled phase can hold a call that
        // long.
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(210, TimeUnit.SECONDS)
            .readTimeout(210, TimeUnit.SECONDS)
            .writeTimeout(210, TimeUnit.SECONDS)

        val interceptor = HttpLoggingInterceptor()
        // At NONE the interceptor passes calls through without logging anything.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(interceptor)

        val client = builder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl(server_url)
            .addConverterFactory(jsonConverterFactory)
            .client(client)
            .build()

        service = retrofit.create(ApiService::class.java)
    }
}
