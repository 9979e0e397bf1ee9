package com.norsarex.reader.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.norsarex.reader.App;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.local.DaoDbHelper;
import com.norsarex.reader.model.local.ReadSettingManager;
import com.norsarex.reader.model.remote.ReadApiHelper;
import com.norsarex.reader.model.remote.ReadRemoteRepository;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import app.res.ReaderCache;
import com.norsarex.reader.utils.StringUtils;
import com.norsarex.reader.utils.TimeUtils;
import kotlin.UNINITIALIZED_VALUE;
import bookserver.BookServer;

/**
 * Shared support for Robolectric tests that reach the server or the database. Use it as
 * {@code @Rule public final ReaderTestRule reader = new ReaderTestRule();}.
 *
 * <ul>
 * <li>The book server stand-in ({@link BookServer}) is started once (per Robolectric sandbox,
 * which is once per JVM for the one SDK used) on a free port of 127.0.0.1, and the system
 * properties {@code reader.api.url} (read by ReadApiHelper) and {@code http.proxyHost} /
 * {@code http.proxyPort} (the public-IP lookup goes through it) point at it.
 * <li>Before each test: the server's state is reset ({@link BookServer#reset()}: catalogue only,
 * no users), and the app's singletons that would carry over from the previous test are dropped:
 * ReadApiHelper / ReadRemoteRepository (built with a base URL), DaoDbHelper / BookRepository
 * (holding the previous test's database), ReadSettingManager and the preferences that
 * StringUtils/TimeUtils keep (the previous test's application's), ReaderCache.currentUser and userLoaded.
 * <li>{@link #waitFor(BooleanSupplier)} runs the main looper until a condition holds (Rx work runs
 * on io threads and delivers on the main looper), failing after 10 seconds.
 * </ul>
 * {@link #server()} gives the server for test-side actions such as {@link
 * BookServer#markPaid(String)} (a billing purchase token the recharge check will credit) or
 * {@link BookServer#replyToFeedback(String, String)}.
 */
public class ReaderTestRule extends ExternalResource {

    private static BookServer server;
    private static int port;

    /** The running stand-in server (started on first use). */
    public static synchronized BookServer server() {
        if (server == null) {
            BookServer started = new BookServer();
            try {
                port = started.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server = started;
        }
        System.setProperty("reader.api.url", baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return server;
    }

    /** http://127.0.0.1:port of the stand-in server. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    @Override
    protected void before() {
        server().reset();
        resetSingletons();
    }

    @Override
    protected void after() {
        resetSingletons();
    }

    private static void resetSingletons() {
        ReadApiHelper.sInstance = null;
        ReadRemoteRepository.sInstance = null;
        BookRepository.sInstance = null;
        DaoDbHelper.sInstance = null;
        ReaderCache.currentUser = null;
        ReaderCache.userLoaded = false;
        ReadSettingManager.sInstance = null;
        // StringUtils and TimeUtils keep the preferences of the application they first met.
        usePreferencesOfThisTest(StringUtils.INSTANCE);
        usePreferencesOfThisTest(TimeUtils.INSTANCE);
    }

    /** Points an object's computed {@code by lazy} preferences at this test's application. */
    private static void usePreferencesOfThisTest(Object owner) {
        try {
            Field field = owner.getClass().getDeclaredField("mSharedPref$delegate");
            field.setAccessible(true);
            Object lazy = field.get(owner);
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            if (value.get(lazy) != UNINITIALIZED_VALUE.INSTANCE) {
                value.set(lazy, PreferenceManager.getDefaultSharedPreferences(App.getContext()));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10_000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
