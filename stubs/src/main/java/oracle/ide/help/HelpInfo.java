/* Stand-in for the host's HelpInfo: names a help topic. */
package oracle.ide.help;

public class HelpInfo {

    private final String m_id;

    public HelpInfo(String id) {
        m_id = id;
    }
}
