/*
 * Sends uncaught throwables to one registered ExceptionHandler instead of letting them end the
 * app. Main-thread throwables are caught around a nested message loop, and other threads'
 * throwables reach it through the default uncaught-exception handler. Only the first install call
 * takes effect.
 */
package com.talrera.util;

import android.os.Handler;
import android.os.Looper;

public final class CrashGuard {
    private static ExceptionHandler handler;
    private static boolean initialized;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        if (initialized) {
            return;
        }

        initialized = true;
        handler = exceptionHandler;
        // The posted runnable runs inside the main loop and starts a nested Looper.loop(), so
        // later main-thread messages are dispatched from here; a throwable escapes into the catch,
        // gets reported, and dispatching restarts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        LogUtils.logInfo("Cockroach loop异常");
                        e.printStackTrace();
                        // Only this exception type leaves the nested loop.
                        if (e instanceof QuitCockroachException) {
                            break;
                        }
                        if (handler != null) {
                            handler.handlerException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // The previous default handler is kept in defaultHandler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (handler != null) {
                    handler.handlerException(t, e);
                }
            }
        });
    }

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable ex);
    }
}
