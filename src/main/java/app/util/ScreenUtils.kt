/*
 * Converts dp and sp to pixels and reads system bar sizes, all through the resources of
 * App.getContext(), so every member needs that context to be available. setMargins uses dpToPx
 * when asked to convert. navigationBarHeight only reports the bar's dimension when
 * hasNavigationBar agrees a bar is shown.
 */
package app.util

import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.MarginLayoutParams
import com.norsarex.reader.App

object ScreenUtils {

    val displayMetrics: DisplayMetrics
        get() = App.getContext().resources.displayMetrics

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // applyDimension returns a float that toInt truncates; at density 2.75, 10 dp gives 27.5
        // and becomes 27 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun spToPx(sp: Int): Int {
        // Like dpToPx, but also scaled by the user's font size setting.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(), displayMetrics
        ).toInt()
    }

    /**
     * 设置View的Margin
     */
    fun setMargins(
        v: View?, convertDp: Boolean,
        left: Int, right: Int, top: Int, bottom: Int
    ): LayoutParams? {
        var left: Int = left
        var right: Int = right
        var top: Int = top
        var bottom: Int = bottom
        if (v == null) {
            // Nothing is changed for a null view.
            return null
        }
        var p: LayoutParams = v.layoutParams
        val margin: MarginLayoutParams
        if (p is MarginLayoutParams) {
            margin = p
        } else {
            // Params without margin support are wrapped in a new MarginLayoutParams that copies
            // width and height; the copy replaces the view's params below.
            margin = MarginLayoutParams(p)
        }
        if (convertDp) {
            left = dpToPx(left)
            right = dpToPx(right)
            top = dpToPx(top)
            bottom = dpToPx(bottom)
        }
        // The platform call takes left, top, right, bottom, unlike this method's left, right, top,
        // bottom parameter order.
        margin.setMargins(left, top, right, bottom)
        // Assigning layoutParams makes the view request a new layout so the margins take effect.
        v.layoutParams = margin
        return margin
    }

    /**
     * 获取虚拟按键的高度
     */
    @JvmStatic
    val navigationBarHeight: Int
        get() {
            val resources = App.getContext().resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // A zero id means the platform has no such dimension; both that case and an absent bar
            // give 0.
            if (resourceId > 0 && hasNavigationBar()) {
                return resources.getDimensionPixelSize(resourceId)
            } else {
                return 0
            }
        }

    @JvmStatic
    val statusBarHeight: Int
        get() {
            val resources = App.getContext().resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

    fun hasNavigationBar(): Boolean {
        val resources = App.getContext().resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // Starts from the framework's config_showNavigationBar flag, or false if that resource is
        // missing.
        var hasNavigationBar = if (id > 0) resources.getBoolean(id) else false
        try {
            // SystemProperties is read by reflection: qemu.hw.mainkeys "1" forces no bar, "0"
            // forces a bar, and any other value keeps the config result. Reflection failures are
            // ignored, also keeping that result.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }

        return hasNavigationBar
    }
}
