/*
 * Looks up the device's public IP address by querying a fixed list of plain-HTTP endpoints in
 * order and returning the first usable answer. fetchIp calls itself: any failure or unusable reply
 * moves on to the next index. Once the list is exhausted, the result is an empty string. The
 * context parameter is only passed along through the recursion.
 */
package app.util

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object IpAddressUtils {

    /**
     * Order matters: fetchIp returns the reply at index 0 as plain text, while the replies at
     * indexes 1 and 2 are treated as text wrapping a JSON object with a cip field.
     */
    private val urls: Array<String> = arrayOf(
        "http://checkip.amazonaws.com/",
        "http://pv.sohu.com/cityjson?ie=utf-8",
        "http://pv.sohu.com/cityjson"
    )

    // 失败时依次尝试下一个地址
    fun fetchIp(context: Context?, serialNumber: Int): String {
        // serialNumber is the index to try, and recursion ends once it reaches urls.size, which is
        // 3.
        if (serialNumber < urls.size) {
            try {
                val url: URL = URL(urls[serialNumber])
                val httpURLConnection: HttpURLConnection = url.openConnection() as HttpURLConnection//强转
                httpURLConnection.requestMethod = "GET"
                // Both 5000 ms limits bound how long one endpoint can stall before falling through
                // to the next.
                httpURLConnection.readTimeout = 5000
                httpURLConnection.connectTimeout = 5000

                httpURLConnection.doInput = true
                httpURLConnection.useCaches = false
                val responseCode: Int = httpURLConnection.getResponseCode()
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpURLConnection.getInputStream()
                    val bufferedReader: BufferedReader = BufferedReader(
                        InputStreamReader(
                            inputStream, "UTF-8"
                        )
                    )
                    var msg: String? = null
                    val msgBuilder: StringBuilder = StringBuilder()
                    // readLine strips line breaks and lines are appended with no separator, so a
                    // multi-line reply becomes one string.
                    while ((bufferedReader.readLine().also { msg = it }) != null) {
                        msgBuilder.append(msg)
                    }
                    bufferedReader.close()
                    httpURLConnection.disconnect()

                    if (serialNumber == 1 || serialNumber == 2) {
                        val end: Int = msgBuilder.indexOf("}")
                        val start: Int = msgBuilder.indexOf("{")
                        val substring: String = msgBuilder.substring(start, end + 1)
                        val jsonObject: JSONObject = JSONObject(substring)
                        return jsonObject.getString("cip")
                    } else if (serialNumber == 0) {
                        return msgBuilder.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached on a non-200 status or any caught exception.
            return fetchIp(context, serialNumber + 1)
        }
        return ""
    }
}
