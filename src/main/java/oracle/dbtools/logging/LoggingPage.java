/*
 * Shows java.util.logging records as rows of a read-only five-column table, newest on top, and can
 * also append each row to a timestamped, tab-separated file. The columns hold the level, the
 * sequence number, the milliseconds since the previous record, the source class or logger name,
 * and the message. The first call to getGUI builds the table, the model and the options hookup.
 * After that, logMsg turns each record into a row, writes it to disk and trims the table to the
 * configured maximum. IDE environment options decide whether the file is open, where it goes and
 * how many rows are kept, and a change listener re-applies them whenever they change. Either close
 * or an IDE shutdown hook closes the file.
 */
package oracle.dbtools.logging;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.dbtools.raptor.ExtrasMessages;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.cmd.ShutdownHook;
import oracle.ide.config.EnvironOptions;
import oracle.ide.controller.ContextMenu;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.layout.ViewId;
import oracle.ide.log.AbstractLogPage;
import oracle.ide.log.LogManager;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.resource.EnvironOptionsArb;
import oracle.javatools.dialogs.MessageDialog;

/** Log page showing log records in a table and optionally writing them to a file. */
public class LoggingPage extends AbstractLogPage implements ILoggingPage {

	protected static final Logger LOGGER = Logger.getLogger(LoggingPage.class
			.getName());

	/**
	 * Logs at WARNING with the exception's message followed by its top stack frame, keeping the
	 * throwable attached to the record.
	 */
	protected static void log(Throwable e) {
		String message = e.getMessage() + " - " + e.getStackTrace()[0].toString();
		LOGGER.log(Level.WARNING, message, e);
		
	}
	/**
	 * Produces the message column's text, which is normally the localized, parameter-substituted
	 * message. When that is null, empty or the literal "null", it uses the thrown exception's
	 * message plus its top stack frame instead. A record with no usable message and no throwable
	 * returns its message unchanged.
	 */
	private static final Formatter FORMATTER = new Formatter() {

		/** {@inheritDoc} */
		@Override
		public String format(LogRecord record) {

			// pick up a 'formatted' message or error message if available so we have something to display
			String message = formatMessage(record);
			if (null == message || message.isEmpty() || "null".equals(message)) {
				Throwable t = record.getThrown();
				if (t != null) {
					message = t.getMessage() + " - " + t.getStackTrace()[0].toString();
				}
			}
			return message;
		}
	};

	private JTable _table;
	private DefaultTableModel _model;
	private JScrollPane _panel;
	/**
	 * Timestamp of the previous record shown; 0 means there is none yet, so the first row's delta
	 * is 0.
	 */
	private long _lastMills = 0;
	/**
	 * One renderer instance shared by columns 1 to 4.
	 */
	private DefaultTableCellRenderer _renderer;

	public LoggingPage() {
		super(new ViewId("LoggingMessagePane", ExtrasMessages.getString("LoggingPage.1")), null, true);
	}

