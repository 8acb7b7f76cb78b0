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

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.standalone.ExtrasArb;
import oracle.dbtools.raptor.utils.Connections;

/** J14: copy-dragging a table onto another open connection copies it there when both databases share a character set. */
class CopyObjectsDragTest {
    @Test
    void copyDraggingATableOntoAnotherOpenConnectionCopiesIt() throws Exception {
        TestHost.start();
        add("CLOSED", "OTHER", "SRC", "TGT");
        Statement src = open("SRC");
        src.execute("create table emp(empno number(4) primary key, ename varchar2(10))");
        src.execute("insert into emp values (7839, 'KING'), (7369, 'SMITH')");
        Statement other = open("OTHER");
        other.execute("create view nls_database_parameters as select 'NLS_CHARACTERSET' parameter, 'WE8ISO8859P1' \"VALUE\" from dual");
        Statement tgt = open("TGT");
        assertTrue(shape().contains("SRC[Functions,Procedures,Sequences,Synonyms,Tables[EMP],Triggers,Views],TGT[Functions"));

        drag("SRC/Tables/EMP", "OTHER", true);
        JDialog d = dialog("Copy Objects");
        assertEquals(ExtrasArb.getString("DNDCharSet"), onEdt(() -> find(d, JOptionPane.class, p -> true).getMessage()));
        press(d, "OK");
        assertEquals(0, count(other, "select count(*) from information_schema.tables where table_name = 'EMP'"));

        drag("SRC/Tables/EMP", "CLOSED", true);
        assertTrue(TestHost.noDialog("Copy"));
        assertFalse(Connections.getInstance().isConnectionOpen("CLOSED"));

        drag("SRC/Tables/EMP", "TGT", true);
        press(dialog("Copy to Connection"), "OK");
        for (int i = 0; i < 50 && !shape().contains("TGT[Functions,Procedures,Sequences,Synonyms,Tables[EMP]"); i++)
            Thread.sleep(100);
        assertTrue(shape().contains("TGT[Functions,Procedures,Sequences,Synonyms,Tables[EMP]"));
        assertEquals(2, count(tgt, "select count(*) from emp where ename in ('KING', 'SMITH')"));
    }

    private static Statement open(String name) throws Exception {
        return Connections.getInstance().getConnection(name).createStatement();
    }

    private static int count(Statement st, String sql) throws Exception {
        try (ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
