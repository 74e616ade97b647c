/*
 * Lazily builds a single Retrofit client and ApiInterface proxy, caching both in this object for
 * reuse. The first getApiInterface call builds the client, reading baseUrl at that moment; later
 * calls return the cached proxy.
 */
package com.obtaria.uk.model.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientTemp {
    private var retrofit: Retrofit? = null
    private var apiInterfaceInstance: ApiInterface? = null

    /**
     * Read once, when the Retrofit instance is first built; it must be set before the first
     * getApiInterface call, and later changes are ignored.
     */
    var baseUrl: String = ""

    private val client: Retrofit
        get() {
            if (retrofit == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY

                val okClient = OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .build()

                // Converters are tried in the order added: String and primitive bodies go to
                // Scalars, other types to Gson.
                retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okClient)
                    .build()
            }

            return retrofit!!
        }

    fun getApiInterface(): ApiInterface {
        if (apiInterfaceInstance == null)
            apiInterfaceInstance = client.create(ApiInterface::class.java)

        return apiInterfaceInstance!!
    }
}
