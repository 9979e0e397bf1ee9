// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which needs
// Google's servers. The token is made on this device: a random id, kept until deleteInstanceId;
// the next request then makes a new one.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        String current = token;
        return Tasks.forResult(() -> current);
    }

    public synchronized void deleteInstanceId() {
        token = null;
    }
}
