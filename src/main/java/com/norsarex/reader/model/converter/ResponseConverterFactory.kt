package com.norsarex.reader.model.converter

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The private constructor leaves create() as the only way to build this factory.
 */
class ResponseConverterFactory private constructor(private val gson: Gson): Converter.Factory() {
    companion object{
        @JvmOverloads
        fun create(gson: Gson = Gson()) : ResponseConverterFactory{
            return ResponseConverterFactory(gson)
        }

    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // ReadApi sends only form fields and RequestBody parts, which Retrofit's own converters
        // write; no body is ever turned into JSON here.
        return null
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // This never returns null, so Retrofit sends every response type here and never reaches
        // factories added after it.
        return GsonResponseBodyConverter<Any>(gson, type)
    }

}
