/*
 * Installs a process-wide default uncaught-exception handler that turns a crash into a JSON
 * report, POSTs it, and then passes the crash on to whatever handler was installed before. The
 * four setters only store values in plain fields, and the handler reads them at crash time, so
 * they may be called before or after start(). start() and stop() are synchronized and work as a
 * pair through the started flag and previousHandler: start saves the current default handler and
 * replaces it, and stop puts the saved one back. buildReport and send run only inside the
 * installed handler.
 */
package com.syvetor.basis.crashreport;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Crash report collector set up by ReportConfigurator: once started, an uncaught exception is written into a
 * JSON report (stack trace, thread, package, the extras) and POSTed to the report URI, then handed to the
 * handler that was there before.
 */
public final class CrashReportManager {

    /**
     * Created lazily; volatile lets the double-checked locking in getInstance() hand other threads
     * a fully constructed object.
     */
    private static volatile CrashReportManager instance;

    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle extras;
    private Context context;
    /**
     * The default handler captured by start(). Every crash is passed on to it after the report
     * attempt, and stop() reinstalls it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Makes repeated start() and stop() calls do nothing. Without this flag, a second start()
     * would capture this class's own handler as previousHandler, and a crash would then chain back
     * into itself.
     */
    private boolean started;

    private CrashReportManager() {
    }

    public static CrashReportManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CrashReportManager.class) {
                if (instance == null) {
                    instance = new CrashReportManager();
                }
            }
        }
        return instance;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // Read before the replacement so the crash can still reach the earlier handler afterwards.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Any failure while building, sending or joining is swallowed, so the original
                // crash still reaches previousHandler below.
                try {
                    // sent from a thread of its own and waited for: the main thread may not use the network
                    final JSONObject report = buildReport(thread, throwable);
                    Thread sender = new Thread(() -> {
                        try {
                            send(report);
                        } catch (Throwable ignored) {
                        }
                    });
                    sender.start();
                    // The crashing thread blocks until the POST finishes or fails, which keeps the
                    // process alive while previousHandler, which may end it, waits its turn.
                    sender.join();
                } catch (Throwable ignored) {
                }
                // When no handler existed before start(), nothing more runs here and the crashing
                // thread simply ends.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            }
        });
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        // Restores the saved handler unconditionally, even if some other component replaced the
        // default handler after start().
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        previousHandler = null;
        started = false;
    }

    private JSONObject buildReport(Thread thread, Throwable throwable) throws Exception {
        StringWriter stack = new StringWriter();
        // printStackTrace writes the whole trace, including any cause chain, into the StringWriter
        // buffer.
        throwable.printStackTrace(new PrintWriter(stack));
        JSONObject report = new JSONObject();
        report.put("stack_trace", stack.toString());
        report.put("thread", thread.getName());
        report.put("time", System.currentTimeMillis());
        // String.valueOf yields the text "null" when no mode was set, instead of failing.
        report.put("interaction_mode", String.valueOf(interactionMode));
        if (context != null) {
            report.put("package_name", context.getPackageName());
        }
        if (extras != null) {
            JSONObject custom = new JSONObject();
            // Each extra is stored as its string form, so nested bundles or arrays become their
            // toString text and a null value becomes "null".
            for (String key : extras.keySet()) {
                custom.put(key, String.valueOf(extras.get(key)));
            }
            report.put("custom_data", custom);
        }
        return report;
    }

    private void send(JSONObject report) throws Exception {
        // Nothing is sent unless the URI has both a scheme and a host. A relative URI such as
        // "reports" has neither and is skipped.
        if (reportUri == null || TextUtils.isEmpty(reportUri.getScheme()) || TextUtils.isEmpty(reportUri.getHost())) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(reportUri.toString()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Reading the response code forces the request to complete. The response body is never
            // read.
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
