/*
 * Parses and formats "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" text, with each formatter set to the
 * Asia/Hong_Kong zone instead of the device zone. Values produced and read here therefore agree
 * whatever the phone's own time zone setting is.
 */
package com.norsarex.reader.utils

import android.content.SharedPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import androidx.preference.PreferenceManager

import com.norsarex.reader.App

/**
 * <pre>
 * desc   : 时间工具类
</pre> *
 */
object TimeUtils {

    private val mSharedPref: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(App.getContext()) }

    /**
     * 距离秒数
     */
    fun secondsUntil(time: String): Long {
        return try {
            // Returns whole seconds until the time, truncated (1999 ms gives 1); a past, current
            // or unparseable time gives 0 instead of a negative number.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"))
            val date = sdf.parse(time)
            val now = Date()
            if (date != null && date.compareTo(now) > 0) {
                (date.getTime() - now.getTime()) / 1000
            } else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getTodayDate(): String {
        val df = SimpleDateFormat("yyyy-MM-dd")
        df.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"))
        return df.format(Date());
    }

    fun getNowDateTime(): String {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        df.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"))
        return df.format(Date())
    }
}
