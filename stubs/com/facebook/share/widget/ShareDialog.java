// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. show() shares the link
// with a plain Android send intent (ACTION_SEND, text/plain, the link in EXTRA_TEXT), started for
// result through the activity's androidx result registry; the result that comes back goes to the
// CallbackManager given at registerCallback, as request CallbackManagerImpl.SHARE_REQUEST_CODE, and
// from there to the registered callback (see CallbackManager), whichever activity or fragment
// built the dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;
    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content is the one kind this dialog shares. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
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
        // One registration per activity: registering the key again replaces the earlier callback.
        CallbackManager resultTo = callbackManager;
        ((ActivityResultRegistryOwner) activity).getActivityResultRegistry()
                .register("com.facebook.share", new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (resultTo != null) {
                        resultTo.onActivityResult(CallbackManagerImpl.SHARE_REQUEST_CODE,
                                result.getResultCode(), result.getData());
                    }
                })
                .launch(intent);
    }
}
