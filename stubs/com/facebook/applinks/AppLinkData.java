// Stand-in for the Facebook SDK's com.facebook.applinks.AppLinkData. Deferred app links come from
// Facebook's servers, which can't be reached here: the fetch reports that there is no deferred
// link (null).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}
