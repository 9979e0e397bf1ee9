package com.norsarex.reader;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the one instance so that code without a Context of its own can reach
 * the preferences, the database and the cache folders.
 */
public class App extends Application {
    private static App sInstance;

    public static Context getContext() {
        return sInstance;
    }

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
