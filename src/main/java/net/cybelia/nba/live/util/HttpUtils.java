/*
 * Fetches a URL with the default GET and returns the body as a string, with a 15-second limit on
 * connecting and another on reading. Finally blocks close the reader and disconnect on every path,
 * including the status error.
 */
package net.cybelia.nba.live.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private static final int TIMEOUT = 15000;

    /**
     * Returns the response body as UTF-8 text. Throws on I/O errors and on a non-2xx status.
     */
    public static String getJson(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // getResponseCode sends the request, so the timeouts have to be set before this call
            // to take effect.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + ": " + url);
            }
            Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
            try {
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[4096];
                int len;
                // Reads in 4096-char chunks until read returns -1, appending only the len chars
                // that were filled each time.
                while ((len = reader.read(buffer)) != -1) {
                    sb.append(buffer, 0, len);
                }
                return sb.toString();
            } finally {
                reader.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
