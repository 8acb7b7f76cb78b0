/* Stand-in for the host's URLFileSystem: file operations on URLs (file: URLs on this machine, others through java.net). */
package oracle.ide.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

public final class URLFileSystem {

    private static File toFile(URL url) {
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath());
        }
    }

    public static String getPlatformPathName(URL url) {
        File file = toFile(url);
        return file != null ? file.getPath() : (url != null ? url.toString() : null);
    }

    public static boolean isRegularFile(URL url) {
        File file = toFile(url);
        return file != null && file.isFile();
    }

    public static InputStream openInputStream(URL url) throws IOException {
        return url.openStream();
    }

    public static OutputStream openOutputStream(URL url) throws IOException {
        File file = toFile(url);
        if (file == null) {
            return url.openConnection().getOutputStream();
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }
}
