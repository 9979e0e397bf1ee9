/*
 * An Android service that supports no binding, because onBind returns null for every intent.
 */
package com.norsarex.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class RecommendBookService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
