/*
 * A dialog panel collects a user name, the current password and a new password typed twice.
 * promptForNewPassword builds the panel, fills the user field from the given properties and runs
 * it in a one-page dialog. Closing with OK calls commit. commit checks the fields in order and
 * writes "user", "password" and ConnectionUtils.NEW_PWD into the same Properties object the caller
 * passed. A failed check shows its message and vetoes the close, so the dialog stays open until
 * the input passes or it is closed without OK.
 */
package oracle.dbtools.raptor.standalone.actions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.dbtools.raptor.dialogs.CreateDialogArb;
import oracle.dbtools.raptor.standalone.ExtrasArb;
import oracle.dbtools.raptor.standalone.connection.ConnectionUtils;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.help.HelpSystem;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.util.ModelUtil;

public class ResetPasswordPanel extends DefaultTraversablePanel {
    private static final long serialVersionUID = 1642744822415693833L;

    // Members

    private JTextField m_fldUser = new JTextField();

    /**
     * Kept as a field, unlike the other labels, which are locals of jbInit.
     */
    private JLabel m_lblOrigPasswd = new JLabel();

    private JPasswordField m_fldOrigPasswd = new JPasswordField();

    private JPasswordField m_fldNewPasswd = new JPasswordField();

    private JPasswordField m_fldConfirmpasswd = new JPasswordField();

    // Constructor

    public ResetPasswordPanel() {
        super();

        // Any exception from building the layout or registering the help topic is logged at
        // WARNING with the first stack frame as the message, and the panel is still created.
        try {
            jbInit();

            // register the topic
            HelpSystem.getHelpSystem().registerTopic(this,
                    "f1_reset_expired_password_html");

        } catch (Exception e) {
            Logger.getLogger(getClass().getName()).log(
                    Level.WARNING,
                    e.getStackTrace()[0].toString(), e);
        }
    }

