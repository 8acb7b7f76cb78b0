/* Stand-in for the host's Project: a node that the debugger's run configurations hang on; save keeps it in memory. */
package oracle.ide.model;

import java.io.IOException;

public class Project extends Node {
    public void save() throws IOException {
    }
}
