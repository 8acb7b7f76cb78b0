/* Stand-in for the host's Node: an element backed by a URL (a file, a database object, a project). */
package oracle.ide.model;

import java.net.URL;

public class Node implements Element {
    private URL m_url;

    public Node() {
    }

    public URL getURL() {
        return m_url;
    }

    public void setURL(URL url) {
        m_url = url;
    }

    @Override
    public Object getData() {
        return this;
    }

    @Override
    public String getShortLabel() {
        if (m_url == null)
            return "";
        String path = m_url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return getShortLabel();
    }
}
