package com.norsarex.reader.model.remote

import android.content.pm.ApplicationInfo
import com.norsarex.reader.App
import com.norsarex.reader.model.converter.ResponseConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Private constructor: the only way to get an instance is getInstance().
 */
class ReadApiHelper private constructor() {
    private val okHttpClient: OkHttpClient
    val retrofit: Retrofit

    init {
        val loggingInterceptor = HttpLoggingInterceptor(LogcatLogger)
        // BODY level writes full request and response headers and bodies through LogcatLogger.
        // They carry tokens, emails and user ids, so only a debuggable build logs them.
        val debuggable = App.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        loggingInterceptor.setLevel(
                if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // HeaderInterceptor is added before the logger, so logged requests already carry its
        // headers.
        okHttpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor)
                .addInterceptor(loggingInterceptor)
                .build()
        // The system property reader.api.url points the app at another server; without it the
        // given address stays.
        retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("reader.api.url", "https://www.bookapp.example"))
                .build()
    }

    companion object {
        @JvmField
        var sInstance: ReadApiHelper? = null
        const val TAG = "ReadApiHelper"

        @JvmStatic
        fun getInstance(): ReadApiHelper? {
            // The outer check skips the lock once built. The inner check stops a thread that
            // waited on the lock from building a second instance.
            if (sInstance == null) {
                synchronized(ReadApiHelper::class.java) {
                    if (sInstance == null) {
                        sInstance = ReadApiHelper()
                    }
                }
            }
            return sInstance
        }
    }

}
