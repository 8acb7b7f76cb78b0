/* Stand-in for the host's XMLBasedObjectAction: reads the action list (actions.xml) of each registered package and puts its items on the navigator's context menu for their node type. */
package oracle.dbtools.raptor.dialogs.actions;

import java.io.InputStream;

import javax.swing.JMenuItem;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import oracle.dbtools.raptor.navigator.AbstractConnectionNode;
import oracle.dbtools.raptor.utils.DBObject;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.model.Element;

public final class XMLBasedObjectAction implements ContextMenuListener {
    private final String m_type;
    private final String m_className;
    private final String m_title;

    private XMLBasedObjectAction(org.w3c.dom.Element item) {
        m_type = item.getAttribute("type");
        m_className = item.getAttribute("class");
        m_title = item.getAttribute("title");
    }

    /** Reads <items><item type="CONNECTION" class="an AbstractMenuAction" title="..."/></items>. */
    public static void registerPackage(String packageName) {
        String path = packageName.replace('.', '/') + "/actions.xml";
        try (InputStream in = XMLBasedObjectAction.class.getClassLoader().getResourceAsStream(path)) {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++)
                ContextMenu.forView("navigator").addContextMenuListener(new XMLBasedObjectAction((org.w3c.dom.Element) items.item(i)));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the action list " + path, e);
        }
    }

    /** On a selected node of the item's type (CONNECTION: a connection node): the item, enabled as its action says. */
    @Override
    public void menuWillShow(ContextMenu menu) {
        Context context = menu.getContext();
        Element[] selection = context.getSelection();
        if (selection.length == 0 || !("CONNECTION".equals(m_type) && selection[0] instanceof AbstractConnectionNode))
            return;
        AbstractMenuAction action;
        try {
            action = (AbstractMenuAction) Class.forName(m_className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        JMenuItem item = new JMenuItem(m_title);
        item.setEnabled(action.isEnabled(context));
        item.addActionListener(e -> {
            action.setDBObject(new DBObject(selection[0]));
            action.launch();
        });
        menu.add(item);
    }

    @Override
    public void menuWillHide(ContextMenu menu) {
    }

    @Override
    public boolean handleDefaultAction(Context context) {
        return false;
    }
}
