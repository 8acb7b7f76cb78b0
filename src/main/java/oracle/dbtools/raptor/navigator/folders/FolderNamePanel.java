/*
 * A one-field dialog page for entering a folder name. onEntry reads the starting name and the
 * other folder names from the traversable context and attaches a listener that switches the OK
 * button as the text changes. onExit trims and checks the text, then writes the accepted name back
 * under FOLDER_NAME_KEY, or throws TraversalException with a message when the name is empty,
 * unchanged or already used.
 */
package oracle.dbtools.raptor.navigator.folders;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.dbtools.raptor.ExtrasMessages;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.DialogCallbacks;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.util.ModelUtil;

public class FolderNamePanel extends DefaultTraversablePanel {
    
    /**
     * Keys shared with DatabasesFoldersController.getFolderName for passing values in and out.
     */
    static final String FOLDER_NAME_KEY = "FolderName";
    static final String OTHER_NAMES_KEY = "OtherFolderNames";

    private JTextField m_nameFld = new JTextField();
    /**
     * Filled only by onEntry, which must therefore run before onExit.
     */
    private Set<String> m_names;
    /**
     * Stays null when the dialog is opened for a new folder.
     */
    private String m_origName;

    public FolderNamePanel() {
        super();
        setLayout(new GridBagLayout());
        JLabel nameLbl = new JLabel();
        ResourceUtils.resLabel(nameLbl, m_nameFld, ExtrasMessages.getString("FolderNamePanel.2"));
        add(nameLbl, 
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(m_nameFld, 
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(0,5, 0, 0), 0, 0));
    }

    public void onEntry(TraversableContext tctx) {
        super.onEntry(tctx);
        
        final DialogCallbacks dc = tctx.getDialogCallbacks();

        m_nameFld.getDocument().addDocumentListener(new DocumentListener(){
                                              private void validateName() {
                                                  String name = m_nameFld.getText();                                                  
                                                  // Checks the untrimmed text, and only for blank or
                                                  // unchanged text; duplicates are caught only in
                                                  // onExit. For example, " Dev" against the original
                                                  // "Dev" enables OK, but onExit then trims it and
                                                  // rejects it as unchanged.
                                                  if ((m_origName != null && m_origName.equals(name)) || 
                                                      (name == null) || (name.trim().length() == 0)) {
                                                      dc.enableOKButton(false);
                                                  } else {
                                                      dc.enableOKButton(true);
                                                  }                                                                                                    
                                              }
                                              
                                              public void changedUpdate(DocumentEvent documentEvent) {
                                                  validateName();
                                              }

                                              public void insertUpdate(DocumentEvent documentEvent) {
                                                  validateName();
                                              }

                                              public void removeUpdate(DocumentEvent documentEvent) {
                                                  validateName();
                                              }                                              
                                          });                                                                            
        // The listener is attached before the text is set, so the setText call triggers validation
        // and OK starts disabled for an unchanged rename.
        String name = 
            (String)tctx.find(FOLDER_NAME_KEY);
        if (name != null) {
            m_origName = name;
            m_nameFld.setText(name);
        }
        String[] names = (String[])tctx.find(OTHER_NAMES_KEY);
        if (names != null) {
            m_names = new HashSet<String>(Arrays.asList(names));
        } else {
            // An empty set keeps the contains check in onExit working when no names were supplied.
            m_names = Collections.emptySet(); 
        }
    }
    
    public void onExit(TraversableContext tctx) throws TraversalException {
        super.onExit(tctx);
        // The checks run in a fixed order: empty, then equal to the original, then already taken.
        // Renaming "Dev" to "Dev" when the names include "Dev" therefore reports the "unchanged"
        // message, not the duplicate one.
        String name = m_nameFld.getText().trim();
        if (!ModelUtil.hasLength(name)) {
            throw new TraversalException(ExtrasMessages.getString("FolderNamePanel.3"));
        } else if (ModelUtil.areEqual(name, m_origName)) {
            throw new TraversalException(ExtrasMessages.getString("FolderNamePanel.4"));
        } else if (m_names.contains(name)) {
            throw new TraversalException(ExtrasMessages.getString("FolderNamePanel.5"));
        } else {
            // The context is written only when every check passes, so a rejected name never
            // reaches the caller.
            tctx.put(FOLDER_NAME_KEY, name);
        }
    }

    public String getHelpID() {
        return "f1_newconnfolder_html";
    }
}
