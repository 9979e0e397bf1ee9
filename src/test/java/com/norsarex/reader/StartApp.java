package com.norsarex.reader;

import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.ui.MainActivityTest.launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.res.Id;

/**
 * The app's start in its host (README: {@code mvn test -Dtest=StartApp}; plain {@code mvn test}
 * does not run it): Robolectric launches the manifest's launcher activity with App against the
 * book server stand-in, a first-run reader takes the preset boys/girls choice, the main looper
 * runs until the store home shows books, then the texts on screen are printed and the window is
 * written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    @Test
    public void start() throws IOException {
        System.out.println("Book server stand-in at " + ReaderTestRule.baseUrl());
        MainActivity activity = launch(null);
        settle(() -> activity.getSupportFragmentManager().findFragmentByTag("sexDialog") != null);
        DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sexDialog");
        choice.requireView().findViewById(Id.btn_sex_choose).performClick();
        settle(() -> activity.findViewById(Id.splash_img).getVisibility() == View.GONE && storeShowsBooks(activity.getWindow().getDecorView()));

        View window = activity.getWindow().getDecorView();
        System.out.println("Texts on screen:");
        printTexts(window);
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** A store home list on screen with its book rows bound. */
    private static boolean storeShowsBooks(View view) {
        if (view.getId() == Id.mRecyclerView && view.getGlobalVisibleRect(new Rect())) {
            RecyclerView list = (RecyclerView) view;
            return list.getChildCount() > 2;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (storeShowsBooks(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
