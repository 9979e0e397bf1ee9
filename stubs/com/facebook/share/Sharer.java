// Stand-in for the Facebook SDK's com.facebook.share.Sharer: only its Result, what a completed
// share gives (see com.facebook.CallbackManager).
package com.facebook.share;

public interface Sharer {

    final class Result {

        public Result() {
        }
    }
}
