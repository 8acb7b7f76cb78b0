/* Stand-in for the host's EnvironOptions: the environment settings; listeners hear of every change. */
package oracle.ide.config;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EnvironOptions {

    private final List<ChangeListener> m_listeners = new CopyOnWriteArrayList<>();
    private String m_lineBreakSequence = System.lineSeparator();
    private boolean m_saveLogToFile;
    private URL m_logFilePrefix;
    private String m_encoding = Charset.defaultCharset().name();
    private int m_maxLogLines = 5000;

    public String getLineBreakSequence() {
        return m_lineBreakSequence;
    }

    public void setLineBreakSequence(String lineBreakSequence) {
        m_lineBreakSequence = lineBreakSequence;
        fireChanged();
    }

    public boolean isSaveLogToFile() {
        return m_saveLogToFile;
    }

    public void setSaveLogToFile(boolean saveLogToFile) {
        m_saveLogToFile = saveLogToFile;
        fireChanged();
    }

    public URL getLogFilePrefix() {
        return m_logFilePrefix;
    }

    public void setLogFilePrefix(URL logFilePrefix) {
        m_logFilePrefix = logFilePrefix;
        fireChanged();
    }

    public String getEncoding() {
        return m_encoding;
    }

    public void setEncoding(String encoding) {
        m_encoding = encoding;
        fireChanged();
    }

    public int getMaxLogLines() {
        return m_maxLogLines;
    }

    public void setMaxLogLines(int maxLogLines) {
        m_maxLogLines = maxLogLines;
        fireChanged();
    }

    public void addChangeListener(ChangeListener listener) {
        m_listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_listeners.remove(listener);
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : m_listeners) {
            listener.stateChanged(event);
        }
    }
}
