/*
 * Sends an HTTP POST with an empty body to a URL and returns the whole response body decoded as
 * UTF-8. The same timeout, in milliseconds, applies to connecting and to each read; 0 means no
 * limit.
 */
package com.sydelia.p2617;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebUtil {

    public static String postData(String url, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Opening and then closing the output stream sends the empty body. After that,
            // getInputStream throws IOException for an error status such as 404 or 500.
            conn.getOutputStream().close();
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // This runs even when connecting or reading throws, so the connection is always
            // released.
            conn.disconnect();
        }
    }
}
