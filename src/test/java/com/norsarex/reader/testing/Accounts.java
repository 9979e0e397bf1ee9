package com.norsarex.reader.testing;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;

import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;

import java.util.concurrent.atomic.AtomicReference;

import app.res.ReaderCache;
import app.util.RxSchedulers;
import io.reactivex.Single;

/** Test-side set-up against the book server stand-in: users signed in on it and on the device, and its answers. */
public final class Accounts {

    private Accounts() {
    }

    public static ReadRemoteRepository repo() {
        return ReadRemoteRepository.Companion.getInstance();
    }

    /** A Google account bound on the server and kept as the app keeps the user after login. */
    public static UserBean signedIn(String loginId, String name) {
        UserBean user = get(repo().register("device-" + loginId, loginId, 0, name, loginId + "@mail.test", null, "1", null)).getData();
        BookRepository.getInstance().saveUserBean(user);
        ReaderCache.currentUser = user;
        return user;
    }

    /** The user as the server has it now. */
    public static UserBean onServer(String id) {
        return get(repo().getUserBeanPackage(id)).getData();
    }

    /** Subscribes as the app does (io, then the main looper) and returns the result. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Single<T> single) {
        Object result = outcome(single);
        if (result instanceof Throwable) {
            throw new AssertionError((Throwable) result);
        }
        return (T) result;
    }

    /** The result or the error, subscribed as the app does. */
    public static Object outcome(Single<?> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.compose(RxSchedulers.applySchedulers()).subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }
}
