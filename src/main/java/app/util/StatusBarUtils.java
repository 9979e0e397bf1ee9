/*
 * Shows, hides and makes transparent the status and navigation bars by changing the decor view's
 * system UI visibility flags. Every public method routes through addSystemUiFlags, which ORs bits
 * in, or clearSystemUiFlags, which masks bits out. Both keep any other flags already set. Each
 * enter method has an exit method with the same constant, so exiting clears exactly the bits that
 * entering set.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

/**
 * 状态栏管理器
 * 工具类
 */
public final class StatusBarUtils {

    public static final StatusBarUtils INSTANCE;

    private StatusBarUtils() {
    }

    static {
        INSTANCE = new StatusBarUtils();
    }

    public static final void enterFullscreen(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only adds bits; flags that were already set stay set.
        INSTANCE.addSystemUiFlags(activity, 4866);
    }//end enterFullscreen

    public static final void enterImmersiveFullscreen(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        INSTANCE.addSystemUiFlags(activity, 5380);
    }//end enterImmersiveFullscreen

    public static final void exitFullscreen(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Clears every bit of the same constant, including bits another caller may have set on
        // their own.
        INSTANCE.clearSystemUiFlags(activity, 4866);
    }//end exitFullscreen

    public static final void exitImmersiveFullscreen(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        INSTANCE.clearSystemUiFlags(activity, 5380);
    }//end exitImmersiveFullscreen

    public static final void showNavigationBar(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        INSTANCE.clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }//end showNavigationBar

    public static final void showStatusBar(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        INSTANCE.clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }//end showStatusBar

    public static final void setTransparentStatusBar(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Runs only on Lollipop (API 21) or later. It first extends the layout under the status
        // bar, then makes the bar's color transparent, so content shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            INSTANCE.setLayoutFullscreen(activity);
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            int color = activity.getResources().getColor(android.R.color.transparent);
            window.setStatusBarColor(color);
        }//end if
    }//end setTransparentStatusBar

    public final void setLayoutFullscreen(Activity activity) {
        this.addSystemUiFlags(activity, 1280);
    }//end setLayoutFullscreen

    public final void clearSystemUiFlags(Activity activity, int systemUiFlag) {
        Window window = activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");

        // Inverting the flag and ANDing keeps every other bit. For example, visibility 0b0111 with
        // flag 0b0010 becomes 0b0101.
        int mask = ~systemUiFlag;
        int visibility = decorView.getSystemUiVisibility();
        int newVisibility = mask & visibility;
        decorView.setSystemUiVisibility(newVisibility);
    }//end clearSystemUiFlags

    public final void addSystemUiFlags(Activity activity, int systemUiFlag) {
        Window window = activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
        int visibility = decorView.getSystemUiVisibility();
        // Reads the current visibility first, so the new bits are merged with it rather than
        // replacing it.
        decorView.setSystemUiVisibility(systemUiFlag | visibility);
    }//end addSystemUiFlags

}
