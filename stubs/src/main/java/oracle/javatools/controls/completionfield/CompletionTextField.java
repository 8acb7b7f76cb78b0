/* Stand-in for the host's CompletionTextField: a text field that pops up its insight providers' completions as you type. */
package oracle.javatools.controls.completionfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

public class CompletionTextField extends JTextField {

    private final PopupHandler m_popupHandler = new PopupHandler();

    public CompletionTextField() {
        super(20);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (!Character.isISOControl(c) || c == '\b') {
                    SwingUtilities.invokeLater(() -> m_popupHandler.update(c));
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                m_popupHandler.keyPressed(e);
            }
        });
    }

    public PopupHandler getPopupHandler() {
        return m_popupHandler;
    }

    /** Asks the registered providers for completions and shows them in a list under the field. */
    public class PopupHandler {

        private final List<FieldInsightProvider> m_providers = new CopyOnWriteArrayList<>();
        private final JPopupMenu m_popup = new JPopupMenu();
        private final JList<Object> m_list = new JList<>();
        private FieldInsightProvider m_active;

        PopupHandler() {
            m_popup.setFocusable(false);
            m_list.setFocusable(false);
            m_popup.add(new JScrollPane(m_list));
            m_list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    complete();
                }
            });
        }

        public void registerInsightProvider(FieldInsightProvider provider) {
            m_providers.add(provider);
        }

        void update(char typed) {
            Document doc = getDocument();
            int offset = getCaretPosition();
            for (FieldInsightProvider p : m_providers) {
                if (p.handlesInsight(doc, offset) && (m_popup.isVisible() || p.isAutoPopupChar(typed))) {
                    Object[] data = p.getInsightData(doc, offset);
                    if (data != null && data.length > 0) {
                        m_active = p;
                        m_list.setCellRenderer(p.getCellRenderer());
                        m_list.setListData(data);
                        m_list.setSelectedIndex(0);
                        m_list.setVisibleRowCount(Math.min(10, data.length));
                        m_popup.pack();
                        m_popup.show(CompletionTextField.this, 0, getHeight());
                        return;
                    }
                }
            }
            m_popup.setVisible(false);
        }

        void keyPressed(KeyEvent e) {
            if (!m_popup.isVisible()) {
                return;
            }
            int idx = m_list.getSelectedIndex();
            switch (e.getKeyCode()) {
                case KeyEvent.VK_DOWN:
                    m_list.setSelectedIndex(Math.min(idx + 1, m_list.getModel().getSize() - 1));
                    m_list.ensureIndexIsVisible(m_list.getSelectedIndex());
                    e.consume();
                    break;
                case KeyEvent.VK_UP:
                    m_list.setSelectedIndex(Math.max(idx - 1, 0));
                    m_list.ensureIndexIsVisible(m_list.getSelectedIndex());
                    e.consume();
                    break;
                case KeyEvent.VK_ENTER:
                    complete();
                    e.consume();
                    break;
                case KeyEvent.VK_ESCAPE:
                    m_popup.setVisible(false);
                    e.consume();
                    break;
                default:
                    break;
            }
        }

        private void complete() {
            Object item = m_list.getSelectedValue();
            m_popup.setVisible(false);
            if (item != null && m_active != null) {
                m_active.completeInsight(getDocument(), getCaretPosition(), item);
            }
        }
    }
}
