/*
 * Installs itself as the process-wide default handler when built. It writes each crash to the log,
 * then passes it to the remembered earlier handler.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.utils;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends each crash's stack trace to crash.log in the app's files folder, then hands the crash on
 * to the handler that was installed before the first CrashHandler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Application application) {
        this.application = application;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Reaching past an existing CrashHandler keeps the chain one deep. With system handler S,
        // a first instance remembers S, and a second also remembers S rather than the first, so
        // each crash is written once.
        previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Append mode keeps earlier traces. The writer is closed before handing on, so this trace
        // is on disk first, and a failed write is ignored so the crash still reaches the earlier
        // handler.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(application.getFilesDir(), "crash.log"), true))) {
            ex.printStackTrace(writer);
        } catch (IOException ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