    private void jbInit() {
        // Two-column grid: labels sit in column 0 anchored west and fields in column 1 stretched
        // horizontally, with rows 1 to 4 for user, current, new and confirm password.
        setLayout(new GridBagLayout());

        JLabel lblUser = new javax.swing.JLabel();
        JLabel lblNewPasswd = new javax.swing.JLabel();
        JLabel lblConfirmPass = new javax.swing.JLabel();

        // Tie together the labels and their fields so they can respond to the
        // mnemonics
        ResourceUtils.resLabel(lblUser, m_fldUser, CreateDialogArb
                .getString("CONNECT_LABEL_USERNAME"));
        ResourceUtils.resLabel(m_lblOrigPasswd, m_fldOrigPasswd, ExtrasArb
                .getString("RESET_PWD_CURR"));

        ResourceUtils.resLabel(lblNewPasswd, m_fldNewPasswd, CreateDialogArb
                .getString("EXPIRE_PWD_NEW_PWD"));

        ResourceUtils.resLabel(lblConfirmPass, m_fldConfirmpasswd,
                CreateDialogArb
                        .getString("EXPIRE_PWD_CONFIRM_PWD"));

        // layout

        m_fldUser.setColumns(30);

        // Top insets grow down the form: 5 for the user row, 10 for the two password rows and 15
        // before the confirm row.
        add(lblUser, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 0, 0, 5), 0, 0));
        add(m_fldUser, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));

        add(m_lblOrigPasswd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        10, 0, 0, 5), 0, 0));
        add(m_fldOrigPasswd, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));

        add(lblNewPasswd, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        10, 0, 0, 5), 0, 0));
        add(m_fldNewPasswd, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));

        add(lblConfirmPass, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        15, 0, 0, 5), 0, 0));
        add(m_fldConfirmpasswd, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(15, 0, 0, 0), 0, 0));
    }

    // Methods
    /**
     * Populate all fields in dialog from properties passed in.
     * 
     * @param props
     */
    public void init(Properties props) {
        // Populate the form

        String user = props.getProperty("user");

        // A missing "user" leaves the field empty, which makes getInitialFocus pick the user
        // field.
        m_fldUser.setText((user != null) ? user : "");
        // The current password always starts empty, even if props holds a stored password.
        m_fldOrigPasswd.setText("");
    }

    /**
     * Runs Dialog and prompts for new password.
     * 
     * @param props
     */
    public static boolean promptForNewPassword(Properties props) {
        final ResetPasswordPanel panel = new ResetPasswordPanel();
        panel.init(props);

        JEWTDialog dlg = OnePageWizardDialogFactory.createJEWTDialog(
                panel,
                panel.getInitialFocus(),
                CreateDialogArb.getString("EXPIRE_PASSWORD_TITLE"));

        dlg.setResizable(true);
        // The listener acts only on the "closed" property with new value TRUE; every other event
        // passes unchecked.
        dlg.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent event)
                    throws PropertyVetoException {
                if ("closed"
                        .equals(event.getPropertyName())) {
                    if (Boolean.TRUE.equals(event.getNewValue())) {
                        try {
                            panel.commit(props);
                        } catch (TraversalException e) {
                            e.showMessageDialog(panel);
                            // Vetoing keeps the dialog open after the error message so the field
                            // can be corrected; props may already hold the values from checks that
                            // passed.
                            throw new PropertyVetoException("no", event);
                        }
                    }
                }
            }
        });

        // The result of runDialog is returned as is; launch goes on only when it is true.
        return WizardLauncher.runDialog(dlg);
    }

    private JTextField getInitialFocus() {
        // JPasswordField extends JTextField, so either field can be returned; with a prefilled
        // user name, focus starts on the current password.
        return (ModelUtil.hasLength(m_fldUser.getText()) ? m_fldOrigPasswd
                : m_fldUser);
    }

    /**
     * Save data to the properties.
     * 
     * @param props
     * @throws TraversalException
     *             if anything isn't typed in.
     */
    public void commit(Properties props) throws TraversalException {
        String user = m_fldUser.getText();

        // An empty user name stops the commit before any property is written.
        if (!ModelUtil.hasLength(user)) {
            throw new TraversalException(
                    ExtrasArb
                            .getString("RESET_PWD_MISSING_USERNAME"));
        } else {
            // save user entered
            props.setProperty("user", user);
        }

        char[] c = m_fldOrigPasswd.getPassword();
        // Passwords are trimmed, so "  secret " is stored as "secret" and a value of only spaces
        // counts as empty.
        String origPw = ((c != null) ? new String(c) : "").trim();
        if (origPw.length() == 0) {
            // Clearing the field removes any blanks left in it before the message is shown.
            m_fldOrigPasswd.setText("");
            throw new TraversalException(
                    ExtrasArb.getString("RESET_PWD_MISSING_ORIG"));
        }
        // store the current password
        props.setProperty("password", origPw);

        c = m_fldNewPasswd.getPassword();
        String pw = ((c != null) ? new String(c) : new String()).trim();
        // The user and current password are already in props when this check or a later one fails.
        if (pw.length() == 0) {
            m_fldNewPasswd.setText("");
            throw new TraversalException(
                    CreateDialogArb.getString("CONNECT_INFO_ERROR_PWD"));
        }

        c = m_fldConfirmpasswd.getPassword();
        String confirmPassword = ((c != null) ? new String(c) : new String())
                .trim();
        if (confirmPassword.length() == 0) {
            m_fldConfirmpasswd.setText("");
            throw new TraversalException(
                    CreateDialogArb.getString("EXPIRE_PWD_ERROR_CONFIRM_PASSWD"));
        }

        // The comparison is on trimmed text and is case-sensitive: "abc" and "abc " match, but
        // "abc" and "ABC" do not. Only a match stores NEW_PWD.
        if (pw.equals(confirmPassword)) {
            props.setProperty(ConnectionUtils.NEW_PWD, pw);
        } else {
            throw new TraversalException(
                    CreateDialogArb
                            .getString("EXPIRE_PWD_ERROR_CONFIRM_PWD_MISMATCH"));
        }
    }
}
