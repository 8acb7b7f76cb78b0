/* Stand-in for the host's Element: anything the navigator, a context or a selection can hold. */
package oracle.ide.model;

public interface Element {
    Object getData();

    String getShortLabel();
}
