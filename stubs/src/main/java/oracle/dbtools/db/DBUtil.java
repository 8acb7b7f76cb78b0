/* Stand-in for the host's DBUtil: runs a query on a connection and returns its rows as maps keyed by column label. */
package oracle.dbtools.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBUtil {
    private final Connection m_conn;

    private DBUtil(Connection conn) {
        m_conn = conn;
    }

    public static DBUtil getInstance(Connection conn) {
        return new DBUtil(conn);
    }

    /**
     * The rows of the query; binds (may be null) give the values of its ":name" placeholders. On a
     * database error the error is logged and an empty list returned.
     */
    public List<Map<String, Object>> executeReturnList(String sql, Map<String, ?> binds) {
        List<Object> values = new ArrayList<>();
        String jdbcSql = binds == null ? sql : toJdbc(sql, binds, values);
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement st = m_conn.prepareStatement(jdbcSql)) {
            for (int i = 0; i < values.size(); i++) {
                st.setObject(i + 1, values.get(i));
            }
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        row.put(md.getColumnLabel(c), rs.getObject(c));
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            Logger.getLogger(DBUtil.class.getName()).log(Level.WARNING, sql, e);
        }
        return rows;
    }

    /** Replaces each ":name" outside quotes by "?" and collects its bound value. */
    private static String toJdbc(String sql, Map<String, ?> binds, List<Object> values) {
        StringBuilder out = new StringBuilder();
        char quote = 0;
        for (int i = 0; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
                out.append(ch);
            } else if (ch == '\'' || ch == '"') {
                quote = ch;
                out.append(ch);
            } else if (ch == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                int end = i + 1;
                while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end))) {
                    end++;
                }
                String name = sql.substring(i + 1, end);
                if (binds.containsKey(name)) {
                    values.add(binds.get(name));
                    out.append('?');
                } else {
                    out.append(sql, i, end);
                }
                i = end - 1;
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }
}
