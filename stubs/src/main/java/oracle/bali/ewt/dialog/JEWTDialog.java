/* Stand-in for the host's JEWTDialog: a dialog with OK and Cancel; OK fires its action listeners (or closes), closing can be vetoed. */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class JEWTDialog extends JDialog {

    private final List<ActionListener> m_actionListeners = new CopyOnWriteArrayList<>();
    private final VetoableChangeSupport m_vetoSupport = new VetoableChangeSupport(this);
    private final Component m_initialFocus;
    private boolean m_ok;

    public JEWTDialog(Component parent, Component content, Component initialFocus, String title) {
        super(parent == null ? null
                : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
                title, ModalityType.MODELESS);
        m_initialFocus = initialFocus;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> okPressed());
        cancel.addActionListener(e -> closeDialog(false));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog(false);
            }

            @Override
            public void windowOpened(WindowEvent e) {
                if (m_initialFocus != null) {
                    m_initialFocus.requestFocusInWindow();
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel body = new JPanel(new BorderLayout());
        body.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        body.add(content, BorderLayout.CENTER);
        getContentPane().add(body, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(parent);
    }

    public void addActionListener(ActionListener listener) {
        m_actionListeners.add(listener);
    }

    public void addVetoableChangeListener(VetoableChangeListener listener) {
        m_vetoSupport.addVetoableChangeListener(listener);
    }

    /** Whether the dialog was last closed through OK. */
    public boolean isOK() {
        return m_ok;
    }

    /** Closes the dialog unless a vetoable-change listener vetoes the "closed" change. */
    public void closeDialog(boolean ok) {
        try {
            m_vetoSupport.fireVetoableChange("closed", null, Boolean.valueOf(ok));
        } catch (PropertyVetoException e) {
            return;
        }
        m_ok = ok;
        setVisible(false);
        dispose();
    }

    private void okPressed() {
        if (m_actionListeners.isEmpty()) {
            closeDialog(true);
            return;
        }
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK");
        for (ActionListener listener : m_actionListeners) {
            listener.actionPerformed(event);
        }
    }
}
