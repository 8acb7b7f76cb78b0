/*
 * Checks how the Logging page turns raw LogRecords into rows and saved lines: the elapsed delta,
 * the source and message fallbacks, trimming to the maximum number of rows, and the line break
 * written to the file. The line break is set before start. The maximum, folder and save option are
 * set before four records with fixed times are logged straight to the root logger, and the table
 * and the one log file are then checked.
 */
package oracle.dbtools.logging;

import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.Ide;
import oracle.ide.config.EnvironOptions;
import oracle.ide.net.URLFactory;

/** The Logging page's rules: delta ms, source fallback, message fallback, trimming on insert, the file line. */
class LoggingPageRulesTest {

    @Test
    @Timeout(60)
    void rowsAndFileLinesFollowThePageRules() throws Exception {
        EnvironOptions options = Ide.getEnvironOptions();
        options.setLineBreakSequence("\r\n"); // the page reads the line break when it is created, at start
        TestHost.start();
        JTable table = onEdt(() -> find(Ide.getMainWindow(), JTable.class,
                                        t -> t.getColumnCount() == 5 && "Level".equals(t.getColumnName(0))));
        File folder = Files.createTempDirectory("logs").toFile();
        onEdt(() -> {
            // At most three rows are kept, so the fourth record pushes out the first.
            options.setMaxLogLines(3);
            options.setLogFilePrefix(URLFactory.newFileURL(folder.getPath()));
            options.setSaveLogToFile(true);
            return null;
        });
        IllegalStateException broken = new IllegalStateException("broken");
        IllegalArgumentException bad = new IllegalArgumentException("bad");
        Logger root = Logger.getLogger("");
        // The times 1000, 1350, 1400 and 1500 ms give deltas from the record before of 350, 50 and
        // 100, which rows 2, 1 and 0 show.
        root.log(record(Level.INFO, "plain", 1_000, "oracle.x.Source", null));
        // With no message and no source class, the row shows the logger name and the exception's
        // message followed by its top stack frame.
        root.log(record(Level.WARNING, null, 1_350, null, broken));
        // The literal text "null" is handled like a missing message, so the thrown exception's
        // text and frame are shown.
        root.log(record(Level.SEVERE, "null", 1_400, "a.B", bad));
        // An empty message with nothing thrown shows as an empty cell, not as a fallback.
        root.log(record(Level.INFO, "", 1_500, "a.B", null));

        onEdt(() -> {
            assertEquals(3, table.getRowCount()); // the oldest row went when the fourth came
            // delta, source class (else logger name), message (else the thrown exception's message and top frame)
            assertArrayEquals(new Object[] { 100L, "a.B", "" }, row(table, 0));
            assertArrayEquals(new Object[] { 50L, "a.B", "bad - " + bad.getStackTrace()[0] }, row(table, 1));
            assertArrayEquals(new Object[] { 350L, "rules.logger", "broken - " + broken.getStackTrace()[0] }, row(table, 2));
            return null;
        });

        // Only files named with the fixed prefix, fourteen digits and .log count; the new folder
        // must hold exactly one.
        File[] files = folder.listFiles((dir, name) -> name.matches("SQLDeveloper_\\d{14}\\.log"));
        assertEquals(1, files.length);
        // A limit of -1 keeps the empty string after the last line break, so four lines split into
        // five parts.
        String[] lines = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).split("\r\n", -1);
        assertEquals(5, lines.length); // four rows, each ended by the chosen line break
        // The file holds every record, including the one trimmed from the table. Fields are
        // tab-separated: level, the same sequence as in the table, delta, source and message.
        assertEquals("WARNING\t" + table.getValueAt(2, 1) + "\t350\trules.logger\tbroken - " + broken.getStackTrace()[0],
                     lines[1]);
        assertEquals("", lines[4]);
    }

    /**
     * Every record gets the logger name "rules.logger", which the source column falls back to when
     * the source class is null.
     */
    private static LogRecord record(Level level, String message, long millis, String sourceClass, Throwable thrown) {
        LogRecord record = new LogRecord(level, message);
        record.setLoggerName("rules.logger");
        record.setSourceClassName(sourceClass);
        record.setMillis(millis);
        record.setThrown(thrown);
        return record;
    }

    /**
     * Returns columns 2 to 4 of the row: the elapsed delta, the source and the message.
     */
    private static Object[] row(JTable table, int row) {
        return new Object[] { table.getValueAt(row, 2), table.getValueAt(row, 3), table.getValueAt(row, 4) };
    }
}
