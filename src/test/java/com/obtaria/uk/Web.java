/*
 * Serves fixed responses from a local HTTP server, records every request, and adds static helpers
 * that pump the main looper and read or tap views and dialogs. Tests register routes with serve,
 * html or data before the app asks for them. They can also hold a path's answer on a latch and
 * read each request's headers back with got.
 */
package com.obtaria.uk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtaria.uk.helper.StaticReplacement;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A loopback HTTP server for the tests' pages and media, and small helpers to drive the app. */
final class Web {
    final HttpServer server;
    /**
     * Maps a path to {status, content type, body}; handle answers unknown paths with 404.
     */
    final Map<String, Object[]> routes = new ConcurrentHashMap<>();
    /** Answers to these paths wait for their latch. */
    final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    /** Each request's path and headers, in arrival order. */
    final List<Object[]> requests = new CopyOnWriteArrayList<>();

    Web() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so one held answer does not block the
        // others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    Web serve(String path, int status, String type, byte[] body) {
        routes.put(path, new Object[] {status, type, body});
        return this;
    }

    Web html(String path, String body) {
        return serve(path, 200, "text/html", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A data page: its second paragraph holds the Base64 JSON with a filler string inside. */
    Web data(String path, String json) {
        String b = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Puts the filler after the first 8 Base64 characters, so the JSON must encode to more
        // than 8 characters or substring throws.
        return html(path, "<p>data</p><p>" + b.substring(0, 8) + StaticReplacement.staticDataToReplaceList.get(1)
                + b.substring(8) + "</p>");
    }

    /** The request headers of each request for path. */
    List<Headers> got(String path) {
        // Builds a fresh list on each call, so callers get a snapshot of the requests received so
        // far.
        List<Headers> list = new CopyOnWriteArrayList<>();
        for (Object[] r : requests) if (r[0].equals(path)) list.add((Headers) r[1]);
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        // Recorded before any wait, so a test can see a held request arrive while its answer is
        // still pending.
        requests.add(new Object[] {ex.getRequestURI().getPath(), ex.getRequestHeaders()});
        CountDownLatch latch = held.get(ex.getRequestURI().getPath());
        if (latch != null) try {
            // Waits at most 20 s; after that the answer goes out even if the latch was never
            // counted down.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // Unregistered paths get 404 with a one-byte body.
        Object[] route = routes.getOrDefault(ex.getRequestURI().getPath(), new Object[] {404, "text/plain", new byte[1]});
        byte[] body = (byte[]) route[2];
        ex.getResponseHeaders().set("Content-Type", (String) route[1]);
        // Passing body.length sets Content-Length; an empty body would pass 0, which HttpServer
        // treats as a chunked response.
        ex.sendResponseHeaders((Integer) route[0], body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the main looper, with short sleeps for the other threads, until the condition holds. */
    static void until(BooleanSupplier done) {
        // Runs up to 500 rounds of 100 ms looper time plus 20 ms of real sleep, about 10 s of real
        // waiting, before failing with "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after an idle, so even one that already holds costs
            // one round.
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", false);
    }

    /** The intent that the activity started last, once taken. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog alert(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is showing and its message view reads exactly message.
        assertTrue(d.isShowing() && message.equals(text(d.findViewById(android.R.id.message))));
        return (AlertDialog) d;
    }

    /** Taps a button of the showing dialog with that message. */
    static void tap(String message, int button) {
        alert(message).getButton(button).performClick();
        // Runs the work the click posted to the main looper, such as showing the next dialog.
        idle();
    }

    static String text(View v) {
        // Null for anything that is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The texts of the TextViews under v, depth first. */
    static String texts(View v) {
        // A TextView leaf adds its text and a bar, and other leaves add nothing, so an empty
        // TextView shows as a lone bar.
        if (!(v instanceof ViewGroup)) return v instanceof TextView ? text(v) + "|" : "";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
