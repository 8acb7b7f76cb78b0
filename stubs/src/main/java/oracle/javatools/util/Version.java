/* Stand-in for the host's Version: a dotted version compared part by part as numbers. */
package oracle.javatools.util;

public class Version implements Comparable<Version> {

    private final int[] m_parts;

    public Version(String version) {
        String[] parts = version.trim().split("\\.");
        m_parts = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String digits = parts[i].replaceAll("\\D.*$", "");
            m_parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        int n = Math.max(m_parts.length, other.m_parts.length);
        for (int i = 0; i < n; i++) {
            int a = i < m_parts.length ? m_parts[i] : 0;
            int b = i < other.m_parts.length ? other.m_parts[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }
}
