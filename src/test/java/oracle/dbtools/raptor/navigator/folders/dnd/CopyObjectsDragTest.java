/*
 * Copy-drags tables and a procedure from SRC onto other connections and checks each case. A target
 * whose character set differs gets a warning and nothing is copied. A closed target gets no dialog
 * and stays closed. An open target with the same set receives the objects and their rows after
 * confirmation. The drag, tree and shape helpers come from MoveConnectionDragTest, and SQL run
 * straight on each connection sets up the source and reads the results back.
 */
package oracle.dbtools.raptor.navigator.folders.dnd;

import static oracle.dbtools.raptor.TestHost.dialog;
import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static oracle.dbtools.raptor.TestHost.press;
import static oracle.dbtools.raptor.navigator.folders.dnd.MoveConnectionDragTest.add;
import static oracle.dbtools.raptor.navigator.folders.dnd.MoveConnectionDragTest.drag;
import static oracle.dbtools.raptor.navigator.folders.dnd.MoveConnectionDragTest.shape;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.standalone.ExtrasArb;
import oracle.dbtools.raptor.utils.Connections;

/** Copy-dragging objects onto another open connection copies them there when both databases share a character set. */
class CopyObjectsDragTest {
    @Test
    void copyDraggingObjectsOntoAnotherOpenConnectionCopiesThem() throws Exception {
        TestHost.start();
        add("CLOSED", "OTHER", "SRC", "TGT");
        Statement src = open("SRC");
        src.execute("create table emp(empno number(4) primary key, ename varchar2(10))");
        src.execute("insert into emp values (7839, 'KING'), (7369, 'SMITH')");
        src.execute("create table dept(deptno number(2) primary key, dname varchar2(14))");
        src.execute("create alias p_gc for 'java.lang.System.gc'");
        Statement other = open("OTHER");
        // OTHER's view answers the character set query with a value of its own, so its set differs
        // from SRC's and the drag is refused with the DNDCharSet message.
        other.execute("create view nls_database_parameters as select 'NLS_CHARACTERSET' parameter, 'WE8ISO8859P1' \"VALUE\" from dual");
        Statement tgt = open("TGT");
        // Each open connection lists its object folders; the alias shows under Procedures with its
        // name in capitals.
        assertTrue(shape().contains("SRC[Functions,Procedures[P_GC],Sequences,Synonyms,Tables[DEPT,EMP],Triggers,Views],TGT[Functions"));

        // The true argument makes the drag a copy, the ctrl-drag that copy also uses.
        drag("SRC/Tables/EMP", "OTHER", true);
        JDialog d = dialog("Copy Objects");
        assertEquals(ExtrasArb.getString("DNDCharSet"), onEdt(() -> find(d, JOptionPane.class, p -> true).getMessage()));
        press(d, "OK");
        // After OK, OTHER has no EMP table, so nothing was copied.
        assertEquals(0, count(other, "select count(*) from information_schema.tables where table_name = 'EMP'"));

        drag("SRC/Tables/EMP", "CLOSED", true);
        assertTrue(TestHost.noDialog("Copy"));
        // Dragging onto a closed connection shows no copy dialog and does not open it.
        assertFalse(Connections.getInstance().isConnectionOpen("CLOSED"));

        copy("Tables[EMP]", "SRC/Tables/EMP");
        // The copy brings EMP's two rows along with the table.
        assertEquals(2, count(tgt, "select count(*) from emp where ename in ('KING', 'SMITH')"));
        copy("Tables[DEPT,EMP]", "SRC/Tables/DEPT", "SRC/Tables/EMP"); // EMP, shown already, is shown once
        copy("Procedures[P_GC]", "SRC/Procedures/P_GC");
        assertTrue(shape().endsWith("TGT[Functions,Procedures[P_GC],Sequences,Synonyms,Tables[DEPT,EMP],Triggers,Views]"));
        assertEquals(1, count(tgt, "select count(*) from information_schema.routines where routine_name = 'P_GC'"));
    }

    /** Ctrl-drags the rows, selected together, onto TGT and confirms; then TGT's folder shows what is expected. */
    private static void copy(String folder, String... rows) throws Exception {
        onEdt(() -> {
            // All rows are selected before the drag, so they are copied together; the drag starts
            // from the first row.
            MoveConnectionDragTest.tree().setSelectionPaths(Arrays.stream(rows).map(MoveConnectionDragTest::path).toArray(TreePath[]::new));
            return null;
        });
        drag(rows[0], "TGT", true);
        press(dialog("Copy to Connection"), "OK");
        // Polls up to 50 times, 100 ms apart, until the text after the last "TGT" in shape
        // contains the folder; the final assert prints the whole shape on failure.
        for (int i = 0; i < 50 && !shape().replaceAll(".*TGT", "").contains(folder); i++)
            Thread.sleep(100);
        assertTrue(shape().replaceAll(".*TGT", "").contains(folder), shape());
    }

    private static Statement open(String name) throws Exception {
        // Creates a statement on the named connection, used for setup and for the counts.
        return Connections.getInstance().getConnection(name).createStatement();
    }

    /**
     * Returns the single value of a count query; the result set is closed and the statement kept
     * for later queries.
     */
    private static int count(Statement st, String sql) throws Exception {
        try (ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
