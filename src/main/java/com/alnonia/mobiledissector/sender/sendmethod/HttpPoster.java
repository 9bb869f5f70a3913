/*
 * A static helper that opens an HttpURLConnection, writes the JSON as a UTF-8 body and turns any
 * status code outside 2xx into an IOException. It blocks the calling thread for up to the connect
 * timeout plus the read timeout.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs JSON text to an address.
 */
final class HttpPoster {
    /**
     * 15000 ms, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Throws IOException when the server can't be reached or answers other than 2xx.
     */
    static void post(String address, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // try-with-resources closes the stream, so the whole body has been written before
            // getResponseCode is called.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the status line; the response body is never read.
            int code = connection.getResponseCode();
            // For example, 204 passes, while 301 or 500 throws.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + address);
            }
        } finally {
            // Placed in finally so the connection is released on both success and failure.
            connection.disconnect();
        }
    }
}
