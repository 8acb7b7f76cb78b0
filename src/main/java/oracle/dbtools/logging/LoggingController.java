/*
 * Adds a context menu to a logger table so a maintainer can change java.util.logging levels at run
 * time, and opens dialogs to view, edit or type in logger levels. When the menu is about to show,
 * menuWillShow lazily builds the actions, records the row under the mouse and checks the item for
 * that row's effective level. The IDE then routes each chosen action to handleEvent, which applies
 * the level to the logger named in column 3 of that recorded row. The view and change dialogs
 * share showPanelAsDialog and apply their edits only when the dialog fires its action event.
 */
package oracle.dbtools.logging;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.raptor.ExtrasMessages;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuFilter;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.util.IdeUtil;
import oracle.javatools.controls.completionfield.CompletionTextField;
import oracle.javatools.icons.OracleIcons;

public class LoggingController
    implements ContextMenuListener, Controller
{
    /**
     * Row under the mouse when the menu last opened; menuWillShow sets it and handleEvent reads
     * it, so level commands act on the row that was clicked, not on the table's selection.
     */
    private int _currRow;
    private IdeAction _off;
    private String _cmdOff = "CHANGE_LOGGING_LEVEL.OFF";
    /**
     * Each command string is turned into an IDE command id once per instance; handleEvent tells
     * the level actions apart by comparing these ints.
     */
    private int _cmdIdOff = Ide.findOrCreateCmdID(_cmdOff);
    private IdeAction _severe;
    private String _cmdSevere = "CHANGE_LOGGING_LEVEL.SEVERE";
    private int _cmdIdSevere = Ide.findOrCreateCmdID(_cmdSevere);
    private IdeAction _warning;
    private String _cmdWarn = "CHANGE_LOGGING_LEVEL.WARN";
    private int _cmdIdWarn = Ide.findOrCreateCmdID(_cmdWarn);
    private IdeAction _info;
    private String _cmdInfo = "CHANGE_LOGGING_LEVEL.INFO";
    private int _cmdIdInfo = Ide.findOrCreateCmdID(_cmdInfo);
    private IdeAction _config;
    private String _cmdConfig = "CHANGE_LOGGING_LEVEL.CONFIG";
    private int _cmdIdConfig = Ide.findOrCreateCmdID(_cmdConfig);
    private IdeAction _fine;
    private String _cmdFine = "CHANGE_LOGGING_LEVEL.FINE";
    private int _cmdIdFine = Ide.findOrCreateCmdID(_cmdFine);
    private IdeAction _finer;
    private String _cmdFiner = "CHANGE_LOGGING_LEVEL.FINER";
    private int _cmdIdFiner = Ide.findOrCreateCmdID(_cmdFiner);
    private IdeAction _finest;
    private String _cmdFinest = "CHANGE_LOGGING_LEVEL.FINEST";
    private int _cmdIdFinest = Ide.findOrCreateCmdID(_cmdFinest);
    private IdeAction _all;
    private String _cmdAll = "CHANGE_LOGGING_LEVEL.ALL";
    private int _cmdIdAll = Ide.findOrCreateCmdID(_cmdAll);
    private IdeAction _change;
    private String _cmdChange = "JAVA_UTIL_LOGGING_CHANGE";
    private int _cmdIdChange = Ide.findOrCreateCmdID(_cmdChange);
    private IdeAction _view;
    private String _cmdView = "JAVA_UTIL_LOGGING_VIEW";
    private int _cmdIdView = Ide.findOrCreateCmdID(_cmdView);
    private JMenu _menu;
    private JTable _table;
    private Logger logger = Logger.getLogger(getClass().getName());
    private IdeAction _saveas;
    private JCheckBoxMenuItem _offMenuItem;
    private JCheckBoxMenuItem _severeMenuItem;
    private JCheckBoxMenuItem _warningMenuItem;
    private JCheckBoxMenuItem _infoMenuItem;
    private JCheckBoxMenuItem _configMenuItem;
    private JCheckBoxMenuItem _fineMenuItem;
    private JCheckBoxMenuItem _finerMenuItem;
    private JCheckBoxMenuItem _finestMenuItem;
    private JCheckBoxMenuItem _allMenuItem;

    public LoggingController(final JTable table)
    {
        super();
        _table = table;
    }

    /**
     * Takes the mnemonic key from the marker in the caption and shows the caption without the
     * marker. Registering this object as the action's controller is what makes the IDE call
     * handleEvent and update for it.
     */
    private IdeAction createAction(final int cmdID, final String caption, final Icon img)
    {
        int mnemonic = StringUtils.getMnemonicKeyCode(caption);
        String captionStriped = StringUtils.stripMnemonic(caption);
        final IdeAction action =
            IdeAction.get(cmdID, null, captionStriped, null, Integer.valueOf(mnemonic), null,
                img, true);
        action.setEnabled(true);
        action.addController(this);
        return action;
    }

    /**
     * Runs on every menu show and menu build but creates the actions and check box items only
     * once; all of them are created together, so a null _off alone shows that none exist yet.
     */
    private void init()
    {
        if (_off == null)
        {
            _off = createAction(_cmdIdOff, ExtrasMessages.getString("LoggingController.11") ,null);
            _severe = createAction(_cmdIdSevere, ExtrasMessages.getString("LoggingController.12"), null);
            _warning = createAction(_cmdIdWarn, ExtrasMessages.getString("LoggingController.13"), null);
            _info = createAction(_cmdIdInfo, ExtrasMessages.getString("LoggingController.14"), null);
            _config = createAction(_cmdIdConfig, ExtrasMessages.getString("LoggingController.15"), null);
            _fine = createAction(_cmdIdFine, ExtrasMessages.getString("LoggingController.16"), null);
            _finer = createAction(_cmdIdFiner, ExtrasMessages.getString("LoggingController.17"), null);
            _finest = createAction(_cmdIdFinest, ExtrasMessages.getString("LoggingController.18"), null);
            _all = createAction(_cmdIdAll, ExtrasMessages.getString("LoggingController.19"), null);
            _change = createAction(_cmdIdChange, ExtrasMessages.getString("LoggingController.20"), null);
            _view = createAction(_cmdIdView, ExtrasMessages.getString("LoggingController.21") ,OracleIcons.getIcon("table.png"));
            // Looks up an existing action by the numeric id 12 rather than creating one.
            _saveas = IdeAction.find(12);
            _offMenuItem = new JCheckBoxMenuItem(_off);
            _severeMenuItem = new JCheckBoxMenuItem(_severe);
            _warningMenuItem = new JCheckBoxMenuItem(_warning);
            _infoMenuItem = new JCheckBoxMenuItem(_info);
            _configMenuItem = new JCheckBoxMenuItem(_config);
            _fineMenuItem = new JCheckBoxMenuItem(_fine);
            _finerMenuItem = new JCheckBoxMenuItem(_finer);
            _finestMenuItem = new JCheckBoxMenuItem(_finest);
            _allMenuItem = new JCheckBoxMenuItem(_all);
        }
    }

    public boolean handleDefaultAction(final Context c)
    {
        return false;
    }

    public void menuWillHide(final ContextMenu menu)
    {
    }

    public void menuWillShow(final ContextMenu menu)
    {
        init();
        // Only menus raised over this controller's table get the logging items; menus for other
        // sources are left alone.
        final Object source = menu.getContext().getEvent().getSource();
        if (_table == source)
        {
            // The event is cast to MouseEvent, so the menu is expected to come from a mouse click;
            // the row found here is kept for handleEvent.
            _currRow =
                _table.rowAtPoint(((MouseEvent) menu.getContext().getEvent()).getPoint());
            String levelName = getLoggerLevelName(_currRow);

            menu.add(menu.createMenuItem(_view));
            menu.add(getMenu(levelName));
            menu.add(menu.createMenuItem(_change,
                MenuConstants.SECTION_LOG_WINDOW_CTXT_MENU));
            menu.add(menu.createMenuItem(_saveas,
                MenuConstants.WEIGHT_LOG_WINDOW_SAVE_AS));
            // Enables the action with command id 12 each time the menu opens.
            IdeAction action = IdeAction.get(12);
            action.setEnabled(true);
            // The filter drops any menu item whose action is an IdeAction with command id 12 and
            // keeps every other item, including ones with no action.
            menu.addMenuFilter(new MenuFilter()
                {
                    public boolean accept(final Component menuItem)
                    {
                        if (menuItem instanceof JMenuItem
                            && ((JMenuItem) menuItem).getAction() != null)
                        {
                            if (((JMenuItem) menuItem).getAction() instanceof IdeAction
                                && ((IdeAction) ((JMenuItem) menuItem).getAction()).getCommandId() == 12)
                            {
                                return false;
                            }
                            return true;
                        }
                        else
                            return true;
                    }
                });
        }
    }

    /**
     * The submenu is built once and reused, but the check state of each item is reset on every
     * call so exactly the item whose level name equals levelName is ticked. For an empty name, as
     * getLoggerLevelName returns when no level is found, no item is ticked.
     */
    private JMenu getMenu(String levelName)
    {

        if (_menu == null)
        {
            init();
            _menu = new JMenu(ExtrasMessages.getString("LoggingController.22"));
            _menu.add(_offMenuItem);
            _menu.add(_severeMenuItem);
            _menu.add(_warningMenuItem);
            _menu.add(_infoMenuItem);
            _menu.add(_configMenuItem);
            _menu.add(_fineMenuItem);
            _menu.add(_finerMenuItem);
            _menu.add(_finestMenuItem);
            _menu.add(_allMenuItem);
        }

        _offMenuItem.setState(levelName.equals(Level.OFF.getName()));
        _severeMenuItem.setState(levelName.equals(Level.SEVERE.getName()));
        _warningMenuItem.setState(levelName.equals(Level.WARNING.getName()));
        _infoMenuItem.setState(levelName.equals(Level.INFO.getName()));
        _configMenuItem.setState(levelName.equals(Level.CONFIG.getName()));
        _fineMenuItem.setState(levelName.equals(Level.FINE.getName()));
        _finerMenuItem.setState(levelName.equals(Level.FINER.getName()));
        _finestMenuItem.setState(levelName.equals(Level.FINEST.getName()));
        _allMenuItem.setState(levelName.equals(Level.ALL.getName()));
        return _menu;

    }

    /**
     * Each level command sets that level directly on the logger of the row recorded by
     * menuWillShow, so this relies on the menu having been shown first. The change and view
     * commands open dialogs instead. Returns false for any command id it does not know.
     */
    public boolean handleEvent(final IdeAction action, final Context context)
    {
        int cmdId = action.getCommandId();
        if (cmdId == _cmdIdOff)
        {
            getLogger(_currRow).setLevel(Level.OFF);
            return true;
        }
        else if (cmdId == _cmdIdSevere)
        {
            getLogger(_currRow).setLevel(Level.SEVERE);
            return true;
        }
        else if (cmdId == _cmdIdWarn)
        {
            getLogger(_currRow).setLevel(Level.WARNING);
            return true;
        }
        else if (cmdId == _cmdIdInfo)
        {
            getLogger(_currRow).setLevel(Level.INFO);
            return true;
        }
        else if (cmdId == _cmdIdConfig)
        {
            getLogger(_currRow).setLevel(Level.CONFIG);
            return true;
        }
        else if (cmdId == _cmdIdFine)
        {
            getLogger(_currRow).setLevel(Level.FINE);
            return true;
        }
        else if (cmdId == _cmdIdFiner)
        {
            getLogger(_currRow).setLevel(Level.FINER);
            return true;
        }
        else if (cmdId == _cmdIdFinest)
        {
            getLogger(_currRow).setLevel(Level.FINEST);
            return true;
        }
        else if (cmdId == _cmdIdAll)
        {
            getLogger(_currRow).setLevel(Level.ALL);
            return true;
        }
        else if (cmdId == _cmdIdChange)
        {
            promptAndChange();
            return true;
        }
        else if (cmdId == _cmdIdView)
        {
            viewAll();
            return true;
        }

        return false;
    }

    /**
     * Removes rows from the last index down to zero, so removing one row never shifts the index of
     * a row still to be removed; counting upward would skip every other row.
     */
    public void clearAll()
    {
        final DefaultTableModel model = (DefaultTableModel) _table.getModel();
        for (int i = model.getRowCount() - 1; i >= 0; i--)
        {
            model.removeRow(i);
        }
    }

    /**
     * Reads the logger name from column 3 of the table and maps a null cell to the empty name so
     * Logger.getLogger is never passed null.
     */
    private Logger getLogger(final int currRow)
    {
        String name = (String) _table.getValueAt(currRow, 3);
        return Logger.getLogger((name != null ? name : ""));
    }

    /**
     * Finds the effective level by walking up the parent chain until a logger has an explicit
     * level. For example, if "a.b" has no level and its parent "a" is set to FINE, the result is
     * "FINE". If no logger in the chain has a level, it returns an empty string rather than null
     * so getMenu can compare it safely.
     */
    private String getLoggerLevelName(final int currRow)
    {
        String levelName = null;
        Logger currLogger = getLogger(currRow);
        do
        {
            Level level = currLogger.getLevel();
            if (null != level)
            {
                levelName = level.getName();
            }
            else
            {
                currLogger = currLogger.getParent();
            }
        }
        while (null == levelName && null != currLogger);
        return levelName != null ? levelName : "";
    }

    /**
     * Enables only the command with id 11 and reports it as handled; every other command returns
     * false and is left unchanged here.
     */
    public boolean update(final IdeAction action, final Context context)
    {
        int cmdID = action.getCommandId();

        if (cmdID == 11)
        {
            action.setEnabled(true);

            return true;
        }
        return false;

    }

    /**
     * Shows every logger known to the LogManager, sorted by name, with its explicitly set level in
     * an editable table, then applies the edited levels when the dialog fires its action.
     */
    private void viewAll()
    {
        final DefaultTableModel model = new DefaultTableModel();
        model.addColumn(ExtrasMessages.getString("LoggingController.24"));
        model.addColumn(ExtrasMessages.getString("LoggingController.25"));
        // The enumeration is a snapshot of names at this moment; loggers created later do not
        // appear until the dialog is opened again.
        final Enumeration<String> loggerNames =
            LogManager.getLogManager().getLoggerNames();

        //sort the list of loggers
        final ArrayList<String> logNames = new ArrayList<String>();
        while (loggerNames.hasMoreElements())
        {
            logNames.add(loggerNames.nextElement());
        }
        Collections.sort(logNames);

        for (final String loggerName : logNames)
        {
            Logger logger = Logger.getLogger(loggerName);
            final String levelName;
            // Only an explicitly set level is shown; a logger that inherits its level gets a null
            // cell, so it is left unchanged unless the user picks a level for it.
            if (logger != null && logger.getLevel() != null)
            {
                levelName = logger.getLevel().getName();
            }
            else
            {
                levelName = null;
            }
            final String[] row = new String[] { loggerName, levelName };
            if (loggerName != null)
            {
                model.addRow(row);
            }
        }
        final JTable table = new JTable(model);

        // The level column is edited through a combo box holding the standard level names, so
        // Level.parse below is given names it accepts.
        JComboBox b = new JComboBox();
        b.addItem(Level.OFF.getName());
        b.addItem(Level.SEVERE.getName());
        b.addItem(Level.WARNING.getName());
        b.addItem(Level.INFO.getName());
        b.addItem(Level.CONFIG.getName());
        b.addItem(Level.FINE.getName());
        b.addItem(Level.FINER.getName());
        b.addItem(Level.FINEST.getName());
        b.addItem(Level.ALL.getName());
        // Column 1 is the level column; column 0 holds the logger name and stays editable as plain
        // text.
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(b));

        final JScrollPane pane = new JScrollPane(table);

        final JPanel panel = new JPanel(new BorderLayout());
        panel.add(pane, BorderLayout.CENTER);
        // Runs when the dialog fires its action: it closes the dialog, then walks every row of the
        // shared model and applies any non-null level.
        ActionListener actionListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    ((JEWTDialog) evt.getSource()).closeDialog(true);
                    for (int i = 0; i < model.getRowCount(); i++)
                    {
                        String loggerName = (String) model.getValueAt(i, 0);
                        String levelName = (String) model.getValueAt(i, 1);
                        if (levelName != null)
                        {
                            // Looks the logger up again by the name in the row, which creates a
                            // logger if the name cell was edited to one that does not exist yet.
                            Logger logger = Logger.getLogger(loggerName);
                            Level lvl = Level.parse(levelName);
                            // Level.parse returns the predefined Level object for a standard name,
                            // so this identity check skips rows whose level was not changed and
                            // logs only real changes.
                            if (lvl != logger.getLevel())
                            {
                                logger.setLevel(lvl);
                                LoggingController.this.logger.info(ExtrasMessages.getString("LoggingController.26") +loggerName+ExtrasMessages.getString("LoggingController.27") + lvl.getName());
                            }
                        }
                    }
                }
            };
        showPanelAsDialog(panel, ExtrasMessages.getString("LoggingController.28"), actionListener, 10, true);
    }

    /**
     * Asks for a logger name, with completion supplied by LoggerNameCompletion, and a level, then
     * sets that level on the named logger when the dialog fires its action.
     */
    private void promptAndChange()
    {
        JPanel p = new JPanel(new GridBagLayout());
        final CompletionTextField logName = new CompletionTextField();
        logName.getPopupHandler().registerInsightProvider(
            new LoggerNameCompletion());
        final JComboBox b = new JComboBox();
        b.addItem(Level.OFF.getName());
        b.addItem(Level.SEVERE.getName());
        b.addItem(Level.WARNING.getName());
        b.addItem(Level.INFO.getName());
        b.addItem(Level.CONFIG.getName());
        b.addItem(Level.FINE.getName());
        b.addItem(Level.FINER.getName());
        b.addItem(Level.FINEST.getName());
        b.addItem(Level.ALL.getName());
        // The name field sits in row 0 and the level combo in row 1 of a single grid column, each
        // stretched across the width.
        p.add(logName, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        p.add(b, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Logger.getLogger creates the logger if the typed name is not yet known, so a name that
        // is typed before its logger exists still gets the level.
        ActionListener actionListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    ((JEWTDialog) evt.getSource()).closeDialog(true);
                    // An empty text field gives the logger with the empty name.
                    Logger logger = Logger.getLogger(logName.getText());
                    String selectedItem = (String) b.getSelectedItem();
                    logger.setLevel(Level.parse(selectedItem));
                    LoggingController.this.logger.info(ExtrasMessages.getString("LoggingController.29") + logName.getText() + ExtrasMessages.getString("LoggingController.30")
                        + Level.parse(selectedItem).getName());
                }
            };
        showPanelAsDialog(p, ExtrasMessages.getString("LoggingController.31") ,actionListener, 10, true);
    }

    /**
     * Sizes the dialog to the panel's preferred size plus a fixed margin: a panel of 200 by 50
     * pixels gives a dialog of 350 by 150. The okCloseBtns value is passed straight to the dialog
     * factory, and the listener is attached before the dialog is shown.
     */
    private static void showPanelAsDialog(final JPanel panel, final String title,
        final ActionListener actionListener, int okCloseBtns, final boolean isModal)
    {
        Dimension ps = panel.getPreferredSize();
        final double xPixSpace = 150;
        final double yPixSpace = 100;
        ps.setSize(ps.getWidth() + xPixSpace, ps.getHeight() + yPixSpace);

        final JEWTDialog dlg =
            OnePageWizardDialogFactory.createJEWTDialog(panel, null, title, okCloseBtns);
        if (actionListener != null)
            dlg.addActionListener(actionListener);

        // With isModal true, setVisible below blocks until the dialog closes, so by the time the
        // caller returns, the listener has already applied any changes.
        dlg.setModal(isModal);
        dlg.setPreferredSize(ps);
        dlg.setSize(ps);
        IdeUtil.centerWindow(Ide.getMainWindow(), dlg);
        dlg.setVisible(true);
    }

}
