/* Stand-in for the host's ConnectionGrinder: exports and imports IdeConnections connections to and from a store file, running the registered properties updaters; the navigator reloads after an import. */
package oracle.dbtools.raptor.connections;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.dbtools.raptor.navigator.Databases;
import oracle.ide.model.UpdateMessage;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

public final class ConnectionGrinder {
    private static final String STORE = "IdeConnections";
    private static final List<Class<? extends ConnectionPropertiesUpdater>> s_updaters = new CopyOnWriteArrayList<>();

    private ConnectionGrinder() {
    }

    public static void registerPropertiesUpdater(Class<? extends ConnectionPropertiesUpdater> updater) {
        if (!s_updaters.contains(updater)) {
            s_updaters.add(updater);
        }
    }

    /** The registered updater classes (the live list). */
    public static List<Class<? extends ConnectionPropertiesUpdater>> getPropertiesUpdaters() {
        return s_updaters;
    }

    /** Writes the named connections of IdeConnections to the file (replacing it). */
    public static void exportConnections(String[] names, File file) throws ConnectionException {
        DatabaseConnections source = DatabaseConnectionStores.getInstance().getStore(STORE);
        file.delete();
        DatabaseConnections target = DatabaseConnections.getPrivateInstance(toURL(file));
        List<ConnectionPropertiesUpdater> updaters = createUpdaters(STORE);
        for (String name : names) {
            Properties props = source.getProperties(name);
            if (props != null) {
                for (ConnectionPropertiesUpdater u : updaters) {
                    u.processForExport(name, props);
                }
                target.addConnection(name, props);
            }
        }
    }

    /** Adds the file's connections to IdeConnections, replacing those with the same names. */
    public static void importConnections(File file) throws ConnectionException {
        DatabaseConnections source = DatabaseConnections.getPrivateInstance(toURL(file));
        DatabaseConnections target = DatabaseConnectionStores.getInstance().getStore(STORE);
        List<ConnectionPropertiesUpdater> updaters = createUpdaters(STORE);
        for (String name : source.listConnections()) {
            Properties props = source.getProperties(name);
            boolean exists = target.getProperties(name) != null;
            for (ConnectionPropertiesUpdater u : updaters) {
                u.processForImport(name, props, exists);
            }
            if (exists) {
                target.updateConnection(name, name, props);
            } else {
                target.addConnection(name, props);
            }
        }
        // the navigator reloads the store's connections, in the folders the updaters gave them
        UpdateMessage.fireStructureChanged(Databases.getInstance(STORE));
    }

    private static List<ConnectionPropertiesUpdater> createUpdaters(String storeName) throws ConnectionException {
        List<ConnectionPropertiesUpdater> updaters = new ArrayList<>();
        for (Class<? extends ConnectionPropertiesUpdater> c : s_updaters) {
            try {
                ConnectionPropertiesUpdater u = c.getDeclaredConstructor().newInstance();
                u.setConnectionStore(storeName);
                updaters.add(u);
            } catch (ReflectiveOperationException e) {
                throw new ConnectionException("Cannot create " + c.getName(), e);
            }
        }
        return updaters;
    }

    private static java.net.URL toURL(File file) throws ConnectionException {
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new ConnectionException(e.getMessage(), e);
        }
    }
}
