/*
 * Offers two static calls and keeps no state between them. fetch builds
 * <server_url>/horoscope?sign=<sign>, downloads it on a new thread and posts the UTF-8 text, or
 * "ERROR", back through the main looper. download is the blocking GET that fetch uses;
 * MainActivity, ItemListActivity and ImageLoader also call it from their own threads.
 */
package com.dordatro.marathikatta.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.callbacks.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a sign's horoscope from the horoscope server (R.string.server_url) off the main thread
 * and hands the JSON body to the callback on the main thread, or "ERROR" when it can't be had.
 */
public class HoroscopeFetcher {

    /**
     * The callback is the screen that asked, so it also gives the context for the server address.
     */
    public static void fetch(final ResultCallback callback, final String sign) {
        // The cast requires the callback to be a Context, otherwise it throws ClassCastException
        // on the calling thread before any thread starts. The sign mesh, for example, gives
        // <server_url>/horoscope?sign=mesh.
        final String url = Uri.parse(((Context) callback).getString(R.string.server_url))
                .buildUpon().appendPath("horoscope").appendQueryParameter("sign", sign).build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = new String(download(url), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // Only IOException, including the non-200 case that download throws, becomes
                    // "ERROR", so a caller must compare the result with "ERROR" to detect failure.
                    result = "ERROR";
                }
                final String value = result;
                // Posting to the main looper means onResult always runs on the UI thread, for
                // failures as well as successes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(value);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole body of a GET; any status other than 200 throws.
     */
    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are in milliseconds, so an unresponsive server makes the call throw after
        // about 10 seconds of connecting or of waiting for data.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // getResponseCode sends the request and waits for the status. A 404, for example,
            // throws IOException with the message "HTTP 404 for <url>", and the body is never
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is appended to the output.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // disconnect runs after success and after every exception, including the non-200 case.
            connection.disconnect();
        }
    }
}
