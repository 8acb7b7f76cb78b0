/* Stand-in for the host's AbstractMenuAction: an action from an XML action list, enabled per context and launched on the selected object. */
package oracle.dbtools.raptor.dialogs.actions;

import oracle.dbtools.raptor.utils.DBObject;
import oracle.ide.Context;

public abstract class AbstractMenuAction {
    private DBObject m_dbObject;

    public boolean isEnabled(Context context) {
        return true;
    }

    /** Arguments given to the action in its XML action list. */
    public void setArgs(String args) {
    }

    public void setDBObject(DBObject dbObject) {
        m_dbObject = dbObject;
    }

    public DBObject getDBObject() {
        return m_dbObject;
    }

    public abstract void launch();
}
