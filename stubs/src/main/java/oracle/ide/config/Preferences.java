/* Stand-in for the host's Preferences: one store per run, loaded from and saved to preferences.xml in the host's system folder. */
package oracle.ide.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.cmd.ShutdownHook;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Preferences implements PropertyStorage {

    private static final Logger LOGGER = Logger.getLogger(Preferences.class.getName());
    private static Preferences s_instance;

    private final File m_file;
    private final HashStructure m_root;

    private Preferences(File file) {
        m_file = file;
        m_root = load(file);
    }

    public static synchronized Preferences getPreferences() {
        if (s_instance == null) {
            s_instance = new Preferences(new File(Ide.getSystemDirectory(), "preferences.xml"));
            ExitCommand.addShutdownHook(new ShutdownHook() {
                public boolean canShutdown() {
                    return true;
                }

                public void shutdown() {
                    try {
                        s_instance.save();
                    } catch (IOException e) {
                        LOGGER.log(Level.WARNING, "Could not save preferences", e);
                    }
                }
            });
        }
        return s_instance;
    }

    @Override
    public HashStructure getProperties() {
        return m_root;
    }

    public synchronized void save() throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("preferences");
            doc.appendChild(root);
            m_root.write(doc, root);
            File parent = m_file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            try (OutputStream out = new FileOutputStream(m_file)) {
                tf.transform(new DOMSource(doc), new StreamResult(out));
            }
        } catch (javax.xml.parsers.ParserConfigurationException | javax.xml.transform.TransformerException e) {
            throw new IOException("Could not save preferences to " + m_file, e);
        }
    }

    private static HashStructure load(File file) {
        if (file.isFile()) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
                return HashStructure.read(doc.getDocumentElement());
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Could not read preferences from " + file, e);
            }
        }
        return HashStructure.newInstance();
    }
}
