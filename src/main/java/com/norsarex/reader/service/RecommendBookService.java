package com.norsarex.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecommendBookService extends Service {
    // Creates the companion instance; no reference to it is kept.
    static {
        new Companion(null);
    }

    /**
     * Returning null means no client can bind to this service; it can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
