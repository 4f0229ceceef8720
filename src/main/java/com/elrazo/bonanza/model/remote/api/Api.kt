/*
 * Builds one Retrofit ApiService on first use and wraps it in a new ApiResposity on each
 * getRepository call. The base URL comes from the bonanza.api.base system property, with a
 * built-in default. Requests use MyApp's shared OkHttp client, a custom Gson converter and RxJava2
 * call adapters.
 */
package com.elrazo.bonanza.model.remote.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elrazo.bonanza.analys.CustomGsonConverterFactory
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.model.remote.ApiResposity
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object Api {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build the service
     * only once.
     */
    private val api: Lazy<ApiService> = lazy {
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .serializeNulls()
            .create()
        Retrofit.Builder()
            .baseUrl(System.getProperty("bonanza.api.base", "https://app-api.example/app-api/"))
            .client(MyApp.globalOkHttpClient)
            .addConverterFactory(CustomGsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private val api2: ApiService
        get() = api.value

    fun getRepository(): ApiResposity {
        return ApiResposity(api2)
    }
}
