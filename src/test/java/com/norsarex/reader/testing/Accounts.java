package com.norsarex.reader.testing;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;

import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;

import java.util.concurrent.atomic.AtomicReference;

import app.res.ReaderCache;
import app.util.RxSchedulers;
import bookserver.BookServer;
import io.reactivex.Single;

/** Test-side set-up against the book server stand-in: users signed in on it and on the device, and its answers. */
public final class Accounts {

    private Accounts() {
    }

    public static ReadRemoteRepository repo() {
        return ReadRemoteRepository.Companion.getInstance();
    }

    /** A device's (guest) user as the app registers it at start; not stored on the device. */
    public static UserBean guest(String device) {
        return get(repo().getPreUserBeanPackage(0, device, "1", "10.0.0.1")).getData();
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

    /** A billing purchase of the product, paid (its token marked paid) and credited by the server's recharge check. */
    public static void recharge(String userId, String product, String token) {
        ReaderTestRule.server().markPaid(token, product);
        get(repo().checkRechargePackage(userId, product, token, BookServer.PACKAGE_NAME, null, null));
    }

    /** A paid book (3 free chapters, then locked ones) that is not free for a time today. */
    public static ReadBookBean paidBook() {
        for (String id : new String[] {"101", "103", "105"}) {
            ReadBookBean book = get(repo().getBookPackage(id)).getData();
            if (book.xianshi_free == 0) return book;
        }
        throw new AssertionError("no paid book");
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
