/* Stand-in for the host's EnvironOptions: the environment settings (set on the Environment and Log pages of Tools > Preferences); listeners hear of every change. */
package oracle.ide.config;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Navigable;

public class EnvironOptions {

    private final List<ChangeListener> m_listeners = new CopyOnWriteArrayList<>();
    private String m_lineBreakSequence = System.lineSeparator();
    private boolean m_saveLogToFile;
    private URL m_logFilePrefix;
    private String m_encoding = Charset.defaultCharset().name();
    private int m_maxLogLines = 5000;

    public String getLineBreakSequence() {
        return m_lineBreakSequence;
    }

    public void setLineBreakSequence(String lineBreakSequence) {
        m_lineBreakSequence = lineBreakSequence;
        fireChanged();
    }

    public boolean isSaveLogToFile() {
        return m_saveLogToFile;
    }

    public void setSaveLogToFile(boolean saveLogToFile) {
        m_saveLogToFile = saveLogToFile;
        fireChanged();
    }

    public URL getLogFilePrefix() {
        return m_logFilePrefix;
    }

    public void setLogFilePrefix(URL logFilePrefix) {
        m_logFilePrefix = logFilePrefix;
        fireChanged();
    }

    public String getEncoding() {
        return m_encoding;
    }

    public void setEncoding(String encoding) {
        m_encoding = encoding;
        fireChanged();
    }

    public int getMaxLogLines() {
        return m_maxLogLines;
    }

    public void setMaxLogLines(int maxLogLines) {
        m_maxLogLines = maxLogLines;
        fireChanged();
    }

    public void addChangeListener(ChangeListener listener) {
        m_listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_listeners.remove(listener);
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : m_listeners) {
            listener.stateChanged(event);
        }
    }

    /** The Environment page of Tools > Preferences, with its Log page below it. */
    public static Navigable createNavigable() {
        Navigable environment = new Navigable("Environment", EnvironmentPanel.class);
        environment.addChildNavigable(new Navigable("Log", LogPanel.class));
        return environment;
    }

    private static void addRow(JPanel panel, int row, String label, JComponent field) {
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 0, 0));
    }

    private static void fill(JPanel panel, int row) {
        panel.add(new JLabel(), new GridBagConstraints(0, row, 2, 1, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /** Environment page: line break and encoding; a choice applies at once. */
    public static final class EnvironmentPanel extends JPanel {
        public EnvironmentPanel() {
            super(new GridBagLayout());
            EnvironOptions options = Ide.getEnvironOptions();
            JComboBox<String> lineBreak = new JComboBox<>(new String[] { "Unix (LF)", "Windows (CR LF)" });
            lineBreak.setSelectedIndex("\r\n".equals(options.getLineBreakSequence()) ? 1 : 0);
            lineBreak.addActionListener(e -> options.setLineBreakSequence(lineBreak.getSelectedIndex() == 1 ? "\r\n" : "\n"));
            JComboBox<String> encoding = new JComboBox<>(Charset.availableCharsets().keySet().toArray(new String[0]));
            encoding.setSelectedItem(options.getEncoding());
            encoding.addActionListener(e -> options.setEncoding((String) encoding.getSelectedItem()));
            addRow(this, 0, "Line Break:", lineBreak);
            addRow(this, 1, "Encoding:", encoding);
            fill(this, 2);
        }
    }

    /** Log page: save to file, the folder of the file (applied on Enter, on leaving the field or by Browse), maximum lines. */
    public static final class LogPanel extends JPanel {
        public LogPanel() {
            super(new GridBagLayout());
            EnvironOptions options = Ide.getEnvironOptions();
            JCheckBox save = new JCheckBox("Save Logs to File", options.isSaveLogToFile());
            save.addActionListener(e -> options.setSaveLogToFile(save.isSelected()));
            URL prefix = options.getLogFilePrefix();
            JTextField folder = new JTextField(prefix == null ? "" : URLFileSystem.getPlatformPathName(prefix), 30);
            Runnable applyFolder = () -> {
                String text = folder.getText().trim();
                URL url = text.isEmpty() ? null : URLFactory.newFileURL(text);
                if (url == null ? options.getLogFilePrefix() != null : !url.equals(options.getLogFilePrefix()))
                    options.setLogFilePrefix(url);
            };
            folder.addActionListener(e -> applyFolder.run());
            folder.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    applyFolder.run();
                }
            });
            JButton browse = new JButton("Browse...");
            browse.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser(folder.getText().trim().isEmpty() ? Ide.getWorkDirectory() : folder.getText().trim());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    folder.setText(chooser.getSelectedFile().getPath());
                    applyFolder.run();
                }
            });
            JPanel folderRow = new JPanel(new BorderLayout(4, 0));
            folderRow.add(folder, BorderLayout.CENTER);
            folderRow.add(browse, BorderLayout.EAST);
            JSpinner max = new JSpinner(new SpinnerNumberModel(options.getMaxLogLines(), 0, Integer.MAX_VALUE, 100));
            max.addChangeListener(e -> options.setMaxLogLines((Integer) max.getValue()));
            add(save, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(4, 0, 4, 0), 0, 0));
            addRow(this, 1, "Log File Folder:", folderRow);
            addRow(this, 2, "Maximum Log Lines:", max);
            fill(this, 3);
        }
    }
}
