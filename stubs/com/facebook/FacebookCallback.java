// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (a Java interface, as in
// facebook-common 9.x, so Kotlin callers may override onSuccess with a nullable result).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
