/* Stand-in for the host's AbstractConnectionNode: a navigator element that stands for one named connection. */
package oracle.dbtools.raptor.navigator;

import oracle.ide.model.Element;

public abstract class AbstractConnectionNode implements Element {
    public abstract String getQualifiedConnectionName();

    public Object getData() {
        return this;
    }
}
