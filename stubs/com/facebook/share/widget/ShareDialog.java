// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. show() shares the link
// with a plain Android send intent (ACTION_SEND, text/plain, the link in EXTRA_TEXT) started for
// result from the activity, request code CallbackManagerImpl.SHARE_REQUEST_CODE; the result that
// comes back goes through the CallbackManager to the registered callback (see CallbackManager).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content is the one kind this dialog shares. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE,
                (resultCode, data) -> {
                    if (!CallbackManagerImpl.deliverFailure(resultCode, data, callback)) {
                        callback.onSuccess(new Sharer.Result());
                    }
                });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
        activity.startActivityForResult(intent, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }
}
