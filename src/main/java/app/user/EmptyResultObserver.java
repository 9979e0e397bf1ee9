/*
 * Runs user requests against ReadRemoteRepository and hands the results to a UserView.
 * loadPreUser, loadUser and register each fetch a UserBean and pass it to showUser, but only when
 * the response carries data and a view is still attached. loadDeepLink discards its result through
 * EmptyResultObserver. postFirebaseToken only records a shared-preferences flag. The "pref_ip" and
 * "sex" preferences are read before a request is sent, and the view field is read again inside
 * each callback.
 */
package app.user;

import com.norsarex.reader.model.readbean.packages.HttpResult;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class EmptyResultObserver implements SingleObserver<HttpResult<String>> {
    @Override
    public void onSuccess(HttpResult<String> stringHttpResult) {

    }

    /**
     * Errors are consumed here as well, so a failed request leaves no trace and the caller is not
     * told.
     */
    @Override
    public void onError(Throwable e) {

    }

    /**
     * Ignores every callback of a HttpResult<String> request, for requests whose result and errors
     * are not needed.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }
}
