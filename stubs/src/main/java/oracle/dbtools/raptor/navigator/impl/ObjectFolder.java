/* Stand-in for the host's ObjectFolder: an open connection's folder of one object type, listing its objects from H2's INFORMATION_SCHEMA; its Filter gives the connection one per type. */
package oracle.dbtools.raptor.navigator.impl;

import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.raptor.BaseRaptorFilter;
import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.DatabaseNavigatorManager;
import oracle.dbtools.raptor.navigator.net.DBURLFormatHelper;
import oracle.dbtools.raptor.navigator.plsql.PlSqlNode;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

public class ObjectFolder extends DefaultFolder implements Subject {
    /** Type, label, "<column prefix> <catalog view and condition>"; the last three are PL/SQL. */
    private static final String[][] TYPES = {
        { "TABLE", "Tables", "table tables where table_type = 'BASE TABLE' and" },
        { "VIEW", "Views", "table tables where table_type = 'VIEW' and" },
        { "SEQUENCE", "Sequences", "sequence sequences where" },
        { "SYNONYM", "Synonyms", "synonym synonyms where" },
        { "PROCEDURE", "Procedures", "routine routines where routine_type = 'PROCEDURE' and" },
        { "FUNCTION", "Functions", "routine routines where routine_type = 'FUNCTION' and" },
        { "TRIGGER", "Triggers", "trigger triggers where" } };

    private final DatabaseConnection m_conn;
    private final int m_type;
    private final IdeSubject m_subject = new IdeSubject();

    private ObjectFolder(DatabaseConnection conn, int type) {
        m_conn = conn;
        m_type = type;
    }

    public String getObjectType() {
        return TYPES[m_type][0];
    }

    public String getShortLabel() {
        return TYPES[m_type][1];
    }

    /** A node per object of the current schema, at sqldev.nav:/connection/user/TYPE/name. */
    public Iterator<Element> getChildren() {
        List<Element> nodes = new ArrayList<>();
        String[] query = TYPES[m_type][2].split(" ", 2);
        Connection c = m_conn.getConnection();
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("select " + query[0] + "_name from information_schema."
                 + query[1] + " " + query[0] + "_schema = current_schema order by 1")) {
            URL folder = DBURLFormatHelper.getURL("sqldev.nav", Connections.getInstance().getConnectionName(c),
                                                  c.getCatalog(), c.getMetaData().getUserName(), getObjectType());
            while (rs.next()) {
                Class<? extends DatabaseNode> cls = m_type > 3 ? PlSqlNode.class : ObjectNode.class;
                nodes.add(NodeFactory.findOrCreate(cls, DBURLFormatHelper.getURL(folder, rs.getString(1))));
            }
        } catch (Exception e) {
            DatabaseNavigatorManager.LOGGER.warning("Cannot list " + getShortLabel() + ": " + e);
        }
        return nodes.iterator();
    }

    public void attach(Observer observer) {
        m_subject.attach(observer);
    }

    public void detach(Observer observer) {
        m_subject.detach(observer);
    }

    public void notifyObservers(Object source, UpdateMessage change) {
        m_subject.notifyObservers(source, change);
    }

    /** A connection node's children: its folders while it is open (Databases reloads them when it opens or closes). */
    public static class Filter extends BaseRaptorFilter {
        public Iterator<Element> getChildren() {
            DatabaseConnection conn = (DatabaseConnection)getOwner().getData();
            List<Element> folders = new ArrayList<>();
            for (int i = 0; conn.isConnectionOpen() && i < TYPES.length; i++) {
                folders.add(new ObjectFolder(conn, i));
            }
            return folders.iterator();
        }
    }
}
