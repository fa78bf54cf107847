/*
 * Each sendRequest starts its own thread. That thread sends the given headers, posts the body as
 * JSON if one is given, reads the whole answer as UTF-8 text and parses it as a JSON object. It
 * then posts the status message, the parsed object, the client's tag and the request type to the
 * main looper for the listener. On an I/O or JSON error the stack trace is printed and the
 * listener is not called at all.
 */
package com.zennenix.livevideocall.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Makes HTTP requests off the main thread and hands each JSON answer to the listener on the main
 * thread, with the tag given here.
 */
public class ApiClient {

    public interface ResponseListener {
        void onCallResponse(String message, JSONObject jsonObject, Object obj, ApiRequest.Type type);
    }

    private final ResponseListener listener;
    private final Object tag;

    public ApiClient(ResponseListener listener, Object tag) {
        this.listener = listener;
        this.tag = tag;
    }

    /** A GET, or a POST of the body where there is one. */
    public void sendRequest(final String url, final JSONObject headers, final JSONObject body, final ApiRequest.Type type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Every header value is read with getString, which turns numbers and booleans
                    // into their text.
                    for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        connection.setRequestProperty(key, headers.getString(key));
                    }
                    if (body != null) {
                        // Setting doOutput makes HttpURLConnection send a POST; without a body the
                        // request stays a GET.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    // A status of 400 or above makes getInputStream throw, so such answers end in
                    // the catch block and reach no listener.
                    final String message = connection.getResponseMessage();
                    final JSONObject answer = new JSONObject(read(connection.getInputStream()));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCallResponse(message, answer, tag, type);
                        }
                    });
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at the end of the stream, and each pass copies just the n bytes it
        // received.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
