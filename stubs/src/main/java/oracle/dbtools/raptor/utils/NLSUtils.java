/* Stand-in for the host's NLSUtils: reads a database's character set from its NLS_DATABASE_PARAMETERS view, AL32UTF8 where it has none. */
package oracle.dbtools.raptor.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class NLSUtils {
    /** What the stand-in's H2 databases store text in, when they have no NLS_DATABASE_PARAMETERS view. */
    private static final String UNICODE = "AL32UTF8";

    private NLSUtils() {
    }

    public static String getDBCharset(Connection conn) {
        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery(
                 "select \"VALUE\" from nls_database_parameters where parameter = 'NLS_CHARACTERSET'")) {
            return rs.next() ? rs.getString(1) : UNICODE;
        } catch (SQLException e) {
            return UNICODE;
        }
    }
}
