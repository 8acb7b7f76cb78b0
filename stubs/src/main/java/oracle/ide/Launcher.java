/* The stand-in host's launcher: starts the host with the plugins whose META-INF/extension.xml is on the class path. */
package oracle.ide;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.logging.LogPaneHandler;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.config.ClientSetting;
import oracle.ide.config.EnvironOptions;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public final class Launcher {
    private static boolean s_started;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        start(args);
    }

    /** Starts the host once; returns when the main window is open. */
    public static synchronized void start(String[] args) throws Exception {
        if (s_started)
            return;
        s_started = true;
        Ide.setIdeArgs(args);
        LogPaneHandler.getInstance();
        List<Document> manifests = new ArrayList<>();
        Enumeration<URL> urls = Launcher.class.getClassLoader().getResources("META-INF/extension.xml");
        while (urls.hasMoreElements())
            manifests.add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(urls.nextElement().openStream()));
        SwingUtilities.invokeAndWait(() -> {
            try {
                CodeEditorAddin editor = new CodeEditorAddin();
                AddinManager.getAddinManager().addAddin(editor);
                editor.initialize();
                for (Document d : manifests)
                    load(d);
                ClientSetting.registerUI(EnvironOptions.createNavigable());
                ClientSetting.registerUI(oracle.dbtools.raptor.config.DBConfig.createNavigable());
                Ide.getMainWindow().addLateMenuItems();
                Ide.getMainWindow().layoutViews();
                Ide.fireAddinsLoaded();
                Ide.getMainWindow().setVisible(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        SwingUtilities.invokeLater(Ide::fireMainWindowOpened);
    }

    private static void load(Document manifest) throws ReflectiveOperationException {
        for (Element a : elements(manifest, "action")) {
            String label = ResourceBundle.getBundle(a.getAttribute("bundle")).getString(a.getAttribute("label"));
            IdeAction.get(Ide.findOrCreateCmdID(a.getAttribute("id")), null, StringUtils.stripMnemonic(label), null,
                          StringUtils.getMnemonicKeyCode(label), null, null, true);
        }
        for (Element a : elements(manifest, "addin")) {
            Addin addin = (Addin) create(a.getAttribute("class"));
            AddinManager.getAddinManager().addAddin(addin);
            addin.initialize();
        }
        for (Element c : elements(manifest, "controller")) {
            Controller controller = (Controller) create(c.getAttribute("class"));
            for (Element ref : elements(c, "action-ref"))
                IdeAction.find(ref.getAttribute("id")).addController(controller);
        }
        for (Element l : elements(manifest, "context-menu-listener"))
            ContextMenu.forView(l.getAttribute("view")).addContextMenuListener((ContextMenuListener) create(l.getAttribute("class")));
    }

    private static Object create(String className) throws ReflectiveOperationException {
        Constructor<?> c = Class.forName(className).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static List<Element> elements(Object parent, String tag) {
        NodeList nodes = parent instanceof Document ? ((Document) parent).getElementsByTagName(tag)
                                                    : ((Element) parent).getElementsByTagName(tag);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element) nodes.item(i));
        return list;
    }
}
