package com.norsarex.reader.utils

import android.app.Activity
import android.view.WindowManager

/**
 * <pre>
 * desc   : 屏幕亮度工具类
</pre> *
 * The reader's brightness is set on its own window only; the system setting is not changed.
 */
object BrightnessUtils {

    /**
     * 设置当前窗口的亮度, 0–255.
     */
    @JvmStatic
    fun setBrightness(activity: Activity, brightness: Int) {
        val lp = activity.window.attributes
        lp.screenBrightness = brightness / 255f
        activity.window.attributes = lp
    }

    /**
     * 跟随系统亮度
     */
    @JvmStatic
    fun setDefaultBrightness(activity: Activity) {
        val lp = activity.window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = lp
    }
}
