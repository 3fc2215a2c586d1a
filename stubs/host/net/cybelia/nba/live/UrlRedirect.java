package net.cybelia.nba.live;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The network setting of the host (not app code): sends every http(s) URL, path and query kept, to
 * the NBA-data stand-in server at 127.0.0.1:${nba.server.port}. The factory can be set once per
 * JVM, so the port is read from a system property on each connection.
 */
public final class UrlRedirect {

    public static synchronized void install() throws IOException {
        if (System.getProperty("url.redirect.installed") != null) {
            return;
        }
        // Created before the factory is set, so it carries the JDK's own handler.
        final URL http = new URL("http://default.invalid/");
        URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) && !"https".equals(protocol)
                ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if ("127.0.0.1".equals(u.getHost())) {
                    return new URL(http, u.toExternalForm()).openConnection();
                }
                int port = Integer.getInteger("nba.server.port");
                return new URL(http, "http://127.0.0.1:" + port + u.getFile()).openConnection();
            }
        });
        System.setProperty("url.redirect.installed", "true");
    }
}
