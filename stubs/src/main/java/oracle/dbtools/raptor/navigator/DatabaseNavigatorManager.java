/* Stand-in for the host's DatabaseNavigatorManager: records which child filter class the navigator tree uses for each element class. */
package oracle.dbtools.raptor.navigator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.dbtools.raptor.navigator.impl.ObjectFolder;
import oracle.ide.explorer.ChildFilter;
import oracle.ide.model.Element;

public final class DatabaseNavigatorManager {
    public static final Logger LOGGER = Logger.getLogger(DatabaseNavigatorManager.class.getName());

    private static final Map<Class<?>, Class<?>> s_filters = new LinkedHashMap<>();

    static {
        s_filters.put(DatabaseConnection.class, ObjectFolder.Filter.class); // the host's own: a connection's object folders
    }

    private DatabaseNavigatorManager() {
    }

    public static synchronized void addFilter(Class<?> elementClass, Class<? extends ChildFilter> filterClass, Object unused) {
        s_filters.put(elementClass, filterClass);
    }

    /** A new filter for the element's class (or nearest registered superclass), or null if none is registered. */
    public static ChildFilter createFilter(Element element) {
        Class<?> filterClass = null;
        synchronized (DatabaseNavigatorManager.class) {
            for (Class<?> c = element == null ? null : element.getClass(); c != null && filterClass == null; c = c.getSuperclass()) {
                filterClass = s_filters.get(c);
            }
        }
        if (filterClass == null) {
            return null;
        }
        try {
            return (ChildFilter)filterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LOGGER.severe("Cannot create filter " + filterClass.getName() + ": " + e);
            return null;
        }
    }
}
