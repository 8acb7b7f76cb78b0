/* Stand-in for the host's PlSql: tells the PL/SQL object types. */
package oracle.javatools.db;

import java.util.Locale;
import java.util.Set;

public final class PlSql {

    private static final Set<String> TYPES = Set.of("PROCEDURE", "FUNCTION", "PACKAGE", "TYPE", "TRIGGER");

    private PlSql() {
    }

    public static boolean isPlSql(String type) {
        return type != null && TYPES.contains(type.trim().toUpperCase(Locale.ROOT));
    }
}
