// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging).
// No push service reaches this machine: the host (or a test) creates the app's subclass and calls
// onMessageReceived(new RemoteMessage(data)) or onNewToken(token) itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
