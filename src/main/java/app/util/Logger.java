package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logger
 */
public final class Logger {

    public static final Logger INSTANCE;

    private Logger() {
    }

    static {
        INSTANCE = new Logger();
    }

    /**
     * Bit 4 of mask drops the given throwable and passes null instead. unused is never read.
     */
    public static void logObject(Logger logger, String tag, Object object, Throwable throwable, int mask, Object unused) {
        if ((mask & 4) != 0) {
            throwable = null;
        }//end if

        logger.logObject(tag, object, throwable);
    }//end logObject

    /**
     * Always passes null as the throwable, with the tag "Reader".
     */
    public static final void logDebug(Object obj) {
        logObject(INSTANCE, "Reader", obj, null, 4, null);
    }

    /**
     * Returns the first stack frame that is not native, not in Thread and not from a file named
     * "Logger.java", formatted like "[main(1): Foo.java:42]". Returns null if no frame
     * qualifies.
     */
    public final String getCallerLocation() {
        Thread thread = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        if (stackTraceElements != null) {
            int length = stackTraceElements.length;
            int i = 0;

            while (i < length) {
                StackTraceElement st = stackTraceElements[i];
                Intrinsics.checkExpressionValueIsNotNull(st, "st");
                if (!st.isNativeMethod() && !Thread.class.getName().equals(st.getClassName()) &&
                        !"Logger.java".equals(st.getFileName())) {
                    String threadName = thread.getName();

                    return "[" + threadName + "(" + thread.getId() + "): " +
                            st.getFileName() + ":" + st.getLineNumber() + "]";
                }//end if
                ++i;
            }
        }//end if

        return null;
    }//end getCallerLocation

    public final String withCallerLocation(String msg) {
        String location = getCallerLocation();
        return location != null ? location + " - " + msg : msg;
    }//end withCallerLocation

    /**
     * A null message is dropped. Every message is passed on with level 'e'.
     */
    public final void logObject(String tag, Object message, Throwable throwable) {
        if (message == null) {
            return;
        }//end if
        logMessage(tag, message.toString(), throwable, 'e');
    }//end logObject

    /**
     * Logs only when tag and message are non-null; the throwable may be null. Level 'w' goes to
     * Log.w, level 'e' to Log.e; any other level goes to Log.v.
     */
    public final void logMessage(String tag, String message, Throwable throwable, char level) {
        if (tag != null && message != null) {
            String message2 = withCallerLocation(message);
            if ('w' == level) {
                Log.w(tag, message2, throwable);
            } else if ('e' == level) {
                Log.e(tag, message2, throwable);
            } else {
                Log.v(tag, message2, throwable);
            }//end else
        }//end if
    }//end logMessage

}
