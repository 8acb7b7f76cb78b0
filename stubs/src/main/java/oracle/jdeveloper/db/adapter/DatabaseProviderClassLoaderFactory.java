/* Stand-in for the host's DatabaseProviderClassLoaderFactory: TODO. */
package oracle.jdeveloper.db.adapter;

public interface DatabaseProviderClassLoaderFactory {
}
