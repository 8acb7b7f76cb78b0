/* Stand-in for the host's DatabaseConnectionStores: the connection stores by name, each kept in <name>.xml under the host's system folder. */
package oracle.jdeveloper.db;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.Ide;

public final class DatabaseConnectionStores {
    private static final DatabaseConnectionStores INSTANCE = new DatabaseConnectionStores();

    private final Map<String, DatabaseConnections> m_stores = new HashMap<>();

    private DatabaseConnectionStores() {
    }

    public static DatabaseConnectionStores getInstance() {
        return INSTANCE;
    }

    public synchronized DatabaseConnections getStore(String name) {
        return m_stores.computeIfAbsent(name,
                n -> DatabaseConnections.open(new File(Ide.getSystemDirectory(), n + ".xml")));
    }
}
