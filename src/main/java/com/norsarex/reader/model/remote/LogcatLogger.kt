/*
 * Forwards each OkHttp logging line to Logcat at error level under the RetrofitLog tag.
 */
package com.norsarex.reader.model.remote

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

object LogcatLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.e("RetrofitLog", "retrofitBack = $message")
    }
}
