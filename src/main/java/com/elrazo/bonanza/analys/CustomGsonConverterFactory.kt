package com.elrazo.bonanza.analys

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads each response body as JSON into the service method's declared type with the given Gson.
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.read(gson.newJsonReader(it.charStream())) }
        }
    }

    companion object {
        fun create(gson: Gson): CustomGsonConverterFactory = CustomGsonConverterFactory(gson)
    }
}
