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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.res.ReaderCache;
import app.res.RxBus;
import app.util.FileUtils;
import com.norsarex.reader.utils.StringUtils;
import com.norsarex.reader.utils.TimeUtils;
import kotlin.UNINITIALIZED_VALUE;
import bookserver.BookServer;
import com.android.billingclient.api.BillingClient;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
 * no users), as is the billing stand-in's ({@link BillingClient#reset()}: no queued purchase, no
 * history), and the app's singletons that would carry over from the previous test are dropped:
 * ReadApiHelper / ReadRemoteRepository (built with a base URL), DaoDbHelper / BookRepository
 * (holding the previous test's database), ReadSettingManager and the preferences that
 * StringUtils/TimeUtils keep (the previous test's application's), ReaderCache's user, cache
 * folder and edit mode, and RxBus (which the previous test's screens still listen to).
 * <li>Work a test starts in the background must not land in the next test's database, settings or
 * screens. During the test, Rx's io, computation and newThread schedulers and greenDAO's async
 * sessions run on pools of the rule. After it, what runs is let finish (then the app's own
 * {@code new Thread}s, which are joined), what would start next is dropped, and the replies posted
 * to the main looper go with its queue, which Robolectric empties.
 * <li>{@link #waitFor(BooleanSupplier)} runs the main looper until a condition holds (Rx work runs
 * on io threads and delivers on the main looper), failing after 10 seconds; {@link
 * #settle(BooleanSupplier)} moves the looper's clock on as well.
 * </ul>
 * {@link #server()} gives the server for test-side actions such as {@link
 * BookServer#markPaid(String, String)} (a billing purchase token paid for a product) or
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

    /** Points the app at another server address (the next test's rule points it back). */
    public static void useServer(String url) {
        System.setProperty("reader.api.url", url);
        ReadApiHelper.sInstance = null;
        ReadRemoteRepository.sInstance = null;
    }

    private Pool rx;
    private DaoPool dao;
    private ExecutorService daoDefault;
    private Set<Thread> threadsBefore;

    @Override
    protected void before() {
        server().reset();
        BillingClient.reset();
        resetSingletons();
        rx = new Pool();
        runRxOn(Schedulers.from(rx));
        dao = new DaoPool();
        daoDefault = daoExecutor(dao);
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    @Override
    protected void after() {
        try {
            runRxOn(Schedulers.from(rx)); // a test may have changed or reset the handlers
            rx.finish();
            // the app's unnamed threads (MainActivity's rate check, BookRepository.deleteReadBookInRx)
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!threadsBefore.contains(thread) && thread.getName().matches("Thread-\\d+")) {
                    thread.join(10_000);
                }
            }
            dao.finish();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            runRxOn(null);
            RxJavaPlugins.setErrorHandler(null);
            daoExecutor(daoDefault);
            resetSingletons();
        }
    }

    /** Errors that reach RxJavaPlugins from now until the test ends (on a device, a crash). */
    public static List<Throwable> rxErrors() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    private static void runRxOn(Scheduler scheduler) {
        io.reactivex.functions.Function<Scheduler, Scheduler> handler = scheduler == null ? null : s -> scheduler;
        RxJavaPlugins.setIoSchedulerHandler(handler);
        RxJavaPlugins.setComputationSchedulerHandler(handler);
        RxJavaPlugins.setNewThreadSchedulerHandler(handler);
    }

    /** A cached thread pool that, once shut down, drops what it is given. */
    private static class Pool extends ThreadPoolExecutor {
        Pool() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), new DiscardPolicy());
        }

        /** Lets what runs finish; what comes later is dropped. */
        void finish() throws InterruptedException {
            shutdown();
            if (!awaitTermination(10, TimeUnit.SECONDS)) {
                throw new AssertionError("background work still running 10 s after the test");
            }
        }
    }

    /** greenDAO's: each async session's run waits a second for more work, so it is stopped once done. */
    private static final class DaoPool extends Pool {
        final List<Runnable> runs = new CopyOnWriteArrayList<>();

        @Override
        public void execute(Runnable run) {
            runs.add(run);
            super.execute(run);
        }

        @Override
        void finish() throws InterruptedException {
            try {
                for (Runnable run : runs) {
                    Method waitForCompletion = run.getClass().getMethod("waitForCompletion", int.class);
                    waitForCompletion.setAccessible(true);
                    waitForCompletion.invoke(run, 10_000);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            shutdownNow();
            super.finish();
        }
    }

    /** Sets the pool greenDAO's async sessions run on; returns the one it replaces. */
    private static ExecutorService daoExecutor(ExecutorService pool) {
        try {
            Field field = Class.forName("org.greenrobot.greendao.async.AsyncOperationExecutor")
                    .getDeclaredField("executorService");
            field.setAccessible(true);
            ExecutorService replaced = (ExecutorService) field.get(null);
            field.set(null, pool);
            return replaced;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void resetSingletons() {
        ReadApiHelper.sInstance = null;
        ReadRemoteRepository.sInstance = null;
        BookRepository.sInstance = null;
        DaoDbHelper.sInstance = null;
        ReaderCache.currentUser = null;
        ReaderCache.userLoaded = false;
        ReaderCache.cacheDir = FileUtils.INSTANCE.getCachePath() + File.separator + "book_cache" + File.separator;
        ReaderCache.AppSettings.setEditMode(false);
        RxBus.instance = null;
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

    /** Like waitFor, but the main looper's clock moves on too (animations, posted delays). */
    public static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets the app's worker threads run for the given time while the main looper keeps idling. */
    public static void settle(long millis) {
        long end = System.nanoTime() + millis * 1_000_000;
        waitFor(() -> System.nanoTime() > end);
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
