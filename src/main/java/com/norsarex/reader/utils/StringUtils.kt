/*
 * Collects text helpers for the reader: zero-padding and duration splitting, date formatting,
 * Chinese script conversion, full-width conversion, digit extraction, book-title mark removal and
 * HTML stripping. Only convertText depends on state. It reads the convert type from the default
 * shared preferences, which mSharedPref creates on first use. Every other function works only on
 * its arguments.
 */
package com.norsarex.reader.utils

import android.content.SharedPreferences
import android.text.TextUtils

import com.luhuiguo.chinese.ChineseUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import androidx.preference.PreferenceManager

import com.norsarex.reader.App
import com.norsarex.reader.model.local.ReadSettingManager

/**
 * <pre>
 * desc   : 字符串工具类
</pre> *
 */
object StringUtils {

    /**
     * Created lazily, so App.getContext() is first needed on the first getSharedPref or
     * convertText call, not when the object loads.
     */
    private val mSharedPref: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(App.getContext()) }

    fun getSharedPref() = mSharedPref

    /**
     * 将[0,9]格式化为[00,09]
     */
    fun formatTwoDigits(t: Int): String {
        // Only 0 to 9 get a leading zero; other values are appended as they are, e.g. 7 gives
        // "07", 12 gives "12" and -3 gives "-3".
        val sb = StringBuilder()
        if (t < 0 || t > 9) {
            sb.append("")
        } else {
            sb.append('0')
        }
        sb.append(t)
        return sb.toString()
    }

    /**
     * 格式化日期
     */
    fun formatDate(millis: Long, format: String?): String {
        // A new formatter is built per call, using the device's default locale and time zone.
        val date = Date(millis)
        return SimpleDateFormat(format).format(date)
    }


    /**
     * 转繁体 || 转简体
     */
    fun convertText(text: String?) =
            when {
                // Null and empty text both return an empty string, so callers never get null back.
                TextUtils.isEmpty(text) -> ""
                else -> {
                    // A convert type of 0, also the default when nothing is stored, uses
                    // toTraditional; any other stored value uses toSimplified.
                    if (getSharedPref().getInt(ReadSettingManager.SHARED_READ_CONVERT_TYPE, 0) == 0) {
                        ChineseUtils.toTraditional(text)
                    } else ChineseUtils.toSimplified(text)
                }
            }


    /**
     * 将时间转为时分秒
     *
     * @param second 秒
     */
    fun formatDuration(second: Long): Array<String> {
        // Returns hours, minutes and seconds as two-digit strings; zero or negative input gives
        // "00","00","00".
        val strings = Array(3) { "" }
        when {
            second <= 0 -> {
                strings[0] = "00"
                strings[1] = "00"
                strings[2] = "00"
            }
            else -> {
                // Example under an hour: 125 gives totalMinute 2 and second1 5, so "00","02","05".
                val totalMinute = (second / 60).toInt()
                if (totalMinute < 60) {
                    val second1 = (second % 60).toInt()
                    strings[0] = "00"
                    strings[1] = formatTwoDigits(totalMinute)
                    strings[2] = formatTwoDigits(second1)
                } else {
                    // Example: 3725 gives totalMinute 62, hour 1, minute 2 and second1 3725 - 3600
                    // - 120 = 5, so "01","02","05".
                    val hour = totalMinute / 60
                    // Durations of 100 hours or more (360000 seconds and up) are clamped to
                    // "99","59","59".
                    if (hour > 99) {
                        strings[0] = "99"
                        strings[1] = "59"
                        strings[2] = "59"
                        return strings
                    }
                    val minute = totalMinute % 60
                    val second1 = (second - hour * 3600 - minute * 60).toInt()
                    strings[0] = formatTwoDigits(hour)
                    strings[1] = formatTwoDigits(minute)
                    strings[2] = formatTwoDigits(second1)
                }
            }
        }
        return strings
    }

    /**
     * 字符串转换成简体
     */
    fun toSimplified(input: String?): String =
            when {
                TextUtils.isEmpty(input) -> ""
                else -> ChineseUtils.toSimplified(input)
            }

    /**
     * 全角
     */
    fun toFullWidth(input: String): String {
        // Works on a copy of the characters: 32 becomes 12288, and each code from 33 to 126 is
        // shifted up by 65248, e.g. 33 becomes 65281; all other characters, including 127, are
        // kept.
        val c = input.toCharArray()
        for (i in c.indices) {
            if (c[i].toInt() == 32) {
                c[i] = 12288.toChar()
                continue
            }
            if (c[i].toInt() < 127 && c[i].toInt() > 32) {
                c[i] = (c[i].toInt() + 65248).toChar()
            }
        }
        return String(c)
    }

    /**
     * 提取数字
     */
    fun extractDigits(oldString: String): String {
        val newString = StringBuffer()
        // Without a Unicode flag, \d in java.util.regex matches only 0 to 9, so "a1b23" gives
        // "123" and text with no digits gives "".
        val p = Pattern.compile("\\d")
        val m = p.matcher(oldString)
        while (m.find()) {
            newString.append(m.group())
        }
        return newString.toString()
    }


    /**
     * 移除书名号
     */
    fun removeBookTitleMarks(title: String) =
            when {
                // Every U+300A and U+300B is removed wherever it appears, paired or not; empty
                // input is returned unchanged.
                TextUtils.isEmpty(title) -> title
                else -> title.replace("\u300a".toRegex(), "")
                        .replace("\u300b".toRegex(), "")
            }

    /** 去除HTML标签 */
    fun stripHtml(content: String): String =
            when {
                // The <p> and <br> rules must run before the catch-all "<.*?>", or those tags
                // would be dropped with no line break. Entities are decoded after all tags are
                // removed, so a decoded "<" or ">" is never stripped as a tag. "&amp;" goes last,
                // so "&amp;lt;" stays the text "&lt;".
                TextUtils.isEmpty(content) -> ""
                else -> content.replace("<p.*?>".toRegex(), "\r\n")
                        .replace("<br\\s*/?>".toRegex(), "\r\n")
                        .replace("<.*?>".toRegex(), "")
                        .replace("&quot;".toRegex(), "\"")
                        .replace("&nbsp;".toRegex(), " ")
                        .replace("&yen;".toRegex(), "\uffe5")
                        .replace("&lt;".toRegex(), "<")
                        .replace("&gt;".toRegex(), ">")
                        .replace("&amp;".toRegex(), "&")
            }
}
