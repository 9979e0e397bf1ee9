/*
 * Checks under Robolectric that the application object is an App and is the same object
 * App.getContext() returns. It then inflates the web view activity layout with AppTheme and checks
 * that the ids in app.res.Id find a WebView and a Toolbar, and that Id.toolbar_title finds the
 * same view as R.id.toolbar_title.
 */
package com.norsarex.reader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.res.Id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsAndLayoutInflatesWithPinnedIds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());

        View root = LayoutInflater.from(new ContextThemeWrapper(App.getContext(), R.style.AppTheme)).inflate(R.layout.activity_web_view, null);
        assertTrue(root.findViewById(Id.web_view) instanceof WebView);
        assertTrue(root.findViewById(Id.toolbar) instanceof Toolbar);
        assertSame(root.findViewById(R.id.toolbar_title), root.findViewById(Id.toolbar_title));
    }
}
