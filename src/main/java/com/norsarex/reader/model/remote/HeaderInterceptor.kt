/*
 * Stamps each outgoing OkHttp request with a fixed app version and the device SDK level, then logs
 * its URL.
 */
package com.norsarex.reader.model.remote

import android.os.Build
import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

object HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = originalRequest.newBuilder()
                .addHeader("APP-VERSION", "75")
                .addHeader("ANDROID-VERSION", Build.VERSION.SDK_INT.toString())
                .build()
        val response = chain.proceed(request)
        // Runs after proceed returns, so a request that throws is never logged.
        Log.e(TAG, "intercept: " + request.url().toString())
        return response
    }

    private const val TAG = "ReadApiHelper"
}
