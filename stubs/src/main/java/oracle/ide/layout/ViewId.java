/* Stand-in for the host's ViewId: names a view by its type and its name ("type.name"). */
package oracle.ide.layout;

public class ViewId {

    private final String m_type;
    private final String m_name;

    public ViewId(String type, String name) {
        m_type = type;
        m_name = name;
    }

    public String getType() {
        return m_type;
    }

    public String getName() {
        return m_name;
    }

    @Override
    public String toString() {
        return m_type + "." + m_name;
    }
}
