/*
 * Sends a form-encoded POST on a new background thread and delivers the outcome on the main looper
 * through NetworkCallback, tagged with the caller's request code. post builds the body from
 * params, writes it, requires HTTP 200 and reads the whole reply as UTF-8. Any IOException along
 * the way, including a non-200 status or a timeout, reaches networkFailure as the exception's
 * text. The shown code has no retry or cancellation, so a callback can arrive after the screen
 * that asked has closed.
 */
package com.rs.dhb.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rsung.dhbplugin.network.NetworkCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestUtil {

    /**
     * POSTs params as form fields to url off the main thread, then hands the reply body to
     * callback.networkSuccess(code, body), or the error to networkFailure(code, message), on the main thread.
     */
    public static void sendRequest(Context context, final NetworkCallback callback, final String url, final int code,
                                   final Map<String, String> params) {
        // The reply is posted to a main-looper Handler so that callbacks may touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only IOException is turned into a failure callback. A null key or value in
                    // params throws NullPointerException from URLEncoder on the worker thread, and
                    // neither callback is called.
                    final String body = post(url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.networkSuccess(code, body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.networkFailure(code, e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Fields follow the map's iteration order; for example, {a=1, b=x y} becomes "a=1&b=x+y".
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds to connect and ten seconds for each read, after which an IOException
            // reaches networkFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, even another 2xx, counts as a failure, with the message
            // "HTTP " plus the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until read returns -1, holding the whole body in
                // memory with no size cap.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and on a throw alike, so the connection is released either way.
            connection.disconnect();
        }
    }
}
