/* Stand-in for the host's TDialogLauncher: a modal OK/Cancel dialog around one page; OK leaves the page first. */
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.ide.util.Namespace;

public class TDialogLauncher implements DialogCallbacks {

    private final Component m_parent;
    private final String m_title;
    private final DefaultTraversablePanel m_panel;
    private final TraversableContext m_context;
    private boolean m_pack;
    private JDialog m_dialog;
    private JButton m_ok;
    private boolean m_accepted;

    public TDialogLauncher(Component parent, String title, DefaultTraversablePanel panel, Namespace namespace) {
        m_parent = parent;
        m_title = oracle.bali.share.nls.StringUtils.stripMnemonic(title);
        m_panel = panel;
        m_context = new TraversableContext(namespace, this);
    }

    public void setPackDialog(boolean pack) {
        m_pack = pack;
    }

    public void initDialog() {
        Window owner = m_parent == null ? null
                : m_parent instanceof Window ? (Window) m_parent : SwingUtilities.getWindowAncestor(m_parent);
        m_dialog = new JDialog(owner, m_title, JDialog.ModalityType.APPLICATION_MODAL);
        m_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        m_ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        m_ok.addActionListener(e -> ok());
        cancel.addActionListener(e -> close(false));
        m_dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_ok);
        buttons.add(cancel);
        m_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_dialog.getContentPane().add(m_panel, BorderLayout.CENTER);
        m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        m_dialog.getRootPane().setDefaultButton(m_ok);
        if (m_pack) {
            m_dialog.pack();
        } else {
            m_dialog.setSize(500, 400);
        }
        m_dialog.setLocationRelativeTo(m_parent);
    }

    /** Enters the page, shows the dialog modally and returns whether it closed through OK. */
    public boolean showDialog() {
        if (m_dialog == null) {
            initDialog();
        }
        m_accepted = false;
        m_panel.onEntry(m_context);
        m_dialog.setVisible(true);
        return m_accepted;
    }

    @Override
    public void enableOKButton(boolean enable) {
        if (m_ok != null) {
            m_ok.setEnabled(enable);
        }
    }

    private void ok() {
        try {
            m_panel.onExit(m_context);
        } catch (TraversalException e) {
            e.showMessageDialog(m_dialog);
            return;
        }
        close(true);
    }

    private void close(boolean accepted) {
        m_accepted = accepted;
        m_dialog.setVisible(false);
        m_dialog.dispose();
    }
}
