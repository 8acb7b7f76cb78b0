/* Stand-in for the host's IdeListener: told when addins are loaded and when the main window opens or closes. */
package oracle.ide;

public interface IdeListener {
    void addinsLoaded(IdeEvent ideEvent);

    void mainWindowOpened(IdeEvent ideEvent);

    void mainWindowClosing(IdeEvent ideEvent);
}
