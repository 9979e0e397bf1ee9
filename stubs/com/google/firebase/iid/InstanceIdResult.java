// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult: the token of a
// FirebaseInstanceId request.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
