/* Stand-in for the host's DBURLFormatHelper: database object URLs of the form <protocol>:/<connection>/<schema>/<TYPE>/<name>, parts URL-encoded. */
package oracle.dbtools.raptor.navigator.net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

public final class DBURLFormatHelper {
    private static final String PREFIX = "sqldev.";

    /** Lets java.net.URL accept the database protocols; such URLs are names only and cannot be opened. */
    private static final URLStreamHandler HANDLER = new URLStreamHandler() {
        protected URLConnection openConnection(URL url) throws IOException {
            throw new IOException("A database URL cannot be opened: " + url);
        }
    };

    private DBURLFormatHelper() {
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The URL of a type folder; the catalog is not part of the form. */
    public static URL getURL(String protocol, String connName, String catalog, String schema, String type)
            throws MalformedURLException {
        return new URL(null, protocol + ":/" + enc(connName) + "/" + enc(schema) + "/" + enc(type), HANDLER);
    }

    /** The URL of the named object inside a type folder URL. */
    public static URL getURL(URL folder, String name) throws MalformedURLException {
        return new URL(null, folder.toExternalForm() + "/" + enc(name), HANDLER);
    }

    public static boolean isDBURL(URL url) {
        return url != null && url.getProtocol().startsWith(PREFIX);
    }

    /** The decoded path parts: connection, schema, type, name (as many as the URL has). */
    public static String[] getParts(URL url) {
        String path = url.getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String[] parts = path.isEmpty() ? new String[0] : path.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = dec(parts[i]);
        }
        return parts;
    }

    public static String getBaseType(URL url) {
        String[] parts = isDBURL(url) ? getParts(url) : new String[0];
        return parts.length > 2 ? parts[2] : null;
    }
}