	/** {@inheritDoc} */
	public Component getGUI() {
		// Built only on the first call; later calls return the same scroll pane.
		if (_table == null) {
			initTable();
			initOptions();
			_panel = new JScrollPane( _table);
			_panel.setColumnHeaderView(_table.getTableHeader());
			_panel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			_panel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		return _panel;
	}

	/** {@inheritDoc} */
	public ContextMenu getContextMenu() {
		return LogManager.getLogManager().getContextMenu();
	}

	private void initTable() {
		_table = new JTable(getModel());
		getContextMenu().addContextMenuListener(new LoggingController(_table));
		_renderer = new TableCellWithTooltip();
		_table.setCellSelectionEnabled(false);
		_table.setRowSelectionAllowed(true);
		// With auto-resize off, the preferred widths below are kept, and long messages scroll
		// horizontally instead of squeezing the other columns.
		_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// By what logMsg puts in them, the columns are level, sequence number, delta in ms, class
		// and message; only the level column gets an icon.
		_table.getColumnModel().getColumn(0).setCellRenderer(new TableCellWithTooltipAndLevelIcon());
		_table.getColumnModel().getColumn(1).setCellRenderer(_renderer);
		_table.getColumnModel().getColumn(2).setCellRenderer(_renderer);
		_table.getColumnModel().getColumn(3).setCellRenderer(_renderer);
		_table.getColumnModel().getColumn(4).setCellRenderer(_renderer);

		_table.getColumnModel().getColumn(0).setPreferredWidth(40);
		_table.getColumnModel().getColumn(1).setPreferredWidth(64);
		_table.getColumnModel().getColumn(2).setPreferredWidth(56);
		_table.getColumnModel().getColumn(3).setPreferredWidth(128);
		_table.getColumnModel().getColumn(4).setPreferredWidth(504);
		// Double-click shows the cell in a dialog; right-click opens the context menu
		MouseAdapter mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent mouseEvent) {
				if (mouseEvent.getClickCount() == 2 && mouseEvent.getButton() == MouseEvent.BUTTON1) {
					popupCurrentCell(mouseEvent.getPoint());
				} else if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
					// The context menu receives this table under the RSETTABLE property, so its
					// handlers can read the table from the context.
					Context c2 = getContext(mouseEvent);
					c2.setProperty("RSETTABLE", _table); // $NON-NLS-1$
					getContextMenu().show(c2);
				}
			}
		};
		_table.addMouseListener(mouseAdapter);
	}

	/**
	 * Gives the file name a 14-digit stamp from year down to second, so each opening of the file
	 * gets a name distinct to that second.
	 */
	private static final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); //$NON-NLS-1$
	private PrintStream _logFile;
	private int _maxLogLines;
	private ChangeListener _optionsChangeListener;

	/**
	 * Values written to disk are tab-separated, and each row ends with the IDE's configured line
	 * break.
	 */
	private char _valueSepChar = '\t';
	private String _eol;

	/**
	 * Closes the log file when the IDE exits, even if close was never called; it never vetoes
	 * shutdown.
	 */
	private ShutdownHook myShutdownHook = new ShutdownHook() {
		public boolean canShutdown() {
			// We always shutdown - it never prevents the IDE from shutting down
			return true;
		}

		public void shutdown() {
			if (_logFile != null) {
				_logFile.close();
				_logFile = null;
			}
		}
	};

	private void initOptions() {
		EnvironOptions options = Ide.getEnvironOptions();
		_eol = options.getLineBreakSequence();
		initLogFile(options);
		initMaxLogLines(options);
		// On any options change, the file state and row limit are re-read and the table is trimmed
		// at once, in case the limit dropped.
		_optionsChangeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				EnvironOptions options = (EnvironOptions) e.getSource();
				initLogFile(options);
				initMaxLogLines(options);
				checkMaxLogLines();
			}
		};
		options.addChangeListener(_optionsChangeListener);

		// Registration is deferred to a later turn of the Swing event queue; close removes the
		// hook again.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ExitCommand.addShutdownHook(myShutdownHook);
			}
		});
	}

	/** Initializes log file section of <code>options</code>. */
	private void initLogFile(EnvironOptions options) {
		// Opens only when saving is on and no file is open. Changing the prefix or encoding while
		// a file is open therefore keeps writing to the old file until saving is switched off and
		// on again.
		if (options.isSaveLogToFile() && null == _logFile) {
			// Open the log file for the first time
			URL url = options.getLogFilePrefix();
			String dirName;
			// With no prefix, or a prefix whose path is empty, the file goes in the IDE work
			// directory.
			if (url == null || url.getPath().length() == 0) {
				dirName = Ide.getWorkDirectory();
			} else {
				dirName = URLFileSystem.getPlatformPathName(url).trim();
			}

			String filename = "SQLDeveloper_" + logDateFormat.format(new Date()) + ".log"; //$NON-NLS-1$ //$NON-NLS-2$
			String fileName = new File(dirName, filename).getPath();
			try {
				if (_logFile != null) {
					_logFile.close();
				}
				// A null encoding leaves the PrintStream on the platform default charset.
				String fileEncoding = options.getEncoding();
				OutputStream fos = URLFileSystem.openOutputStream(URLFactory.newFileURL(fileName));
				_logFile = (fileEncoding == null) ? new PrintStream(fos) : new PrintStream(fos, false, fileEncoding);
			} catch (IOException ioe) {
				// On failure _logFile stays null, so diskLog skips every row. The next options
				// change tries to open the file again.
				log(ioe);
				// Keep going, print a warning message
				MessageDialog.error(Ide.getMainWindow(), EnvironOptionsArb.format(31,
						fileName), EnvironOptionsArb.getString(30), null);
			}
		} else if (!options.isSaveLogToFile() && _logFile != null) {
			// Close the open log file
			_logFile.close();
			// Turning saving off closes the file; turning it on later starts a new timestamped
			// file.
			_logFile = null;
		}
	}

	private void initMaxLogLines(EnvironOptions options) {
		// Reset for new count - use the parameter value passed in
		_maxLogLines = options.getMaxLogLines();
	}

	/**
	 * Writes the five row values joined by tabs, so level INFO, sequence 12 and delta 35 begin the
	 * line as INFO, tab, 12, tab, 35. Flushing after every row keeps the file current if the IDE
	 * stops abruptly.
	 */
	private void diskLog(Object[] rowObjs) {
		if (null == _logFile) {
			return;
		}
		StringBuilder rowBuff = new StringBuilder();
		rowBuff.append(rowObjs[0]).append(_valueSepChar).append(rowObjs[1]).append(_valueSepChar).append(rowObjs[2])
				.append(_valueSepChar).append(rowObjs[3]).append(_valueSepChar).append(rowObjs[4]).append(_eol);
		_logFile.print(rowBuff.toString());
		_logFile.flush();
	}

	/**
	 * Rows are newest-first, so removing every index at or above the limit drops the oldest rows.
	 * With 7 rows and a limit of 5, indices 6 and 5 go. A limit of 0 or less empties the table.
	 */
	private void checkMaxLogLines() {
		DefaultTableModel model = getModel();
		// Must step backwards because as rows are deleted
		// the index of other elements in the list shift down
		for (int ii = model.getRowCount() - 1; ii >= _maxLogLines; --ii) {
			model.removeRow(ii);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void close() {
		// We added a shutdown hook, need to undo that before we close down
		ExitCommand.removeShutdownHook(myShutdownHook);
		// Also remove the listener from EnvironOptions
		Ide.getEnvironOptions().removeChangeListener(_optionsChangeListener);

		// Both close and the shutdown hook null the field after closing, so whichever runs second
		// does nothing.
		if (_logFile != null) {
			_logFile.close();
			_logFile = null;
		}
		super.close();
	}

	/** {@inheritDoc} */
	public void clearAll() {
		// Reads through _table, so getGUI must already have run.
		DefaultTableModel tm = (DefaultTableModel) _table.getModel();
		for (int i = tm.getRowCount() - 1; i >= 0; --i) {
			tm.removeRow(i);
		}
	}

	/**
	 * Created lazily and shared by the table and logMsg. Its cells are read-only, so a
	 * double-click opens popupCurrentCell's dialog rather than a cell editor.
	 */
	private DefaultTableModel getModel() {
		if (_model == null) {
			_model = new DefaultTableModel() {
				/** {@inheritDoc} */
				@Override
				public boolean isCellEditable(int row, int col) {
					return false;
				}
			};
			_model.addColumn(ExtrasMessages.getString("LoggingPage.3"));
			_model.addColumn(ExtrasMessages.getString("LoggingPage.4"));
			_model.addColumn(ExtrasMessages.getString("LoggingPage.5"));
			_model.addColumn(ExtrasMessages.getString("LoggingPage.6"));
			_model.addColumn(ExtrasMessages.getString("LoggingPage.7"));

		}
		return _model;
	}

	/**
	 * Shows the clicked cell's full text in a read-only, scrollable text area inside a dialog at
	 * least 300 by 120 pixels; a null cell shows as empty.
	 */
	private void popupCurrentCell(Point p) {
		int r = _table.rowAtPoint(p);
		int c = _table.columnAtPoint(p);
		Object cellVal = _table.getValueAt(r, c);
		JTextArea textArea = new JTextArea();
		textArea.setText((cellVal == null) ? "" : cellVal.toString()); //$NON-NLS-1$
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		JPanel subPanel = new JPanel(new BorderLayout());
		subPanel.add(scrollPane, BorderLayout.CENTER);
		JEWTDialog dlg = OnePageWizardDialogFactory.createJEWTDialog(_table, subPanel, null,
				ExtrasMessages.getString("LoggingPage.11"), 2); //$NON-NLS-1$
		dlg.setMinimumSize( new Dimension( 300, 120 ) );
		WizardLauncher.runDialog(dlg);
	}

	/**
	 * Add a message to the message panel, and log it into the .log file.
	 * 
	 * @param message -
	 *            message to log, only LogRecords are handled
	 */
	protected void logMsg(Object message) {
		// Other message types are ignored, and so is every record once the IDE has stopped
		// running.
		if (!(message instanceof LogRecord)) {
			return;
		}
		if (!Ide.isRunning()) {
			// Ignore messages once the IDE is no longer running
			return;
		}
		LogRecord logRecord = (LogRecord) message;
		Object[] rowObjs = new Object[5];
		// Stored as a string so that TableCellWithTooltipAndLevelIcon can match level names such
		// as INFO.
		rowObjs[0] = logRecord.getLevel() + ""; //$NON-NLS-1$
		rowObjs[1] = logRecord.getSequenceNumber();
		// Milliseconds since the previous record: a previous record at 1000 and this one at 1350
		// give 350.
		rowObjs[2] = (_lastMills == 0) ? 0 : logRecord.getMillis() - _lastMills;
		// If no class name, display the logger name
		String classInfo = logRecord.getSourceClassName();
		if (null == classInfo || classInfo.isEmpty()) {
			classInfo = logRecord.getLoggerName();
		}
		rowObjs[3] = classInfo;
		rowObjs[4] = FORMATTER.format(logRecord);

		// Newest entries go at the top
		getModel().insertRow(0, rowObjs);
		diskLog(rowObjs);
		checkMaxLogLines();
		// Updated only after the row is built, so the next record's delta is measured from this
		// one.
		_lastMills = logRecord.getMillis();
	}

	/**
	 * Forwards to the two-argument overload with false.
	 */
	public void log(LogRecord logRecord) {
		log(logRecord, false);
	}
}
