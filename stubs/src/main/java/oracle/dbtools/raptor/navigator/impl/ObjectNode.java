/* Stand-in for the host's ObjectNode: the node of a plain database object (table, view, sequence, ...). */
package oracle.dbtools.raptor.navigator.impl;

public class ObjectNode extends DatabaseNode {
    public ObjectNode() {
    }
}
