/* Stand-in for the host's ConfigProFormat: the formatter settings; keeps the structure-change listeners it is given. */
package oracle.dbtools.proformatter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeListener;

public class ConfigProFormat {
    private static final ConfigProFormat INSTANCE = new ConfigProFormat();

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigProFormat getInstance() {
        return INSTANCE;
    }

    public void addStructureChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }
}
