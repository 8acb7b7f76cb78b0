/* Stand-in for the host's DatabaseProviderClassLoaderFactory: gives the class loader to load a named JDBC driver with. */
package oracle.jdeveloper.db.adapter;

public interface DatabaseProviderClassLoaderFactory {
    ClassLoader getClassLoader(String name);
}
