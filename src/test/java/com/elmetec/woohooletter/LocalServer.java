/*
 * Provides a test HTTP server on a free loopback port, plus helpers that drive Robolectric's main
 * looper around background work. The handler records every request before answering, so a test can
 * assert on a request even when it got a 404. The concurrent collections are needed because the
 * server's threads write them while the test thread reads.
 */
package com.elmetec.woohooletter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A server on 127.0.0.1 for the tests: it answers each path with the bytes given for it (404
 * otherwise) and keeps each request as "METHOD path body".
 */
class LocalServer {
    final HttpServer server;
    final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();

    LocalServer() throws IOException {
        // Port 0 asks the system for a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is read in full before the reply; an empty body still leaves the trailing
            // space, so a GET is stored as "GET /logo.png " with a space at the end.
            requests.add(exchange.getRequestMethod() + " " + path + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = replies.get(path);
            // A length of -1 tells HttpServer that no body follows, which the 404 case needs; a
            // reply sends its exact byte count.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as background work finishes; 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once;
        // after the last round the loop just ends without failing, so callers assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the app's background tasks where they start, so that their results wait on the main looper. */
    static void runTasksInPlace() {
        // Applies to every AsyncTask started after this call, so it has to run before any activity
        // is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
