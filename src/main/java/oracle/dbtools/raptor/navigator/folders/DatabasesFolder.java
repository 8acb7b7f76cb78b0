/*
 * Models a named folder node in the connection navigator tree: the mutable name serves as short
 * label and tooltip, the long label appends a localized suffix, and attach, detach and notify
 * calls are handed to a private IdeSubject.
 */
package oracle.dbtools.raptor.navigator.folders;

import oracle.dbtools.raptor.ExtrasMessages;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/**
 * The folder node in the DB Connections navigator.
 */
public class DatabasesFolder extends DefaultFolder implements Subject {
    private String m_name;

    private IdeSubject m_sub = new IdeSubject();

    public DatabasesFolder(String name) {
        super();
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Changes only the label text; callers that key folders by name, such as
     * DatabasesFilter.renameFolder, must re-key their own maps.
     */
    public void setName(String name) {
        m_name = name;
    }

    public String getLongLabel() {
        return getName() + ExtrasMessages.getString("DatabasesFolder.0");
    }

    public String getShortLabel() {
        return getName();
    }

    public String getToolTipText() {
        return getName();
    }

    public void attach(Observer observer) {
        m_sub.attach(observer);
    }

    public void detach(Observer observer) {
        m_sub.detach(observer);
    }

    public void notifyObservers(Object source, UpdateMessage updateMessage) {
        m_sub.notifyObservers(source, updateMessage);
    }
}
